package me.sync.callerid

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow

/**
 * Follows the bound setup screen (view, a setup fragment) through its lifecycle and permission
 * steps.
 */
interface ActivityLifecycleListener : ActivityResultListener {

    var view: PermissionsView?

    val setupCompleted: Flow<Boolean>

    fun askSpecialPermission(): Boolean

    fun askAutoStartPermission(): Boolean

    fun detachView()

    fun getBoundView(): PermissionsView?

    fun onVerifyPermissions()

    fun isSetupCompleted(): Boolean

    /**
     * The bound setup fragment; throws IllegalStateException when no fragment is bound.
     */
    fun getFragment(): Fragment =
        view as? Fragment ?: throw IllegalStateException("View isn't bounded")

    fun getActivity(): FragmentActivity = getFragment().requireActivity()

    fun requireContext(): Context = getFragment().requireContext()
}
