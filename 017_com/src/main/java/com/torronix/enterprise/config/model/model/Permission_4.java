/*
 * Defines the current-named permission set, renaming most Permission_3 constants (ADMINISTER_
 * becomes CONFIGURE_, and cache and data-access names are spelled out) while keeping the same 20
 * members in the same order. @JsonAlias annotations let Jackson read values stored under the
 * Permission_3 names. fromLegacyPermission performs the same renaming in code.
 * Permission.fromLegacyPermission then carries these values over by identical name.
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
public enum Permission_4 {
    /**
     * Each constant's anonymous flag equals that of the Permission_3 constant it replaces, so an
     * upgraded grant keeps the same anonymous eligibility.
     */
    VIEW_SCAN(true),
    /**
     * The alias here and the EXPORT_DATA case in fromLegacyPermission both point at this constant,
     * so the JSON path and the code path agree.
     */
    @JsonAlias({"EXPORT_DATA"}) ACCESS_BUILD_DATA_VIA_API(true),
    @JsonAlias({"USE_MCP"}) ACCESS_BUILD_DATA_VIA_API_AND_MCP(true),
    @JsonAlias({"ADMINISTER_ACCESS_CONTROL"}) CONFIGURE_ACCESS_CONTROL(false),
    @JsonAlias({"ADMINISTER_EDGES"}) CONFIGURE_EDGE_NODES(false),
    @JsonAlias({"ADMINISTER_TEST_DISTRIBUTION"}) CONFIGURE_TEST_DISTRIBUTION(false),
    @JsonAlias({"ADMINISTER_OPERATIONAL_SETTINGS"}) CONFIGURE_OPERATIONAL_SETTINGS(false),
    @JsonAlias({"ADMINISTER_PROJECTS"}) CONFIGURE_PROJECTS(false),
    @JsonAlias({"ADMINISTER_CACHE"}) CONFIGURE_BUILD_CACHING(false),
    GENERATE_SUPPORT_BUNDLE(false),
    DELETE_SCAN(false),
    PUBLISH_SCAN(true),
    TEST_DISTRIBUTION(false),
    PREDICTIVE_TEST_SELECTION(true),
    @JsonAlias({"READ_CACHE"}) READ_BUILD_CACHE_DATA(true),
    /**
     * WRITE_CACHE maps to the combined read-and-write constant, because this enum has no
     * write-only cache constant.
     */
    @JsonAlias({"WRITE_CACHE"}) READ_AND_WRITE_BUILD_CACHE_DATA(true),
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    @JsonAlias({"READ_ALL_BUILD_DATA"}) READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(true),
    @JsonAlias({"READ_CACHE_WRITE_CAS"}) READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA(true);

    public static Permission_4 fromConfigValue(String name) {
        // Blank input is rejected first; otherwise "configureEdgeNodes" converts to
        // "CONFIGURE_EDGE_NODES" before Enums.parse.
        if (name.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        return Enums.parse(Permission_4.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, name));
    }

    public static Permission_4 fromLegacyPermission(Permission_3 permission) {
        // Every Permission_3 constant has exactly one target, and no two share one, so unlike the
        // Permission_2 upgrade this returns a single value. The switch has no default, so a new
        // Permission_3 constant needs a case here to compile.
        return switch (permission) {
            case VIEW_SCAN -> Permission_4.VIEW_SCAN;
            case EXPORT_DATA -> Permission_4.ACCESS_BUILD_DATA_VIA_API;
            case USE_MCP -> Permission_4.ACCESS_BUILD_DATA_VIA_API_AND_MCP;
            case ADMINISTER_ACCESS_CONTROL -> Permission_4.CONFIGURE_ACCESS_CONTROL;
            case ADMINISTER_EDGES -> Permission_4.CONFIGURE_EDGE_NODES;
            case ADMINISTER_TEST_DISTRIBUTION -> Permission_4.CONFIGURE_TEST_DISTRIBUTION;
            case ADMINISTER_OPERATIONAL_SETTINGS -> Permission_4.CONFIGURE_OPERATIONAL_SETTINGS;
            case ADMINISTER_PROJECTS -> Permission_4.CONFIGURE_PROJECTS;
            case ADMINISTER_CACHE -> Permission_4.CONFIGURE_BUILD_CACHING;
            case GENERATE_SUPPORT_BUNDLE -> Permission_4.GENERATE_SUPPORT_BUNDLE;
            case DELETE_SCAN -> Permission_4.DELETE_SCAN;
            case PUBLISH_SCAN -> Permission_4.PUBLISH_SCAN;
            case TEST_DISTRIBUTION -> Permission_4.TEST_DISTRIBUTION;
            case PREDICTIVE_TEST_SELECTION -> Permission_4.PREDICTIVE_TEST_SELECTION;
            case READ_CACHE -> Permission_4.READ_BUILD_CACHE_DATA;
            case WRITE_CACHE -> Permission_4.READ_AND_WRITE_BUILD_CACHE_DATA;
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    Permission_4.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case READ_ALL_BUILD_DATA -> Permission_4.READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT;
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT -> Permission_4.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT;
            case READ_CACHE_WRITE_CAS -> Permission_4.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA;
        };
    }

    /**
     * Computed after the constants are constructed, so it holds exactly the 11 constants built
     * with false.
     */
    public static final Set<Permission_4> FORBIDDEN_FOR_ANONYMOUS =
            EnumSet.allOf(Permission_4.class).stream().filter(p -> !p.anonymousAllowed).collect(Collectors.toUnmodifiableSet());

    /**
     * VIEW_SCAN and PUBLISH_SCAN both pass true, so the defaults never overlap
     * FORBIDDEN_FOR_ANONYMOUS.
     */
    public static final EnumSet<Permission_4> ANONYMOUS_DEFAULTS = EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    private final boolean anonymousAllowed;

    Permission_4(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public String toConfigName() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, Enums.nameOf(this));
    }
}
