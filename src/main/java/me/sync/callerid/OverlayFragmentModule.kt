package me.sync.callerid

import androidx.fragment.app.Fragment

/**
 * The overlay fragment component's module: the fragment being injected.
 */
class OverlayFragmentModule(@JvmField val fragment: Fragment)
