/*
 * Stand-in for the AMap location SDK (not served): a device. It reports the location set by
 * AMapLocationClient.setTestLocation, by default a fixed place in Beijing, on the main thread.
 * Written from the app's calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
