/*
 * Tests whether a key's namespace ends in a fixed suffix. A key without a namespace never counts
 * as having it.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import org.apache.commons.lang3.StringUtils;

public final class KeySuffixes {
    private static final String SUFFIX = "ac";

    private KeySuffixes() {
    }

    public static boolean lacksSuffix(StoreKey storeKey) {
        return !hasSuffix(storeKey);
    }

    public static boolean hasSuffix(StoreKey storeKey) {
        if (!storeKey.hasNamespace()) {
            return false;
        }
        var namespace = storeKey.getNamespace();
        // A namespace shorter than the suffix cannot end with it, so this returns false early.
        if (SUFFIX.length() > namespace.length()) {
            return false;
        }
        return StringUtils.endsWith(namespace, SUFFIX);
    }

}
