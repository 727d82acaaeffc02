/*
 * Names the manifest-image entry type and matches an entry type against it exactly, null never
 * matching.
 */
package com.torronix.enterprise.edgenode;

public final class ManifestImageTypes {
    public static final String MANIFEST_IMAGE = "manifest-image";

    private ManifestImageTypes() {
    }

    public static boolean isManifestImage(@Nullable2 String entryType) {
        return MANIFEST_IMAGE.equals(entryType);
    }
}
