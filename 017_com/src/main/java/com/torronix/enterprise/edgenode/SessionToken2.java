package com.torronix.enterprise.edgenode;

/**
 * A resolved node-to-node session: which node it is and the version it signed in with.
 */
public final class SessionToken2 {

    public final SessionKey nodeKey;
    public final BcnVersion version;

    public SessionToken2(SessionKey nodeKey, BcnVersion version) {
        this.nodeKey = nodeKey;
        this.version = version;
    }

}
