/*
 * Checks a node's key and secret and yields the authentication result asynchronously.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface NodeAuthenticator {

    Promise<NodeAuthResult> authenticate(SessionKey nodeKey, String secret);

}
