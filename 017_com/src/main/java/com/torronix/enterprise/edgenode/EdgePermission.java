/*
 * Pairs each edge permission with its AccessPermission, a UI description, an escalation flag and a
 * PermissionGroup. Two static indexes are built once from values() at class initialization. One
 * maps each AccessPermission back to its constant for findByPermission; the other lists each
 * group's constants for PermissionGroup.getPermissions. Because both indexes derive from the
 * constant list, a new constant needs only its constructor arguments to appear in them.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Links permissions to their descriptions intended to be displayed in the UI.
 */
public enum EdgePermission {
    PUBLISH_SCAN(
            AccessPermission.PUBLISH_SCAN,
            "Publish Build Scan",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_DATA),
    VIEW_SCAN(
            AccessPermission.VIEW_SCAN,
            "View Build Scan and build data",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_DATA),
    ACCESS_BUILD_DATA_VIA_API(
            AccessPermission.ACCESS_BUILD_DATA_VIA_API,
            "Access build data via the API",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_DATA),
    ACCESS_BUILD_DATA_VIA_API_AND_MCP(
            AccessPermission.ACCESS_BUILD_DATA_VIA_API_AND_MCP,
            "Access build data via the API and MCP",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_DATA),
    DELETE_SCAN(
            AccessPermission.DELETE_SCAN,
            "Delete Build Scan",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_DATA),
    TEST_DISTRIBUTION(
            AccessPermission.TEST_DISTRIBUTION,
            "Use Test Distribution",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.TEST_ACCELERATION),
    PREDICTIVE_TEST_SELECTION(
            AccessPermission.PREDICTIVE_TEST_SELECTION,
            "Use Predictive Test Selection",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.TEST_ACCELERATION),
    READ_BUILD_CACHE_DATA(
            AccessPermission.READ_BUILD_CACHE_DATA,
            "Read build cache data",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_CACHING),
    READ_AND_WRITE_BUILD_CACHE_DATA(
            AccessPermission.READ_AND_WRITE_BUILD_CACHE_DATA,
            "Read and write build cache data",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_CACHING),
    READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA(
            AccessPermission.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
            "Read build cache data and write Bazel CAS data",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.BUILD_CACHING),
    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(
            AccessPermission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT,
            "Access all data without an associated project",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.PROJECTS),
    ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(
            AccessPermission.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT,
            "Access all data with or without an associated project",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.PROJECTS),
    READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT(
            AccessPermission.READ_ACCESS_ALL_BUILD_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT,
            "Read access to all build data with or without an associated project",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.PROJECTS),
    CONFIGURE_EDGE_NODES(
            AccessPermission.CONFIGURE_EDGE_NODES,
            "Configure Edge nodes",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.ADMINISTRATION),
    CONFIGURE_BUILD_CACHING(
            AccessPermission.CONFIGURE_BUILD_CACHING,
            "Configure Build Caching",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.ADMINISTRATION),
    CONFIGURE_TEST_DISTRIBUTION(
            AccessPermission.CONFIGURE_TEST_DISTRIBUTION,
            "Configure Test Distribution",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.ADMINISTRATION),
    CONFIGURE_PROJECTS(
            AccessPermission.CONFIGURE_PROJECTS,
            "Configure projects",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.ADMINISTRATION),
    /**
     * One of only two constants, with CONFIGURE_OPERATIONAL_SETTINGS, whose
     * allowsPermissionEscalation is true; every other constant passes false.
     */
    CONFIGURE_ACCESS_CONTROL(
            AccessPermission.CONFIGURE_ACCESS_CONTROL,
            "Configure access control",
            /*allowsPermissionEscalation*/ true,
            PermissionGroup.ADMINISTRATION),
    CONFIGURE_OPERATIONAL_SETTINGS(
            AccessPermission.CONFIGURE_OPERATIONAL_SETTINGS,
            "Configure operational settings",
            /*allowsPermissionEscalation*/ true,
            PermissionGroup.ADMINISTRATION),
    GENERATE_SUPPORT_BUNDLE(
            AccessPermission.GENERATE_SUPPORT_BUNDLE,
            "Generate support bundles",
            /*allowsPermissionEscalation*/ false,
            PermissionGroup.ADMINISTRATION),
    ;

    /**
     * An EnumSet of all 20 constants, iterated in declaration order.
     */
    public static final Set<EdgePermission> ALL_PERMISSIONS = EnumSet.allOf(EdgePermission.class);

    /**
     * Maps.uniqueIndex throws IllegalArgumentException during class initialization if two
     * constants share an AccessPermission, so each AccessPermission backs at most one constant.
     * Enum static fields initialize after all constants are constructed, so values() is complete
     * here.
     */
    private static final Map<AccessPermission, EdgePermission> permissionIndex = Maps.uniqueIndex(
        Arrays.asList(EdgePermission.values()),
        p -> p.permission
    );

    /**
     * Each group's list keeps declaration order and is copied into an ImmutableList. With the
     * current constants, BUILD_DATA holds 5, TEST_ACCELERATION 2, BUILD_CACHING 3, PROJECTS 3 and
     * ADMINISTRATION 7. The field is package-private so that PermissionGroup can read it.
     */
    static final Map<PermissionGroup, List<EdgePermission>> groupIndex = Arrays.stream(EdgePermission.values())
        .collect(Collectors.groupingBy(
            p -> p.group,
            Collectors.collectingAndThen(Collectors.toList(), ImmutableList::copyOf)
        ));

    /**
     * The AccessPermission this constant stands for; it is also this constant's key in
     * permissionIndex.
     */
    public final AccessPermission permission;
    public final String description;
    public final boolean allowsPermissionEscalation;
    public final PermissionGroup group;

    EdgePermission(
        AccessPermission permission,
        String description,
        boolean allowsPermissionEscalation,
        PermissionGroup group
    ) {
        this.permission = permission;
        this.description = description;
        this.allowsPermissionEscalation = allowsPermissionEscalation;
        this.group = group;
    }

    /**
     * Uses the prebuilt index instead of scanning values(). An AccessPermission with no matching
     * constant gives an empty Optional.
     */
    public static Optional<EdgePermission> findByPermission(AccessPermission permission) {
        return Optional.ofNullable(permissionIndex.get(permission));
    }

    /**
     * Display grouping for the permissions. A group's members come from the enclosing enum's group
     * field, not from anything declared in this enum.
     */
    public enum PermissionGroup {
        BUILD_DATA("Build data"),
        TEST_ACCELERATION("Test acceleration"),
        BUILD_CACHING("Build caching"),
        PROJECTS("Projects"),
        ADMINISTRATION("Administration");

        private final String displayName;

        PermissionGroup(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * groupIndex only has keys for groups with at least one constant; the empty default covers
         * a group left with none.
         */
        public List<EdgePermission> getPermissions() {
            return groupIndex.getOrDefault(this, ImmutableList.of());
        }
    }
}
