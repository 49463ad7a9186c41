package me.sync.callerid

import androidx.fragment.app.Fragment

/**
 * The setup fragment component's module: the fragment being injected.
 */
class SetupFragmentModule(@JvmField val fragment: Fragment)
