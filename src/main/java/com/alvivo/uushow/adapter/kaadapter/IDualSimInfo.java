/*
 * Declares per-SIM lookups that take a SIM slot id and a Context and return that slot's IMEI, IMSI
 * or telephony manager object.
 */
package com.alvivo.uushow.adapter.kaadapter;

import android.content.Context;

/**
 * 获取双卡IMSI+IMEI
 */
public interface IDualSimInfo {
    int CLASS_NUMBER = -1;

    /**
     * 获取SIM卡的IMEI码
     */
    String getKapalaiDualSimIMEI(int simId, Context context);

    /**
     * 获取SIM卡的IMSI码
     */
    String getKapalaiDualSimIMSI(int simId, Context context);

    /**
     * 获取双卡TelephonyManager
     */
    Object getKapalaiSimTelephonyManager(int simId, Context context);

}
