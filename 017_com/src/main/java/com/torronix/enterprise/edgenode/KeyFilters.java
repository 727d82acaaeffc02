/*
 * Static predicates for filtering store keys: whether a key's namespace ends in "ac", and whether
 * a full key or a raw string ends with a dash. A key without a namespace counts as not
 * ac-suffixed, and a null string counts as not dash-terminated.
 */
package com.torronix.enterprise.edgenode;

import org.apache.commons.lang3.Strings;

public final class KeyFilters {

    private static final String AC_SUFFIX = "ac";
    private static final String DASH = "-";

    private KeyFilters() {
    }

    public static boolean isNotAcSuffixed(StoreKey storeKey) {
        return !hasAcSuffix(storeKey);
    }

    public static boolean isNotDashTerminated(@Nullable String key) {
        return !endsWithDash(key);
    }

    public static boolean isNotDashTerminatedKey(StoreKey storeKey) {
        return !endsWithDash(storeKey.getFullKey());
    }

    public static boolean isDashTerminatedKey(StoreKey storeKey) {
        return endsWithDash(storeKey.getFullKey());
    }

    private static boolean hasAcSuffix(StoreKey storeKey) {
        if (!storeKey.hasNamespace()) {
            return false;
        }
        String namespace = storeKey.getNamespace();
        // Returns early for namespaces shorter than the suffix.
        if (AC_SUFFIX.length() > namespace.length()) {
            return false;
        }
        // The match is case-sensitive, so namespace "build-ac" qualifies and "ac-build" does not.
        return Strings.CS.endsWith(namespace, AC_SUFFIX);
    }

    private static boolean endsWithDash(@Nullable String key) {
        if (key == null) {
            return false;
        }
        return key.endsWith(DASH);
    }

}
