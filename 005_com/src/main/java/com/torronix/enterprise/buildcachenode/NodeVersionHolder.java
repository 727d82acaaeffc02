/*
 * Holds one Version, set at construction, and returns it unchanged from getVersion.
 */
package com.torronix.enterprise.buildcachenode;

public final class NodeVersionHolder {

    private final Version version;

    public NodeVersionHolder(Version nodeVersion) {
        this.version = nodeVersion;
    }

    public Version getVersion() {
        return version;
    }
}
