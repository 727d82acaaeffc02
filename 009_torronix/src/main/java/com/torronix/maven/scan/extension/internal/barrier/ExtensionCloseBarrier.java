package com.torronix.maven.scan.extension.internal.barrier;

/**
 * Counts the work still running (each started project until it finishes); the extension closes
 * once all of it has released.
 */
public final class ExtensionCloseBarrier {

    private int pending;

    public synchronized void acquire() {
        pending++;
    }

    public synchronized void release() {
        if (pending == 0) {
            throw new IllegalStateException("Released more often than acquired");
        }
        if (--pending == 0) {
            notifyAll();
        }
    }

    public synchronized void await() throws InterruptedException {
        while (pending > 0) {
            wait();
        }
    }
}
