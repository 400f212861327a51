/*
 * Encodes a string by running it through Base64Util.encode, prefixing a digit 0–7 that picks a row
 * of enpos, and inserting '9' before the characters at that row's four indexes. decode reads the
 * digit back, drops the characters at the same row's depos indexes (counted after the digit), and
 * passes the rest to Base64Util.decode.
 */
package com.dorvitix.translation.Helper;

import java.util.Random;

public class TES {
    public static Random random;
    public static int[][] enpos = {{0, 2, 4, 5}, {0, 2, 5, 6}, {1, 2, 5, 7}, {3, 4, 6, 8}, {0, 2, 3, 6}, {0, 1, 2, 6}, {1, 2, 4, 7}, {2, 5, 6, 8}};
    public static int[][] depos = {{0, 3, 6, 8}, {0, 3, 7, 9}, {1, 3, 7, 10}, {3, 5, 8, 11}, {0, 3, 5, 9}, {0, 2, 4, 9}, {1, 3, 6, 10}, {2, 6, 8, 11}};
    public static int position;

    public static String encode(String msg) {
        StringBuilder result = new StringBuilder();
        String base64 = Base64Util.encode(msg);
        // random and position are static, and every encode or decode call overwrites them.
        random = new Random();
        position = random.nextInt(8);
        result.append((char) ('0' + position));
        for (int i = 0, j = 0; i < base64.length(); i++) {
            if (j < 4 && enpos[position][j] == i) {
                result.append('9').append(base64.charAt(i));
                j += 1;
            } else {
                result.append(base64.charAt(i));
            }
        }
        return result.toString();
    }

    public static String decode(String result) {
        StringBuilder base64 = new StringBuilder();
        position = result.charAt(0) - '0';
        for (int i = 1, j = 0; i < result.length(); i++) {
            if (j < 4 && (i - 1) == depos[position][j]) {
                j += 1;
            } else {
                base64.append(result.charAt(i));
            }
        }
        return Base64Util.decode(base64.toString());
    }


}
