package me.sync.callerid;

/**
 * Three request levels for a permission: Required, DoNotRequest or NotRequired.
 */
public enum PermissionRequirement {
   Required,
   DoNotRequest,
   NotRequired;
}
