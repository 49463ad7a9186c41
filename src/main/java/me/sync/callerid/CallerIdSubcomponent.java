package me.sync.callerid;

import dagger.Subcomponent;

/**
 * Dagger subcomponent using ActivityHolder as its module. It declares no accessors.
 */
@Subcomponent(modules = ActivityHolder.class)
public interface CallerIdSubcomponent {

}
