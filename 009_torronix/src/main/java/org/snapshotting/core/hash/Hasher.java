package org.snapshotting.core.hash;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Feeds typed values into a digest. Each value is tagged with its type (and strings with their
 * length), so different sequences of values give different hashes. A value that can't be hashed
 * marks the hasher invalid with the reason.
 */
public final class Hasher {

    private final MessageDigest digest;
    private String invalidReason;

    Hasher(String algorithm) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void put(int tag, byte[] bytes) {
        digest.update((byte) tag);
        digest.update(ByteBuffer.allocate(4).putInt(bytes.length).array());
        digest.update(bytes);
    }

    public void putString(CharSequence value) {
        put(1, value.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void putHash(HashCode hash) {
        put(2, hash.toByteArray());
    }

    public void putBoolean(boolean value) {
        put(3, new byte[]{(byte) (value ? 1 : 0)});
    }

    public void putLong(long value) {
        put(4, ByteBuffer.allocate(8).putLong(value).array());
    }

    public void putInt(int value) {
        put(5, ByteBuffer.allocate(4).putInt(value).array());
    }

    public void putByte(byte value) {
        put(6, new byte[]{value});
    }

    public void putDouble(double value) {
        put(7, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public void putNull() {
        put(8, new byte[0]);
    }

    /**
     * The first reason is kept.
     */
    public void markInvalid(String reason) {
        if (invalidReason == null) {
            invalidReason = reason;
        }
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public boolean isValid() {
        return invalidReason == null;
    }

    public HashCode hash() {
        return HashCode.fromBytes(digest.digest());
    }
}
