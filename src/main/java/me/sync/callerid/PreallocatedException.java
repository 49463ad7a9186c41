/*
 * One shared checked Exception instance, created once when the class first initializes.
 */
package me.sync.callerid;

public final class PreallocatedException extends Exception {
   public static final PreallocatedException instance = new PreallocatedException();
}
