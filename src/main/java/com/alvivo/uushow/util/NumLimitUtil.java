/*
 * Truncates text to a weighted length in which chars below 128 count 1 and all others count 2.
 */
package com.alvivo.uushow.util;

/**
 * 字数限制：中文等非 ASCII 字符计 2，ASCII 计 1
 */
public class NumLimitUtil {

    /**
     * 返回不超过 limit 计数的最长前缀；未超过时原样返回
     */
    public static String getLimitSubstring(String input, int limit) {
        if (input == null)
            return null;
        int count = 0;
        for (int i = 0; i < input.length(); i++) {
            count += input.charAt(i) < 128 ? 1 : 2;
            // Example: with limit 5, "ab中文" counts 1, 2, 4, 6, so it exceeds at index 3 and
            // returns "ab中".
            if (count > limit) {
                return input.substring(0, i);
            }
        }
        return input;
    }
}
