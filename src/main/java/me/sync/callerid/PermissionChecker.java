/*
 * Declares the permission and system-state queries a checker must answer, and carries
 * PermissionLists, which holds the Android permission sets requested per feature. The lists are
 * built once in static initializers, and several depend on the running API level: phonePermissions
 * has two entries below Android 8.0 and four from it on, and allPermissions has six versus eight.
 * The instance field points at the single PermissionLists object; because it is declared in an
 * interface it is implicitly public, static and final.
 */
package me.sync.callerid;

import android.content.Intent;
import android.os.Build;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface PermissionChecker {

    boolean hasPhonePermissions();

    boolean hasCallPermissions();

    boolean hasSmsPermissions();

    boolean canReadContacts();

    boolean canReadCallLog();

    boolean canAnswerCalls();

    boolean isDefaultDialer();

    boolean canDrawOverlay();

    boolean isLimitedMode();

    boolean isNotificationsEnabled();

    boolean hasPermissions(List<String> permissions);

    Intent getAppSettingsIntent();

    Intent getSettingsIntent();

    boolean isAccessibilityEnabled();

    boolean isBatteryOptimized();

    boolean isAllGranted();

    boolean canReadPhoneState();

    boolean hasCallScreeningRole();

    PermissionLists instance = PermissionLists.INSTANCE;

    final class PermissionLists {

        public static final PermissionLists INSTANCE = new PermissionLists();

        /**
         * Holds POST_NOTIFICATIONS only on Android 13 and later; earlier releases get an empty
         * array, since that permission does not exist there.
         */
        public static final String[] notificationPermissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? CollectionsKt.listOf(android.Manifest.permission.POST_NOTIFICATIONS)
                : CollectionsKt.emptyList()).toArray(new String[0]);

        public static final List<String> contactsPermissions = CollectionsKt.listOf(android.Manifest.permission.READ_CONTACTS);

        public static final List<String> callLogPermissions = CollectionsKt.listOf(
                android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.PROCESS_OUTGOING_CALLS
        );

        public static final List<String> phonePermissions;

        static {
            List<String> phoneList = CollectionsKt.mutableListOf(
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.CALL_PHONE
            );
            // READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS were added in API 26, so they are appended
            // only on Android 8.0 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                phoneList.add(android.Manifest.permission.READ_PHONE_NUMBERS);
                phoneList.add(android.Manifest.permission.ANSWER_PHONE_CALLS);
            }
            // toList returns a new list that is detached from the mutable builder.
            phonePermissions = CollectionsKt.toList(phoneList);
        }

        public static final String[] allPermissions;

        static {
            // The phone entries plus READ_CONTACTS, READ_CALL_LOG, PROCESS_OUTGOING_CALLS and
            // MODIFY_AUDIO_SETTINGS, extended again on API 26 and later.
            List<String> allList = CollectionsKt.mutableListOf(
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_CALL_LOG,
                    android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                    android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    android.Manifest.permission.CALL_PHONE
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                allList.add(android.Manifest.permission.READ_PHONE_NUMBERS);
                allList.add(android.Manifest.permission.ANSWER_PHONE_CALLS);
            }
            allPermissions = allList.toArray(new String[0]);
        }

        static {
            // Evaluated but not kept.
            String[] smsPermissions = CollectionsKt.listOf(new String[]{android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS}).toArray(new String[0]);
            String[] overlayPermissions = CollectionsKt.listOf(android.Manifest.permission.SYSTEM_ALERT_WINDOW).toArray(new String[0]);
        }

        /**
         * Same two entries as callLogPermissions, but held in a separate mutable list.
         */
        public static final List<String> callScreeningPermissions = CollectionsKt.mutableListOf(
                android.Manifest.permission.READ_CALL_LOG,
                android.Manifest.permission.PROCESS_OUTGOING_CALLS
        );

        public static List<String> getContactsPermissions() {
            return contactsPermissions;
        }

        public static String[] getAllPermissions() {
            return allPermissions;
        }

        /**
         * Returns the same list object as getContactsPermissions.
         */
        public static List<String> getContactsRequestPermissions() {
            return contactsPermissions;
        }

        public static List<String> getCallLogPermissions() {
            return callLogPermissions;
        }

        public static List<String> getCallScreeningPermissions() {
            return callScreeningPermissions;
        }

        public static List<String> getNotificationPermissions() {
            // Arrays.asList gives a fixed-size list over the array, where add or remove throws
            // UnsupportedOperationException.
            return java.util.Arrays.asList(notificationPermissions);
        }

    }
}
