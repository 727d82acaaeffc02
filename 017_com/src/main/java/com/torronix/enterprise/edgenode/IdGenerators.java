package com.torronix.enterprise.edgenode;

public final class IdGenerators {

    public static String randomLongId() {
        return LongId.encode(RandomSource.randomLong());
    }
}
