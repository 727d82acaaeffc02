/*
 * Asynchronously turns stored file content into an ArtifactDescriptor, delivered through a Ratpack
 * Promise.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import ratpack.exec.Promise;

public interface ContentFetcher {

    Promise<ArtifactDescriptor> fetch(FileStoreContent content);

}
