/*
 * Pairs Permission2 values with human-readable descriptions and gives a lookup from a Permission2
 * back to its entry, built once from the enum constants.
 */
package com.torronix.enterprise.auth.base.model;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public enum PermissionInfo {
    PUBLISH_SCAN(Permission2.PUBLISH_SCAN, "Publish build scans"),
    VIEW_SCAN(Permission2.VIEW_SCAN, "View build scans and build data"),
    EXPORT_DATA(Permission2.EXPORT_DATA, "Access build data via the API"),
    TEST_DISTRIBUTION(Permission2.TEST_DISTRIBUTION, "Use Test Distribution"),
    PREDICTIVE_TEST_SELECTION(Permission2.PREDICTIVE_TEST_SELECTION, "Use Predictive Test Selection"),
    READ_CACHE(Permission2.READ_CACHE, "Read build cache data"),
    WRITE_CACHE(Permission2.WRITE_CACHE, "Read and write build cache data"),
    READ_CACHE_WRITE_CAS(Permission2.READ_CACHE_WRITE_CAS, "Read build cache data and write Bazel CAS data"),

    ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT(Permission2.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, "Access all data without an associated project"),
    ACCESS_ALL_DATA(Permission2.ACCESS_ALL_DATA, "Access all data with or without associated project"),

    ADMINISTER_CACHE(Permission2.ADMINISTER_CACHE, "Configure build caches"),
    ADMINISTER_PROJECTS(Permission2.ADMINISTER_PROJECTS, "Configure projects"),
    GENERATE_SUPPORT_BUNDLE(Permission2.GENERATE_SUPPORT_BUNDLE, "Generate support bundles"),
    ADMINISTER_APP(Permission2.ADMINISTER_APP, "Administer Develocity");

    /**
     * Holds every constant, and EnumSet iterates them in declaration order.
     */
    public static final Set<PermissionInfo> ALL_PERMISSIONS = EnumSet.allOf(PermissionInfo.class);

    /**
     * Key used by PERMISSION_INDEX, so distinct constants must carry distinct permissions.
     */
    public final Permission2 permission;
    public final String description;

    PermissionInfo(Permission2 permission, String description) {
        this.permission = permission;
        this.description = description;
    }

    /**
     * Built at class initialisation from values(), after the constants exist. Maps.uniqueIndex
     * throws on a repeated key, so adding a constant that reuses a Permission2 fails class
     * initialisation.
     */
    private static final Map<Permission2, PermissionInfo> PERMISSION_INDEX = Maps.uniqueIndex(Arrays.asList(values()), d -> d.permission);

    /**
     * Returns empty for any Permission2 that no constant here wraps, e.g. a value added to
     * Permission2 without a matching entry in this enum.
     */
    public static Optional<PermissionInfo> fromPermission(Permission2 permission) {
        return Optional.ofNullable(PERMISSION_INDEX.get(permission));
    }
}
