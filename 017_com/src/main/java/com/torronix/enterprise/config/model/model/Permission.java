/*
 * Defines the current set of access permissions, each flagged with whether an anonymous caller may
 * hold it, and converts between constants and their lower-camel config spellings. fromConfigValue
 * and toConfigName are inverse case conversions around a lookup helper. fromLegacyPermission lifts
 * a Permission_4 value onto the constant of the same name. Two static sets are built from the
 * per-constant flag.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.base.CaseFormat;
import com.torronix.enterprise.edgenode.EnumLookup;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

@KeepNameAndProperties
public enum Permission {
    /**
     * The boolean passed to each constant is stored as anonymousAllowed; 9 of the 20 constants
     * pass true, and the other 11 end up in FORBIDDEN_FOR_ANONYMOUS.
     */
    VIEW_SCAN(true),
    ACCESS_BUILD_DATA_VIA_API(true),
    ACCESS_BUILD_DATA_VIA_API_AND_MCP(true),
    CONFIGURE_ACCESS_CONTROL(false),
    CONFIGURE_EDGE_NODES(false),
    CONFIGURE_TEST_DISTRIBUTION(false),
    CONFIGURE_OPERATIONAL_SETTINGS(false),
    CONFIGURE_PROJECTS(false),
    CONFIGURE_BUILD_CACHING(false),
    GENERATE_SUPPORT_BUNDLE(false),
    DELETE_SCAN(false),
    PUBLISH_SCAN(true),
    TEST_DISTRIBUTION(false),
    PREDICTIVE_TEST_SELECTION(true),
    READ_BUILD_CACHE_DATA(true),
    READ_AND_WRITE_BUILD_CACHE_DATA(true),
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(true),
    READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA(true);

    public static Permission fromConfigValue(String name) {
        // A blank string is rejected before any case conversion; a null argument fails here with a
        // NullPointerException from isBlank.
        if (name.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        // Guava converts the config spelling to constant form before the lookup, for example
        // "readBuildCacheData" becomes "READ_BUILD_CACHE_DATA".
        return EnumLookup.find(Permission.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, name));
    }

    public static Permission fromLegacyPermission(Permission_4 permission) {
        // Every Permission_4 constant maps to the constant with the identical name; because this
        // switch expression has no default, a new Permission_4 constant without a case here stops
        // compilation.
        return switch (permission) {
            case VIEW_SCAN -> VIEW_SCAN;
            case ACCESS_BUILD_DATA_VIA_API -> ACCESS_BUILD_DATA_VIA_API;
            case ACCESS_BUILD_DATA_VIA_API_AND_MCP -> ACCESS_BUILD_DATA_VIA_API_AND_MCP;
            case CONFIGURE_ACCESS_CONTROL -> CONFIGURE_ACCESS_CONTROL;
            case CONFIGURE_EDGE_NODES -> CONFIGURE_EDGE_NODES;
            case CONFIGURE_TEST_DISTRIBUTION -> CONFIGURE_TEST_DISTRIBUTION;
            case CONFIGURE_OPERATIONAL_SETTINGS -> CONFIGURE_OPERATIONAL_SETTINGS;
            case CONFIGURE_PROJECTS -> CONFIGURE_PROJECTS;
            case CONFIGURE_BUILD_CACHING -> CONFIGURE_BUILD_CACHING;
            case GENERATE_SUPPORT_BUNDLE -> GENERATE_SUPPORT_BUNDLE;
            case DELETE_SCAN -> DELETE_SCAN;
            case PUBLISH_SCAN -> PUBLISH_SCAN;
            case TEST_DISTRIBUTION -> TEST_DISTRIBUTION;
            case PREDICTIVE_TEST_SELECTION -> PREDICTIVE_TEST_SELECTION;
            case READ_BUILD_CACHE_DATA -> READ_BUILD_CACHE_DATA;
            case READ_AND_WRITE_BUILD_CACHE_DATA -> READ_AND_WRITE_BUILD_CACHE_DATA;
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT -> ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT;
            case READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA -> READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA;
        };
    }

    /**
     * Static fields are initialized after the enum constants, so each anonymousAllowed is already
     * set when this filter runs; the collected set is unmodifiable.
     */
    public static final Set<Permission> FORBIDDEN_FOR_ANONYMOUS =
            EnumSet.allOf(Permission.class).stream().filter(p -> !p.anonymousAllowed).collect(Collectors.toUnmodifiableSet());

    /**
     * Both defaults are constructed with true, so neither appears in FORBIDDEN_FOR_ANONYMOUS.
     */
    public static final EnumSet<Permission> ANONYMOUS_DEFAULTS =
            EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    private final boolean anonymousAllowed;

    Permission(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public String toConfigName() {
        // Reverse of fromConfigValue: READ_BUILD_CACHE_DATA becomes "readBuildCacheData".
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, EnumLookup.nameOf(this));
    }
}
