package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Optional;

public enum LicenseFormat {

    STANDARD("standard", true),
    COMPACT("compact", false);

    public final String displayName;
    /**
     * True when encoding must have parsed license details available; only the standard text layout
     * needs them.
     */
    public final boolean requiresDetails;

    LicenseFormat(String displayName, boolean requiresDetails) {
        this.displayName = displayName;
        this.requiresDetails = requiresDetails;
    }

    /**
     * Matching is exact and case-sensitive; an unknown name gives an empty result.
     */
    public static Optional<LicenseFormat> fromDisplayName(String displayName) {
        return Arrays.stream(LicenseFormat.values())
            .filter(f -> f.displayName.equals(displayName))
            .findFirst();
    }

}
