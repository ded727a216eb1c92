package com.milalin.android.steelphone.bean;

import com.milalin.android.steelphone.entity.PushReceiverModel;
import com.milalin.android.steelphone.utils.StringUtils;

/**
 * A push message's JSON as the Getui handlers read it: the fields of the program's push model, plus
 * the message text and the snow-effect switch.
 */
public class PushReceiverEntity extends PushReceiverModel {

    private String content;
    private String snow;

    public String getContent() {
        return StringUtils.nullStrToEmpty(content);
    }

    public String getSnow() {
        return StringUtils.nullStrToEmpty(snow);
    }
}
