/*
 * Declares the roles part of SAML settings as a Jackson-polymorphic type whose "type" property
 * selects ExternalSamlRoles or LocalSamlRoles. Adapter assembles such a value through
 * ValueBuilderBase, starting either empty or from an existing SamlRoles. It offers one method per
 * subtype, each returning that subtype's builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalSamlRoles.class),
    @JsonSubTypes.Type(LocalSamlRoles.class),
})
public interface SamlRoles {

    final class Adapter extends ValueBuilderBase {

        public Adapter() {
        }

        public Adapter(SamlRoles samlRoles) {
            super(samlRoles);
        }

        /**
         * Hands subtype the subtype class, its builder class, a factory for an empty builder, a
         * function that seeds a builder from an existing value, and the build method.
         */
        public ImmutableExternalSamlRoles.ExternalSamlRolesBuilder externalRoles() {
            //@formatter:off
            return subtype(
                ExternalSamlRoles.class,
                ImmutableExternalSamlRoles.ExternalSamlRolesBuilder.class,
                ImmutableExternalSamlRoles::builder,
                roles -> ImmutableExternalSamlRoles.builder().from(roles),
                ImmutableExternalSamlRoles.ExternalSamlRolesBuilder::build
            );
            //@formatter:on
        }

        public EmptyLocalSamlRoles.Builder localRoles() {
            //@formatter:off
            return subtype(
                LocalSamlRoles.class,
                EmptyLocalSamlRoles.Builder.class,
                EmptyLocalSamlRoles::builder,
                roles -> EmptyLocalSamlRoles.builder().copyFrom(roles),
                EmptyLocalSamlRoles.Builder::build
            );
            //@formatter:on
        }

        public SamlRoles build() {
            // The cast throws ClassCastException if construct returns anything other than a
            // SamlRoles.
            return (SamlRoles) construct();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
