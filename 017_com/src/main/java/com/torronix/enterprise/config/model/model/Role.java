/*
 * Defines an immutable role value: an optional display name and description, a set of Permission
 * values and an optional identity-provider attribute value. Two Immutables check hooks validate
 * the attribute value whenever an instance is built. Instances are made through
 * BuildableValue.build with a lambda that fills a builder. Interface constants hold four default
 * roles keyed by config name in DEFAULT_ROLES, plus two maps that convert every LegacyRole through
 * fromLegacyRole, one without and one with an attribute value. Static fields initialize in textual
 * order, so each map comes after the roles and method it relies on.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.GenerateValue;
import com.torronix.enterprise.edgenode.ImmutableRole;
import com.torronix.enterprise.edgenode.LegacyRole;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueLengthException;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.immutables.value.Value;

import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.torronix.enterprise.config.model.model.Permission.*;

@GenerateValue
@KeepNameAndProperties
public interface Role extends BuildableValue<Role, ImmutableRole, ImmutableRole.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    /**
     * Upper bound in characters for the attribute value, enforced by
     * checkIdentityProviderAttributeLength: a 256-character value is accepted, while 257 throws
     * ValueLengthException.
     */
    int IDP_ATTRIBUTE_VALUE_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission> getPermissions();

    /**
     * Empty means the role has no identity-provider mapping; a present value must be non-blank and
     * at most 256 characters.
     */
    Optional<String> getIdentityProviderAttributeValue();

    /**
     * Fixed at false here, and none of the roles built in this interface change it.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    /**
     * Rejects a present but blank value, such as three spaces, so Optional.empty is the only way
     * to express no mapping; an absent value passes.
     */
    @Value.Check
    default void validateIdentityProviderAttributeValue() {
        Checks.checkArgument(getIdentityProviderAttributeValue().isEmpty() || !getIdentityProviderAttributeValue().get().isBlank(),
                () -> "identityProviderAttributeValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIdentityProviderAttributeLength() {
        // Length is String.length, so it counts UTF-16 code units; a 300-character value fails and
        // reports the limit 256 and the actual length 300.
        if (getIdentityProviderAttributeValue().isPresent() && getIdentityProviderAttributeValue().get().length() > IDP_ATTRIBUTE_VALUE_MAX_LENGTH) {
            throw new ValueLengthException("external value", IDP_ATTRIBUTE_VALUE_MAX_LENGTH, getIdentityProviderAttributeValue().get().length());
        }
    }

    /**
     * Shared description stamped on every role produced by fromLegacyRole, whatever the legacy
     * role's own text.
     */
    String LEGACY_ROLE_DESCRIPTION = "This role was automatically migrated and can be updated/removed as desired.";

    /**
     * Copies the legacy description into the display name and takes modernPermissions as the
     * permission set. roleName becomes the attribute value only when externalMapping is true, and
     * it must then be non-blank and within 256 characters or the build check throws.
     */
    static Role fromLegacyRole(LegacyRole role, boolean externalMapping) {
        return BuildableValue.build(Role.class, builder -> {
            builder
                .setDisplayName(role.description)
                .setDescription(LEGACY_ROLE_DESCRIPTION)
                .setPermissions(role.modernPermissions);

            if (externalMapping) {
                builder.setIdentityProviderAttributeValue(role.roleName);
            }
        });
    }

    // default roles

    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";
    /**
     * Seven permissions covering the configuration areas plus support bundle generation;
     * permissions form a Set, so their order here has no effect.
     */
    Role DEFAULT_ADMIN_ROLE = BuildableValue.build(Role.class, builder -> builder
        .setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
        .setDescription("Administer Develocity.")
        .setPermissions(
            CONFIGURE_ACCESS_CONTROL,
            CONFIGURE_EDGE_NODES,
            CONFIGURE_TEST_DISTRIBUTION,
            CONFIGURE_OPERATIONAL_SETTINGS,
            CONFIGURE_BUILD_CACHING,
            CONFIGURE_PROJECTS,
            GENERATE_SUPPORT_BUNDLE));

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";
    /**
     * Seven build-user permissions; unlike the CI role it holds VIEW_SCAN and API/MCP data access
     * but no cache write permission.
     */
    Role DEFAULT_DEVELOPER_ROLE = BuildableValue.build(Role.class, builder -> builder
        .setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds by developers.")
        .setPermissions(
            PUBLISH_SCAN,
            VIEW_SCAN,
            READ_BUILD_CACHE_DATA,
            TEST_DISTRIBUTION,
            PREDICTIVE_TEST_SELECTION,
            READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
            ACCESS_BUILD_DATA_VIA_API_AND_MCP));

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";
    Role DEFAULT_CI_AGENT_ROLE = BuildableValue.build(Role.class, builder -> builder
        .setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds on CI.")
        .setPermissions(
            PUBLISH_SCAN,
            READ_BUILD_CACHE_DATA,
            READ_AND_WRITE_BUILD_CACHE_DATA,
            TEST_DISTRIBUTION,
            PREDICTIVE_TEST_SELECTION,
            ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT,
            ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT));

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";
    /**
     * Holds a single permission and none of the CONFIGURE_* permissions the admin role carries.
     */
    Role DEFAULT_API_CLIENT_ROLE = BuildableValue.build(Role.class, builder -> builder
        .setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
        .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
        .setPermissions(ACCESS_BUILD_DATA_VIA_API));

    /**
     * Keyed by the DEFAULT_*_ROLE_NAME strings. ImmutableMap keeps insertion order, so iteration
     * yields admin, developer, ci-agent, api-client, and build() would throw on a duplicate key.
     */
    Map<String, Role> DEFAULT_ROLES = ImmutableMap.<String, Role>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    /**
     * Converts every LegacyRole without an attribute value. toImmutableMap throws if two legacy
     * roles share a config name, which would abort initialization of this interface.
     */
    Map<String, Role> LEGACY_ROLES = Stream.of(LegacyRole.values()).collect(toImmutableMap(
        LegacyRole::toConfigName,
        r -> fromLegacyRole(r, false)
    ));

    /**
     * Same keys as LEGACY_ROLES, but each role also carries its legacy roleName as the attribute
     * value, so every roleName must pass both check hooks or initialization fails.
     */
    Map<String, Role> LEGACY_ROLES_WITH_IDP_VALUES = Stream.of(LegacyRole.values()).collect(toImmutableMap(
        LegacyRole::toConfigName,
        r -> fromLegacyRole(r, true)
    ));

    /**
     * Adds no members; it only binds the builder contract to Role and its generated builder type.
     */
    interface Builder extends ValueBuilder<Role, ImmutableRole.Builder> {

    }

}
