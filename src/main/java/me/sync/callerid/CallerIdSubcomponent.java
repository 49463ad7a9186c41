package me.sync.callerid;

import android.app.Activity;

import dagger.Subcomponent;

/**
 * Dagger subcomponent using ActivityHolder as its module. It declares no accessors; it injects
 * the activity it is built for.
 */
@Subcomponent(modules = ActivityHolder.class)
public interface CallerIdSubcomponent {
    void injectMembers(Activity instance);

}
