package me.sync.callerid.calls.common

import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import me.sync.sdkcallerid.R

/**
 * The fragment currently held in the cid_container.
 */
fun FragmentActivity.getFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.cid_container)

/**
 * The fragment held in this container view of a FragmentActivity.
 */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> FragmentContainerView.getFragment(): F? {
    var ctx = context
    while (ctx !is FragmentActivity && ctx is ContextWrapper) ctx = ctx.baseContext
    return (ctx as? FragmentActivity)?.supportFragmentManager?.findFragmentById(id) as F?
}

/**
 * Puts fragment into the cid_container in place of whatever it holds; a non-null backStackName
 * also adds the change to the back stack.
 */
fun FragmentActivity.setFragment(fragment: Fragment, backStackName: String?, fragmentTag: String? = null) {
    supportFragmentManager.beginTransaction()
        .replace(R.id.cid_container, fragment, fragmentTag)
        .apply { if (backStackName != null) addToBackStack(backStackName) }
        .commit()
}

fun FragmentActivity.replaceFragment(fragment: Fragment, fragmentTag: String? = null) {
    setFragment(fragment, null, fragmentTag)
}

/**
 * Adds fragment on top of the fragments already in the cid_container.
 */
fun FragmentActivity.addFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(R.id.cid_container, fragment)
        .commit()
}
