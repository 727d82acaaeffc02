/*
 * Defines a permission set identical to Permission_1 except that ADMINISTER_GE is renamed
 * ADMINISTER_APP, with fromLegacyPermission upgrading Permission_1 values to it. Each constant
 * carries an anonymous flag that builds FORBIDDEN_FOR_ANONYMOUS. Config names convert between
 * lower-camel and constant form through Enums.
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
public enum Permission_2 {
    VIEW_SCAN(true),
    EXPORT_DATA(true),
    @JsonAlias({"ADMINISTER_GE"}) ADMINISTER_APP(false),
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

    public static Permission_2 fromConfigValue(String name) {
        // Blank input is rejected before conversion; a null argument throws a NullPointerException
        // from isBlank.
        if (name.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        // Uses Enums.parse rather than the EnumLookup helper used by Permission_1; for example
        // "administerApp" converts to "ADMINISTER_APP" before parsing.
        return Enums.parse(Permission_2.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, name));
    }

    public static Permission_2 fromLegacyPermission(Permission_1 permission) {
        // Each Permission_1 constant maps to the same-named constant, except ADMINISTER_GE, which
        // becomes ADMINISTER_APP. The switch expression has no default, so a new Permission_1
        // constant without a case here is a compile error.
        return switch (permission) {
            case VIEW_SCAN -> VIEW_SCAN;
            case EXPORT_DATA -> EXPORT_DATA;
            case ADMINISTER_GE -> Permission_2.ADMINISTER_APP;
            case ADMINISTER_PROJECTS -> ADMINISTER_PROJECTS;
            case ADMINISTER_CACHE -> ADMINISTER_CACHE;
            case GENERATE_SUPPORT_BUNDLE -> GENERATE_SUPPORT_BUNDLE;
            case PUBLISH_SCAN -> PUBLISH_SCAN;
            case TEST_DISTRIBUTION -> TEST_DISTRIBUTION;
            case PREDICTIVE_TEST_SELECTION -> PREDICTIVE_TEST_SELECTION;
            case READ_CACHE -> READ_CACHE;
            case WRITE_CACHE -> WRITE_CACHE;
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT -> ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT;
            case READ_CACHE_WRITE_CAS -> READ_CACHE_WRITE_CAS;
        };
    }

    public static final Set<Permission_2> FORBIDDEN_FOR_ANONYMOUS =
            EnumSet.allOf(Permission_2.class).stream().filter(p -> !p.anonymousAllowed).collect(Collectors.toUnmodifiableSet());

    public static final EnumSet<Permission_2> ANONYMOUS_DEFAULTS =
            EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    private final boolean anonymousAllowed;

    Permission_2(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public String toConfigName() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, Enums.nameOf(this));
    }
}
