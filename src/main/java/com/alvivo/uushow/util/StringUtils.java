/*
 * Checks strings against fixed patterns (e-mail, mobile number, integer, password, ID number) with
 * whole-string matches, and treats null input as not matching.
 */
package com.alvivo.uushow.util;

import java.util.regex.Pattern;

/**
 * 字符串判断工具
 */
public class StringUtils {

    /**
     * Used with matches(), so the whole string must fit: word characters with optional - + .
     * separated parts, an @, and a domain with at least one dot.
     */
    private final static Pattern emailer = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private final static Pattern phone = Pattern.compile("^1\\d{10}$");
    /**
     * An optional minus, then digits only, with no plus sign, no decimal point and no length
     * limit. A true result does not mean the value fits in an int.
     */
    private final static Pattern number = Pattern.compile("^-?\\d+$");
    // 6-16 位，字母或数字
    private final static Pattern password = Pattern.compile("^[0-9A-Za-z]{6,16}$");
    // 15 位数字，或 17 位数字加一位数字或 X
    private final static Pattern idNumber = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(CharSequence input) {
        if (input == null || "".equals(input.toString()))
            return true;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only space, tab, CR and LF count as blank; any other character, such as a
            // non-breaking space, makes the input non-empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0)
            return false;
        // The trim above only rejects blank input. The untrimmed string is what gets matched, so
        // surrounding spaces make it fail.
        return emailer.matcher(email).matches();
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isPhoneNum(String phoneNum) {
        if (phoneNum == null)
            return false;
        return phone.matcher(phoneNum).matches();
    }

    public static boolean isNumber(String str) {
        if (str == null)
            return false;
        return number.matcher(str).matches();
    }

    public static boolean isPassWord(String pwd) {
        if (pwd == null)
            return false;
        return password.matcher(pwd).matches();
    }

    public static boolean isIDNumber(String id) {
        if (id == null)
            return false;
        // Checks length and characters only; the last character is not checked against the other
        // digits.
        return idNumber.matcher(id).matches();
    }

    /**
     * 微博样式文本（@、#话题#）在 WeiboTextView 中显示前的整理：null 为空串
     */
    public static String getWiboString(String content) {
        if (content == null)
            return "";
        return content.trim();
    }
}
