/*
 * Defines an immutable access-settings value, built with the Immutables library, that holds
 * optional external LDAP or SAML auth, role definitions keyed by config id, anonymous permissions,
 * timeouts and SCIM settings. Value.Check methods run on build and throw when a role config id
 * exceeds 229 characters, anonymous permissions overlap Permission_1.FORBIDDEN_FOR_ANONYMOUS,
 * effective display names collide, or assignToNewExternalUsers is set without local external role
 * types. Derived methods compute a local-roles flag and external value sets from getExternal and
 * getRoles, and JsonIgnore keeps them out of JSON.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.edgenode.AccessTimeoutsImpl;
import com.torronix.enterprise.edgenode.ImmutableAuth6;
import com.torronix.enterprise.edgenode.RoleIds;
import com.torronix.enterprise.edgenode.ValueTooLongException;
import com.torronix.enterprise.edgenode.ConfigModel;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * Settings related to each user's access to Develocity.
 */
@Keep
@ConfigModel
public interface Auth_6 extends BuildableValue<Auth_6, ImmutableAuth6, ImmutableAuth6.Builder> {

    /**
     * Configure use of an external LDAP or SAML service for user authentication and role assignment.
     */
    Optional<ExternalAuth> getExternal();

    /**
     * Timeouts you can specify for user logins in Develocity.
     */
    @Description(value = "Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts_1 getTimeouts() {
        return AccessTimeoutsImpl.defaults();
    }

    /**
     * Definitions of Develocity roles, keyed by role config id.
     */
    @JsonPropertyOrder(alphabetic = true)
    default Map<String, Role_1> getRoles() {
        return Role_1.DEFAULT_ROLES;
    }

    /**
     * Permissions to assign to anonymous users - does not support {@code administerGe}, {@code administerCache}, or {@code testDistribution}.
     */
    @Description(value = "Permissions to assign to anonymous users - does not support administerGe, administerCache, or testDistribution")
    default Set<Permission_1> getAnonymousPermissions() {
        return Permission_1.ANONYMOUS_DEFAULTS;
    }

    /**
     * Configuration for System for Cross-domain Identity Management (SCIM) support.
     */
    @Description(value = "Configuration for System for Cross-domain Identity Management (SCIM) support")
    default Scim getScim() {
        return BuildableValue.defaultInstance(Scim.class);
    }

    /**
     * An id of 229 characters passes; one of 230 throws ValueTooLongException with "config id",
     * 229 and 230. Blank ids are not rejected here.
     */
    @Value.Check
    default void checkRoleConfigIdLength() {
        getRoles().keySet().forEach(id -> {
            if (id.length() > 229) {
                throw new ValueTooLongException("config id", 229, id.length());
            }
        });
    }

    @Value.Check
    default void checkNoAnonymousPermissions() {
        // The intersection view holds exactly the forbidden permissions that were requested, and
        // the message lists them; an empty anonymous set passes.
        Sets.SetView<Permission_1> forbidden = Sets.intersection(Permission_1.FORBIDDEN_FOR_ANONYMOUS, getAnonymousPermissions());
        if (!forbidden.isEmpty()) {
            throw new IllegalStateException(String.format("Permissions %s do not allow anonymous access", forbidden));
        }
    }

    @Value.Check
    default void checkNoConflictingEffectiveDisplayNames() {
        // Groups roles by display name, or by config id when none is set. A role keyed "viewer"
        // and one displayed as "viewer" form a group of two and fail.
        Map<String, List<Map.Entry<String, Role_1>>> displayNamesToConflictingRoles = getRoles()
          .entrySet()
          .stream()
          .collect(Collectors.groupingBy(it -> it.getValue().getDisplayName().orElseGet(it::getKey)));
        if (displayNamesToConflictingRoles.values().stream().anyMatch(it -> it.size() > 1)) {
            String conflicts = displayNamesToConflictingRoles.entrySet()
              .stream()
              .filter(it -> it.getValue().size() > 1)
              .map(it -> {
                  String conflictingIds = it.getValue()
                    .stream()
                    .map(Map.Entry::getKey)
                    .collect(Collectors.joining(", "));
                  // Formats one conflict as the quoted name followed by its ids in brackets;
                  // several conflicts are joined with commas.
                  return String.format("\"%s\" from [%s]", it.getKey(), conflictingIds);
              })
              .collect(Collectors.joining(", "));
            throw new IllegalStateException("Role effective display names conflict: " + conflicts);
        }
    }

    /**
     * With no external auth the flag below is false, so assignToNewExternalUsers on any role
     * fails; with LDAP or SAML it passes only for LocalLdapRoles or LocalSamlRoles.
     */
    @Value.Check
    default void checkRoleTypeConsistency() {
        if (!isDefaultRolesAllowed() && getRoles().values().stream().anyMatch(Role_1::isAssignToNewExternalUsers)) {
            throw new IllegalStateException(
              "Current auth roles configuration does not support roles with assignToNewExternalUsers set to true");
        }
    }

    /**
     * Empty external yields false. An ExternalAuth that is neither LDAP nor SAML throws
     * IllegalArgumentException.
     */
    @JsonIgnore
    @Value.Derived
    default boolean isDefaultRolesAllowed() {
        return getExternal().map(externalAuth -> {
            if (externalAuth instanceof LdapExternalAuth) {
                return ((LdapExternalAuth) externalAuth).getRoles() instanceof LocalLdapRoles;
            } else if (externalAuth instanceof SamlExternalAuth) {
                return ((SamlExternalAuth) externalAuth).getRoles() instanceof LocalSamlRoles;
            } else {
                throw new IllegalArgumentException("Unhandled type (" + externalAuth.getClass().getName() + ")");
            }
        }).orElse(false);
    }

    /**
     * No check in this type rejects two roles sharing an external value, so equal values simply
     * merge into one set entry.
     */
    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValues() {
        return getRoles().values()
          .stream()
          .flatMap(it -> it.getExternalValue().stream())
          .collect(ImmutableSet.toImmutableSet());
    }

    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValuesWithDefaults() {
        // A role lacking an external value contributes RoleIds.toDefaultValue of its config id, so
        // every role adds an entry.
        return getRoles().entrySet()
            .stream()
            .map(it -> it.getValue()
                .getExternalValue()
                .orElseGet(() -> RoleIds.toDefaultValue(it.getKey())))
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Links this model to the generated ImmutableAuth6.Builder through ValueBuilder; it adds no
     * members.
     */
    interface Builder extends ValueBuilder<Auth_6, ImmutableAuth6.Builder> {}
}
