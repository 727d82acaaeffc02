/*
 * Lists the fixed legacy roles. Each one pairs a "ge-" role name and a description with a set of
 * legacy permissions, and holds the matching modern permissions, computed once when the constant
 * is built. Static helpers map config IDs to role names, rename each role in a map after its key,
 * and find a role by its full name.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.torronix.enterprise.config.model.model.Permission;
import com.torronix.enterprise.config.model.model.Permission_1;
import com.torronix.enterprise.config.model.model.Role;
import com.torronix.enterprise.config.model.model.Role_1;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public enum LegacyRole {
    SCANS_VIEWING(
        "ge-scans-viewing",
        "Build scan view",
        EnumSet.of(Permission_1.VIEW_SCAN, Permission_1.PREDICTIVE_TEST_SELECTION)
    ),
    SCANS_PUBLISHING(
        "ge-scans-publishing",
        "Build scan publish",
        EnumSet.of(Permission_1.PUBLISH_SCAN)
    ),
    DISTRIBUTED_TESTING(
        "ge-distributed-testing",
        "Test Distribution",
        EnumSet.of(Permission_1.TEST_DISTRIBUTION)
    ),
    CACHE_READ(
        "ge-cache-read",
        "Build cache read",
        EnumSet.of(Permission_1.READ_CACHE)
    ),
    CACHE_WRITE(
        "ge-cache-write",
        "Build cache read and write",
        EnumSet.of(Permission_1.WRITE_CACHE)
    ),
    DATA_EXPORT(
        "ge-data-export",
        "Build data export",
        EnumSet.of(Permission_1.EXPORT_DATA)
    ),
    CACHE_ADMINISTRATION(
        "ge-cache-administration",
        "Build cache admin",
        EnumSet.of(Permission_1.ADMINISTER_CACHE)
    ),
    GE_ADMINISTRATION(
        "ge-administration",
        "Administrator without build cache",
        EnumSet.of(Permission_1.ADMINISTER_GE, Permission_1.ADMINISTER_PROJECTS, Permission_1.GENERATE_SUPPORT_BUNDLE)
    );

    public final String roleName;
    public final String description;
    public final Set<Permission_1> permissions;
    public final Set<Permission> modernPermissions;

    LegacyRole(String roleName, String description, Set<Permission_1> permissions) {
        this.roleName = roleName;
        this.description = description;
        this.permissions = permissions;
        // Each legacy permission is mapped through Permission.fromLegacy into an immutable set;
        // duplicates that map to the same modern permission collapse into one.
        this.modernPermissions = permissions.stream()
            .map(Permission::fromLegacy)
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Example: if "foo" is a key of Role.DEFAULT_ROLES with a non-null value, the result is
     * "ge-foo"; otherwise "foo" is returned unchanged.
     */
    public static String toRoleName(String configId) {
        return Optional.ofNullable(Role.DEFAULT_ROLES.get(configId))
            .map(role -> "ge-" + configId)
            .orElse(configId);
    }

    public static Map<String, Role> prefixRoles(Map<String, Role> in) {
        // Copies the input into a LinkedHashMap so that setValue can replace each role without
        // touching the caller's map. The copy keeps iteration order, and each role is rebuilt with
        // its name from toRoleName of its key. The result is an immutable map in the same order.
        return Maps.newLinkedHashMap(in).entrySet().stream()
            .peek(e -> e.setValue(e.getValue().toBuilder()
                .setName(toRoleName(e.getKey()))
                .build()
            ))
            .collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * The same renaming as prefixRoles, for Role_1 values.
     */
    public static Map<String, Role_1> prefixRolesV1(Map<String, Role_1> in) {
        return Maps.newLinkedHashMap(in).entrySet().stream()
            .peek(e -> e.setValue(e.getValue().toBuilder()
                .setName(toRoleName(e.getKey()))
                .build()
            ))
            .collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    public String getRoleName() {
        return roleName;
    }

    public static LegacyRole fromRoleName(String roleName) {
        // Matches the full role name such as "ge-cache-read", not the constant name, and throws
        // IllegalArgumentException when no constant has that name.
        return Arrays.stream(LegacyRole.values())
            .filter(r -> r.roleName.equals(roleName))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("No known legacy role named \"" + roleName + "\""));
    }
}
