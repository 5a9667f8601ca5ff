/*
 * Mutable holder for a width and height pair in public fields, with no constructor arguments or
 * validation; both fields default to 0.
 */
package com.alvivo.uushow.model;

/**
 * 视频宽高保存
 */
public class Dimension {
    public int mWidth;
    public int mHeight;
}
