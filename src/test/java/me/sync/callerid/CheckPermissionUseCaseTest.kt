/*
 * Checks how CheckPermissionUseCase builds its answers from what Robolectric's shadows report:
 * granted permissions, the overlay setting, held roles and the default dialer package. The first
 * test grants permissions in steps and compares a six-item snapshot after each step. The second
 * changes platform state and reads it back.
 */
package me.sync.callerid

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.telecom.TelecomManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CheckPermissionUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built directly on a private preferences file named "settings", rather than through the SDK
     * component.
     */
    private val checker = CheckPermissionUseCase(
        app, SdkSettingsImpl(app.getSharedPreferences("settings", Context.MODE_PRIVATE))
    )

    /**
     * The order is: phone permissions, contacts, call log, phone state, limited mode, all granted.
     */
    private fun state() = listOf(
        checker.hasPhonePermissions(), checker.canReadContacts(), checker.canReadCallLog(),
        checker.canReadPhoneState(), checker.isLimitedMode(), checker.isAllGranted(),
    )

    @Test
    fun permissionsCountOnlyWhenEveryOneIsGrantedAndAllGrantedNeedsTheOverlay() {
        // With nothing granted, only limited mode is true.
        assertEquals(listOf(false, false, false, false, true, false), state())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        // Phone state and call log make their own checks true. hasPhonePermissions stays false and
        // limited mode stays on, because the rest of the phone group is still missing.
        assertEquals(listOf(false, false, true, true, true, false), state())

        shadowOf(app).grantPermissions(*PermissionChecker.PermissionLists.getAllPermissions())
        // With every listed permission granted, limited mode ends, yet isAllGranted stays false
        // until overlay drawing is allowed.
        assertEquals(listOf(true, true, true, true, false, false), state())

        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(true, checker.isAllGranted())
    }

    @Test
    fun rolesAndDefaultDialerComeFromThePlatform() {
        // No role is held and no default dialer is set at first.
        assertEquals(listOf(false, false), listOf(checker.hasCallScreeningRole(), checker.isDefaultDialer))

        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)

        assertEquals(listOf(true, true), listOf(checker.hasCallScreeningRole(), checker.isDefaultDialer))
        // The settings intent's data URI carries the package name as its scheme-specific part.
        assertEquals(app.packageName, checker.appSettingsIntent.data!!.schemeSpecificPart)
    }
}
