package com.torronix.ratpack.exec.computing;

import com.torronix.enterprise.buildcachenode.ComputeMarker;

/**
 * Threads are marked as ComputeMarker so that code elsewhere can detect that it is running on the
 * long-compute pool.
 */
class ComputeThread extends Thread implements ComputeMarker {
    public ComputeThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
