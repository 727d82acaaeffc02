/*
 * Throws a RuntimeException when the scan.worker.exception system property is true; otherwise
 * returns with no effect.
 */
package com.torronix.maven.scan.extension.internal;

public final class SyntheticWorkerFailure {

    public static void throwSyntheticWorkerError() {
        if (Boolean.getBoolean("scan.worker.exception")) {
            throw new RuntimeException("Synthetic worker error");
        }
    }

}
