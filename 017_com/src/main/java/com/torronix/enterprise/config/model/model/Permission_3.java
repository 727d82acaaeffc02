/*
 * Defines a permission set that splits the single administrative permission into finer ones and
 * adds USE_MCP, DELETE_SCAN and READ_ALL_BUILD_DATA. fromLegacyPermission upgrades a Permission_1
 * by first passing it through Permission_2.fromLegacyPermission. It returns a set for a
 * Permission_2 because one old permission can expand to several. Anonymous flags and config-name
 * conversion work as in the other permission enums.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.base.CaseFormat;
import com.torronix.enterprise.buildcachenode.Enums;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

@KeepNameAndProperties
public enum Permission_3 {
    /**
     * 11 of the 20 constants pass false, including every ADMINISTER_ constant and
     * READ_ALL_BUILD_DATA.
     */
    VIEW_SCAN(true),
    EXPORT_DATA(true),
    USE_MCP(true),
    ADMINISTER_ACCESS_CONTROL(false),
    ADMINISTER_EDGES(false),
    ADMINISTER_TEST_DISTRIBUTION(false),
    ADMINISTER_OPERATIONAL_SETTINGS(false),
    ADMINISTER_PROJECTS(false),
    ADMINISTER_CACHE(false),
    GENERATE_SUPPORT_BUNDLE(false),
    DELETE_SCAN(false),
    PUBLISH_SCAN(true),
    TEST_DISTRIBUTION(false),
    PREDICTIVE_TEST_SELECTION(true),
    READ_CACHE(true),
    WRITE_CACHE(true),
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    READ_ALL_BUILD_DATA(false),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(true),
    READ_CACHE_WRITE_CAS(true);

    public static Permission_3 fromConfigValue(String name) {
        if (name.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        return Enums.parse(Permission_3.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, name));
    }

    public static Set<Permission_3> fromLegacyPermission(Permission_1 permission) {
        return fromLegacyPermission(Permission_2.fromLegacyPermission(permission));
    }

    public static Set<Permission_3> fromLegacyPermission(Permission_2 permission) {
        // ADMINISTER_APP is the only Permission_2 value that expands to more than one permission;
        // it yields the five-element administerPermissions set, which leaves out
        // ADMINISTER_PROJECTS and ADMINISTER_CACHE because those come only from the Permission_2
        // constants of the same names.
        if (permission == Permission_2.ADMINISTER_APP) {
            return administerPermissions;
        }

        // Every other value maps to an immutable one-element set holding the same-named constant,
        // so neither overload ever produces USE_MCP or READ_ALL_BUILD_DATA.
        return Set.of(switch (permission) {
            case VIEW_SCAN -> VIEW_SCAN;
            case EXPORT_DATA -> EXPORT_DATA;
            // Unreachable after the early return, but the switch expression must cover every
            // Permission_2 constant to compile.
            case ADMINISTER_APP -> throw new IllegalStateException("Permission_2.ADMINISTER_APP should have been handled above");
            case ADMINISTER_PROJECTS -> ADMINISTER_PROJECTS;
            case ADMINISTER_CACHE -> ADMINISTER_CACHE;
            case GENERATE_SUPPORT_BUNDLE -> GENERATE_SUPPORT_BUNDLE;
            case PUBLISH_SCAN -> PUBLISH_SCAN;
            case TEST_DISTRIBUTION -> TEST_DISTRIBUTION;
            case PREDICTIVE_TEST_SELECTION -> PREDICTIVE_TEST_SELECTION;
            case READ_CACHE -> READ_CACHE;
            case WRITE_CACHE -> WRITE_CACHE;
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    Permission_3.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT -> ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT;
            case READ_CACHE_WRITE_CAS -> READ_CACHE_WRITE_CAS;
        });
    }

    public static final Set<Permission_3> FORBIDDEN_FOR_ANONYMOUS =
            EnumSet.allOf(Permission_3.class).stream().filter(p -> !p.anonymousAllowed).collect(Collectors.toUnmodifiableSet());

    public static final EnumSet<Permission_3> ANONYMOUS_DEFAULTS =
            EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    private final boolean anonymousAllowed;

    Permission_3(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public String toConfigName() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, Enums.nameOf(this));
    }

    // Permissions that the legacy ADMINISTER_APP permission maps to
    private static final Set<Permission_3> administerPermissions = Set.of(
            ADMINISTER_ACCESS_CONTROL,
            ADMINISTER_EDGES,
            ADMINISTER_TEST_DISTRIBUTION,
            ADMINISTER_OPERATIONAL_SETTINGS,
            DELETE_SCAN);
}
