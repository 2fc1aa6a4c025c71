package com.evtemex.werewolf.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The app's wire encoding: request values and response bodies are DES (ECB, PKCS5) encrypted
 * with one default key and sent as Base64.
 */
public class DesUtils {
    private static final String DEFAULT_KEY = "wolfnest";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryptWithDefaultKey(String plain) {
        if (plain == null) {
            return null;
        }
        byte[] out = run(Cipher.ENCRYPT_MODE, plain.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Returns the text unchanged when it is not an encrypted value, so plain answers pass through.
     */
    public static String decryptWithDefaultKey(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(encrypted.trim(), Base64.NO_WRAP)), UTF8);
        } catch (RuntimeException e) {
            return encrypted;
        }
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DEFAULT_KEY.getBytes(UTF8))));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
