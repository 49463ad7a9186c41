/*
 * Answers PermissionChecker by asking the platform on each call. Runtime permissions go through
 * ContextCompat, the dialer and screening roles through system services, and overlay,
 * accessibility and battery state through Settings and PowerManager. Nothing is cached, so the
 * answers follow grants and revocations at once.
 */
package me.sync.callerid

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Answers PermissionChecker from the platform's current permission, role, overlay and
 * notification state.
 */
class CheckPermissionUseCase(
    private val context: Context,
    private val callerIdSettings: CallerIdSettings,
) : PermissionChecker {

    /**
     * An empty list counts as granted, because all is true when there are no elements.
     */
    override fun hasPermissions(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasPhonePermissions(): Boolean = hasPermissions(PermissionChecker.PermissionLists.phonePermissions)

    override fun hasCallPermissions(): Boolean = hasPermissions(PermissionChecker.PermissionLists.callLogPermissions)

    override fun hasSmsPermissions(): Boolean =
        hasPermissions(listOf(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS))

    override fun canReadContacts(): Boolean = hasPermissions(listOf(Manifest.permission.READ_CONTACTS))

    override fun canReadCallLog(): Boolean = hasPermissions(listOf(Manifest.permission.READ_CALL_LOG))

    override fun canReadPhoneState(): Boolean = hasPermissions(listOf(Manifest.permission.READ_PHONE_STATE))

    /**
     * The permission exists only from Android 8, so older versions answer false before any check.
     */
    override fun canAnswerCalls(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPermissions(listOf(Manifest.permission.ANSWER_PHONE_CALLS))

    /**
     * A missing TelecomManager gives null, which does not equal the package name, so the answer is
     * false.
     */
    override fun isDefaultDialer(): Boolean =
        context.getSystemService(TelecomManager::class.java)?.defaultDialerPackage == context.packageName

    /**
     * The call screening role exists from Android 10, so older versions and a missing RoleManager
     * both answer false.
     */
    override fun hasCallScreeningRole(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            context.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true

    override fun canDrawOverlay(): Boolean = Settings.canDrawOverlays(context)

    /**
     * Limited mode: the phone permissions are missing, so calls are only seen through the
     * notification listener.
     */
    override fun isLimitedMode(): Boolean = !hasPhonePermissions()

    override fun isNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Needs every permission from getAllPermissions plus the overlay setting, which runtime grants
     * do not cover.
     */
    override fun isAllGranted(): Boolean =
        hasPermissions(PermissionChecker.PermissionLists.getAllPermissions().toList()) && canDrawOverlay()

    /**
     * NEW_TASK lets a non-activity context start this app's details page.
     */
    override fun getAppSettingsIntent(): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    override fun getSettingsIntent(): Intent = Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * Reads the global accessibility switch, which defaults to 0 when unset, and does not tell
     * which service is on.
     */
    override fun isAccessibilityEnabled(): Boolean =
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1

    /**
     * True when the app is not exempt from battery optimization. A missing PowerManager gives null
     * and so false.
     */
    override fun isBatteryOptimized(): Boolean =
        context.getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(context.packageName) == false
}
