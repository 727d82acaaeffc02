/*
 * Picks a node's protocol version: LATEST if its key requires it, otherwise the supplied default.
 */
package com.torronix.enterprise.edgenode;

public final class NodeVersionResolver {

    public static BcnVersion versionFor(SessionKey nodeKey, BcnVersion defaultVersion) {
        if (nodeKey.requiresLatestVersion()) {
            return ProtocolVersions.LATEST;
        }
        return defaultVersion;
    }
}
