/*
 * Checks the permissions that PermissionLists reports for each group at the API level Robolectric
 * runs.
 */
package me.sync.callerid

import android.Manifest.permission
import me.sync.callerid.PermissionChecker.PermissionLists
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionListsTest {

    @Test
    fun listsThePermissionsOfEachGroupForTheDeviceApiLevel() {
        // The phone group is compared as a list, so its order counts. The full set is compared as
        // a set, so order and duplicates are ignored there.
        val phone = listOf(permission.READ_PHONE_STATE, permission.CALL_PHONE, permission.READ_PHONE_NUMBERS, permission.ANSWER_PHONE_CALLS)
        val callLog = listOf(permission.READ_CALL_LOG, permission.PROCESS_OUTGOING_CALLS)

        assertEquals(phone, PermissionLists.phonePermissions)
        // POST_NOTIFICATIONS is asked from API 33 on
        assertEquals(listOf(permission.POST_NOTIFICATIONS), PermissionLists.getNotificationPermissions())
        // The full list holds contacts and audio settings plus the phone and call-log groups, and
        // nothing from the notification list.
        assertEquals(
            setOf(permission.READ_CONTACTS, permission.MODIFY_AUDIO_SETTINGS) + phone + callLog,
            PermissionLists.getAllPermissions().toSet()
        )
    }
}
