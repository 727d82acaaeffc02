package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum RejectionReason {
    /** No rejection; the CLI is compatible. */
    REASON_NONE,
    /** CLI major version differs from the server's. */
    VERSION_MAJOR_MISMATCH,
    /** CLI is below the server's minimum supported client version. */
    VERSION_FLOOR_VIOLATED,
    /** Unrecognised wire value. */
    UNKNOWN;

    @JsonCreator
    public static RejectionReason fromWireValue(final String wire) {
        // Any unrecognised or null wire value maps to UNKNOWN instead of failing deserialisation.
        return EnumUtils.findByName(values(), wire, UNKNOWN);
    }

    /** True for the reasons that block the CLI from proceeding. */
    public boolean isRejection() {
        // UNKNOWN is not treated as a rejection, so an unrecognised reason lets the CLI continue.
        return this == VERSION_FLOOR_VIOLATED || this == VERSION_MAJOR_MISMATCH;
    }
}
