/*
 * Lists the permissions with the same anonymous-access flags and derived sets as Permission, but
 * names the administration permission ADMINISTER_GE. Permission.fromLegacy reads these constants.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.base.CaseFormat;
import com.torronix.enterprise.buildcachenode.Enums;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

@KeepNameAndProperties
public enum Permission_1 {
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

    private final boolean anonymousAllowed;
    /**
     * By the time this runs, each constant's flag is set. The set holds the six constants marked
     * false, ADMINISTER_GE among them, and Set.copyOf makes it unmodifiable.
     */
    public static final Set<Permission_1> FORBIDDEN_FOR_ANONYMOUS = Set.copyOf(
            EnumSet.allOf(Permission_1.class).stream()
                    .filter(permission -> !permission.anonymousAllowed)
                    .collect(Collectors.toSet())
    );
    public static final EnumSet<Permission_1> ANONYMOUS_DEFAULTS = EnumSet.of(VIEW_SCAN, PUBLISH_SCAN);

    Permission_1(boolean anonymousAllowed) {
        this.anonymousAllowed = anonymousAllowed;
    }

    /**
     * Null fails at isBlank and blank text is rejected. Otherwise "administerGe" becomes
     * ADMINISTER_GE before Enums.parse looks it up.
     */
    public static Permission_1 fromConfigValue(String configValue) {
        if (configValue.isBlank()) {
            throw new IllegalArgumentException("Config value is blank");
        }
        return Enums.parse(Permission_1.class, CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, configValue));
    }

    /**
     * ADMINISTER_GE comes out as administerGe, which fromConfigValue converts back to the same
     * name.
     */
    public String toConfigValue() {
        return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, Enums.nameOf(this));
    }
}
