/*
 * Declares SAML roles as a Jackson-polymorphic type whose "type" property selects
 * ExternalSamlRoles_1 or LocalSamlRoles_1. Adapter assembles such a value through
 * ValueBuilderBase, starting either empty or from an existing SamlRoles_1. It offers one method
 * per subtype, each returning that subtype's builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalSamlRoles_1.class),
    @JsonSubTypes.Type(LocalSamlRoles_1.class),
})
public interface SamlRoles_1 {

    final class Adapter extends ValueBuilderBase {

        public Adapter() {
        }

        public Adapter(SamlRoles_1 samlRoles) {
            super(samlRoles);
        }

        /**
         * Hands subtype the subtype class, its builder class, a factory for an empty builder, a
         * function that seeds a builder from an existing value, and the build method.
         */
        public ImmutableExternalSamlRoles1.Builder externalRoles() {
            //@formatter:off
            return subtype(
                ExternalSamlRoles_1.class,
                ImmutableExternalSamlRoles1.Builder.class,
                ImmutableExternalSamlRoles1::builder,
                roles -> ImmutableExternalSamlRoles1.builder().from(roles),
                ImmutableExternalSamlRoles1.Builder::build
            );
            //@formatter:on
        }

        public ImmutableTypeDefaults.Builder localRoles() {
            //@formatter:off
            return subtype(
                LocalSamlRoles_1.class,
                ImmutableTypeDefaults.Builder.class,
                ImmutableTypeDefaults::builder,
                roles -> ImmutableTypeDefaults.builder().copyFrom(roles),
                ImmutableTypeDefaults.Builder::build
            );
            //@formatter:on
        }

        public SamlRoles_1 build() {
            // The cast throws ClassCastException if construct returns anything other than a
            // SamlRoles_1.
            return (SamlRoles_1) construct();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
