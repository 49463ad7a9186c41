package me.sync.callerid

import androidx.fragment.app.FragmentActivity

/**
 * The base of the SDK's own screens: a FragmentActivity whose fragments sit in cid_container.
 */
abstract class BaseActivity : FragmentActivity()
