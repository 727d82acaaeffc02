/*
 * Short display name for a cache node, built by capitalising a name and cutting it to at most
 * sixteen characters.
 */
package com.torronix.enterprise.buildcachenode;

import org.apache.commons.lang3.StringUtils;

public record NodeName(String value) {
    private static final int MAX_LENGTH = 16;
    private static final NodeName ROOT = of(CacheNodeType.embedded());

    public static NodeName of(String value) {
        return new NodeName(truncateName(value));
    }

    public static NodeName of(CacheNodeType nodeKey) {
        return new NodeName(truncateName(nodeKey.value()));
    }

    public static NodeName root() {
        return ROOT;
    }

    public static NodeName current() {
        return of(CacheNodeType.fromConfig());
    }

    /**
     * Capitalises first, then truncates. For example, a 20-character lower-case value becomes its
     * first 16 characters with an upper-case initial. StringUtils.capitalize returns null for
     * null, so length() would then throw.
     */
    private static String truncateName(String value) {
        String s = StringUtils.capitalize(value);
        if (s.length() <= MAX_LENGTH) {
            return s;
        }
        return s.substring(0, MAX_LENGTH);
    }

    public String asString() {
        return value;
    }
}
