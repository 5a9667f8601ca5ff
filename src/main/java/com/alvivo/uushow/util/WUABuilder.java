/*
 * Holds device facts that the caller sets in public fields, and joins them into one key=value
 * string separated by ";".
 */
package com.alvivo.uushow.util;

/**
 * 拼出请求中带的终端描述（WUA）：平台、机型、版本、屏幕等，以 ";" 分隔的 key=value
 */
public class WUABuilder {

    public int mBuildNo;
    public int mDeviceWidth;
    public int mDeviceHeight;
    public float mFont;
    public String mModel;
    public String mPlatform;
    public String mSdkVersion;
    public String mBrand;
    public String mVersionName;
    public String mChannelNo;

    public String get() {
        StringBuilder sb = new StringBuilder();
        // Values are appended as they are: a null field shows as "null", and a ";" or "=" inside a
        // value is not escaped. Width 1080 and height 1920 give "screen=1080x1920".
        sb.append("platform=").append(mPlatform)
                .append(";sdk=").append(mSdkVersion)
                .append(";brand=").append(mBrand)
                .append(";model=").append(mModel)
                .append(";version=").append(mVersionName)
                .append(";build=").append(mBuildNo)
                .append(";channel=").append(mChannelNo)
                .append(";screen=").append(mDeviceWidth).append("x").append(mDeviceHeight)
                .append(";font=").append(mFont);
        return sb.toString();
    }
}
