/*
 * Defines an immutable access-settings value, built with the Immutables library, that holds
 * optional external LDAP or SAML auth, role definitions keyed by config id, anonymous permissions,
 * timeouts and SCIM settings. Its Value.Check methods run on build and throw IllegalStateException
 * in four cases: two roles share an external value, anonymous permissions include ADMINISTER_GE or
 * TEST_DISTRIBUTION, effective display names collide, or assignToNewExternalUsers is set without
 * local external role types. Derived methods compute a local-roles flag and external value sets
 * from getExternal and getRoles, and JsonIgnore keeps them out of JSON.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.edgenode.AccessTimeoutsImpl;
import com.torronix.enterprise.edgenode.ImmutableAuth;
import com.torronix.enterprise.edgenode.RoleIds;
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
public interface Auth_5 extends BuildableValue<Auth_5, ImmutableAuth, ImmutableAuth.Builder> {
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
        // The checks below read getRoles, so whatever it returns, these defaults included, must
        // pass the external value, display-name and assignToNewExternalUsers rules.
        return Role_1.DEFAULT_ROLES;
    }

    /**
     * Permissions to assign to anonymous users - does not support {@code administerGe} or {@code testDistribution}.
     */
    @Description(value = "Permissions to assign to anonymous users - does not support administerGe or testDistribution")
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
     * Groups every explicitly set external value and keeps those used more than once, sorted so
     * the message is stable. For example, roles "dev" and "qa" that both use "eng" produce [eng].
     * Roles without an external value are skipped, so any number of them may coexist.
     */
    @Value.Check
    default void checkRoleConsistency() {
        final ImmutableList<String> duplicateExternalValues = getRoles().values()
          .stream()
          .flatMap(it -> it.getExternalValue().stream())
          .collect(Collectors.groupingBy(it -> it))
          .entrySet()
          .stream()
          .filter(it -> it.getValue().size() > 1)
          .map(Map.Entry::getKey)
          .sorted()
          .collect(ImmutableList.toImmutableList());

        if (!duplicateExternalValues.isEmpty()) {
            throw new IllegalStateException(
              String.format("The following externalValues are used by more than one role: %s", duplicateExternalValues));
        }
    }

    @Value.Check
    default void checkNoAnonymousAdmin() {
        // Compares against one permission only; TEST_DISTRIBUTION is rejected by its own check
        // below, so each message names a single permission.
        if (getAnonymousPermissions().contains(Permission_1.ADMINISTER_GE)) {
            throw new IllegalStateException("Can not make ADMIN an anonymous permission");
        }
    }

    @Value.Check
    default void checkNoAnonymousTestDistribution() {
        if (getAnonymousPermissions().contains(Permission_1.TEST_DISTRIBUTION)) {
            throw new IllegalStateException("Can not make TEST_DISTRIBUTION an anonymous permission");
        }
    }

    /**
     * Effective name is the display name, or the config id when none is set. A role keyed "viewer"
     * and another displayed as "viewer" collide, giving "viewer" from [...] with both ids in map
     * iteration order.
     */
    @Value.Check
    default void checkNoConflictingEffectiveDisplayNames() {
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
                  return String.format("\"%s\" from [%s]", it.getKey(), conflictingIds);
              })
              .collect(Collectors.joining(", "));
            throw new IllegalStateException("Role effective display names conflict: " + conflicts);
        }
    }

    /**
     * With no external auth isDefaultRolesAllowed is false, so any role with
     * assignToNewExternalUsers fails; with LDAP or SAML the flag is accepted only for
     * LocalLdapRoles or LocalSamlRoles.
     */
    @Value.Check
    default void checkRoleTypeConsistency() {
        if (!isDefaultRolesAllowed() && getRoles().values().stream().anyMatch(Role_1::isAssignToNewExternalUsers)) {
            throw new IllegalStateException(
              "Current auth roles configuration does not support roles with assignToNewExternalUsers set to true");
        }
    }

    /**
     * False when external auth is absent. An ExternalAuth other than LDAP or SAML throws
     * IllegalArgumentException instead of returning a value.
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
     * Only explicitly set external values count. The ImmutableSet would merge equal values, though
     * checkRoleConsistency already rejects such duplicates.
     */
    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValues() {
        return getRoles().values()
          .stream()
          .flatMap(it -> it.getExternalValue().stream())
          .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * A role without an external value falls back to RoleIds.toDefaultValue of its config id, so
     * every role adds an entry. A fallback equal to another role's value merges with it.
     */
    @JsonIgnore
    @Value.Derived
    default Set<String> getExternalValuesWithDefaults() {
        return getRoles().entrySet()
          .stream()
          .map(it -> it.getValue()
            .getExternalValue()
            .orElseGet(() -> RoleIds.toDefaultValue(it.getKey())))
          .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Links this model to the generated ImmutableAuth.Builder through ValueBuilder; it adds no
     * members.
     */
    interface Builder extends ValueBuilder<Auth_5, ImmutableAuth.Builder> {}
}
