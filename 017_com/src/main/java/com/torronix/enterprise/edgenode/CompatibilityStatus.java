package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum CompatibilityStatus {
    OK,
    UPGRADE_RECOMMENDED,
    INCOMPATIBLE,
    /** Fallback for status strings that this client does not recognise. */
    UNKNOWN;

    @JsonCreator
    public static CompatibilityStatus fromWireValue(final String wire) {
        // Unrecognised or null wire strings map to UNKNOWN rather than throwing.
        return EnumUtils.findByName(values(), wire, UNKNOWN);
    }
}
