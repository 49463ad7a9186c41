/*
 * Provides a FragmentActivity by returning the activity argument as given.
 */
package me.sync.callerid

import androidx.fragment.app.FragmentActivity

object FragmentActivityModule {
    @JvmStatic
    fun provideFragmentActivity(module: ActivityHolder, activity: FragmentActivity): FragmentActivity = activity
}
