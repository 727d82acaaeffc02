/*
 * Declares SAML roles as a Jackson-polymorphic type whose "type" property selects
 * ExternalSamlRoles_2 or LocalSamlRoles_2. Adapter assembles such a value through
 * ValueBuilderBase, starting either empty or from an existing SamlRoles_2. It offers one method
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
    @JsonSubTypes.Type(ExternalSamlRoles_2.class),
    @JsonSubTypes.Type(LocalSamlRoles_2.class),
})
public interface SamlRoles_2 {

    final class Adapter extends ValueBuilderBase {

        public Adapter() {
        }

        public Adapter(SamlRoles_2 samlRoles) {
            super(samlRoles);
        }

        /**
         * Hands subtype the subtype class, its builder class, a factory for an empty builder, a
         * function that seeds a builder from an existing value, and the build method.
         */
        public ImmutableExternalSamlRoles2.Builder externalRoles() {
            //@formatter:off
            return subtype(
                    ExternalSamlRoles_2.class,
                    ImmutableExternalSamlRoles2.Builder.class,
                    ImmutableExternalSamlRoles2::builder,
                    roles -> ImmutableExternalSamlRoles2.builder().from(roles),
                    ImmutableExternalSamlRoles2.Builder::build
            );
            //@formatter:on
        }

        public ImmutableAlternateDefaults.Builder localRoles() {
            //@formatter:off
            return subtype(
                    LocalSamlRoles_2.class,
                    ImmutableAlternateDefaults.Builder.class,
                    ImmutableAlternateDefaults::builder,
                    roles -> ImmutableAlternateDefaults.builder().copyFrom(roles),
                    ImmutableAlternateDefaults.Builder::build
            );
            //@formatter:on
        }

        public SamlRoles_2 build() {
            // The cast throws ClassCastException if construct returns anything other than a
            // SamlRoles_2.
            return (SamlRoles_2) construct();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
