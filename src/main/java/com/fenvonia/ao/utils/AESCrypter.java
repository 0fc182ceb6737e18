/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Both directions rebuild
 * the same key from a fixed seed on each call. decrypt reads the IV back from the first IV_LENGTH
 * decoded bytes, so it only reads the layout that encrypt writes.
 */
package com.fenvonia.ao.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC encryption of short strings such as the stored PIN. The output is Base64 of a
 * random 16-byte IV followed by the cipher text, so encrypting the same text twice gives
 * different strings, and decrypt(encrypt(s)) gives s back.
 */
public final class AESCrypter {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_SEED = "com.fenvonia.ao.pin";
    private static final int IV_LENGTH = 16;

    private AESCrypter() {
    }

    public static String encrypt(String plainText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            // The text is encoded as UTF-8, and decrypt decodes with UTF-8 to match.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] output = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, output, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, output, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encryptedText) {
        try {
            byte[] input = Base64.decode(encryptedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(input, 0, IV_LENGTH));
            // The cipher text starts right after the IV and is the decoded length minus 16 bytes
            // long.
            byte[] decrypted = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Bad padding from corrupted or foreign input lands here and is rethrown unchecked, so
            // callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        // SHA-256 yields 32 bytes, which makes this an AES-256 key. The same seed gives the same
        // key on every call, and decrypt depends on that.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
