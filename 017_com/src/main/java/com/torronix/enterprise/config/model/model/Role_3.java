/*
 * Defines a role value built through Buildable.build into ImmutableRoleV3, with permissions drawn
 * from Permission_2. The same two check hooks guard the optional identity-provider attribute
 * value, but an overlong value raises RoleNameTooLongException instead of ValueLengthException.
 * Default roles are filled with addPermissions rather than a setter and are collected by config
 * name in DEFAULT_ROLES. Static fields initialize in textual order, so the map follows the four
 * roles it contains.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.edgenode.ImmutableRoleV3;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.RoleNameTooLongException;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

import static com.torronix.enterprise.config.model.model.Permission_2.*;

/**
 * Role_3 represents a role definition.
 */
@ApiDto
@KeepNameAndProperties
public interface Role_3 extends Buildable<Role_3, ImmutableRoleV3, ImmutableRoleV3.ImmutableRoleV3Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    /**
     * Enforced by checkIdentityProviderAttributeLength: 256 characters pass and 257 throw.
     */
    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_2> getPermissions();

    /**
     * Empty means no identity-provider mapping; a present value must be non-blank and at most 256
     * characters.
     */
    Optional<String> getIdentityProviderAttributeValue();

    /**
     * Fixed at false here; none of the default roles below change it.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    @Value.Check
    default void validateIdentityProviderAttributeValue() {
        // A whitespace-only value such as a tab fails the build; absence passes, so Optional.empty
        // is how a role states no mapping.
        Checks.checkArgument(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
                () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIdentityProviderAttributeLength() {
        // The exception reports the limit and the actual length, for example 256 and 300.
        if (getIdentityProviderAttributeValue().isPresent() && getIdentityProviderAttributeValue().get().length() > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
            throw new RoleNameTooLongException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, getIdentityProviderAttributeValue().get().length());
        }
    }

// default roles
    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";
    /**
     * Uses ADMINISTER_APP from Permission_2, where the Permission_1 variants use ADMINISTER_GE.
     */
    Role_3 DEFAULT_ADMIN_ROLE = Buildable.build(Role_3.class, builder -> builder
        .setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
        .setDescription("Administer Develocity.")
        .addPermissions(ADMINISTER_APP, ADMINISTER_CACHE, ADMINISTER_PROJECTS, GENERATE_SUPPORT_BUNDLE));

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";
    Role_3 DEFAULT_DEVELOPER_ROLE = Buildable.build(Role_3.class, builder -> builder
        .setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds by developers.")
        .addPermissions(PUBLISH_SCAN, VIEW_SCAN, READ_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, READ_CACHE_WRITE_CAS));

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";
    /**
     * Holds both cache read and write plus both project-access permissions, unlike the developer
     * role.
     */
    Role_3 DEFAULT_CI_AGENT_ROLE = Buildable.build(Role_3.class, builder -> builder
        .setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds on CI.")
        .addPermissions(PUBLISH_SCAN, READ_CACHE, WRITE_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT));

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";
    /**
     * EXPORT_DATA is the only permission this role holds.
     */
    Role_3 DEFAULT_API_CLIENT_ROLE = Buildable.build(Role_3.class, builder -> builder
        .setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
        .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
        .addPermissions(Permission_2.EXPORT_DATA));

    /**
     * ImmutableMap keeps insertion order, so iteration yields admin, developer, ci-agent,
     * api-client, and build() throws on a duplicate key.
     */
    Map<String, Role_3> DEFAULT_ROLES = ImmutableMap.<String, Role_3>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    /**
     * Adds no members; it only binds the ConfigBuilder contract to Role_3 and its generated
     * builder.
     */
    interface Builder extends ConfigBuilder<Role_3, ImmutableRoleV3.ImmutableRoleV3Builder> {

    }

}
