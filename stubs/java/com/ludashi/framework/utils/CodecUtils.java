/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * encrypt XORs the UTF-8 bytes with a fixed key and gives Base64; encode gives the Base64 of a
 * text; toText makes Base64 safe in a URL. Each step can be undone.
 */
public final class CodecUtils {
    private static final byte[] KEY = "multspace".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= KEY[i % KEY.length];
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String toText(String base64) {
        return base64.replace('+', '-').replace('/', '_').replace("=", "");
    }
}
