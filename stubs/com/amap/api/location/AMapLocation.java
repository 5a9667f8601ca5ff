/*
 * Stand-in for the AMap location SDK (not served): a device. It reports the location set by
 * AMapLocationClient.setTestLocation, by default a fixed place in Beijing, on the main thread.
 * Written from the app's calls.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 0 for a good fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
