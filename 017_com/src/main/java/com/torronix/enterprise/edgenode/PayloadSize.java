package com.torronix.enterprise.edgenode;

/** Note: String form of each enum is used as metric tag, avoid changing the enum naming */
public enum PayloadSize {
    /**
     * Ordered from smallest to largest bucket.
     */
    TINY,
    SMALL,
    MEDIUM,
    LARGE,
    HUGE
}
