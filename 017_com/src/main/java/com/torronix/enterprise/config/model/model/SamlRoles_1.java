/*
 * Stands for the two SamlRoles_1 shapes, external and local, and tells Jackson to pick one from
 * the "type" property. The nested Builder extends PolymorphicBuilder. externalRoles() and
 * localRoles() each hand back the builder for their variant, and build() casts the value
 * PolymorphicBuilder currently holds to SamlRoles_1.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalSamlRoles1;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles1;
import com.torronix.enterprise.edgenode.PolymorphicBuilder;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    // Without explicit names, Jackson derives each subtype's type id from its @JsonTypeName or, if
    // absent, its simple class name.
    @JsonSubTypes.Type(ExternalSamlRoles_1.class),
    @JsonSubTypes.Type(LocalSamlRoles_1.class)
})
public interface SamlRoles_1 {

    final class Builder extends PolymorphicBuilder {

        public Builder() {
            super();
        }

        public Builder(SamlRoles_1 original) {
            super(original);
        }

        public ImmutableExternalSamlRoles1.Builder externalRoles() {
            // The arguments give variant() the target class, its builder class, how to make a
            // fresh builder, how to seed a builder from an existing value m, and how to build the
            // result.
            return variant(
                ExternalSamlRoles_1.class,
                ImmutableExternalSamlRoles1.Builder.class,
                ImmutableExternalSamlRoles1::builder,
                m -> ImmutableExternalSamlRoles1.builder().from(m),
                ImmutableExternalSamlRoles1.Builder::build
            );
        }

        public ImmutableLocalSamlRoles1.Builder localRoles() {
            return variant(
                LocalSamlRoles_1.class,
                ImmutableLocalSamlRoles1.Builder.class,
                ImmutableLocalSamlRoles1::builder,
                m -> ImmutableLocalSamlRoles1.builder().from(m),
                ImmutableLocalSamlRoles1.Builder::build
            );
        }

        public SamlRoles_1 build() {
            // Casting null yields null; a held value of another type throws ClassCastException at
            // this line.
            return (SamlRoles_1) getValue();
        }

        @Override
        public Object buildGeneric() {
            // Bridges the generic PolymorphicBuilder contract to the typed build() above.
            return build();
        }
    }

}
