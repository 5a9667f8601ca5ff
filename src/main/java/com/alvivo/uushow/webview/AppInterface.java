/*
 * Defines three host-name string constants for use as fixed identifiers.
 */
package com.alvivo.uushow.webview;

public class AppInterface {


    public final static String HOST_SJTV = "sjtv";
    public final static String HOST_HUIYOU = "huiyou";
    public final static String HOST_EVENT = "event";
}
