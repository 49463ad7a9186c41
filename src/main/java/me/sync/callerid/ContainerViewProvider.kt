package me.sync.callerid

import android.view.View
import me.sync.sdkcallerid.R

/**
 * Finds the setup screen's background container, the page flipper, in the fragment's view.
 */
class ContainerViewProvider(private val view: View) {
    operator fun invoke(): View? = view.findViewById(R.id.cid_setup_flipper)
}
