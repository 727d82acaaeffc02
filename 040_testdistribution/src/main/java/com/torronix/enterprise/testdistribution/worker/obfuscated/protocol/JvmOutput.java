package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

/**
 * A line the forked JVM wrote to one of its output streams.
 */
public interface JvmOutput {
    enum Destination {
        STD_OUT,
        STD_ERR
    }

    Destination getDestination();

    String getLine();
}
