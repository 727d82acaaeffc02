/*
 * Builds relative directory paths for store keys from up to five parts: an optional "trusted/"
 * prefix, the namespace prefix and the namespace, a two-character bucket from the key name, and
 * the project id. The namespace prefix is added only when the key has a namespace, and the project
 * id only when a namespace prefix is supplied.
 */
package com.torronix.enterprise.edgenode;

public final class StorePaths {
    private static final String TRUSTED = "trusted";
    private static final String TRUSTED_PREFIX = TRUSTED + "/";
    private static final String TRUSTED_DOT_PREFIX = TRUSTED + ".";

    private StorePaths() {
    }

    public static String getPath(StoreKey storeKey) {
        // With no namespace prefix the project id is left out, so "ns/abcd" gives "ns/ab/".
        return buildPath(storeKey, null);
    }

    /**
     * For example, a trusted key "ns/abcd" with project 7 and prefix "p" gives
     * "trusted/p/ns/ab/7/".
     */
    public static String buildPath(StoreKey storeKey, @Nullable String namespacePrefix) {
        StringBuilder stringBuilder = new StringBuilder(getTrustedPrefix(storeKey));
        String namespace = storeKey.getNamespace();
        if (namespace != null) {
            if (namespacePrefix != null) {
                stringBuilder.append(namespacePrefix).append("/");
            }
            stringBuilder.append(namespace).append("/");
        }
        String name = storeKey.getName();
        // Pads one-character names with a leading zero so every bucket has two characters: name
        // "a" gives "0a", and "abc" gives "ab".
        if (name.length() == 1) {
            stringBuilder.append("0").append(name);
        } else {
            stringBuilder.append(name, 0, 2);
        }
        stringBuilder.append("/");
        storeKey.getProjectId().ifPresent(projectId -> {
            if (namespacePrefix != null) {
                stringBuilder.append(projectId).append("/");
            }
        });
        return stringBuilder.toString();
    }

    public static String getTrustedPrefix(StoreKey storeKey) {
        return storeKey.isTrusted() ? StorePaths.TRUSTED_PREFIX : "";
    }

    /**
     * The same trust check as getTrustedPrefix, but it ends in a dot instead of a slash.
     */
    public static String getTrustedDotPrefix(StoreKey storeKey) {
        return storeKey.isTrusted() ? StorePaths.TRUSTED_DOT_PREFIX : "";
    }

}
