/*
 * Singleton Dagger component built from CallerIdDependenciesModule and an AppDependenciesProvider
 * dependency; it exposes both AppDependencies and CallerIdEntryPoint.
 */
package me.sync.callerid;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    dependencies = {AppDependencies.AppDependenciesProvider.class},
    modules = CallerIdDependenciesModule.class
)
public interface CallerIdComponent extends
    AppDependencies,
    CallerIdEntryPoint
{

}
