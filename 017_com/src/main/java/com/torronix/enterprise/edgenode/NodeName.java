/*
 * Node name that is capitalized and cut to 16 characters, built from a string or a session key.
 * empty() returns a shared instance built from an empty session key, and fromDefault() uses a
 * freshly generated key.
 */
package com.torronix.enterprise.edgenode;

import org.apache.commons.lang3.StringUtils;

public record NodeName(String value) {
    private static final int MAX_LENGTH = 16;
    private static final NodeName EMPTY = NodeName.of(SessionKey.empty());

    public static NodeName of(String name) {
        return new NodeName(truncateName(name));
    }

    public static NodeName of(SessionKey nodeKey) {
        return new NodeName(truncateName(nodeKey.value()));
    }

    public static NodeName empty() {
        return EMPTY;
    }

    public static NodeName fromDefault() {
        return NodeName.of(SessionKey.generate());
    }

    /**
     * "edge-node-eu-west-primary" becomes "Edge-node-eu-wes".
     */
    private static String truncateName(String name) {
        String truncatedName = StringUtils.capitalize(name);
        if (truncatedName.length() <= MAX_LENGTH) {
            return truncatedName;
        } else {
            return truncatedName.substring(0, MAX_LENGTH);
        }
    }

    public String getValue() {
        return value;
    }
}
