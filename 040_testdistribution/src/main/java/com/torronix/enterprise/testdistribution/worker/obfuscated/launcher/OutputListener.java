package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutputEvent;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Calls are not expected to be concurrent, and implementations need not be thread safe.
 */
@FunctionalInterface
@NotThreadSafe
public interface OutputListener {
    /**
     * Called for every line of output on the child JVM's std out and err streams
     */
    void onJvmOutput(JvmOutputEvent event);
}
