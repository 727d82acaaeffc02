/*
 * Models a role as an immutable value with an optional display name and description, a permission
 * set and an optional identity provider attribute value. Instances come from Buildable.build,
 * whose lambda fills the builder, and the two @Value.Check methods then validate the identity
 * provider value. fromLegacyRole converts a LegacyRole, and the static maps key ready-made roles
 * by name: four defaults, plus every legacy role both with and without its identity provider
 * value. No attribute declared here holds the role name, so the name exists only in those map
 * keys.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.LegacyRole;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.enterprise.buildcachenode.RoleNameTooLongException;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.immutables.value.Value;

@ApiDto
@KeepNameAndProperties
public interface Role extends Buildable<Role, ImmutableRole, ImmutableRole.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;
    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission> getPermissions();

    Optional<String> getIdentityProviderAttributeValue();

    @Value.Check
    default void checkIdentityProviderValueNotBlank() {
        // An absent value passes; a present one needs at least one non-whitespace character, so a
        // value of only spaces fails and absence is how a role expresses no mapping.
        Preconditions2.checkArgument(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
          () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIdentityProviderValueLength() {
        // The limit is inclusive by String.length: 256 chars pass, while a 300-char value throws
        // RoleNameTooLongException carrying 256 and 300.
        if (getIdentityProviderAttributeValue().isPresent() && getIdentityProviderAttributeValue().get().length() > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
            throw new RoleNameTooLongException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, getIdentityProviderAttributeValue().get().length());
        }
    }

    /**
     * Returns false unless an implementation overrides it; nothing in this interface does.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    String LEGACY_ROLE_DESCRIPTION = "This role was automatically migrated and can be updated/removed as desired.";

    /**
     * The legacy description becomes the display name, the fixed migration text becomes the
     * description, and modernPermissions become the permissions. roleName is copied as the
     * identity provider value only when hasExternalMapping is true, and the build checks then
     * reject it if it is blank or over 256 chars.
     */
    static Role fromLegacyRole(LegacyRole role, boolean hasExternalMapping) {
        return Buildable.build(Role.class, b -> {
            b.displayName(role.description)
                .description(LEGACY_ROLE_DESCRIPTION)
                .addAllPermissions(role.modernPermissions);
            if (hasExternalMapping) {
                b.identityProviderAttributeValue(role.roleName);
            }
        });
    }

    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";

    /**
     * Default roles set no identity provider value, so both checks pass and interface
     * initialization cannot fail on them.
     */
    Role DEFAULT_ADMIN_ROLE = Buildable.build(Role.class, b -> b
        .displayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
        .description("Administer Develocity")
        .addPermissions(Permission.ADMINISTER_APP,
           Permission.ADMINISTER_CACHE,
           Permission.ADMINISTER_PROJECTS,
           Permission.GENERATE_SUPPORT_BUNDLE)
    );

    Role DEFAULT_DEVELOPER_ROLE = Buildable.build(Role.class, b -> b
        .displayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
        .description("Use Develocity")
        .addPermissions(Permission.PUBLISH_SCAN,
           Permission.VIEW_SCAN,
           Permission.READ_CACHE,
           Permission.TEST_DISTRIBUTION,
           Permission.PREDICTIVE_TEST_SELECTION,
           Permission.READ_CACHE_WRITE_CAS)
    );

    Role DEFAULT_CI_AGENT_ROLE = Buildable.build(Role.class, b -> b
        .displayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
        .description("Use Develocity for CI builds")
        .addPermissions(Permission.PUBLISH_SCAN,
           Permission.READ_CACHE,
           Permission.WRITE_CACHE,
           Permission.TEST_DISTRIBUTION,
           Permission.PREDICTIVE_TEST_SELECTION,
           Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT,
           Permission.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT)
    );

    Role DEFAULT_API_CLIENT_ROLE = Buildable.build(Role.class, b -> b
        .displayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
        .description("Access build data via the API. Does not include access to the administrative API endpoints.")
        .addPermissions(Permission.EXPORT_DATA)
    );

    /**
     * Guava's ImmutableMap keeps this insertion order and build() throws on a repeated key; the
     * role constants must stay above, since interface fields initialize in textual order.
     */
    Map<String, Role> DEFAULT_ROLES = ImmutableMap.<String, Role>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    /**
     * Keyed by getRoleName in LegacyRole.values() order; toImmutableMap throws on a duplicate
     * name, and any exception here aborts interface initialization.
     */
    Map<String, Role> LEGACY_ROLES = Stream.of(LegacyRole.values())
        .collect(ImmutableMap.toImmutableMap(
            LegacyRole::getRoleName,
            role -> fromLegacyRole(role, false)
        ));

    /**
     * Same keys, but each value carries its roleName as the identity provider value, so every
     * legacy name must also pass both checks.
     */
    Map<String, Role> LEGACY_ROLES_WITH_IDP_VALUES = Stream.of(LegacyRole.values())
        .collect(ImmutableMap.toImmutableMap(
            LegacyRole::getRoleName,
            role -> fromLegacyRole(role, true)
        ));

    /**
     * Written from its caller (LegacyRole): a builder holding this role's values.
     */
    default ImmutableRole.Builder toBuilder() {
        return ImmutableRole.builder().from(this);
    }

    interface Builder extends ConfigBuilder<Role, ImmutableRole.Builder> {
        /**
         * Written from its caller (LegacyRole): a role's name outside is its identity provider value (the value
         * RoleNameTooLongException names and the auth settings fall back to LegacyRole.toRoleName for).
         */
        default ImmutableRole.Builder setName(String name) {
            return self().identityProviderAttributeValue(name);
        }
    }
}
