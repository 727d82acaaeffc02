/*
 * Defines a role value built as ImmutableRoleV2, with the same fields and attribute-value checks
 * as the Permission-based variant but with Permission_1 values. Check hooks reject a present
 * identity-provider attribute value that is blank or longer than 256 characters whenever an
 * instance is built. Four default roles are built eagerly as interface constants and collected by
 * config name in DEFAULT_ROLES; there is no conversion method in this interface.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.GenerateValue;
import com.torronix.enterprise.edgenode.ImmutableRoleV2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueLengthException;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

import static com.torronix.enterprise.config.model.model.Permission_1.*;

@GenerateValue
@KeepNameAndProperties
public interface Role_2 extends BuildableValue<Role_2, ImmutableRoleV2, ImmutableRoleV2.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    /**
     * Enforced by checkIdentityProviderAttributeLength: a 256-character value passes and 257
     * throws ValueLengthException.
     */
    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_1> getPermissions();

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
        // Rejects a present value made only of whitespace, such as two spaces; an absent value
        // passes, so Optional.empty expresses no mapping.
        Checks.checkArgument(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
                () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIdentityProviderAttributeLength() {
        // Counts String.length; a 300-character value fails with limit 256 and actual length 300
        // in the exception.
        if (getIdentityProviderAttributeValue().isPresent() && getIdentityProviderAttributeValue().get().length() > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
            throw new ValueLengthException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, getIdentityProviderAttributeValue().get().length());
        }
    }

    String LEGACY_ROLE_DESCRIPTION = "This role was automatically migrated and can be updated/removed as desired.";

// default roles
    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";
    /**
     * Four broad permissions from Permission_1, the same set as the externalValue variant's admin
     * role.
     */
    Role_2 DEFAULT_ADMIN_ROLE = BuildableValue.build(Role_2.class, builder -> builder
        .setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
        .setDescription("Administer Develocity.")
        .setPermissions(ADMINISTER_GE, ADMINISTER_CACHE, ADMINISTER_PROJECTS, GENERATE_SUPPORT_BUNDLE));

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";
    Role_2 DEFAULT_DEVELOPER_ROLE = BuildableValue.build(Role_2.class, builder -> builder
        .setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds by developers.")
        .setPermissions(PUBLISH_SCAN, VIEW_SCAN, READ_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, READ_CACHE_WRITE_CAS));

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";
    /**
     * Holds both cache read and write plus both project-access permissions, unlike the developer
     * role.
     */
    Role_2 DEFAULT_CI_AGENT_ROLE = BuildableValue.build(Role_2.class, builder -> builder
        .setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds on CI.")
        .setPermissions(PUBLISH_SCAN, READ_CACHE, WRITE_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT));

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";
    /**
     * EXPORT_DATA is the only permission this role holds.
     */
    Role_2 DEFAULT_API_CLIENT_ROLE = BuildableValue.build(Role_2.class, builder -> builder
        .setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
        .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
        .setPermissions(Permission_1.EXPORT_DATA));

    /**
     * Insertion order is kept by ImmutableMap, so iteration yields admin, developer, ci-agent,
     * api-client; a duplicate key would make build() throw.
     */
    Map<String, Role_2> DEFAULT_ROLES = ImmutableMap.<String, Role_2>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    /**
     * Adds no members; it only binds the builder contract to Role_2 and ImmutableRoleV2.Builder.
     */
    interface Builder extends ValueBuilder<Role_2, ImmutableRoleV2.Builder> {

    }

}
