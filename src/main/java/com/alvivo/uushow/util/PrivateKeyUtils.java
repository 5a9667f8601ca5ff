/*
 * Holds an RSA private key string in a public static, mutable field.
 */
package com.alvivo.uushow.util;

public class PrivateKeyUtils {

    public static String RSA_PRIVATE ="YOUR_RSA_PRIVATE_KEY";
}
