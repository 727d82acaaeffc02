package com.torronix.enterprise.buildcachenode;

import java.util.UUID;

/**
 * Settings of this node process.
 */
public final class NodeSettings {

    private static final NodeSettings INSTANCE = new NodeSettings(UUID.randomUUID() + "-");

    private final String idPrefix;

    private NodeSettings(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    public static NodeSettings instance() {
        return INSTANCE;
    }

    /**
     * Unique to this process, so ids made from it differ between node runs.
     */
    public String idPrefix() {
        return idPrefix;
    }

    /**
     * A new random name, for files that must not collide.
     */
    public String randomName() {
        return UUID.randomUUID().toString();
    }
}
