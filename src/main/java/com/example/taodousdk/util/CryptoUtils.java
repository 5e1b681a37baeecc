/*
 * String helpers that build random identifiers and MD5 hex digests.
 */
package com.example.taodousdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Random;

public class CryptoUtils {

    /**
     * Each of the length characters is drawn uniformly from lowercase letters and digits; a length
     * of zero or less yields an empty string.
     */
    public static String randomString(int length) {
        char[] randomChars = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
                'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
                'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9' };
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(randomChars[random.nextInt(randomChars.length)]);
        }
        return sb.toString();
    }

    public static String md5(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String result = "";
            for (byte b : md5.digest(data.getBytes())) {
                // Masking maps a signed byte to 0..255, so -1 prints ff. Values below 16 get a
                // leading zero, so 10 becomes 0a, and the digest is always lowercase hex; null or
                // empty input, or a digest failure, gives an empty string.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
