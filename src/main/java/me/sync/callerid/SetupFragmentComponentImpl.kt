package me.sync.callerid

import androidx.fragment.app.Fragment

/**
 * The setup fragment's component, as the setup fragment names it.
 */
typealias SetupFragmentComponentImpl = FragmentMembersInjector

fun SetupFragmentComponentImpl.inject(fragment: Fragment) = injectFragment(fragment)
