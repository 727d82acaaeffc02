package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

/**
 * Copies a Test Distribution input file into this node's store from elsewhere, such as the other
 * nodes of the Edge ({@link PeerFileFetcher}); the result tells whether the file was fetched.
 */
public interface ContentFetcher {

    /** Fetches nothing: the default when no other source is bound ({@link BrokerGuiceModule}). */
    ContentFetcher NONE = hash -> Promise.value(false);

    Promise<Boolean> fetch(FileHash hash);
}
