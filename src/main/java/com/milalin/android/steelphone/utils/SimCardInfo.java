package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's operator.
 */
public class SimCardInfo {

    private final TelephonyManager telephonyManager;

    public SimCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The operator's name (for example 中国移动), "" without a SIM card. */
    public String getOperator() {
        return telephonyManager == null ? "" : StringUtils.nullStrToEmpty(telephonyManager.getSimOperatorName());
    }
}
