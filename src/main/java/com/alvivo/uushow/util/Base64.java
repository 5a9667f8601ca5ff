/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, and returns an
 * empty string if MD5 or UTF-8 is unavailable.
 */
package com.alvivo.uushow.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具
 */
public class Base64 {

    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    public static String Md5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, so negative bytes don't print as
                // ffffff...
                int i = b & 0xff;
                // Pads values below 16 so every byte gives two digits: 0x0a becomes "0a", not "a".
                if (i < 16)
                    sb.append('0');
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
