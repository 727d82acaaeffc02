package com.torronix.maven.scan.extension.internal.barrier;

/**
 * Counts the work still running: each started project until it finishes.
 */
public final class ExtensionCloseBarrier {

    private int pending;

    public synchronized void acquire() {
        pending++;
    }

    public synchronized void release() {
        pending--;
    }
}
