/*
 * Holds one height string, set in the constructor and replaceable through the setter, for the
 * getter to return.
 */
package com.milalin.android.steelphone.bean.EBE;

public class EBNativeWebViewEntity {
    private String heignt;

    public EBNativeWebViewEntity(String s) {
        this.heignt = s;
    }

    public String getHeignt() {
        return heignt;
    }

    public void setHeignt(String s) {
        this.heignt = s;
    }

}
