package me.sync.callerid;

import android.app.Activity;

/**
 * Hands out the activity a component is built for.
 */
public interface ActivityProvider<ActivityT extends Activity> {
    ActivityT provideActivity();
}
