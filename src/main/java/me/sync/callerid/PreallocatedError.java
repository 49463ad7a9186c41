/*
 * A single shared Error instance, created once when the class initializes.
 */
package me.sync.callerid;

public final class PreallocatedError extends Error {
   public static final PreallocatedError instance = new PreallocatedError();
}
