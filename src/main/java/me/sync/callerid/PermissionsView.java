/*
 * Commands for showing the permission, special, auto-start, draw-on-top and privacy policy
 * screens, or removing the permissions screen.
 */
package me.sync.callerid;

public interface PermissionsView extends ModelMarker {
   void showPermissionsScreen();

   void showSpecialPermissionsScreen();

   void showAutoStartPermissionScreen();

   void showDrawOnTopPermissionScreen();

   void showPrivacyPolicyScreen();

   void removePermissionsScreen();
}
