/*
 * Maps each legacy role to the external identity-provider role name granting it, defaulting each
 * name to the role's own roleName. getFor() selects the property for a role, and getAsMap() runs
 * getFor() over LegacyRole.values() to collect every role that has a mapping. The Builder does the
 * reverse: setRoles() feeds each map entry through setRole(), which dispatches to the matching
 * abstract setter. Eight roles are covered, and the switches in getFor() and setRole() must stay
 * in step with the eight properties.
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
public interface ExternalAuthRoleMappings extends Buildable<ExternalAuthRoleMappings, ImmutableExternalAuthRoleMappings, ImmutableExternalAuthRoleMappings.Builder> {

    /**
     * Each default is the role's roleName, so an unconfigured mapping expects the identity
     * provider to use that same name.
     */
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

    @Description("Allows reading from the build cache")
    default String getCacheRead() {
        return LegacyRole.CACHE_READ.roleName;
    }

    @Description("Allows writing to the build cache")
    default String getCacheWrite() {
        return LegacyRole.CACHE_WRITE.roleName;
    }

    @JsonIgnore
    @Value.Lazy
    default Map<LegacyRole, String> getAsMap() {
        return MapUtils.buildMap(builder -> Arrays.asList(LegacyRole.values()).forEach(role -> getFor(role).ifPresent(value -> builder.put(role, value))));
    }

    /**
     * Wraps the property with Optional.of, so a null property would throw here rather than give an
     * empty result.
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
            case CACHE_READ:
                return Optional.of(getCacheRead());
            case CACHE_WRITE:
                return Optional.of(getCacheWrite());
            // LegacyRole constants outside the eight cases give Optional.empty(), which is how
            // getAsMap() skips them.
            default:
                return Optional.empty();
        }
    }

    /**
     * Abstract so that the concrete builder supplies the eight setters while the role-keyed
     * helpers live here.
     */
    abstract class Builder implements ConfigBuilder<ExternalAuthRoleMappings, ImmutableExternalAuthRoleMappings.Builder> {

        /**
         * Entries are applied one by one. If one role hits the default branch of setRole(), the
         * exception stops the loop, and entries already applied stay set on this builder. An empty
         * map leaves the builder unchanged.
         */
        public Builder setRoles(Map<LegacyRole, String> values) {
            values.forEach(this::setRole);
            return this;
        }

        /**
         * For example setRole(CACHE_READ, "readers") calls setCacheRead("readers") and returns its
         * result. Roles outside the eight cases throw the EnumErrors.unexpected error.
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
                case CACHE_READ:
                    return setCacheRead(value);
                case CACHE_WRITE:
                    return setCacheWrite(value);
                default:
                    throw EnumErrors.unexpected(value);
            }
        }

        /**
         * Each setter replaces one property's value and returns the builder for chaining.
         */
        public abstract Builder setBuildScanView(String value);

        public abstract Builder setBuildScanPublish(String value);

        public abstract Builder setTestDistribution(String value);

        public abstract Builder setCacheAdministration(String value);

        public abstract Builder setAdministration(String value);

        public abstract Builder setDataExport(String value);

        public abstract Builder setCacheRead(String value);

        public abstract Builder setCacheWrite(String value);

    }

}
