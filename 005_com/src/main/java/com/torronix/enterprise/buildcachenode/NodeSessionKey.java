/*
 * Pairs a node key with a session key and converts the pair to and from the colon-joined text
 * carried in a SessionToken. format and parse round-trip when the node key contains no colon, and
 * equality compares both parts.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Objects;

import java.util.Optional;

public final class NodeSessionKey {

    public final CacheNodeType nodeKey;
    public final String sessionKey;

    private NodeSessionKey(CacheNodeType nodeKey, String sessionKey) {
        this.nodeKey = nodeKey;
        this.sessionKey = sessionKey;
    }

    public static NodeSessionKey of(CacheNodeType nodeKey, String sessionKey) {
        return new NodeSessionKey(nodeKey, sessionKey);
    }

    public static Optional<NodeSessionKey> parse(SessionToken sessionToken) {
        return parse(sessionToken.value);
    }

    // Expects "<nodeKey>:<sessionKey>"
    public static Optional<NodeSessionKey> parse(@Nullable String key) {
        if (key == null || key.isEmpty()) {
            return Optional.empty();
        }
        // Limit 2 splits only at the first colon, so "n1:a:b" gives node n1 and session "a:b".
        // Text with no colon yields one part and is rejected. "n1:" still parses, with an empty
        // session key.
        String[] parts = key.split(":", 2);
        if (parts.length == 1) {
            return Optional.empty();
        }
        return Optional.of(new NodeSessionKey(CacheNodeType.of(parts[0]), parts[1]));
    }

    public String asString() {
        return format(nodeKey, sessionKey);
    }

    public SessionToken toToken() {
        return new SessionToken(format(nodeKey, sessionKey));
    }

    public static String format(CacheNodeType nodeKey, String sessionKey) {
        return nodeKey.value() + ":" + sessionKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NodeSessionKey that = (NodeSessionKey)o;
        return Objects.equal(nodeKey, that.nodeKey) && Objects.equal(sessionKey, that.sessionKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(nodeKey, sessionKey);
    }
}
