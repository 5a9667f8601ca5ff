/*
 * Base server addresses and host names for the development and test environments, kept as plain
 * string constants.
 */
package com.alvivo.uushow.constants;

/**
 * 全局常量：开发、测试环境的服务器地址（正式环境见 Global）。
 */
public class GConstants {

    public static final String CGI_DEV = "http://dev.shop.example:8080/uu_show/app/";
    public static final String CGI_TEST = "http://test.shop.example:8080/uu_show/app/";
    public static final String HOST_DEV = "dev.shop.example";
    public static final String HOST_TEST = "test.shop.example";
}
