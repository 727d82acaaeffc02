/*
 * Holds authentication settings (optional external provider, timeouts, roles keyed by id,
 * anonymous permissions, SCIM and project options) as an Immutables value. Its @Value.Check
 * methods reject an instance whose role id is too long, whose anonymous permissions include
 * forbidden ones, whose roles share an effective display name, or whose roles auto-assign to new
 * external users while the provider is not using its local role type. Derived properties, kept out
 * of JSON, classify the external provider's role setup and gather identity-provider attribute
 * values from the roles.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.edgenode.no;
import com.torronix.enterprise.edgenode.np;
import com.torronix.enterprise.edgenode.ok;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Keep
@ok
public interface Auth extends ol<Auth, o, o.a> {

    Optional<ExternalAuth> getExternal();

    @PropertyDescription(
        value = "Timeouts you can specify for user logins in Develocity"
    )
    default AccessTimeouts getTimeouts() {
        return c.a();
    }

    @JsonPropertyOrder(alphabetic = true)
    default Map<String, Role> getRoles() {
        return Role.DEFAULT_ROLES;
    }

    @PropertyDescription(
        value = "Permissions to assign to anonymous users - does not support administerApp, administerCache, or testDistribution"
    )
    default Set<Permission> getAnonymousPermissions() {
        return Permission.ANONYMOUS_DEFAULTS;
    }

    @PropertyDescription(
        value = "Configuration for System for Cross-domain Identity Management (SCIM) support"
    )
    default Scim getScim() {
        return ol.b_(Scim.class);
    }

    @PropertyDescription(
        value = "Configuration of project access control related options"
    )
    default Projects getProjects() {
        return cq.a();
    }

    @Value.Check
    default void checkRoleConfigIdLength() {
        getRoles().keySet().forEach(id -> {
            // Ids may be at most 229 characters; a 230-character id throws `np` carrying the
            // label, the limit 229 and the length 230.
            if (id.length() > 229) {
                throw new np("config id", 229, id.length());
            }
        });
    }

    @Value.Check
    default void checkNoAnonymousPermissions() {
        // Any permission present both in FORBIDDEN_FOR_ANONYMOUS and in the configured set is
        // collected here and named in the error.
        Sets.SetView<Permission> forbidden = Sets.intersection(Permission.FORBIDDEN_FOR_ANONYMOUS, getAnonymousPermissions());
        if (!forbidden.isEmpty()) {
            throw new IllegalStateException(String.format("Permissions %s do not allow anonymous access", forbidden));
        }
    }

    @Value.Check
    default void checkNoConflictingEffectiveDisplayNames() {

        // The key is the display name, or the role id when none is set; role "dev" without a
        // display name and role "x" displayed as "dev" both fall under "dev".
        Map<String, List<Map.Entry<String, Role>>> byEffectiveDisplayName = getRoles().entrySet().stream()
            .collect(Collectors.groupingBy(
                entry -> entry.getValue().getDisplayName().orElseGet(entry::getKey)
            ));

        if (byEffectiveDisplayName.values().stream().anyMatch(entries -> entries.size() > 1)) {
            // Only groups holding more than one role are reported, each as "dev" from [dev, x],
            // joined by commas.
            String conflicts = byEffectiveDisplayName.entrySet().stream()
                .filter(e -> e.getValue().size() > 1)
                .map(e -> {
                    String roleIds = e.getValue().stream()
                        .map(Map.Entry::getKey)
                        .collect(Collectors.joining(", "));
                    return String.format("\"%s\" from [%s]", e.getKey(), roleIds);
                })
                .collect(Collectors.joining(", "));

            throw new IllegalStateException("Role effective display names conflict: " + conflicts);
        }
    }

    @Value.Check
    default void checkRoleTypeConsistency() {
        // With no external provider isUsingDefaultRole is false, so any role with
        // assignToNewExternalUsers set fails this check.
        if (!isUsingDefaultRole() && getRoles().values().stream().anyMatch(Role::isAssignToNewExternalUsers)) {
            throw new IllegalStateException("Current auth roles configuration does not support roles with assignToNewExternalUsers set to true");
        }
    }

    @JsonIgnore
    @Value.Derived
    default boolean isUsingExternalRoles() {
        // True only for LDAP or SAML providers whose roles are the external role types; false when
        // no external provider is configured.
        return getExternal().map(externalAuth -> {
            if (externalAuth instanceof LdapExternalAuth) {
                LdapExternalAuth ldapExternalAuth = (LdapExternalAuth) externalAuth;
                return ldapExternalAuth.getRoles() instanceof ExternalLdapRoles;
            } else if (externalAuth instanceof SamlExternalAuth) {
                SamlExternalAuth samlExternalAuth = (SamlExternalAuth) externalAuth;
                return samlExternalAuth.getRoles() instanceof ExternalSamlRoles;
            } else {
                // Any other ExternalAuth subtype throws here, and because the value is derived,
                // the failure surfaces when the instance is built.
                throw new IllegalArgumentException("Unhandled type (" + externalAuth.getClass().getName() + ")");
            }
        }).orElse(false);
    }

    @JsonIgnore
    @Value.Derived
    default boolean isUsingDefaultRole() {
        // Same dispatch as isUsingExternalRoles but tests for the local role types; both results
        // are false when there is no external provider.
        return getExternal().map(externalAuth -> {
            if (externalAuth instanceof LdapExternalAuth) {
                LdapExternalAuth ldapExternalAuth = (LdapExternalAuth) externalAuth;
                return ldapExternalAuth.getRoles() instanceof LocalLdapRoles;
            } else if (externalAuth instanceof SamlExternalAuth) {
                SamlExternalAuth samlExternalAuth = (SamlExternalAuth) externalAuth;
                return samlExternalAuth.getRoles() instanceof LocalSamlRoles;
            } else {
                throw new IllegalArgumentException("Unhandled type (" + externalAuth.getClass().getName() + ")");
            }
        }).orElse(false);
    }

    @JsonIgnore
    @Value.Derived
    default Set<String> getIdpAttributeValues() {
        // Only roles with an explicit attribute value contribute, and duplicates collapse into a
        // single entry.
        return getRoles().values().stream().flatMap(role -> role.getIdentityProviderAttributeValue().stream()).collect(ImmutableSet.toImmutableSet());
    }

    @JsonIgnore
    @Value.Derived
    default Set<String> getIdpValuesWithDefaults() {
        // Unlike getIdpAttributeValues, a role without a value contributes `no.a` of its id
        // instead, so every role yields one entry before deduplication.
        return getRoles().entrySet().stream().map(entry -> entry.getValue().getIdentityProviderAttributeValue().orElseGet(() -> no.a(entry.getKey())))
            .collect(ImmutableSet.toImmutableSet());
    }

    interface Builder extends om<Auth, o.a> {
    }
}
