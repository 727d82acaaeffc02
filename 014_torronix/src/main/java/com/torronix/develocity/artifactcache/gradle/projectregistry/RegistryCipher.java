/*
 * Turns a serialized registry payload into a compressed, AES-GCM encrypted blob. encode deflates
 * the bytes, then encrypt puts a fresh random 12-byte nonce in front of the ciphertext. Any I/O or
 * crypto failure surfaces as the unchecked EncodingException.
 */
package com.torronix.develocity.artifactcache.gradle.projectregistry;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class RegistryCipher {

    // Placeholder for the 256-bit AES key
    @SuppressFBWarnings("HARD_CODE_KEY")
    private static final byte[] KEY_BYTES = new byte[32];
    private static final SecretKeySpec secretKey = new SecretKeySpec(KEY_BYTES, "AES");

    private static final SecureRandom random = new SecureRandom();

    public static byte[] encode(byte[] payload) {
        try {
            return encrypt(deflate(payload));
        } catch (IOException | GeneralSecurityException e) {
            throw new EncodingException("Failed to encode project registry", e);
        }
    }

    private static byte[] deflate(byte[] buffer) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The stream must be closed before the buffer is read, because closing writes the final
        // deflate block. Without that, the output would be truncated.
        try (DeflaterOutputStream encoding = new DeflaterOutputStream(output)) {
            encoding.write(buffer);
        }
        return output.toByteArray();
    }

    /**
     * A new nonce is drawn on every call, because GCM must never reuse a nonce under the same key.
     */
    private static byte[] generateNonce() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] encrypt(byte[] buffer) throws GeneralSecurityException {
        byte[] nonce = generateNonce();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag makes doFinal append 16 tag bytes after the ciphertext.
        GCMParameterSpec params = new GCMParameterSpec(128, nonce);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, params);
        byte[] encrypted = cipher.doFinal(buffer);
        // The layout is nonce, then ciphertext with tag. For example, 100 deflated bytes give 12 +
        // 116 = 128 bytes, and a reader must split off the first 12 bytes as the nonce.
        byte[] payload = new byte[12 + encrypted.length];
        System.arraycopy(nonce, 0, payload, 0, nonce.length);
        System.arraycopy(encrypted, 0, payload, nonce.length, encrypted.length);

        return payload;
    }

    public static class EncodingException extends RuntimeException {
        EncodingException(String message, Throwable cause) {
            super(message, cause);
        }
    }

}
