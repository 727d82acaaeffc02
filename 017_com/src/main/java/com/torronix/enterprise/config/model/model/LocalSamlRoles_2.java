/*
 * Declares the "local" variant of SamlRoles_2. Its defaults are a Set of SamlRole2 values rather
 * than SamlRole, with each role at most once. It is built through ImmutableLocalSamlRoles2.Builder
 * via the nested builder view.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles2;
import com.torronix.enterprise.edgenode.SamlRole2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalSamlRoles_2 extends
        SamlRoles_2,
        BuildableValue<LocalSamlRoles_2, ImmutableLocalSamlRoles2, ImmutableLocalSamlRoles2.Builder> {

    Set<SamlRole2> getDefaults();

    interface LocalSamlRoles2BuilderView extends
            ValueBuilder<LocalSamlRoles_2, ImmutableLocalSamlRoles2.Builder> {
    }
}
