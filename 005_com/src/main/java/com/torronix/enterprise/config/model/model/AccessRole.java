/*
 * Pairs each access role with a LegacyRole held in the role field, and fromRole maps a LegacyRole
 * back to its AccessRole, so the two directions must stay in step when constants change.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.LegacyRole;
import com.torronix.enterprise.buildcachenode.EnumErrors;

public enum AccessRole {
    BUILD_SCAN_VIEW(LegacyRole.SCANS_VIEWING),
    BUILD_SCAN_PUBLISH(LegacyRole.SCANS_PUBLISHING),
    TEST_DISTRIBUTION(LegacyRole.DISTRIBUTED_TESTING),
    CACHE_ADMINISTRATION(LegacyRole.CACHE_ADMINISTRATION),
    ADMINISTRATION(LegacyRole.GE_ADMINISTRATION),
    DATA_EXPORT(LegacyRole.DATA_EXPORT);

    public final LegacyRole role;

    AccessRole(LegacyRole role) {
        this.role = role;
    }

    /**
     * Inverse of the role field, e.g. SCANS_PUBLISHING gives BUILD_SCAN_PUBLISH; a null role
     * throws NullPointerException at the switch.
     */
    public static AccessRole fromRole(LegacyRole role) {
        switch (role) {
            case SCANS_VIEWING: return BUILD_SCAN_VIEW;
            case SCANS_PUBLISHING: return BUILD_SCAN_PUBLISH;
            case CACHE_ADMINISTRATION: return CACHE_ADMINISTRATION;
            case DISTRIBUTED_TESTING: return TEST_DISTRIBUTION;
            case GE_ADMINISTRATION: return ADMINISTRATION;
            case DATA_EXPORT: return DATA_EXPORT;
            // Any LegacyRole without a case here makes fromRole throw.
            default: throw EnumErrors.unexpected(role);
        }
    }
}
