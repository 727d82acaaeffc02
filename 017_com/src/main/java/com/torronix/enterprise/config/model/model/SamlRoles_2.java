/*
 * Represents the SAML role setup for SamlExternalAuth_2 as one of two subtypes, external or local,
 * chosen by Jackson through the "type" property. Builder relies on PolymorphicBuilder: a call to
 * externalRoles() or localRoles() returns the matching generated builder, and build() casts the
 * value PolymorphicBuilder holds to SamlRoles_2.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalSamlRoles2;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles2;
import com.torronix.enterprise.edgenode.PolymorphicBuilder;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    // Type ids come from each subtype's @JsonTypeName when present, otherwise from its simple
    // class name, because none is given here.
    @JsonSubTypes.Type(ExternalSamlRoles_2.class),
    @JsonSubTypes.Type(LocalSamlRoles_2.class)
})
public interface SamlRoles_2 {

    final class Builder extends PolymorphicBuilder {

        public Builder() {
            super();
        }

        public Builder(SamlRoles_2 original) {
            super(original);
        }

        public ImmutableExternalSamlRoles2.Builder externalRoles() {
            // Hands variant() the subtype class, its builder class, a supplier of an empty
            // builder, a function that copies an existing value m into a builder, and the final
            // build step.
            return variant(
                ExternalSamlRoles_2.class,
                ImmutableExternalSamlRoles2.Builder.class,
                ImmutableExternalSamlRoles2::builder,
                m -> ImmutableExternalSamlRoles2.builder().from(m),
                ImmutableExternalSamlRoles2.Builder::build
            );
        }

        public ImmutableLocalSamlRoles2.Builder localRoles() {
            return variant(
                LocalSamlRoles_2.class,
                ImmutableLocalSamlRoles2.Builder.class,
                ImmutableLocalSamlRoles2::builder,
                m -> ImmutableLocalSamlRoles2.builder().from(m),
                ImmutableLocalSamlRoles2.Builder::build
            );
        }

        public SamlRoles_2 build() {
            // A null held value is returned as null; any held value that is not a SamlRoles_2
            // throws ClassCastException.
            return (SamlRoles_2) getValue();
        }

        @Override
        public Object buildGeneric() {
            // Exposes the typed build() through the untyped method PolymorphicBuilder declares.
            return build();
        }
    }

}
