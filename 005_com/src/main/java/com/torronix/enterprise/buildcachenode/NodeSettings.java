package com.torronix.enterprise.buildcachenode;

import java.util.Objects;
import java.util.UUID;

import com.torronix.enterprise.edgenode.UniqueId;

/**
 * Settings of this node process.
 */
public final class NodeSettings {

    private static final NodeSettings INSTANCE = new NodeSettings(UUID.randomUUID() + "-");

    private final String idPrefix;
    // The node's registered key: the registration's key type, CacheNodeType, is what the code
    // calls a node's type (a node session's nodeType holds its key).
    private volatile String nodeType;

    private NodeSettings(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    public static NodeSettings instance() {
        return INSTANCE;
    }

    public static NodeSettings current() {
        return INSTANCE;
    }

    public String nodeType() {
        return Objects.requireNonNull(nodeType, "The node has no registration key");
    }

    /**
     * Set from the config file's registration when the node signs in with it.
     */
    public void registeredAs(NodeConfig registration) {
        nodeType = registration.getSettings().value();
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

    /**
     * A new random password for generated UI access, made as the edge node's copy makes it.
     */
    public char[] generatePassword() {
        return UniqueId.generateFast().asChars();
    }
}
