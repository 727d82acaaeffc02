package com.torronix.maven.scan.extension.test.listener.common;

import com.torronix.nullability.Nullable;

public final class Tests {

    /**
     * The Surefire fork number the Maven JVM passes to the fork, or null when it is not passed or
     * was not expanded to a number.
     */
    @Nullable
    public static Long currentForkId() {
        return Long.getLong("develocity.listener.surefire.forkId");
    }

    private Tests() {
    }

}
