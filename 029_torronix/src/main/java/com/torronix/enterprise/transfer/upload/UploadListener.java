/*
 * Receives upload lifecycle events; each method defaults to doing nothing, so implementers
 * override only the events they need.
 */
package com.torronix.enterprise.transfer.upload;

public interface UploadListener {

    default void onStarted(UploadStarted event) {
    }

    default void onProgressed(UploadProgressed event) {
    }

    default void onFinished(UploadFinished event) {
    }

}
