package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

/**
 * Uploads one store entry of the edge node to where replicated entries go (Develocity, or an object
 * store through a presigned URL); the result carries the upload's status.
 */
public interface EntryUploader {
    Promise<StatusResult> upload(StoreEntry storeEntry, @Nullable String projectId);
}
