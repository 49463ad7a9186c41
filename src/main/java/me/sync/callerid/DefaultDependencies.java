/*
 * Stateless class that Dagger can build through its empty injected constructor.
 */
package me.sync.callerid;

import javax.inject.Inject;

public final class DefaultDependencies {

    @Inject
    public DefaultDependencies() {}
}
