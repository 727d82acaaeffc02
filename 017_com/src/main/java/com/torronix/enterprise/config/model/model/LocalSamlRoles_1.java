/*
 * Declares the "local" variant of SamlRoles_1, holding a Set of default SamlRole values in which
 * each role appears at most once. It is built through ImmutableLocalSamlRoles1.Builder, which the
 * nested builder view binds to this type.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles1;
import com.torronix.enterprise.edgenode.SamlRole;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalSamlRoles_1 extends
        SamlRoles_1,
        BuildableValue<LocalSamlRoles_1, ImmutableLocalSamlRoles1, ImmutableLocalSamlRoles1.Builder> {
    Set<SamlRole> getDefaults();

    interface LocalSamlRoles1BuilderView extends
            ValueBuilder<LocalSamlRoles_1, ImmutableLocalSamlRoles1.Builder> {
    }
}
