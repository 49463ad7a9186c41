/*
 * Supplies the platform's call log content URI to users of CallLogUriProvider.
 */
package me.sync.callerid

import android.net.Uri
import android.provider.CallLog

class CallLogUriProviderImpl : CallLogUriProvider {
    override fun getUri(): Uri = CallLog.Calls.CONTENT_URI
}
