package me.sync.callerid

import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment

/**
 * The call screening role: whether this app holds it, and the system's request for it, whose
 * result comes back under REQUEST_CODE.
 */
class CallScreeningRoleDelegate(
    private val context: Context,
    private val checkPermissionUseCase: PermissionChecker,
) {

    private val roleManager: RoleManager?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getSystemService(RoleManager::class.java)
        } else {
            null
        }

    val isRoleHeld: Boolean
        get() = checkPermissionUseCase.hasCallScreeningRole()

    /**
     * Returns false when the role cannot be asked for on this device.
     */
    @Suppress("DEPRECATION")
    fun askRole(fragment: Fragment): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val manager = roleManager ?: return false
        if (!manager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)) return false
        fragment.startActivityForResult(manager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING), REQUEST_CODE)
        return true
    }

    companion object {
        const val REQUEST_CODE = 12321
    }
}
