package com.torronix.enterprise.java.storage;

import com.torronix.nullability.Nullable;

import org.apache.commons.io.FileUtils;

/**
 * Byte counts as text for log lines ("12 MB"); an unknown size reads "unknown size".
 */
public final class SizeFormat {

    private SizeFormat() {
    }

    public static String format(@Nullable Long bytes) {
        return bytes == null ? "unknown size" : FileUtils.byteCountToDisplaySize(bytes);
    }
}
