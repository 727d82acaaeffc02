/*
 * Defines a role as an immutable value: an optional display name and description, a set of
 * Permission_3 values and an optional identity-provider attribute value. Two @Value.Check methods
 * run when an instance is built and reject a present attribute value that is blank or longer than
 * 256 characters, so an invalid role is never completed. Four default roles are built from the
 * constants below when the interface is initialized and are gathered in DEFAULT_ROLES. There the
 * short name is only the map key, because a role object holds no name of its own.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.edgenode.Arguments;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.edgenode.ImmutableRole4;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.RoleNameTooLongException;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@KeepNameAndProperties
@ApiDto
public interface Role_4 extends Buildable<Role_4, ImmutableRole4, ImmutableRole4.Builder> {

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_3> getPermissions();

    /**
     * Empty means the role has no identity-provider mapping; a present value must pass both checks
     * below.
     */
    Optional<String> getIdentityProviderAttributeValue();

    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    int CONFIG_ID_MAX_LENGTH = 229;

    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    @Value.Check
    default void validateIdentityProviderAttributeValueNotBlank() {
        // Empty passes, and a present value passes only if it has a non-whitespace character, so
        // Optional.of("  ") fails and Optional.of("eng") passes. The message is given as a
        // supplier, so it is built only if the callee asks for it.
        Arguments.checkCondition(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
            () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void validateIdentityProviderAttributeValueLength() {
        if (getIdentityProviderAttributeValue().isPresent()) {
            int length = getIdentityProviderAttributeValue().get().length();
            // The bound is inclusive: a 256-character value passes, and a 257-character one throws
            // with the label, the limit 256 and the actual length 257.
            if (length > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
                throw new RoleNameTooLongException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, length);
            }
        }
    }

    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";

    Role_4 DEFAULT_ADMIN_ROLE = Buildable.build(Role_4.class, builder -> {
        builder.setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
            .setDescription("Administer Develocity.")
            .addPermissions(Permission_3.ADMINISTER_ACCESS_CONTROL, Permission_3.ADMINISTER_EDGES, Permission_3.ADMINISTER_TEST_DISTRIBUTION,
                Permission_3.ADMINISTER_OPERATIONAL_SETTINGS, Permission_3.ADMINISTER_CACHE, Permission_3.ADMINISTER_PROJECTS, Permission_3.GENERATE_SUPPORT_BUNDLE);
    });

    Role_4 DEFAULT_DEVELOPER_ROLE = Buildable.build(Role_4.class, builder -> {
        builder.setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity for builds by developers.")
            .addPermissions(Permission_3.PUBLISH_SCAN, Permission_3.VIEW_SCAN, Permission_3.READ_CACHE, Permission_3.TEST_DISTRIBUTION, Permission_3.PREDICTIVE_TEST_SELECTION,
                Permission_3.READ_CACHE_WRITE_CAS, Permission_3.USE_MCP);
    });

    /**
     * Compared with the developer role, this one has no VIEW_SCAN or USE_MCP but adds WRITE_CACHE
     * and both project-access permissions.
     */
    Role_4 DEFAULT_CI_AGENT_ROLE = Buildable.build(Role_4.class, builder -> {
        builder.setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity for builds on CI.")
            .addPermissions(Permission_3.PUBLISH_SCAN, Permission_3.READ_CACHE, Permission_3.WRITE_CACHE, Permission_3.TEST_DISTRIBUTION, Permission_3.PREDICTIVE_TEST_SELECTION,
                Permission_3.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, Permission_3.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT);
    });

    /**
     * Holds only EXPORT_DATA and none of the ADMINISTER_ permissions.
     */
    Role_4 DEFAULT_API_CLIENT_ROLE = Buildable.build(Role_4.class, builder -> {
        builder.setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
            .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
            .addPermissions(Permission_3.EXPORT_DATA);
    });

    /**
     * Guava's ImmutableMap keeps insertion order, so iteration yields admin, developer, ci-agent,
     * api-client. Its build() throws on a repeated key, so each new default role needs its own
     * distinct name constant. The role fields sit above this one because interface fields
     * initialize in textual order.
     */
    Map<String, Role_4> DEFAULT_ROLES = ImmutableMap.<String, Role_4>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    interface Builder extends ConfigBuilder<Role_4, ImmutableRole4.Builder> {
    }
}
