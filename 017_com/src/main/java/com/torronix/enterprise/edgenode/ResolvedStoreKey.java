/*
 * Holds a store key with an optional project id and a trust flag, and encodes them to UTF-8 bytes
 * by concatenation.
 */
package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;

public record ResolvedStoreKey(String key, @Nullable String projectId, boolean trusted) {

    static ResolvedStoreKey of(String key) {
        return of(key, null);
    }

    static ResolvedStoreKey of(String key, @Nullable String projectId) {
        return of(key, projectId, false);
    }

    static ResolvedStoreKey of(String key, @Nullable String projectId, boolean trusted) {
        return new ResolvedStoreKey(key, projectId, trusted);
    }

    byte[] toBytes() {
        final String storeKey;
        if (projectId == null) {
            storeKey = key;
        } else {
            // The project id is appended with no separator, so key "abc" and project "p1" give
            // "abcp1".
            storeKey = key + projectId;
        }

        final String trustedStoreKey;
        if (trusted) {
            // A trusted key gets one trailing NUL character, so its bytes differ from those of the
            // same key untrusted.
            trustedStoreKey = storeKey + '\0';
        } else {
            trustedStoreKey = storeKey;
        }
        return trustedStoreKey.getBytes(StandardCharsets.UTF_8);
    }
}
