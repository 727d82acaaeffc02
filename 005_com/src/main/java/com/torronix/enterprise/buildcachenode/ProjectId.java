package com.torronix.enterprise.buildcachenode;

/**
 * A project as the build tools name it (its public id), with the server's internal id once known.
 */
public record ProjectId(String publicId, @Nullable2 Integer internalId) {

    public static ProjectId of(String publicId) {
        return new ProjectId(publicId, null);
    }

    public static ProjectId of(String publicId, @Nullable2 Integer internalId) {
        return new ProjectId(publicId, internalId);
    }

    public boolean hasInternalId() {
        return internalId != null;
    }

    public boolean isPublicOnly() {
        return internalId == null;
    }
}
