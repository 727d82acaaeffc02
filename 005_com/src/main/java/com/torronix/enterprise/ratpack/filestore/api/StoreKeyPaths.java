/*
 * Builds a relative directory path for a store key. The path is an optional prefix and namespace,
 * then a two-character shard taken from the value. The project number is added only when a prefix
 * is given. Each segment ends with '/'.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.Nullable;

public final class StoreKeyPaths {

    private StoreKeyPaths() {
    }

    public static String toPath(StoreKey storeKey) {
        return toPrefixedPath(storeKey, null);
    }

    public static String toPrefixedPath(StoreKey storeKey, @Nullable String prefix) {
        StringBuilder path = new StringBuilder();
        var namespace = storeKey.getNamespace();
        if (namespace != null) {
            // The prefix is placed only in front of a namespace; a key without a namespace gets no
            // prefix segment.
            if (prefix != null) {
                path.append(prefix).append("/");
            }
            path.append(namespace).append("/");
        }
        var key = storeKey.getValue();
        // Example: value 'a' gives '0a/' and value 'abcd' gives 'ab/'. With prefix 'p', key
        // 'ns/abcd' and project 7, the result is 'p/ns/ab/7/'.
        if (key.length() == 1) {
            path.append("0").append(key);
        } else {
            path.append(key, 0, 2);
        }
        path.append("/");
        storeKey.getProjectReference().ifPresent(projectReference -> {
            if (prefix != null) {
                path.append(projectReference).append("/");
            }
        });
        return path.toString();
    }

}
