/*
 * Returns the SHA-1 digest of a string's UTF-8 bytes as lowercase hex, two characters per byte, 40
 * in all.
 */
package com.dorvitix.translation.Helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1 签名
 */
public class SHA1 {

    public static String encode_sha1(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
            for (byte b : digest) {
                // The mask makes the byte unsigned, so byte -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
