package com.torronix.enterprise.testdistribution.obfuscated.hashing;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Computes hash values for string-like objects used across {@link UniqueHashIndex}
 *
 * Our use of MD5 does not concern any crypto requirements.
 */
@SuppressFBWarnings(value = "SECMD5", justification = "This class is not used for any cryptographic purposes")
final class Md5HashSink implements HashSink {

    private static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Null and empty strings get distinct markers so they do not hash the same as each other or as
     * nothing.
     */
    private static final byte[] NULL_BYTES = "NULL".getBytes(utf8);
    private static final byte[] EMPTY_BYTES = "EMPTY".getBytes(utf8);

    private final MessageDigest md5;

    Md5HashSink() {
        try {
            this.md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void put(String value) {
        if (value == null) {
            md5.update(NULL_BYTES);
        } else if (value.isEmpty()) {
            md5.update(EMPTY_BYTES);
        } else {
            md5.update(value.getBytes(utf8));
        }
    }

    /**
     * Writes the list size before and after the elements, so that the boundaries of a list are part of the hash.
     */
    @Override
    public void put(List<String> values) {
        // For example a list of size 3 adds the int 3, the elements, then 3 again, so ["ab"] and
        // ["a","b"] differ.
        put(values.size());
        for (String value : values) {
            put(value);
        }
        put(values.size());
    }

    public void put(int value){
        md5.update(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    public long finish() {
        byte[] digest = md5.digest();
        // Folds the 16-byte digest into 64 bits by XOR of its two big-endian halves.
        return readLong(digest, 0) ^ readLong(digest, 8);
    }

    public void reset() {
        md5.reset();
    }

    private static long readLong(final byte[] array, final int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (array[offset + i] & 0xFF);
        }
        return value;
    }

}
