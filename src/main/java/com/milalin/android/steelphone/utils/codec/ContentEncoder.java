package com.milalin.android.steelphone.utils.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text a user writes (a forum reply) goes to the server URL-encoded as UTF-8.
 */
public class ContentEncoder {

    public static String encode(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }
}
