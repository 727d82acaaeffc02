/*
 * Defines an older permission set of 14 constants with per-constant anonymous flags, converted to
 * and from lower-camel config names the same way as the newer permission enums;
 * Permission_2.fromLegacyPermission and Permission_3.fromLegacyPermission take its values as
 * input.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.base.CaseFormat;
import com.torronix.enterprise.edgenode.EnumLookup;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

@KeepNameAndProperties
public enum Permission_1 {
    /**
     * Six constants pass false and so land in FORBIDDEN_FOR_ANONYMOUS; VIEW_SCAN and PUBLISH_SCAN,
     * the anonymous defaults, both pass true.
     */
    VIEW_SCAN(true),
    EXPORT_DATA(true),
    ADMINISTER_GE(false),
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

    public static Permission_1 fromConfigValue(String name) {
        if (name.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        // Blank input is rejected first; otherwise "readCacheWriteCas" becomes
        // "READ_CACHE_WRITE_CAS" for the lookup by constant name.
        return EnumLookup.find(Permission_1.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, name));
    }

    public static final Set<Permission_1> FORBIDDEN_FOR_ANONYMOUS =
            EnumSet.allOf(Permission_1.class).stream().filter(p -> !p.anonymousAllowed).collect(Collectors.toUnmodifiableSet());

    public static final EnumSet<Permission_1> ANONYMOUS_DEFAULTS =
            EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    private final boolean anonymousAllowed;

    Permission_1(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    public String toConfigName() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, EnumLookup.nameOf(this));
    }
}
