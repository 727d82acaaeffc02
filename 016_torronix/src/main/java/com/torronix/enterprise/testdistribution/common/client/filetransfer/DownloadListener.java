/*
 * Receives a download's start, progress and finish events; every callback does nothing unless
 * overridden.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

public interface DownloadListener {

    default void onStarted(DownloadStartedEvent event) {}

    default void onFinished(DownloadFinishedEvent event) {}

    default void onProgress(DownloadProgressEvent event) {}

}
