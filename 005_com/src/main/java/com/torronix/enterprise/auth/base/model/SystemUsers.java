/*
 * Holds constants for the built-in system user: its names, display name and identifier, plus an
 * immutable two-entry permission set of ADMINISTER_APP and GENERATE_SUPPORT_BUNDLE.
 */
package com.torronix.enterprise.auth.base.model;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class SystemUsers {
    public static final String SYSTEM = "system";
    public static final String USER = "user";
    public static final String SYSTEM_DISPLAY_NAME = "System";
    public static final String SYSTEM_USER_ID = "f:ge-system-user:system";
    public static final Set<Permission2> SYSTEM_PERMISSIONS = ImmutableSet.of(Permission2.ADMINISTER_APP, Permission2.GENERATE_SUPPORT_BUNDLE);

    /**
     * Blocks instantiation.
     */
    private SystemUsers() {
    }
}
