/*
 * Mutable holder for four strings: cellphone, user id, machine code and push token. Setters store
 * values as given. Each getter passes its field through StringUtils.nullStrToEmpty instead of
 * returning the field directly.
 */
package com.milalin.android.steelphone.bean;

import com.milalin.android.steelphone.utils.StringUtils;

public class InstabugUserEntity {
    private String cellphone;
    private String userId;
    private String machineCode;
    private String pushToken;

    /**
     * A no-argument constructor leaves all four fields null until the setters run.
     */
    public InstabugUserEntity() {

    }

    public String getCellphone() {
        return StringUtils.nullStrToEmpty(cellphone);
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getUserId() {
        return StringUtils.nullStrToEmpty(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMachineCode() {
        return StringUtils.nullStrToEmpty(machineCode);
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getPushToken() {
        return StringUtils.nullStrToEmpty(pushToken);
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
