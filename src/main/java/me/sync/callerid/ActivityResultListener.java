/*
 * Callbacks for resume, pause and activity results, passing on the request code, result code and
 * returned Intent.
 */
package me.sync.callerid;

import android.content.Intent;

public interface ActivityResultListener {

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
