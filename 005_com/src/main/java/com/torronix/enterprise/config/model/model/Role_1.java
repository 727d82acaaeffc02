/*
 * Models a role as an immutable value with an optional display name and description, a set of
 * Permission_1 values and an optional external value. Instances come from Buildable.build, whose
 * lambda fills the ImmutableExternalRole builder, and the two @Value.Check methods validate the
 * external value on each build. fromLegacyRole converts a LegacyRole, and DEFAULT_ROLES keys four
 * ready-made roles by name. No attribute declared here holds that name, so it exists only as the
 * map key.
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

import org.immutables.value.Value;

@ApiDto
@KeepNameAndProperties
public interface Role_1 extends Buildable<Role_1, ImmutableExternalRole, ImmutableExternalRole.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    int EXTERNAL_NAME_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_1> getPermissions();

    Optional<String> getExternalValue();

    @Value.Check
    default void checkExternalValueNotBlank() {
        // Absent passes; a present value must contain a non-whitespace character, so a string of
        // spaces fails and Optional.empty is how no mapping is expressed.
        Preconditions2.checkArgument(getExternalValue().isEmpty() || !getExternalValue().get().isBlank(),
                () -> "externalValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkExternalValueLength() {
        // The limit is inclusive by String.length: 256 chars pass, and a 300-char value throws
        // RoleNameTooLongException with 256 and 300.
        if (getExternalValue().isPresent() && getExternalValue().get().length() > EXTERNAL_NAME_MAX_LENGTH) {
            throw new RoleNameTooLongException("external value", EXTERNAL_NAME_MAX_LENGTH, getExternalValue().get().length());
        }
    }

    /**
     * Returns false unless an implementation overrides it; this interface does not.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    String LEGACY_ROLE_DESCRIPTION ="This role was automatically migrated and can be updated/removed as desired.";

    /**
     * The legacy description becomes the display name, the migration text becomes the description,
     * and role.permissions become the permission set. roleName becomes the external value only
     * when hasExternalMapping is true, and the build checks then throw if it is blank or longer
     * than 256 chars. With false, the name is not kept at all.
     */
    static Role_1 fromLegacyRole(LegacyRole role, boolean hasExternalMapping) {
        return Buildable.build(Role_1.class, b -> {
            b.displayName(role.description)
                    .description(LEGACY_ROLE_DESCRIPTION)
                    .addAllPermissions(role.permissions);
            if (hasExternalMapping) {
                b.externalValue(role.roleName);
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
     * Defaults carry no external value, so both checks pass and building them while the interface
     * initializes cannot fail on that count.
     */
    Role_1 DEFAULT_ADMIN_ROLE = Buildable.build(Role_1.class, b -> b
            .displayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
            .description("Administer Develocity")
            .addPermissions(Permission_1.ADMINISTER_GE,
                    Permission_1.ADMINISTER_CACHE,
                    Permission_1.ADMINISTER_PROJECTS,
                    Permission_1.GENERATE_SUPPORT_BUNDLE)
    );

    Role_1 DEFAULT_DEVELOPER_ROLE = Buildable.build(Role_1.class, b -> b
            .displayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
            .description("Use Develocity")
            .addPermissions(Permission_1.PUBLISH_SCAN,
                    Permission_1.VIEW_SCAN,
                    Permission_1.READ_CACHE,
                    Permission_1.TEST_DISTRIBUTION,
                    Permission_1.PREDICTIVE_TEST_SELECTION,
                    Permission_1.READ_CACHE_WRITE_CAS)
    );

    Role_1 DEFAULT_CI_AGENT_ROLE = Buildable.build(Role_1.class, b -> b
            .displayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
            .description("Use Develocity for CI builds")
            .addPermissions(Permission_1.PUBLISH_SCAN,
                    Permission_1.READ_CACHE,
                    Permission_1.WRITE_CACHE,
                    Permission_1.TEST_DISTRIBUTION,
                    Permission_1.PREDICTIVE_TEST_SELECTION,
                    Permission_1.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT,
                    Permission_1.ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT)
    );

    Role_1 DEFAULT_API_CLIENT_ROLE = Buildable.build(Role_1.class, b -> b
            .displayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
            .description("Access build data via the API. Does not include access to the administrative API endpoints.")
            .addPermissions(Permission_1.EXPORT_DATA)
    );


    /**
     * Keys are the *_ROLE_NAME constants; Guava's ImmutableMap keeps insertion order and build()
     * throws on a repeated key. The roles above must stay declared first, as interface fields
     * initialize in textual order.
     */
    Map<String, Role_1> DEFAULT_ROLES = ImmutableMap.<String, Role_1>builder()
            .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
            .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
            .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
            .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
            .build();

    /**
     * Written from its caller (LegacyRole): a builder holding this role's values.
     */
    default ImmutableExternalRole.Builder toBuilder() {
        return ImmutableExternalRole.builder().from(this);
    }

    interface Builder extends ConfigBuilder<Role_1, ImmutableExternalRole.Builder> {
        /**
         * Written from its caller (LegacyRole): a role's name outside is its external value (the value
         * RoleNameTooLongException names and the auth settings fall back to LegacyRole.toRoleName for).
         */
        default ImmutableExternalRole.Builder setName(String name) {
            // Returns the builder from self(), so the call can be chained with further builder
            // calls.
            return self().externalValue(name);
        }
    }
}
