package com.milalin.android.steelphone.bean.EBE;

/**
 * 手机号事件: the phone number to fill in on the login screen.
 */
public class EBPhoneNumberEntity {

    private String phonenumber;

    public String getPhonenumber() {
        return phonenumber;
    }
}
