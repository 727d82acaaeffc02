/*
 * Declares a roles setting with two variants, ExternalLdapRoles_2 and LocalLdapRoles_1, which
 * Jackson tells apart by the name in a "type" property when reading JSON. The nested wrapper edits
 * such a value through ValueBuilderBase: asExternal or asLocal gives the base class the builder
 * parts of one variant, and unwrap or buildObject then returns the result. LocalLdapRoles_1 also
 * implements LdapRoles_1, so that interface shares the local variant and its builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "type"
)
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalLdapRoles_2.class),
    @JsonSubTypes.Type(LocalLdapRoles_1.class)
})
public interface LdapRoles_2 {
    final class LdapRoles2Wrapper extends ValueBuilderBase {
        public LdapRoles2Wrapper() {
        }

        public LdapRoles2Wrapper(LdapRoles_2 original) {
            super(original);
        }

        public ExternalLdapRolesImpl.Builder asExternal() {
            // The arguments go in this order: the variant interface, its builder class, a factory
            // for an empty builder, a function that seeds a builder from an existing value with
            // from, and the build step that yields the value.
            return subtype(
                    ExternalLdapRoles_2.class,
                    ExternalLdapRolesImpl.Builder.class,
                    ExternalLdapRolesImpl::builder,
                    roles_ -> ExternalLdapRolesImpl.builder().from(roles_),
                    ExternalLdapRolesImpl.Builder::build
            );
        }

        /**
         * Uses the same ImmutableLocalLdapRoles1 builder parts as the LdapRoles_1 wrapper, since
         * one local type serves both interfaces.
         */
        public ImmutableLocalLdapRoles1.Builder asLocal() {
            return subtype(
                    LocalLdapRoles_1.class,
                    ImmutableLocalLdapRoles1.Builder.class,
                    ImmutableLocalLdapRoles1::builder,
                    roles_ -> ImmutableLocalLdapRoles1.builder().from(roles_),
                    ImmutableLocalLdapRoles1.Builder::build
            );
        }

        /**
         * Cast holds because the typed constructor and both build steps give only LdapRoles_2.
         */
        public LdapRoles_2 unwrap() {
            return (LdapRoles_2) construct();
        }

        /**
         * Returns the edited value, or the held value as is when no variant was edited.
         */
        @Override
        public Object buildObject() {
            return this.unwrap();
        }
    }
}
