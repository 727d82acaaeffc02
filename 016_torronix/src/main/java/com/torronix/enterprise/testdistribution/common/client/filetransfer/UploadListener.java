/*
 * Receives an upload's start, progress and finish events; every callback does nothing unless
 * overridden.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

public interface UploadListener {

    default void onStarted(UploadStartedEvent event) {}

    default void onFinished(UploadFinishedEvent event) {}

    default void onProgress(UploadProgressEvent event) {}

}
