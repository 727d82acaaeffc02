/*
 * Defines an immutable access-settings value, built with the Immutables library, that holds
 * optional external LDAP or SAML authentication, role definitions keyed by config id, anonymous
 * permissions and several nested settings groups with default instances. Each Value.Check method
 * runs when an instance is built and throws if a role id is too long or blank, an anonymous
 * permission is forbidden, two effective display names collide, or assignToNewExternalUsers is set
 * without local external role types. The Value.Derived methods compute role-mode flags and
 * identity provider value sets from getExternal and getRoles, and JsonIgnore keeps them out of
 * serialized JSON.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.edgenode.TimeoutsImpl;
import com.torronix.enterprise.edgenode.AuthConfig;
import com.torronix.enterprise.edgenode.ImmutableProjects;
import com.torronix.enterprise.edgenode.UniversalCacheIsolationImpl;
import com.torronix.enterprise.edgenode.WorkloadIdentityImpl;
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
public interface Auth_17 extends BuildableValue<Auth_17, AuthConfig, AuthConfig.Builder> {

    /**
     * Configure use of an external LDAP or SAML service for user authentication and role assignment.
     */
    Optional<ExternalAuth> getExternal();

    /**
     * Timeouts you can specify for user logins in Develocity.
     */
    @Description(value = "Timeouts you can specify for user logins in Develocity")
    default AccessTimeouts getTimeouts() {
        return TimeoutsImpl.defaults();
    }

    /**
     * Definitions of Develocity roles, keyed by role config id.
     */
    @JsonPropertyOrder(alphabetic = true)
    default Map<String, Role_5> getRoles() {
        // The checks below read getRoles, so whatever it returns, these defaults included, must
        // pass the id length, blank id, display-name and assignToNewExternalUsers rules.
        return Role_5.DEFAULT_ROLES;
    }

    /**
     * OIDC workload identity configuration for authenticating CI/CD pipelines and other automated systems without long-lived credentials.
     */
    @Description(value = "OIDC workload identity configuration for authenticating CI/CD pipelines and other automated systems without long-lived credentials")
    default WorkloadIdentity getWorkloadIdentity() {
        return WorkloadIdentityImpl.defaults();
    }

    /**
     * Permissions to assign to anonymous users - does not support {@code configureAccessControl}, {@code configureEdgeNodes}, {@code configureTestDistribution},
     * {@code configureOperationalSettings}, {@code configureBuildCaching}, {@code configureProjects}, or {@code testDistribution}.
     */
    @Description(value = "Permissions to assign to anonymous users - does not support configureAccessControl, configureEdgeNodes, configureTestDistribution, configureOperationalSettings, configureBuildCaching, configureProjects, or testDistribution")
    default Set<Permission_4> getAnonymousPermissions() {
        // checkNoAnonymousPermissions rejects any set that overlaps
        // Permission_4.FORBIDDEN_FOR_ANONYMOUS, so changed defaults must stay clear of that set.
        return Permission_4.ANONYMOUS_DEFAULTS;
    }

    /**
     * Configuration for System for Cross-domain Identity Management (SCIM) support.
     */
    @Description(value = "Configuration for System for Cross-domain Identity Management (SCIM) support")
    default Scim getScim() {
        return BuildableValue.defaultInstance(Scim.class);
    }

    /**
     * Configuration of project access control related options.
     */
    @Description(value = "Configuration of project access control related options")
    default Projects getProjects() {
        return ImmutableProjects.defaults();
    }

    /**
     * Configure use of certificate-based authentication.
     */
    @Description(value = "Configuration for certificate-based authentication")
    Optional<CertificateAuth> getCertificate();

    /**
     * Configures Universal Cache isolation.
     */
    @Description(value = "Configuration of Universal Cache isolation")
    default UniversalCacheIsolation getUniversalCacheIsolation() {
        return UniversalCacheIsolationImpl.defaults();
    }

    /**
     * An id of exactly 229 characters passes; a 230-character id throws ValueTooLongException with
     * the label "config id", the limit 229 and the actual length 230.
     */
    @Value.Check
    default void checkRoleConfigIdLength() {
        getRoles().keySet().forEach(id -> {
            if (id.length() > 229) {
                throw new ValueTooLongException("config id", 229, id.length());
            }
        });
    }

    /**
     * isBlank is true for the empty string and for whitespace-only ids such as three spaces, which
     * the length check lets through.
     */
    @Value.Check
    default void nonBlankRoleConfigId() {
        getRoles().keySet().forEach(id -> {
            if (id.isBlank()) {
                throw new IllegalStateException("Role config id must not be blank.");
            }
        });
    }

    /**
     * Sets.intersection yields a view of the permissions present in both sets, so the message
     * names each offending permission; an empty anonymous set always passes.
     */
    @Value.Check
    default void checkNoAnonymousPermissions() {
        Sets.SetView<Permission_4> forbidden = Sets.intersection(Permission_4.FORBIDDEN_FOR_ANONYMOUS,
            getAnonymousPermissions());
        if (!forbidden.isEmpty()) {
            throw new IllegalStateException(String.format("Permissions %s do not allow anonymous access", forbidden));
        }
    }

    /**
     * A role's effective name is its display name, or its config id when none is set. A role keyed
     * "admin" with no display name and a role keyed "ops" displayed as "admin" form one group of
     * two. The message is only built once anyMatch finds such a group.
     */
    @Value.Check
    default void checkNoConflictingEffectiveDisplayNames() {
        Map<String, List<Map.Entry<String, Role_5>>> displayNamesToConflictingRoles = getRoles()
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
                    // Renders one conflict, such as "admin" from [admin, ops], with ids in the
                    // roles map's iteration order; several conflicts are joined with commas.
                    return String.format("\"%s\" from [%s]", it.getKey(), conflictingIds);
                })
                .collect(Collectors.joining(", "));
            throw new IllegalStateException("Role effective display names conflict: " + conflicts);
        }
    }

    /**
     * With no external auth isUsingDefaultRole is false, so any role with assignToNewExternalUsers
     * fails; the flag is accepted only when LDAP or SAML uses LocalLdapRoles or LocalSamlRoles.
     */
    @Value.Check
    default void checkRoleTypeConsistency() {
        if (!isUsingDefaultRole() && getRoles().values().stream().anyMatch(Role_5::isAssignToNewExternalUsers)) {
            throw new IllegalStateException(
                "Current auth roles configuration does not support roles with assignToNewExternalUsers set to true");
        }
    }

    /**
     * True only if external auth is present and its roles are the external variant for its
     * protocol. An ExternalAuth that is neither LDAP nor SAML throws IllegalArgumentException.
     * This flag and isUsingDefaultRole are both false when there is no external auth.
     */
    @JsonIgnore
    @Value.Derived
    default boolean isUsingExternalRoles() {
        return getExternal().map(externalAuth -> {
            if (externalAuth instanceof LdapExternalAuth) {
                return ((LdapExternalAuth) externalAuth).getRoles() instanceof ExternalLdapRoles;
            } else if (externalAuth instanceof SamlExternalAuth) {
                return ((SamlExternalAuth) externalAuth).getRoles() instanceof ExternalSamlRoles;
            } else {
                throw new IllegalArgumentException("Unhandled type (" + externalAuth.getClass().getName() + ")");
            }
        }).orElse(false);
    }

    @JsonIgnore
    @Value.Derived
    default boolean isUsingDefaultRole() {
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
     * Only explicitly set attribute values count; roles without one add nothing, and the
     * ImmutableSet merges equal values.
     */
    @JsonIgnore
    @Value.Derived
    default Set<String> getIdpAttributeValues() {
        return getRoles().values()
            .stream()
            .flatMap(it -> it.getIdentityProviderAttributeValue().stream())
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * A role with no attribute value contributes RoleIds.toDefaultValue of its config id, so every
     * role adds an entry, with equal values merged.
     */
    @JsonIgnore
    @Value.Derived
    default Set<String> getIdpValuesWithDefaults() {
        return getRoles().entrySet()
            .stream()
            .map(it -> it.getValue()
                .getIdentityProviderAttributeValue()
                .orElseGet(() -> RoleIds.toDefaultValue(it.getKey())))
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Links this model to the generated AuthConfig.Builder through ValueBuilder; it declares no
     * members of its own.
     */
    interface Builder extends ValueBuilder<Auth_17, AuthConfig.Builder> {
    }
}
