/*
 * Supplies a Uri through its only method, getUri.
 */
package me.sync.callerid;

import android.net.Uri;

public interface CallLogUriProvider {

    Uri getUri();
}
