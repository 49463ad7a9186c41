package me.sync.callerid;

/**
 * Three request levels for a permission: Required, DoNotRequest or RequestWithDeny.
 */
public enum PermissionRequirement {
   Required,
   DoNotRequest,
   RequestWithDeny;
}
