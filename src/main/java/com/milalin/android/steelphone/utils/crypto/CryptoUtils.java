package com.milalin.android.steelphone.utils.crypto;

import com.milalin.android.steelphone.utils.security.MD5Utill;

/**
 * The form in which a password goes to the server.
 */
public class CryptoUtils {

    /** The password as the server keeps it: its MD5, 32 lower-case hex digits. */
    public static String encode(String password) {
        return MD5Utill.md5Hex(password);
    }

    /** The same form, for a password the app kept as typed. */
    public static String encrypt(String password) {
        return MD5Utill.md5Hex(password);
    }
}
