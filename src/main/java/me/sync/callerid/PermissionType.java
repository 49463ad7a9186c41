/*
 * Four permission categories: setup, draw-on-top, special and auto-start.
 */
package me.sync.callerid;

public enum PermissionType {
   Setup,
   DrawOnTop,
   Special,
   AutoStart;
}
