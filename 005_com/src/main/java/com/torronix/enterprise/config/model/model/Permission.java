/*
 * Lists the grantable permissions, each flagged by whether anonymous users may hold it. It
 * converts constants to and from the lowerCamel strings used in configuration. Two static sets are
 * derived from those flags when the class initializes. fromLegacy translates each Permission_1
 * constant into this enum.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.google.common.base.CaseFormat;
import com.torronix.enterprise.buildcachenode.Enums;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

@KeepNameAndProperties
public enum Permission {
    VIEW_SCAN(true),
    EXPORT_DATA(true),
    @JsonAlias("ADMINISTER_GE")
    ADMINISTER_APP(false),
    ADMINISTER_PROJECTS(false),
    ADMINISTER_CACHE(false),
    GENERATE_SUPPORT_BUNDLE(false),
    PUBLISH_SCAN(true),
    TEST_DISTRIBUTION(false),
    PREDICTIVE_TEST_SELECTION(true),
    READ_CACHE(true),
    WRITE_CACHE(true),
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(true),
    READ_CACHE_WRITE_CAS(true);

    private final boolean anonymousAllowed;
    /**
     * Enum constants are created before later static fields, so every anonymousAllowed flag is
     * already set when this filter runs. Set.copyOf makes the result unmodifiable. With the flags
     * above it holds six constants: ADMINISTER_APP, ADMINISTER_PROJECTS, ADMINISTER_CACHE,
     * GENERATE_SUPPORT_BUNDLE, TEST_DISTRIBUTION and
     * ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT.
     */
    public static final Set<Permission> FORBIDDEN_FOR_ANONYMOUS = Set.copyOf(
            EnumSet.allOf(Permission.class).stream()
                    .filter(permission -> !permission.anonymousAllowed)
                    .collect(Collectors.toSet())
    );
    /**
     * Both members are flagged true above, so none of these defaults appears in
     * FORBIDDEN_FOR_ANONYMOUS.
     */
    public static final EnumSet<Permission> ANONYMOUS_DEFAULTS = EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    Permission(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    /**
     * A null argument fails with NullPointerException at isBlank. Blank text such as "  " is
     * rejected before any conversion. Other input is converted from lowerCamel to
     * UPPER_UNDERSCORE, so "readCacheWriteCas" becomes READ_CACHE_WRITE_CAS, and that name is
     * handed to Enums.parse.
     */
    public static Permission fromConfigValue(String configValue) {
        if (configValue.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        return Enums.parse(Permission.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, configValue));
    }

    /**
     * Maps a legacy permission to its current counterpart.
     */
    public static Permission fromLegacy(Permission_1 permission) {
        // This switch expression has no default, so a constant added to Permission_1 without a
        // case here stops compilation, and a null argument throws NullPointerException. Only
        // ADMINISTER_GE changes name, becoming ADMINISTER_APP. Every other constant maps to the
        // one of the same name, and each pair has the same anonymousAllowed flag.
        return switch (permission) {
            case VIEW_SCAN -> VIEW_SCAN;
            case EXPORT_DATA -> EXPORT_DATA;
            case ADMINISTER_GE -> ADMINISTER_APP;
            case ADMINISTER_PROJECTS -> ADMINISTER_PROJECTS;
            case ADMINISTER_CACHE -> ADMINISTER_CACHE;
            case GENERATE_SUPPORT_BUNDLE -> GENERATE_SUPPORT_BUNDLE;
            case PUBLISH_SCAN -> PUBLISH_SCAN;
            case TEST_DISTRIBUTION -> TEST_DISTRIBUTION;
            case PREDICTIVE_TEST_SELECTION -> PREDICTIVE_TEST_SELECTION;
            case READ_CACHE -> READ_CACHE;
            case WRITE_CACHE -> WRITE_CACHE;
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT -> ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT -> ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT;
            case READ_CACHE_WRITE_CAS -> READ_CACHE_WRITE_CAS;
        };
    }

    /**
     * Reverses the case conversion of fromConfigValue: the name ADMINISTER_PROJECTS becomes
     * administerProjects.
     */
    public String toConfigValue() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, Enums.nameOf(this));
    }
}
