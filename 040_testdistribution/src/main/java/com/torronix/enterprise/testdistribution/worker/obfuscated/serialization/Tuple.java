package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

/**
 * Two values written as one; registered with a fixed ID by KryoProtocol.
 */
public final class Tuple {
    private final Object first;
    private final Object second;

    private Tuple() {
        this(null, null);
    }

    public Tuple(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
