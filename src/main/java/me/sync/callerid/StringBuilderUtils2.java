package me.sync.callerid;

public final class StringBuilderUtils2 {
   /**
    * A null text appends "null"; the builder keeps the appended text.
    */
   public static String appendSuffix(StringBuilder builder, String text, char suffix) {
      return builder.append(text).append(suffix).toString();
   }
}
