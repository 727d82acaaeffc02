package org.snapshotting.core.hash;

import java.util.Arrays;

/**
 * The bytes of a hash; its string form is lower-case hex.
 */
public class HashCode {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final byte[] bytes;

    protected HashCode(byte[] bytes) {
        this.bytes = bytes;
    }

    public static HashCode fromBytes(byte[] bytes) {
        return new HashCode(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HashCode && Arrays.equals(bytes, ((HashCode) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
