/*
 * Identifies a cache node session by a node key and a session key. Both are written as
 * "nodeKey:sessionKey" in keys and session tokens, and parse and fromToken read that form back.
 * equals and hashCode compare both parts.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.SessionToken;

import com.google.common.base.Objects;

import java.util.Optional;

/**
 * Describes a cache node session
 */
public final class NodeSessionId {

    public final CacheNodeType nodeKey;

    public final String sessionKey;

    private NodeSessionId(CacheNodeType nodeKey, String sessionKey) {
        this.nodeKey = nodeKey;
        this.sessionKey = sessionKey;
    }

    public static NodeSessionId of(CacheNodeType nodeKey, String sessionKey) {
        return new NodeSessionId(nodeKey, sessionKey);
    }

    public static Optional<NodeSessionId> fromToken(SessionToken sessionToken) {
        return parse(sessionToken.value);
    }

    public static Optional<NodeSessionId> parse(@Nullable2 String keyValue) {
        if (keyValue == null || keyValue.isEmpty()) {
            return Optional.empty();
        }
        // A limit of 2 splits only at the first colon. For example, "a:b:c" gives node key "a" and
        // session key "b:c".
        String[] parts = keyValue.split(":", 2);
        // Input without any colon yields one part and is rejected. With a positive limit, split
        // keeps a trailing empty string, so "a:" is accepted with an empty session key.
        if (parts.length == 1) {
            return Optional.empty();
        }
        return Optional.of(new NodeSessionId(CacheNodeType.of(parts[0]), parts[1]));
    }

    public String toKey() {
        return format(nodeKey, sessionKey);
    }

    public SessionToken toToken() {
        return new SessionToken(format(nodeKey, sessionKey));
    }

    /**
     * Shared by toKey and toToken, so both produce the same string for one id.
     */
    public static String format(CacheNodeType nodeKey, String sessionKey) {
        String base = nodeKey.value();
        return base + ":" + sessionKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NodeSessionId other = (NodeSessionId) o;
        return Objects.equal(nodeKey, other.nodeKey) && Objects.equal(sessionKey, other.sessionKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(nodeKey, sessionKey);
    }
}
