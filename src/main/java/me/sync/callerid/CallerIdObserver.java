package me.sync.callerid;

import android.content.Intent;

/**
 * The setup controller as its view model and activity see it: the view model registers as its
 * callback, and the activity hands it the results of the activities it started.
 */
public interface CallerIdObserver {
    void init();

    void setCallback(SetupContract callback);

    void removeCallback();

    void release();

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
