/*
 * Holds the same role shape as the attribute-value variant, but the optional mapping is named
 * externalValue, permissions are Permission_1 values, and instances are built as
 * ImmutableExternalRole. Two check hooks validate externalValue on every build. fromLegacyRole
 * converts a LegacyRole using its permissions field. Four default roles are built eagerly as
 * interface constants and collected by name in DEFAULT_ROLES; no legacy-role maps are precomputed
 * here.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableMap;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.GenerateValue;
import com.torronix.enterprise.edgenode.ImmutableExternalRole;
import com.torronix.enterprise.edgenode.LegacyRole;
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
public interface Role_1 extends BuildableValue<Role_1, ImmutableExternalRole, ImmutableExternalRole.Builder> {

    int CONFIG_ID_MAX_LENGTH = 229;
    /**
     * Maximum length in characters of externalValue, enforced by checkExternalValueLength: 256
     * passes and 257 throws.
     */
    int EXTERNAL_NAME_MAX_LENGTH = 256;

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission_1> getPermissions();

    /**
     * Empty means no external mapping; when present the value must be non-blank and at most 256
     * characters.
     */
    Optional<String> getExternalValue();

    @Value.Check
    default void validateExternalValue() {
        // A whitespace-only value such as a single tab fails, while absence passes, so
        // Optional.empty is the only way to express no mapping.
        Checks.checkArgument(getExternalValue().isEmpty() || !getExternalValue().get().isBlank(),
            () -> "externalValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkExternalValueLength() {
        // The exception carries both the limit and the actual length, for example 256 and 300.
        if (getExternalValue().isPresent() && getExternalValue().get().length() > EXTERNAL_NAME_MAX_LENGTH) {
            throw new ValueLengthException("external value", EXTERNAL_NAME_MAX_LENGTH, getExternalValue().get().length());
        }
    }

    /**
     * Fixed at false here; none of the roles built in this interface change it.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }


    String LEGACY_ROLE_DESCRIPTION = "This role was automatically migrated and can be updated/removed as desired.";

    /**
     * Takes role.permissions rather than the modernPermissions used by the Permission-based
     * variant. With externalMapping true, the legacy roleName becomes externalValue and must
     * satisfy both checks.
     */
    static Role_1 fromLegacyRole(LegacyRole role, boolean externalMapping) {
        return BuildableValue.build(Role_1.class, builder -> {
           builder
               .setDisplayName(role.description)
               .setDescription(LEGACY_ROLE_DESCRIPTION)
               .setPermissions(role.permissions);

           if (externalMapping) {
               builder.setExternalValue(role.roleName);
           }
        });
    }

    // default roles
    String DEFAULT_ADMIN_ROLE_NAME = "admin";
    String DEFAULT_ADMIN_ROLE_DISPLAY_NAME = "Administrator";
    /**
     * Four broad ADMINISTER_* and support-bundle permissions, where the Permission-based admin
     * role lists seven finer configuration permissions.
     */
    Role_1 DEFAULT_ADMIN_ROLE = BuildableValue.build(Role_1.class, builder -> builder
        .setDisplayName(DEFAULT_ADMIN_ROLE_DISPLAY_NAME)
        .setDescription("Administer Develocity.")
        .setPermissions(ADMINISTER_GE, ADMINISTER_CACHE, ADMINISTER_PROJECTS, GENERATE_SUPPORT_BUNDLE));

    String DEFAULT_DEVELOPER_ROLE_NAME = "developer";
    String DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME = "Developer";
    Role_1 DEFAULT_DEVELOPER_ROLE = BuildableValue.build(Role_1.class, builder -> builder
        .setDisplayName(DEFAULT_DEVELOPER_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds by developers.")
        .setPermissions(PUBLISH_SCAN, VIEW_SCAN, READ_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, READ_CACHE_WRITE_CAS));

    String DEFAULT_CI_AGENT_ROLE_NAME = "ci-agent";
    String DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME = "CI Agent";
    /**
     * Holds both READ_CACHE and WRITE_CACHE plus both project-access permissions, which the
     * developer role lacks.
     */
    Role_1 DEFAULT_CI_AGENT_ROLE = BuildableValue.build(Role_1.class, builder -> builder
        .setDisplayName(DEFAULT_CI_AGENT_ROLE_DISPLAY_NAME)
        .setDescription("Use Develocity for builds on CI.")
        .setPermissions(PUBLISH_SCAN, READ_CACHE, WRITE_CACHE, TEST_DISTRIBUTION, PREDICTIVE_TEST_SELECTION, ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, ACCESS_ALL_DATA_WITH_OR_WITHOUT_ASSOCIATED_PROJECT));

    String DEFAULT_API_CLIENT_ROLE_NAME = "api-client";
    String DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME = "API Client";
    /**
     * EXPORT_DATA is the only permission this role holds.
     */
    Role_1 DEFAULT_API_CLIENT_ROLE = BuildableValue.build(Role_1.class, builder -> builder
        .setDisplayName(DEFAULT_API_CLIENT_ROLE_DISPLAY_NAME)
        .setDescription("Access build data via the API. Does not include access to the administrative APIs.")
        .setPermissions(Permission_1.EXPORT_DATA));

    /**
     * Same four keys and insertion order as the other role variants; ImmutableMap build() throws
     * on a duplicate key.
     */
    Map<String, Role_1> DEFAULT_ROLES = ImmutableMap.<String, Role_1>builder()
        .put(DEFAULT_ADMIN_ROLE_NAME, DEFAULT_ADMIN_ROLE)
        .put(DEFAULT_DEVELOPER_ROLE_NAME, DEFAULT_DEVELOPER_ROLE)
        .put(DEFAULT_CI_AGENT_ROLE_NAME, DEFAULT_CI_AGENT_ROLE)
        .put(DEFAULT_API_CLIENT_ROLE_NAME, DEFAULT_API_CLIENT_ROLE)
        .build();

    /**
     * Adds no members; it only binds the builder contract to Role_1 and
     * ImmutableExternalRole.Builder.
     */
    interface Builder extends ValueBuilder<Role_1, ImmutableExternalRole.Builder> {}

}
