/*
 * Stands for the two ways SAML roles can be configured, external or local. Jackson chooses between
 * them from a "type" property naming the subtype. Its Builder, built on PolymorphicBuilder, works
 * on one variant at a time: externalRoles() or localRoles() return a builder for that variant, and
 * build() returns the value PolymorphicBuilder holds, cast to SamlRoles.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalSamlRoles;
import com.torronix.enterprise.edgenode.ImmutableLocalSamlRoles;
import com.torronix.enterprise.edgenode.PolymorphicBuilder;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    // No names are given here, so Jackson takes each subtype's name from its own @JsonTypeName or,
    // without one, from its unqualified class name.
    @JsonSubTypes.Type(ExternalSamlRoles.class),
    @JsonSubTypes.Type(LocalSamlRoles.class)
})
public interface SamlRoles {

    final class Builder extends PolymorphicBuilder {

        public Builder() {
            super();
        }

        public Builder(SamlRoles original) {
            super(original);
        }

        public ImmutableExternalSamlRoles.Builder externalRoles() {
            // Passes variant() five things: the variant class, its builder class, a factory for an
            // empty builder, a function that copies an existing value into a new builder, and the
            // step that builds it.
            return variant(
                ExternalSamlRoles.class,
                ImmutableExternalSamlRoles.Builder.class,
                ImmutableExternalSamlRoles::builder,
                m -> ImmutableExternalSamlRoles.builder().from(m),
                ImmutableExternalSamlRoles.Builder::build
            );
        }

        public ImmutableLocalSamlRoles.Builder localRoles() {
            return variant(
                LocalSamlRoles.class,
                ImmutableLocalSamlRoles.Builder.class,
                ImmutableLocalSamlRoles::builder,
                m -> ImmutableLocalSamlRoles.builder().from(m),
                ImmutableLocalSamlRoles.Builder::build
            );
        }

        public SamlRoles build() {
            // The cast is unchecked at compile time: a null value passes through as null, and a
            // non-SamlRoles value throws ClassCastException.
            return (SamlRoles) getValue();
        }

        @Override
        public Object buildGeneric() {
            // Lets callers that only know PolymorphicBuilder get the built result as an Object.
            return build();
        }
    }

}
