/*
 * Reports whether the device has a connected active network, returning false for a null context, a
 * missing ConnectivityManager or no active network.
 */
package com.alvivo.uushow.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查。
 */
public class NetWorkHelper {

    /**
     * 有可用的网络连接时返回 true。
     */
    public static boolean checkConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, and a network that
        // is still connecting is not counted.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
