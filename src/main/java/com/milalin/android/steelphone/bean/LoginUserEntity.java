package com.milalin.android.steelphone.bean;

/**
 * Login details handed to the login screen as an EventBus event.
 */
public class LoginUserEntity {

    private String cellphone;
    private String password;
    private String nopassword;

    public String getCellphone() {
        return cellphone;
    }

    public String getPassword() {
        return password;
    }

    public String getNopassword() {
        return nopassword;
    }
}
