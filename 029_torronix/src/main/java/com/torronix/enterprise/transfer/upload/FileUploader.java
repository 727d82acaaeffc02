package com.torronix.enterprise.transfer.upload;

import java.util.concurrent.CompletableFuture;

/**
 * Transfers files to some destination. Works with {@link UploadRequest}.
 */
public interface FileUploader {

    /**
     * The future completes normally on success and exceptionally on failure or cancellation.
     */
    CompletableFuture<Void> upload(UploadRequest request, UploadListener listener);

}
