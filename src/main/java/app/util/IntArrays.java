/*
 * Finds the largest or smallest value in an int array with a single linear pass.
 */
package app.util;

public class IntArrays {

    public static int max(int[] arrays) {
        // Null or empty input returns Integer.MIN_VALUE, the starting point any real maximum is at
        // least as large as.
        if (arrays != null && arrays.length > 0) {
            int max = arrays[0];
            for (int i = 1; i < arrays.length; i++) {
                if (arrays[i] > max) {
                    max = arrays[i];
                }
            }
            return max;
        } else {
            return Integer.MIN_VALUE;
        }
    }

    public static int min(int[] arrays) {
        // Null or empty input returns Integer.MAX_VALUE, mirroring max.
        if (arrays != null && arrays.length > 0) {
            int min = arrays[0];
            for (int i = 1; i < arrays.length; i++) {
                if (arrays[i] < min) {
                    min = arrays[i];
                }
            }
            return min;
        } else {
            return Integer.MAX_VALUE;
        }
    }
}
