/*
 * Defines a role as an immutable value: an optional display name and description, a set of
 * Permission_4 values and an optional identity-provider attribute value. Two @Value.Check methods
 * run when an instance is built. A present attribute value that is blank or longer than 256
 * characters makes construction fail. Four default roles are built from the constants below during
 * interface initialization and are collected in DEFAULT_ROLES, keyed by short name, since the role
 * objects carry no name themselves.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.edgenode.Arguments;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.edgenode.ImmutableRole5;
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
public interface Role_5 extends Buildable<Role_5, ImmutableRole5, ImmutableRole5.Builder> {

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_4> getPermissions();

    /**
     * Optional.empty is the way to express "no mapping"; an empty string is rejected by the blank
     * check rather than treated as absent.
     */
    Optional<String> getIdentityProviderAttributeValue();

    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    int CONFIG_ID_MAX_LENGTH = 229;

    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    @Value.Check
    default void validateIdentityProviderAttributeValueNotBlank() {
        // Passes when the value is absent or has a non-whitespace character, so Optional.of("\t")
        // fails and Optional.of("ops") passes. The message supplier is only evaluated if the
        // callee calls it.
        Arguments.checkCondition(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
            () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void validateIdentityProviderAttributeValueLength() {
        if (getIdentityProviderAttributeValue().isPresent()) {
            int length = getIdentityProviderAttributeValue().get().length();
            // The comparison is strict: 256 characters are accepted, and 300 characters throw with
            // the label, the limit 256 and the length 300.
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

    Role_5 DEFAULT_ADMIN_ROLE = Buildable.build(Role_5.class, builder -> {
        builder.setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
            .setDescription("Administer Develocity.")
            .addPermissions(Permission_4.CONFIGURE_ACCESS_CONTROL, Permission_4.CONFIGURE_EDGE_NODES, Permission_4.CONFIGURE_TEST_DISTRIBUTION,
                Permission_4.CONFIGURE_OPERATIONAL_SETTINGS, Permission_4.CONFIGURE_BUILD_CACHING, Permission_4.CONFIGURE_PROJECTS, Permission_4.GENERATE_SUPPORT_BUNDLE);
    });

    /**
     * None of the default roles sets an attribute value, so their Optional stays empty and both
     * checks pass at interface initialization.
     */
    Role_5 DEFAULT_DEVELOPER_ROLE = Buildable.build(Role_5.class, builder -> {
        builder.setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity for builds by developers.")
            .addPermissions(Permission_4.PUBLISH_SCAN, Permission_4.VIEW_SCAN, Permission_4.READ_BUILD_CACHE_DATA, Permission_4.TEST_DISTRIBUTION, Permission_4.PREDICTIVE_TEST_SELECTION,
                Permission_4.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA, Permission_4.ACCESS_BUILD_DATA_VIA_API_AND_MCP);
    });

    /**
     * Compared with the developer role, this one lacks VIEW_SCAN, the CAS-write permission and
     * API/MCP access, and adds READ_AND_WRITE_BUILD_CACHE_DATA plus both project-access
     * permissions.
     */
    Role_5 DEFAULT_CI_AGENT_ROLE = Buildable.build(Role_5.class, builder -> {
        builder.setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity for builds on CI.")
            .addPermissions(Permission_4.PUBLISH_SCAN, Permission_4.READ_BUILD_CACHE_DATA, Permission_4.READ_AND_WRITE_BUILD_CACHE_DATA, Permission_4.TEST_DISTRIBUTION, Permission_4.PREDICTIVE_TEST_SELECTION,
                Permission_4.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, Permission_4.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT);
    });

    /**
     * ACCESS_BUILD_DATA_VIA_API is a separate constant from the developer role's
     * ACCESS_BUILD_DATA_VIA_API_AND_MCP, and this role holds no CONFIGURE_ permission.
     */
    Role_5 DEFAULT_API_CLIENT_ROLE = Buildable.build(Role_5.class, builder -> {
        builder.setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
            .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
            .addPermissions(Permission_4.ACCESS_BUILD_DATA_VIA_API);
    });

    /**
     * Insertion order is kept by Guava's ImmutableMap, and a duplicate key makes build() throw, so
     * a fifth default role needs a distinct name constant.
     */
    Map<String, Role_5> DEFAULT_ROLES = ImmutableMap.<String, Role_5>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    interface Builder extends ConfigBuilder<Role_5, ImmutableRole5.Builder> {
    }
}
