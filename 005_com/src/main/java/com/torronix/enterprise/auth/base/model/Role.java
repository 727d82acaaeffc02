/*
 * Defines an immutable role value that is created through a generated builder, with checks run at
 * build time that reject blank external values and ids or external values that are too long. Roles
 * come from two sources: named config model roles through fromConfig and fromConfigs, and
 * RoleConfig entries through fromRoleConfig. Both ordering and comparison go by the label,
 * lowercased under the default locale.
 */
package com.torronix.enterprise.auth.base.model;

import com.google.common.collect.ImmutableSortedSet;
import com.torronix.enterprise.config.model.roles.RoleConfig;
import com.torronix.enterprise.config.model.roles.ValueTooLongException;
import com.torronix.enterprise.java.Checks;
import com.torronix.enterprise.value.BuildableValue;
import com.torronix.enterprise.value.ValueBuilder;
import com.torronix.enterprise.value.ValueStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@ValueStyle
@KeepNameAndProperties
public interface Role extends BuildableValue<Role, ImmutableRole, ImmutableRole.Builder>, Comparable {
    int CONFIG_ID_MAX_LENGTH = 229;
    int EXTERNAL_NAME_MAX_LENGTH = 256;

    /**
     * Declared before DEFAULT_ROLES because interface constants initialize in order and
     * fromConfigs reads this comparator. Labels that differ only in case compare as equal, so the
     * immutable sorted sets built with it keep just one of them.
     */
    Comparator<Role> DEFAULT_COMPARATOR = Comparator.comparing(role -> role.getLabel().toLowerCase(Locale.getDefault()));

    /**
     * Each map key becomes the role id, and the resulting set is sorted by label rather than by
     * id.
     */
    Set<Role> DEFAULT_ROLES = fromConfigs(com.torronix.enterprise.config.model.model.Role.DEFAULT_ROLES);
    Role DEFAULT_ADMIN_ROLE = fromConfig("admin", com.torronix.enterprise.config.model.model.Role.DEFAULT_ADMIN_ROLE);
    Role DEFAULT_DEVELOPER_ROLE = fromConfig("developer", com.torronix.enterprise.config.model.model.Role.DEFAULT_DEVELOPER_ROLE);
    Role DEFAULT_CI_AGENT_ROLE = fromConfig("ci-agent", com.torronix.enterprise.config.model.model.Role.DEFAULT_CI_AGENT_ROLE);

    String getId();

    Optional<String> getDisplayName();

    Optional<String> getDescription();

    Set<Permission> getPermissions();

    Optional<String> getExternalValue();

    @Value.Check
    default void validateExternalValue() {
        // Empty means no mapping, while a present value must contain a non-whitespace character,
        // so "  " is rejected.
        Checks.check(getExternalValue().isEmpty() || !getExternalValue().get().isBlank(),
                () -> "externalValue must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void validateConfigIdLength() {
        // A 230-character id fails this check, and the exception carries the limit and the actual
        // length.
        if (getId().length() > CONFIG_ID_MAX_LENGTH) {
            throw new ValueTooLongException("config id", CONFIG_ID_MAX_LENGTH, getId().length());
        }
    }

    @Value.Check
    default void validateExternalValueLength() {
        if (getExternalValue().isPresent() && getExternalValue().get().length() > EXTERNAL_NAME_MAX_LENGTH) {
            throw new ValueTooLongException("external value", EXTERNAL_NAME_MAX_LENGTH, getExternalValue().get().length());
        }
    }

    /**
     * Stays false for roles from fromRoleConfig; fromConfig copies the flag from the config role.
     */
    default boolean isAssignToNewExternalUsers() {
        return false;
    }

    // The display name, falling back to the id
    @Value.Derived
    default String getLabel() {
        // With no display name and id "admin", the label is "admin".
        return getDisplayName().orElseGet(this::getId);
    }

    default int compareByName(Role o) {
        return DEFAULT_COMPARATOR.compare(this, o);
    }

    static Role fromConfig(String id, com.torronix.enterprise.config.model.model.Role role) {
        // Maps each permission string through Permission::of into an unmodifiable set.
        return BuildableValue.build(Role.class, builder -> builder
                .id(id)
                .displayName(role.getDisplayName())
                .description(role.getDescription())
                .permissions(role.getPermissions().stream().map(Permission::of).collect(Collectors.toUnmodifiableSet()))
                .externalValue(role.getExternalValue())
                .assignToNewExternalUsers(role.isAssignToNewExternalUsers()));
    }

    static SortedSet<Role> fromConfigs(Map<String, com.torronix.enterprise.config.model.model.Role> configRoles) {
        return configRoles.entrySet().stream().map(entry -> fromConfig(entry.getKey(), entry.getValue())).collect(ImmutableSortedSet.toImmutableSortedSet(DEFAULT_COMPARATOR));
    }

    static Role fromRoleConfig(RoleConfig role) {
        // The role name serves as both the id and the external value.
        return fromRoleConfig(role, Optional.of(role.roleName));
    }

    static Role fromRoleConfig(RoleConfig role, Optional<String> externalValue) {
        // The description fills both the description and the display name, so the label shows the
        // description.
        return BuildableValue.build(Role.class, builder -> builder
                .id(role.roleName)
                .description(role.description)
                .displayName(role.description)
                .externalValue(externalValue)
                .permissions(role.permissions.stream().map(Permission::of).collect(Collectors.toSet())));
    }

    static List<Role> getBuiltInRoles() {
        // Returns one role per RoleConfig value, in the order that values() returns them.
        return Arrays.stream(RoleConfig.values())
                .map(Role::fromRoleConfig)
                .collect(Collectors.toUnmodifiableList());
    }

    @Override
    default int compareTo(Object o) {
        // Passing anything that is not a Role throws ClassCastException.
        return compareByName((Role) o);
    }

    interface Builder extends ValueBuilder<Role, ImmutableRole.Builder> {
    }
}
