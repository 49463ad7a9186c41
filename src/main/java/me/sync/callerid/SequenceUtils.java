/*
 * Helpers over the fixed values 1 to 5: converting a one-based position and copying a leading
 * slice.
 */
package me.sync.callerid;

public final class SequenceUtils {

    public static final int[] DEFAULT_VALUES = {1, 2, 3, 4, 5};

    public static int toIndex(int oneBasedIndex) {
        // Zero has no zero-based form; throw null raises a NullPointerException.
        if (oneBasedIndex == 0) throw null;
        return oneBasedIndex - 1;
    }

    public static int[] copyPrefix(int count) {
        int[] result = new int[count];
        // For example, 3 gives {1, 2, 3}. A count above 5 makes arraycopy throw, and a negative
        // count fails earlier when the array is allocated.
        System.arraycopy(DEFAULT_VALUES, 0, result, 0, count);
        return result;
    }
}
