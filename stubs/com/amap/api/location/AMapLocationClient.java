/*
 * Stand-in for the AMap location SDK (not served): a device. It reports the location set by
 * AMapLocationClient.setTestLocation, by default a fixed place in Beijing, on the main thread.
 * Written from the app's calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation testLocation;

    /** Test-only: where the device is (null: back to the default place). */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    private static AMapLocation defaultLocation() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        location.setProvince("北京市");
        location.setCity("北京市");
        location.setDistrict("东城区");
        location.setAddress("北京市东城区东长安街");
        return location;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = testLocation != null ? testLocation : defaultLocation();
            if (!option.isNeedAddress()) {
                AMapLocation bare = new AMapLocation(location.getProvider());
                bare.setLatitude(location.getLatitude());
                bare.setLongitude(location.getLongitude());
                location = bare;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            listener.onLocationChanged(location);
        }
    };

    /**
     * The context is ignored; the real client uses it to reach the device's location providers.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
