package com.torronix.enterprise.buildcachenode;

public final class NodeVersions {

    // Embedded nodes always report the latest version.
    public static Version resolveVersion(CacheNodeType nodeKey, Version provided) {
        // A provided version is ignored for embedded nodes.
        return nodeKey.isEmbedded() ? Versions.LATEST : provided;
    }
}
