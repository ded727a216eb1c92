package com.milalin.android.steelphone.utils.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key the server shares, for values sent in a URL.
 */
public class AESUtils {

    /** 16 ASCII bytes: AES-128. */
    public static final String KEY = "SteelPhoneAesKey";

    private static final AESUtils instance = new AESUtils();

    public static AESUtils getInstance() {
        return instance;
    }

    /** The UTF-8 text encrypted, in URL-safe Base64 without line breaks. */
    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("US-ASCII"), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
