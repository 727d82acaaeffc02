package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Promise;

/**
 * Checks a child node's key and secret at sign-in.
 */
public interface NodeAuthenticator {

    Promise<NodeAuthResult> authenticate(CacheNodeType nodeKey, String nodeSecret);
}
