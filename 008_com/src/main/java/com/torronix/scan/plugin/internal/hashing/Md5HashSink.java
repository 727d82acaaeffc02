/*
 * Feeds typed values into one MD5 digest, writing numbers as big-endian bytes and fixed marker
 * bytes for null and empty inputs, then folds the 16-byte result into a long. Values accumulate
 * across calls until finishDigest, and the caller resets the sink between objects, as
 * HashBasedIdStore.hashOf does. hashHashable calls back into this same sink, so nested objects add
 * to the outer digest.
 */
package com.torronix.scan.plugin.internal.hashing;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressFBWarnings(value = "SECMD5", justification = "This class is not used for any cryptographic purposes")
final class Md5HashSink implements HashSink {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Written in place of a null string, byte array, Integer, Long or list of longs.
     */
    private static final byte[] NULL_MARKER = "NULL".getBytes(UTF8);
    /**
     * Written for an empty string, so an empty string still adds bytes to the digest.
     */
    private static final byte[] EMPTY_MARKER = "EMPTY".getBytes(UTF8);

    private final MessageDigest digest;

    Md5HashSink() {
        try {
            this.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception; every Java platform is required to provide the MD5
            // MessageDigest algorithm.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void hashString(String value) {
        if (value == null) {
            digest.update(NULL_MARKER);
        } else if (value.isEmpty()) {
            digest.update(EMPTY_MARKER);
        } else {
            digest.update(value.getBytes(UTF8));
        }
    }

    @Override
    public void hashHashable(Hashable hashable) {
        hashable.hashInto(this);
    }

    @Override
    public void hashBytes(byte[] bytes) {
        if (bytes == null) {
            digest.update(NULL_MARKER);
        } else {
            digest.update(bytes);
        }
    }

    @Override
    public void hashByteArrays(List<byte[]> byteses) {
        // The count goes first, and a null element is written as the NULL marker by hashBytes.
        hashInt(byteses.size());
        for (byte[] bytes : byteses) {
            hashBytes(bytes);
        }
    }

    @Override
    public void hashEnum(Enum<?> enumValue) {
        hashString(enumValue.name());
    }

    @Override
    public void hashStrings(List<String> strings) {
        // The count is written both before and after the strings.
        hashInt(strings.size());
        for (String string : strings) {
            hashString(string);
        }
        hashInt(strings.size());
    }

    @Override
    public void hashInteger(Integer value) {
        if (value == null) {
            digest.update(NULL_MARKER);
        } else {
            hashInt(value);
        }
    }

    @Override
    public void hashInt(int value) {
        // Big-endian: the int 1 becomes 00 00 00 01.
        digest.update(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    @Override
    public void hashLongObject(Long value) {
        if (value == null) {
            digest.update(NULL_MARKER);
        } else {
            hashLong(value);
        }
    }

    @Override
    public void hashLong(long value) {
        byte[] result = new byte[8];
        // Fills from the last byte backwards, taking the low byte each time, so 0x0102 becomes 00
        // 00 00 00 00 00 01 02; sign bits shifted in by the arithmetic shift are never read, since
        // only eight bytes are taken.
        for (int i = 7; i >= 0; i--) {
            result[i] = (byte) (value & 0xffL);
            value >>= 8;
        }
        digest.update(result);
    }

    @Override
    public void hashLongs(List<Long> longs) {
        if (longs == null) {
            digest.update(NULL_MARKER);
        } else {
            hashInt(longs.size());
            for (Long aLong : longs) {
                hashLongObject(aLong);
            }
        }
    }

    @Override
    public void hashBoolean(boolean value) {
        // true and false are hashed as the ints 1 and 0.
        hashInt(value ? 1 : 0);
    }

    public long finishDigest() {
        // MessageDigest.digest also resets the digest.
        byte[] bytes = digest.digest();
        // XOR of the first eight and the last eight bytes, each read big-endian.
        return readLong(bytes, 0) ^ readLong(bytes, 8);
    }

    public void resetDigest() {
        digest.reset();
    }

    private static long readLong(final byte[] array, final int offset) {
        long value = 0L;
        for (int i = 0; i < 8; i++) {
            // The 0xFF mask stops a negative byte such as 0x80 from sign-extending, so it
            // contributes 128.
            value = (value << 8) | (array[offset + i] & 0xFF);
        }
        return value;
    }
}
