/*
 * Turns hash bytes into lower-case hex, two digits per byte, so an n-byte hash gives 2n
 * characters.
 */
package org.shared.base.hashing;

/**
 * Shows hash bytes as lower-case hex.
 */
public final class HashFormat {

    private HashFormat() {
    }

    public static String format(byte[] hash) {
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // High nibble first; masking with 0xf drops the sign bits of the shift, so byte -1
            // gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
