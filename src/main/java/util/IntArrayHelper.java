/*
 * Two stateless helpers: createValues builds an array of 1-based codes, and newBuilder wraps the
 * StringBuilder constructor.
 */
package util;

/**
 * Small array and string-building helpers.
 */
public class IntArrayHelper {

    /**
     * The codes 1 to n in order, as the enum-style values() of code-numbered constants (the
     * directions are 1 to 8).
     */
    public static int[] createValues(int n) {
        // An n of 0 gives an empty array; a negative n throws NegativeArraySizeException here.
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
