package me.sync.callerid.calls.debug

/**
 * SDK log over android.util.Log. isDebug marks a debug build, where failures that are only logged
 * otherwise are rethrown.
 */
object Debug {

    @JvmStatic
    val isDebug: Boolean = false

    object Log {
        @JvmOverloads
        fun v(tag: String, msg: String, tr: Throwable? = null) {
            android.util.Log.v(tag, msg, tr)
        }

        @JvmOverloads
        fun d(tag: String, msg: String, tr: Throwable? = null) {
            android.util.Log.d(tag, msg, tr)
        }

        @JvmOverloads
        fun w(tag: String, msg: String, tr: Throwable? = null) {
            android.util.Log.w(tag, msg, tr)
        }

        @JvmOverloads
        fun e(tag: String, msg: String, tr: Throwable? = null) {
            android.util.Log.e(tag, msg, tr)
        }
    }
}
