package com.torronix.enterprise.java.storage;

import com.torronix.nullability.Nullable;

/**
 * Byte counts as text for log lines ({@link StorageSize#format(long)}); an unknown size reads
 * "unknown size".
 */
public final class SizeFormat {

    private SizeFormat() {
    }

    public static String format(@Nullable Long bytes) {
        return bytes == null ? "unknown size" : StorageSize.format(bytes);
    }
}
