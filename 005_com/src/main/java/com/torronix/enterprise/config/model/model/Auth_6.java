/*
 * Holds authentication settings (optional external auth, timeouts, named roles, anonymous
 * permissions and SCIM) and validates them when an instance is built. The @Value.Check methods run
 * on the finished value and throw to reject it in four cases: a role key that is too long, a
 * forbidden anonymous permission, clashing effective display names, or assignToNewExternalUsers
 * where the external roles setup does not allow it. The @JsonIgnore @Value.Derived methods
 * summarize the role map and external auth and are not serialized.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.buildcachenode.LegacyRole;
import com.torronix.enterprise.buildcachenode.RoleNameTooLongException;
import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Keep
@ConfigMarker
public interface Auth_6 extends Buildable<Auth_6, ImmutableAuth7, ImmutableAuth7.AuthBuilder> {

    Optional<ExternalAuth> getExternal();

    @Description("Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts_1 getTimeouts() {
        return ImmutableAccessTimeouts1.defaultInstance();
    }

    /**
     * Jackson writes these entries sorted by key.
     */
    @JsonPropertyOrder(alphabetic = true)
    default Map<String, Role_1> getRoles() {
        return Role_1.DEFAULT_ROLES;
    }

    /**
     * Defaults to {@link Permission_1#ANONYMOUS_DEFAULTS}.
     */
    @Description("Permissions to assign to anonymous users - does not support administerGe, administerCache, or testDistribution")
    default Set<Permission_1> getAnonymousPermissions() {
        return Permission_1.ANONYMOUS_DEFAULTS;
    }

    @Description("Configuration for System for Cross-domain Identity Management (SCIM) support")
    default Scim getScim() {
        return Buildable.defaultInstanceOf(Scim.class);
    }

    /**
     * Each role map key is checked against a fixed limit of 229 characters. A 230-character key
     * throws RoleNameTooLongException with limit 229 and actual length 230, while a key of exactly
     * 229 passes.
     */
    @Value.Check
    default void checkRoleConfigIdLength() {
        getRoles().keySet().forEach((configurationId) -> {
            int maxLength = 229;
            if (configurationId.length() > maxLength) {
                throw new RoleNameTooLongException("config id", maxLength, configurationId.length());
            }
        });
    }

    /**
     * Intersects the forbidden set with the configured one, so any overlap fails the build. The
     * message lists the overlap in the forbidden set's iteration order, since Guava's intersection
     * view follows its first argument.
     */
    @Value.Check
    default void checkNoAnonymousPermissions() {
        Sets.SetView<Permission_1> invalidAnonymousPermissions =
                Sets.intersection(Permission_1.FORBIDDEN_FOR_ANONYMOUS, getAnonymousPermissions());
        if (!invalidAnonymousPermissions.isEmpty()) {
            throw new IllegalStateException(String.format("Permissions %s do not allow anonymous access", invalidAnonymousPermissions));
        }
    }

    /**
     * Groups roles by display name, falling back to the key. Example: keys "qa" (no display name)
     * and "test" (display name "qa") collide under "qa", and the error reads "qa" from [qa, test].
     */
    @Value.Check
    default void checkNoConflictingEffectiveDisplayNames() {
        Map<String, List<Map.Entry<String, Role_1>>> effectiveDisplayNameToRole = getRoles().entrySet().stream()
                .collect(Collectors.groupingBy(it -> it.getValue().getDisplayName().orElseGet(it::getKey)));

        if (effectiveDisplayNameToRole.values().stream().anyMatch(conflictingRoles -> conflictingRoles.size() > 1)) {
            String conflicts = effectiveDisplayNameToRole.entrySet().stream()
                    .filter(it -> it.getValue().size() > 1)
                    .map(it -> {
                        String roles = it.getValue().stream().map(Map.Entry::getKey).collect(Collectors.joining(", "));
                        return String.format("\"%s\" from [%s]", it.getKey(), roles);
                    }).collect(Collectors.joining(", "));

            throw new IllegalStateException("Role effective display names conflict: " + conflicts);
        }
    }

    @Value.Check
    default void checkRoleTypeConsistency() {
        // Fails when any role sets assignToNewExternalUsers unless isDefaultRolesAllowed holds;
        // with no external auth it never holds.
        if (!isDefaultRolesAllowed() && getRoles().values().stream().anyMatch(Role_1::isAssignToNewExternalUsers)) {
            throw new IllegalStateException("Current auth roles configuration does not support roles with assignToNewExternalUsers set to true");
        }
    }

    @JsonIgnore
    @Value.Derived
    default boolean isDefaultRolesAllowed() {
        // Empty external auth gives false. LDAP and SAML give true only for their local roles
        // type. Any other external auth type throws IllegalArgumentException while the instance is
        // built.
        return getExternal().map((externalAuth) -> {
            if (externalAuth instanceof LdapExternalAuth) {
                return ((LdapExternalAuth) externalAuth).getRoles() instanceof LocalLdapRoles;
            } else if (externalAuth instanceof SamlExternalAuth) {
                return ((SamlExternalAuth) externalAuth).getRoles() instanceof LocalSamlRoles;
            } else {
                throw new IllegalArgumentException("Unhandled type (" + externalAuth.getClass().getName() + ")");
            }
        }).orElse(false);
    }

    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValues() {
        // Only explicit external values are gathered, and duplicates collapse.
        return getRoles().values()
                .stream()
                .flatMap(role -> role.getExternalValue().stream())
                .collect(ImmutableSet.toImmutableSet());
    }

    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValuesWithDefaults() {
        // A role without an external value contributes LegacyRole.toRoleName of its key instead,
        // so every role is covered, though equal values merge into one entry.
        return getRoles().entrySet()
                .stream()
                .map(entry -> entry.getValue().getExternalValue().orElseGet(() -> LegacyRole.toRoleName(entry.getKey())))
                .collect(ImmutableSet.toImmutableSet());
    }

    public interface Builder extends ConfigBuilder<Auth_6, ImmutableAuth7.AuthBuilder> {
    }
}
