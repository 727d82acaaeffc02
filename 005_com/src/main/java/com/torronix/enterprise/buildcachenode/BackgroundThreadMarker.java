package com.torronix.enterprise.buildcachenode;

/**
 * Marker interface for threads; {@link #isBackgroundThread()} tells whether the current thread carries it.
 */
public interface BackgroundThreadMarker {

    static boolean isBackgroundThread() {
        // Only threads whose class implements this interface count as background threads.
        return Thread.currentThread() instanceof BackgroundThreadMarker;
    }

}
