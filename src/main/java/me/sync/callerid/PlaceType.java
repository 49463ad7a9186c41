/*
 * Place kinds HOME, WORK and OTHER, each carrying a fixed int code of 1, 2 or 3.
 */
package me.sync.callerid;

public enum PlaceType {
   HOME(1),
   WORK(2),
   OTHER(3);

   public final int code;

   private PlaceType(int code) {
      this.code = code;
   }
}
