/*
 * Holds fixed identifiers for the built-in system user and the permissions it carries.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class SystemUser {
    public static final String SYSTEM_NAME = "system";
    public static final String USER_NAME = "user";
    public static final String SYSTEM_DISPLAY_NAME = "System";
    public static final String SYSTEM_KEY = "f:ge-system-user:system";

    private SystemUser() {
    }

    /**
     * The names from PermissionCatalog.SYSTEM are converted with valueOf, so any name that is not
     * an AccessPermission constant throws when this class initializes.
     */
    public static final Set<AccessPermission> SYSTEM_PERMISSIONS = PermissionCatalog.SYSTEM.permissionNames.stream()
            .map(AccessPermission::valueOf)
            .collect(ImmutableSet.toImmutableSet());
}
