package me.sync.callerid;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Turns raw sensor angles into portrait or landscape callbacks, taking account of the device's
 * natural orientation.
 */
public abstract class BaseOrientationListener extends OrientationEventListener {
    public final Context context;
    // STATE_NONE until resolved, then the device's natural orientation
    public volatile int orientationState = STATE_NONE;
    public int lastOrientation = ORIENTATION_UNKNOWN;
    public final ReentrantLock stateLock = new ReentrantLock(true); // Fair lock

    private static final int STATE_NONE = 0;
    private static final int STATE_PORTRAIT = 1;
    private static final int STATE_LANDSCAPE = 2;

    public BaseOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        final int newOrientation = calculateOrientation(orientation);
        
        // Early exit if orientation hasn't changed significantly
        if (lastOrientation == newOrientation || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // This runs before the unknown check. Passing through a dead zone resets it to
        // ORIENTATION_UNKNOWN, so returning to the same quadrant fires the callback again.
        lastOrientation = newOrientation;
        
        if (newOrientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // Resolve the natural orientation under the lock
        if (orientationState == STATE_NONE) {
            stateLock.lock();
            try {
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final Configuration configuration = context.getResources().getConfiguration();
                final int displayRotation = wm.getDefaultDisplay().getRotation();
                
                final boolean isLandscapeByConfig = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
                final boolean isPortByDisplay = displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180;

                // An example: rotation 90 with a landscape configuration gives natural portrait.
                // Rotation 0 with a landscape configuration, as on a tablet held normally, gives
                // natural landscape.
                orientationState = (isPortByDisplay && isLandscapeByConfig) || 
                                 (!isPortByDisplay && !isLandscapeByConfig) ? 
                                 STATE_LANDSCAPE : STATE_PORTRAIT;
            } finally {
                stateLock.unlock();
            }
        }

        // Quadrants 0 and 2 keep the natural orientation, 1 and 3 swap it
        final int naturalState = orientationState;
        onScreenOrientationChanged(newOrientation == 0 || newOrientation == 2 ? naturalState : (naturalState != STATE_LANDSCAPE ? STATE_LANDSCAPE : STATE_PORTRAIT));
    }

    /**
     * Maps a sensor angle to a quadrant 0..3, or ORIENTATION_UNKNOWN between quadrants.
     */
    private int calculateOrientation(int orientation) {
        // Ranges are 60 degrees wide, with 30-degree dead zones between them. For example, 90 maps
        // to 1, 200 maps to 2, and 45 maps to unknown.
        if (orientation >= 330 || orientation < 30) {
            return 0;
        } else if (orientation >= 60 && orientation < 120) {
            return 1;
        } else if (orientation >= 150 && orientation < 210) {
            return 2;
        } else if (orientation >= 240 && orientation < 300) {
            return 3;
        }
        return ORIENTATION_UNKNOWN;
    }

    public abstract void onScreenOrientationChanged(int screenOrientation);
}
