/*
 * Receives typed values to be hashed, and Hashable objects write their fields into it. Md5HashSink
 * writes all of them into one MD5 digest.
 */
package com.torronix.scan.plugin.internal.hashing;

import java.util.List;

public interface HashSink {
    void hashString(String value);

    void hashHashable(Hashable hashable);

    void hashBytes(byte[] bytes);

    void hashByteArrays(List<byte[]> byteses);

    void hashEnum(Enum<?> enumValue);

    void hashStrings(List<String> strings);

    void hashInteger(Integer value);

    void hashInt(int value);

    void hashLongObject(Long value);

    void hashLong(long value);

    void hashLongs(List<Long> longs);

    void hashBoolean(boolean value);
}
