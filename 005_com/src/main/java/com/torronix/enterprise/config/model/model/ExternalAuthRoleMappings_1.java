/*
 * Maps six legacy roles to external identity-provider role names, each defaulting to the role's
 * roleName. getFor() picks the property for a role, getAsMap() collects the non-empty results over
 * LegacyRole.values(), and the Builder's setRoles() and setRole() route role-keyed input to the
 * six abstract setters. LegacyRole also has CACHE_READ and CACHE_WRITE, and this type has no
 * property for either.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.buildcachenode.LegacyRole;
import com.torronix.enterprise.edgenode.MapUtils;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

@Keep
@ConfigMarker
public interface ExternalAuthRoleMappings_1 extends Buildable<ExternalAuthRoleMappings_1, ImmutableExternalAuthRoleMappings2, ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder> {

    @Description("Allows viewing of build scans")
    default String getBuildScanView() {
        return LegacyRole.SCANS_VIEWING.roleName;
    }

    @Description("Allows publishing of build scans")
    default String getBuildScanPublish() {
        return LegacyRole.SCANS_PUBLISHING.roleName;
    }

    @Description("Allows use of test distribution")
    default String getTestDistribution() {
        return LegacyRole.DISTRIBUTED_TESTING.roleName;
    }

    @Description("Allows access to build cache administration functions")
    default String getCacheAdministration() {
        return LegacyRole.CACHE_ADMINISTRATION.roleName;
    }

    @Description("Allows access to installation administrative functions")
    default String getAdministration() {
        return LegacyRole.GE_ADMINISTRATION.roleName;
    }

    @Description("Allows exporting build data via the API")
    default String getDataExport() {
        return LegacyRole.DATA_EXPORT.roleName;
    }

    /**
     * Excluded from JSON and computed once on first use. Because getFor() is empty for CACHE_READ
     * and CACHE_WRITE, the map holds at most the six covered roles.
     */
    @JsonIgnore
    @Value.Lazy
    default Map<LegacyRole, String> getAsMap() {
        return MapUtils.buildMap(builder -> Arrays.asList(LegacyRole.values()).forEach(role -> getFor(role).ifPresent(value -> builder.put(role, value))));
    }

    /**
     * Optional.of rejects null, so a property returning null throws instead of reading as
     * unmapped.
     */
    default Optional<String> getFor(LegacyRole role) {
        switch (role) {
            case CACHE_ADMINISTRATION:
                return Optional.of(getCacheAdministration());
            case DISTRIBUTED_TESTING:
                return Optional.of(getTestDistribution());
            case SCANS_PUBLISHING:
                return Optional.of(getBuildScanPublish());
            case GE_ADMINISTRATION:
                return Optional.of(getAdministration());
            case DATA_EXPORT:
                return Optional.of(getDataExport());
            case SCANS_VIEWING:
                return Optional.of(getBuildScanView());
            // For example getFor(CACHE_WRITE) lands here and returns Optional.empty().
            default:
                return Optional.empty();
        }
    }

    abstract class Builder implements ConfigBuilder<ExternalAuthRoleMappings_1, ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder> {

        /**
         * Applied in the map's iteration order; a CACHE_READ or CACHE_WRITE key makes setRole()
         * throw partway through, with earlier entries already set.
         */
        public Builder setRoles(Map<LegacyRole, String> values) {
            values.forEach(this::setRole);
            return this;
        }

        /**
         * Only the six roles with properties can be set. For example setRole(SCANS_VIEWING,
         * "viewers") calls setBuildScanView("viewers").
         */
        public Builder setRole(LegacyRole role, String value) {
            switch (role) {
                case CACHE_ADMINISTRATION:
                    return setCacheAdministration(value);
                case DISTRIBUTED_TESTING:
                    return setTestDistribution(value);
                case SCANS_PUBLISHING:
                    return setBuildScanPublish(value);
                case GE_ADMINISTRATION:
                    return setAdministration(value);
                case DATA_EXPORT:
                    return setDataExport(value);
                case SCANS_VIEWING:
                    return setBuildScanView(value);
                // Reached for CACHE_READ, CACHE_WRITE and any other unlisted constant.
                default:
                    throw EnumErrors.unexpected(value);
            }
        }

        public abstract Builder setBuildScanView(String value);

        public abstract Builder setBuildScanPublish(String value);

        public abstract Builder setTestDistribution(String value);

        public abstract Builder setCacheAdministration(String value);

        public abstract Builder setAdministration(String value);

        public abstract Builder setDataExport(String value);

    }

}
