/*
 * Lists the edge node's access permissions. Each one is tagged as project-specific or not and as
 * internal or not, and some also name stronger permissions that grant them. fromPermission and
 * toPermission translate to and from the configuration model's Permission. Constants with no
 * counterpart there, namely the cache-isolation and internal ones, map to empty and so are not
 * grantable. includes answers whether a held collection covers a permission, either directly or
 * through those stronger permissions. Static sets computed at class load hold the non-internal,
 * overall, grantable and anonymous-valid groups.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.torronix.enterprise.config.model.model.Permission;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public enum AccessPermission {
    VIEW_SCAN(true, false),
    ACCESS_BUILD_DATA_VIA_API(true, false),
    ACCESS_BUILD_DATA_VIA_API_AND_MCP(true, false),

    CONFIGURE_ACCESS_CONTROL(false, false),
    CONFIGURE_EDGE_NODES(false, false),
    CONFIGURE_TEST_DISTRIBUTION(false, false),
    CONFIGURE_OPERATIONAL_SETTINGS(false, false),
    CONFIGURE_PROJECTS(false, false),
    CONFIGURE_BUILD_CACHING(false, false),
    GENERATE_SUPPORT_BUNDLE(false, false),

    DELETE_SCAN(true, false),
    PUBLISH_SCAN(true, false),
    TEST_DISTRIBUTION(true, false),
    PREDICTIVE_TEST_SELECTION(true, false),

    // Cache Permissions
    READ_AND_WRITE_BUILD_CACHE_DATA(true, false),
    /**
     * The trailing arguments name the permissions that also grant this one: holding
     * READ_AND_WRITE_BUILD_CACHE_DATA satisfies this constant, but not the other way round.
     */
    READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA(true, false, READ_AND_WRITE_BUILD_CACHE_DATA),
    /**
     * This is satisfied by either of the two cache permissions above, so a holder of any of the
     * three cache permissions passes a check for plain reads.
     */
    READ_BUILD_CACHE_DATA(true, false, READ_AND_WRITE_BUILD_CACHE_DATA, READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA),

    // Cache Isolation Permissions
    CACHE_ISOLATION_WRITE_UNTRUSTED(false, false),
    CACHE_ISOLATION_WRITE_TRUSTED(false, false),
    CACHE_ISOLATION_READ_PREFER_TRUSTED(false, false),
    CACHE_ISOLATION_READ_REQUIRE_TRUSTED(false, false),
    CACHE_ISOLATION_CONFLICT(false, false),

    // All data permissions
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false, false),
    READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(false, false),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(false, false),

    // Internal permissions
    MY_SETTINGS(false, true),
    READ_VERSION(false, true);

    public final boolean isProjectSpecific;
    public final boolean internal;
    // Permissions whose possession also grants this one
    private final List<AccessPermission> impliedPermissions;

    AccessPermission(boolean isProjectSpecific, boolean internal) {
        this(isProjectSpecific, internal, new AccessPermission[0]);
    }

    AccessPermission(boolean isProjectSpecific, boolean internal, AccessPermission... impliedBy) {
        this.isProjectSpecific = isProjectSpecific;
        this.internal = internal;
        // Arrays.asList gives a fixed-size view over the varargs array. The list is empty for
        // constants built with the two-argument constructor, and includes is the only place that
        // reads it.
        this.impliedPermissions = Arrays.asList(impliedBy);
    }

    public static AccessPermission fromPermission(Permission permission) {
        // The switch expression has no default, so every Permission constant needs a case here.
        // Cache isolation, MY_SETTINGS and READ_VERSION have no Permission counterpart, so this
        // method can never produce them.
        return switch (permission) {
            case VIEW_SCAN -> VIEW_SCAN;
            case ACCESS_BUILD_DATA_VIA_API -> ACCESS_BUILD_DATA_VIA_API;
            case ACCESS_BUILD_DATA_VIA_API_AND_MCP -> ACCESS_BUILD_DATA_VIA_API_AND_MCP;
            case CONFIGURE_ACCESS_CONTROL -> CONFIGURE_ACCESS_CONTROL;
            case CONFIGURE_EDGE_NODES -> CONFIGURE_EDGE_NODES;
            case CONFIGURE_TEST_DISTRIBUTION -> CONFIGURE_TEST_DISTRIBUTION;
            case CONFIGURE_OPERATIONAL_SETTINGS -> CONFIGURE_OPERATIONAL_SETTINGS;
            case CONFIGURE_BUILD_CACHING -> CONFIGURE_BUILD_CACHING;
            case CONFIGURE_PROJECTS -> CONFIGURE_PROJECTS;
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
            case GENERATE_SUPPORT_BUNDLE -> GENERATE_SUPPORT_BUNDLE;
        };
    }

    public Optional<Permission> toPermission() {
        return switch (this) {
            case VIEW_SCAN -> Optional.of(Permission.VIEW_SCAN);
            case ACCESS_BUILD_DATA_VIA_API -> Optional.of(Permission.ACCESS_BUILD_DATA_VIA_API);
            case ACCESS_BUILD_DATA_VIA_API_AND_MCP -> Optional.of(Permission.ACCESS_BUILD_DATA_VIA_API_AND_MCP);
            case CONFIGURE_ACCESS_CONTROL -> Optional.of(Permission.CONFIGURE_ACCESS_CONTROL);
            case CONFIGURE_EDGE_NODES -> Optional.of(Permission.CONFIGURE_EDGE_NODES);
            case CONFIGURE_TEST_DISTRIBUTION -> Optional.of(Permission.CONFIGURE_TEST_DISTRIBUTION);
            case CONFIGURE_OPERATIONAL_SETTINGS -> Optional.of(Permission.CONFIGURE_OPERATIONAL_SETTINGS);
            case CONFIGURE_PROJECTS -> Optional.of(Permission.CONFIGURE_PROJECTS);
            case CONFIGURE_BUILD_CACHING -> Optional.of(Permission.CONFIGURE_BUILD_CACHING);
            case GENERATE_SUPPORT_BUNDLE -> Optional.of(Permission.GENERATE_SUPPORT_BUNDLE);
            case DELETE_SCAN -> Optional.of(Permission.DELETE_SCAN);
            case PUBLISH_SCAN -> Optional.of(Permission.PUBLISH_SCAN);
            case TEST_DISTRIBUTION -> Optional.of(Permission.TEST_DISTRIBUTION);
            case PREDICTIVE_TEST_SELECTION -> Optional.of(Permission.PREDICTIVE_TEST_SELECTION);
            case READ_AND_WRITE_BUILD_CACHE_DATA -> Optional.of(Permission.READ_AND_WRITE_BUILD_CACHE_DATA);
            case READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA ->
                    Optional.of(Permission.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA);
            case READ_BUILD_CACHE_DATA -> Optional.of(Permission.READ_BUILD_CACHE_DATA);
            // The cache-isolation constants have no configurable counterpart. They report empty
            // and are therefore neither grantable nor valid for anonymous use.
            case CACHE_ISOLATION_WRITE_UNTRUSTED,
                    CACHE_ISOLATION_WRITE_TRUSTED,
                    CACHE_ISOLATION_READ_PREFER_TRUSTED,
                    CACHE_ISOLATION_READ_REQUIRE_TRUSTED,
                    CACHE_ISOLATION_CONFLICT -> Optional.empty();
            case ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    Optional.of(Permission.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT);
            case READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT ->
                    Optional.of(Permission.READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT);
            case ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT ->
                    Optional.of(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
            case MY_SETTINGS, READ_VERSION -> Optional.<Permission>empty();
        };
    }

    public boolean isGrantable() {
        return toPermission().isPresent();
    }

    public boolean isAnonymousValid() {
        // Internal permissions fail outright. Any other permission passes only if it maps to a
        // Permission outside FORBIDDEN_FOR_ANONYMOUS, so the five cache-isolation constants also
        // fail.
        if (internal) {
            return false;
        }

        return toPermission().map(p -> !Permission.FORBIDDEN_FOR_ANONYMOUS.contains(p)).orElse(false);
    }

    public static boolean includes(Collection<AccessPermission> permissions, AccessPermission permission) {
        // Checks the permission itself first, then each permission listed as granting it, one
        // level deep only. Example: holding {READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA}, a
        // check for READ_BUILD_CACHE_DATA is true through its list. A check for
        // READ_AND_WRITE_BUILD_CACHE_DATA is false because that constant's list is empty.
        return permissions.contains(permission) || Iterables.any(permission.impliedPermissions, permissions::contains);
    }

    /**
     * These static fields are initialized after all constants exist, so values() and the instance
     * methods work here, and each resulting set is unmodifiable. This set leaves out only
     * MY_SETTINGS and READ_VERSION, so it still contains the cache-isolation constants.
     */
    public static final Set<AccessPermission> NON_INTERNAL_PERMISSIONS = Arrays.stream(values())
            .filter(p -> !p.internal)
            .collect(Collectors.toUnmodifiableSet());

    /**
     * Grantable plus internal permissions: this excludes only the five cache-isolation constants,
     * which are neither.
     */
    public static final Set<AccessPermission> ALL_ACCESS_PERMISSIONS = Arrays.stream(values())
            .filter(p -> p.isGrantable() || p.internal)
            .collect(Collectors.toUnmodifiableSet());

    public static final Set<AccessPermission> GRANTABLE_PERMISSIONS = Arrays.stream(values())
            .filter(AccessPermission::isGrantable)
            .collect(Collectors.toUnmodifiableSet());

    public static final Set<AccessPermission> ANONYMOUS_VALID_PERMISSIONS = Arrays.stream(values())
            .filter(AccessPermission::isAnonymousValid)
            .collect(Collectors.toUnmodifiableSet());
}
