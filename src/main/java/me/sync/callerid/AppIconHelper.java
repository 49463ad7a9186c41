/*
 * Returns an installed app's application icon as a Bitmap, delegating to AppIconHelperApi26 on
 * Android 8.0 and later.
 */
package me.sync.callerid;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

public final class AppIconHelper {

    public static Bitmap getAppIcon(PackageManager pm, String appPkgName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return AppIconHelperApi26.getAppIcon(pm, appPkgName);
        }

        Bitmap appIcon = null;
        try {
            // Below API 26 the icon must be a BitmapDrawable; any other drawable, or an unknown
            // package, throws, the trace is printed, and null is returned.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) pm.getApplicationIcon(appPkgName);
            appIcon = bitmapDrawable.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appIcon;
    }

}
