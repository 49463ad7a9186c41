/*
 * Single-method callback that applies an action to a given Activity.
 */
package me.sync.callerid;

import android.app.Activity;

public interface ActivityAction {
    void applyToActivity(Activity activity);
}
