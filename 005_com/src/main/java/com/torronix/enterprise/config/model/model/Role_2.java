/*
 * Models a role as an immutable value with an optional display name and description, a set of
 * Permission_1 values and an optional identity provider attribute value. Buildable.build fills an
 * ImmutableRole2 builder through a lambda, and the two @Value.Check methods validate the identity
 * provider value on each build. DEFAULT_ROLES keys four ready-made roles by name. No attribute
 * declared here holds the name, so it exists only as the map key.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.enterprise.buildcachenode.RoleNameTooLongException;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@ApiDto
@KeepNameAndProperties
public interface Role_2 extends Buildable<Role_2, ImmutableRole2, ImmutableRole2.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_1> getPermissions();

    Optional<String> getIdentityProviderAttributeValue();

    @Value.Check
    default void checkIdentityProviderValueNotBlank() {
        // Absent passes; a present value needs a non-whitespace character, so a value of only
        // spaces fails and Optional.empty expresses no mapping.
        Preconditions2.checkArgument(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
                () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIdentityProviderValueLength() {
        // The limit is inclusive by String.length: 256 chars pass, while a 300-char value throws
        // RoleNameTooLongException with 256 and 300.
        if (getIdentityProviderAttributeValue().isPresent() && getIdentityProviderAttributeValue().get().length() > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
            throw new RoleNameTooLongException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, getIdentityProviderAttributeValue().get().length());
        }
    }

    /**
     * Returns false unless an implementation overrides it; this interface does not.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    String LEGACY_ROLE_DESCRIPTION ="This role was automatically migrated and can be updated/removed as desired.";

    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";

    /**
     * This builder is filled through setDisplayName and setDescription rather than bare attribute
     * names. No identity provider value is set, so both checks pass trivially and these defaults
     * cannot fail on them while the interface initializes.
     */
    Role_2 DEFAULT_ADMIN_ROLE = Buildable.build(Role_2.class, b -> b
            .setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
            .setDescription("Administer Develocity")
            .addPermissions(Permission_1.ADMINISTER_GE,
                    Permission_1.ADMINISTER_CACHE,
                    Permission_1.ADMINISTER_PROJECTS,
                    Permission_1.GENERATE_SUPPORT_BUNDLE)
    );

    Role_2 DEFAULT_DEVELOPER_ROLE = Buildable.build(Role_2.class, b -> b
            .setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity")
            .addPermissions(Permission_1.PUBLISH_SCAN,
                    Permission_1.VIEW_SCAN,
                    Permission_1.READ_CACHE,
                    Permission_1.TEST_DISTRIBUTION,
                    Permission_1.PREDICTIVE_TEST_SELECTION,
                    Permission_1.READ_CACHE_WRITE_CAS)
    );

    Role_2 DEFAULT_CI_AGENT_ROLE = Buildable.build(Role_2.class, b -> b
            .setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
            .setDescription("Use Develocity for CI builds")
            .addPermissions(Permission_1.PUBLISH_SCAN,
                    Permission_1.READ_CACHE,
                    Permission_1.WRITE_CACHE,
                    Permission_1.TEST_DISTRIBUTION,
                    Permission_1.PREDICTIVE_TEST_SELECTION,
                    Permission_1.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT,
                    Permission_1.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT)
    );

    Role_2 DEFAULT_API_CLIENT_ROLE = Buildable.build(Role_2.class, b -> b
            .setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
            .setDescription("Access build data via the API. Does not include access to the administrative API endpoints.")
            .addPermissions(Permission_1.EXPORT_DATA)
    );

    /**
     * Guava's ImmutableMap keeps this insertion order and build() throws on a repeated key; the
     * role constants must stay declared above, because interface fields initialize in textual
     * order.
     */
    Map<String, Role_2> DEFAULT_ROLES = ImmutableMap.<String, Role_2>builder()
            .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
            .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
            .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
            .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
            .build();

    /**
     * Builder type named in the Buildable parameters; it adds no methods of its own.
     */
    interface Builder extends ConfigBuilder<Role_2, ImmutableRole2.Builder> {
    }
}
