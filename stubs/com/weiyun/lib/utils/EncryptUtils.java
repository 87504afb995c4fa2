// Stand-in for the weiyun utility library (not served by any registry): AES on Base64 text, one key.
package com.weiyun.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    private static final SecretKeySpec KEY = new SecretKeySpec("loanapp-api-key!".getBytes(StandardCharsets.UTF_8), "AES");

    public static String decrypt(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Used by the server stand-in only. */
    public static String encrypt(String data) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        return cipher;
    }
}
