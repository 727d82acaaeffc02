package com.torronix.maven.scan.extension.test.listener.common;

public final class Tests {

    /**
     * The Surefire fork number the Maven JVM passes to the fork, or 0 when it is not passed (fork
     * ids turned off) or was not expanded to a number.
     */
    public static Long currentForkId() {
        return Long.getLong("develocity.listener.surefire.forkId", 0L);
    }

    private Tests() {
    }

}
