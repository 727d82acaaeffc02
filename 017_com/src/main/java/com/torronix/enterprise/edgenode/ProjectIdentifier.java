package com.torronix.enterprise.edgenode;

import javax.annotation.Nullable;

/**
 * Identifies a project by a public identifier and an optional internal identifier.
 *
 * @param publicId Public identifier of the project; must not be blank or longer than
 *                 {@value #MAX_PUBLIC_ID_LENGTH} characters.
 * @param internalId Optional numeric internal identifier.
 */
public record ProjectIdentifier (String publicId, @Nullable Integer internalId) {

    static final int MAX_PUBLIC_ID_LENGTH = 256;

    /**
     * A null publicId passes both checks; only blank or over-long values are rejected.
     */
    public ProjectIdentifier {
        if (publicId != null && publicId.isBlank()) {
            throw new IllegalArgumentException("Project public identifier cannot be blank");
        }

        // The limit counts UTF-16 chars, so 256 chars is accepted and 257 throws.
        if (publicId != null && publicId.length() > MAX_PUBLIC_ID_LENGTH) {
            throw new IllegalArgumentException("Project public identifier cannot be greater than " + MAX_PUBLIC_ID_LENGTH + " characters");
        }
    }

    public static ProjectIdentifier of(String publicId) {
        return of(publicId, null);
    }

    public static ProjectIdentifier of(String publicId, @Nullable Integer internalId) {
        return new ProjectIdentifier(publicId, internalId);
    }

    public boolean hasInternalId() {
        return internalId != null;
    }

    /**
     * External means no internal id is known yet.
     */
    public boolean isExternal() {
        return !hasInternalId();
    }

    public String getPublicId() {
        return publicId;
    }

    @Nullable
    public Integer getInternalId() {
        return internalId;
    }
}
