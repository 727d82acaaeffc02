/*
 * Maps each access permission to its LegacyRole and back. Every constant stores its role in the
 * public role field, and fromRole reverses that pairing with a switch over the same eight roles.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.LegacyRole;

public enum AccessControl {
    /**
     * Any constant added here needs a matching case in fromRole, or looking up its role falls to
     * the default and throws.
     */
    BUILD_SCAN_VIEW(LegacyRole.SCANS_VIEWING),
    BUILD_SCAN_PUBLISH(LegacyRole.SCANS_PUBLISHING),
    TEST_DISTRIBUTION(LegacyRole.DISTRIBUTED_TESTING),
    CACHE_ADMINISTRATION(LegacyRole.CACHE_ADMINISTRATION),
    ADMINISTRATION(LegacyRole.GE_ADMINISTRATION),
    DATA_EXPORT(LegacyRole.DATA_EXPORT),
    CACHE_READ(LegacyRole.CACHE_READ),
    CACHE_WRITE(LegacyRole.CACHE_WRITE);

    public final LegacyRole role;

    AccessControl(LegacyRole role) {
        this.role = role;
    }

    /**
     * Returns the constant paired with the role; for example, SCANS_VIEWING gives BUILD_SCAN_VIEW.
     * Any other LegacyRole throws the EnumErrors error, and a null role makes the switch throw
     * NullPointerException.
     */
    public static AccessControl fromRole(LegacyRole role) {
        switch (role) {
            case SCANS_VIEWING: return BUILD_SCAN_VIEW;
            case SCANS_PUBLISHING: return BUILD_SCAN_PUBLISH;
            case CACHE_ADMINISTRATION: return CACHE_ADMINISTRATION;
            case DISTRIBUTED_TESTING: return TEST_DISTRIBUTION;
            case GE_ADMINISTRATION: return ADMINISTRATION;
            case DATA_EXPORT: return DATA_EXPORT;
            case CACHE_READ: return CACHE_READ;
            case CACHE_WRITE: return CACHE_WRITE;
            default: throw EnumErrors.error("Unknown AccessControlRole for " + role);
        }
    }

}
