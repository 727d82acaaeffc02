/*
 * Holds hash bytes with value equality. fromBytes and toByteArray both clone the array, so code
 * using these two cannot change the bytes a HashCode holds.
 */
package org.snapshotting.core.hash;

import java.util.Arrays;

import org.shared.base.hashing.HashFormat;

/**
 * The bytes of a hash; its string form is lower-case hex.
 */
public class HashCode {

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

    /**
     * Compares the bytes, so two digests with the same content are equal and can serve as map
     * keys.
     */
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
        return HashFormat.format(bytes);
    }
}
