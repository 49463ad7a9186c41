package me.sync.callerid;

import org.lsposed.lsparanoid.DeobfuscatorHelper;

public final class AppStrings {
   /**
    * Each field is assigned exactly once, in the static initializer below. Numbering runs text1 to
    * text3 and then text5 to text33, so there is no text4 field and 32 string fields in all.
    */
   public static final String text1;
   public static final String text2;
   public static final String text3;
   public static final String text5;
   public static final String text6;
   public static final String text7;
   public static final String text8;
   public static final String text9;
   public static final String text10;
   public static final String text11;
   public static final String text12;
   public static final String text13;
   public static final String text14;
   public static final String text15;
   public static final String text16;
   public static final String text17;
   public static final String text18;
   public static final String text19;
   public static final String text20;
   public static final String text21;
   public static final String text22;
   public static final String text23;
   public static final String text24;
   public static final String text25;
   public static final String text26;
   public static final String text27;
   public static final String text28;
   public static final String text29;
   public static final String text30;
   public static final String text31;
   public static final String text32;
   public static final String text33;

   static {
      // The array is read once into a local, so every getString call below uses the same array
      // reference. All decoding runs during class initialization, on the first read of any field
      // or getter here. If a getString call throws then, initialization fails with
      // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
      String[] encoded = EncodedStrings.encodedStrings;
      // Every call passes the same array and a distinct negative long key, so the key alone
      // decides which string comes back. Changing or swapping a key changes what that field holds.
      text1 = DeobfuscatorHelper.getString(-4593531469397L, encoded);
      text2 = DeobfuscatorHelper.getString(-4670840880725L, encoded);
      text3 = DeobfuscatorHelper.getString(-4791099965013L, encoded);
      // Decoded but not stored.
      DeobfuscatorHelper.getString(-4967193624149L, encoded);
      text5 = DeobfuscatorHelper.getString(-5126107414101L, encoded);
      text6 = DeobfuscatorHelper.getString(-5237776563797L, encoded);
      text7 = DeobfuscatorHelper.getString(-5336560811605L, encoded);
      text8 = DeobfuscatorHelper.getString(-5448229961301L, encoded);
      text9 = DeobfuscatorHelper.getString(-5611438718549L, encoded);
      text10 = DeobfuscatorHelper.getString(-5731697802837L, encoded);
      text11 = DeobfuscatorHelper.getString(-5851956887125L, encoded);
      text12 = DeobfuscatorHelper.getString(-5959331069525L, encoded);
      text13 = DeobfuscatorHelper.getString(-6019460611669L, encoded);
      text14 = DeobfuscatorHelper.getString(-6105359957589L, encoded);
      text15 = DeobfuscatorHelper.getString(-6178374401621L, encoded);
      text16 = DeobfuscatorHelper.getString(-6285748584021L, encoded);
      text17 = DeobfuscatorHelper.getString(-6388827799125L, encoded);
      text18 = DeobfuscatorHelper.getString(-6500496948821L, encoded);
      text19 = DeobfuscatorHelper.getString(-6599281196629L, encoded);
      text20 = DeobfuscatorHelper.getString(-6710950346325L, encoded);
      text21 = DeobfuscatorHelper.getString(-6809734594133L, encoded);
      text22 = DeobfuscatorHelper.getString(-6938583613013L, encoded);
      text23 = DeobfuscatorHelper.getString(-7045957795413L, encoded);
      text24 = DeobfuscatorHelper.getString(-7187691716181L, encoded);
      text25 = DeobfuscatorHelper.getString(-7303655833173L, encoded);
      text26 = DeobfuscatorHelper.getString(-7428209884757L, encoded);
      text27 = DeobfuscatorHelper.getString(-7535584067157L, encoded);
      text28 = DeobfuscatorHelper.getString(-7673023020629L, encoded);
      text29 = DeobfuscatorHelper.getString(-7784692170325L, encoded);
      text30 = DeobfuscatorHelper.getString(-7862001581653L, encoded);
      text31 = DeobfuscatorHelper.getString(-7947900927573L, encoded);
      text32 = DeobfuscatorHelper.getString(-8059570077269L, encoded);
      // Decoded but not stored.
      DeobfuscatorHelper.getString(-8274318442069L, encoded);
      // This is assigned after the second discarded decode, making it the last value set before
      // initialization completes.
      text33 = DeobfuscatorHelper.getString(-8377397657173L, encoded);
   }

   /**
    * Returns the value fixed at class initialization. If nothing has touched the class yet, this
    * call is what triggers all the decoding.
    */
   public static String getText1() {
      return text1;
   }

   /**
    * Getters continue from text13 through text33. text2 to text12 have no getter and are reached
    * only through their public fields.
    */
   public static String getText13() {
      return text13;
   }

   public static String getText14() {
      return text14;
   }

   public static String getText15() {
      return text15;
   }

   public static String getText16() {
      return text16;
   }

   public static String getText17() {
      return text17;
   }

   public static String getText18() {
      return text18;
   }

   public static String getText19() {
      return text19;
   }

   public static String getText20() {
      return text20;
   }

   public static String getText21() {
      return text21;
   }

   public static String getText22() {
      return text22;
   }

   public static String getText23() {
      return text23;
   }

   public static String getText24() {
      return text24;
   }

   public static String getText25() {
      return text25;
   }

   public static String getText26() {
      return text26;
   }

   public static String getText27() {
      return text27;
   }

   public static String getText28() {
      return text28;
   }

   public static String getText29() {
      return text29;
   }

   public static String getText30() {
      return text30;
   }

   public static String getText31() {
      return text31;
   }

   public static String getText32() {
      return text32;
   }

   public static String getText33() {
      return text33;
   }
}
