/*
 * Declares the "local" variant of SamlRoles and adds no members of its own. Jackson picks it when
 * "type" is "local", and values of this type are built through ImmutableLocalSamlRoles.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalSamlRoles extends
        SamlRoles,
        BuildableValue<LocalSamlRoles, ImmutableLocalSamlRoles, ImmutableLocalSamlRoles.Builder> {
    interface LocalSamlRolesBuilder extends
            ValueBuilder<LocalSamlRoles, ImmutableLocalSamlRoles.Builder> {
    }
}
