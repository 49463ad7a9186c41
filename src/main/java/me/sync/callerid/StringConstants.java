package me.sync.callerid;

import org.lsposed.lsparanoid.DeobfuscatorHelper;

/**
 * Eleven strings decoded once, when the class initialises, from the shared EncodedStrings table.
 */
public final class StringConstants {
   public static final String text1;
   public static final String text2;
   public static final String text3;
   public static final String text4;
   public static final String text5;
   public static final String text6;
   public static final String text7;
   public static final String text8;
   public static final String text9;
   public static final String text10;
   public static final String text11;

   static {
      // Each long key selects one entry in the table; changing a key or the table changes that
      // text. A decode that throws fails class initialisation.
      String[] encoded = EncodedStrings.encodedStrings;
      text1 = DeobfuscatorHelper.getString(-2211429973L, encoded);
      text2 = DeobfuscatorHelper.getString(-135355416149L, encoded);
      text3 = DeobfuscatorHelper.getString(-182600056405L, encoded);
      text4 = DeobfuscatorHelper.getString(-311449075285L, encoded);
      text5 = DeobfuscatorHelper.getString(-427413192277L, encoded);
      text6 = DeobfuscatorHelper.getString(-513312538197L, encoded);
      text7 = DeobfuscatorHelper.getString(-620686720597L, encoded);
      text8 = DeobfuscatorHelper.getString(-676521295445L, encoded);
      text9 = DeobfuscatorHelper.getString(-740945804885L, encoded);
      text10 = DeobfuscatorHelper.getString(-801075347029L, encoded);
      text11 = DeobfuscatorHelper.getString(-856909921877L, encoded);
   }
}
