/*
 * Declares a roles setting whose JSON "type" property makes Jackson choose between
 * ExternalLdapRoles_3 and LocalLdapRoles_2. The nested wrapper lets callers edit one variant at a
 * time. asExternal and asLocal each pass ValueBuilderBase the builder class, empty-builder
 * factory, copy-from function and build step of their variant. unwrap and buildObject read back
 * the value that ValueBuilderBase constructs.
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
    @JsonSubTypes.Type(ExternalLdapRoles_3.class),
    @JsonSubTypes.Type(LocalLdapRoles_2.class)
})
public interface LdapRoles_3 {
    final class LdapRoles3Wrapper extends ValueBuilderBase {
        public LdapRoles3Wrapper() {
        }

        public LdapRoles3Wrapper(LdapRoles_3 original) {
            super(original);
        }

        /**
         * The external builder type here is named ExternalLdapRolesBuilder rather than Builder, so
         * the class literal and the build method reference must use that name.
         */
        public ImmutableExternalLdapRoles3.ExternalLdapRolesBuilder asExternal() {
            return subtype(
                    ExternalLdapRoles_3.class,
                    ImmutableExternalLdapRoles3.ExternalLdapRolesBuilder.class,
                    ImmutableExternalLdapRoles3::builder,
                    roles_ -> ImmutableExternalLdapRoles3.builder().from(roles_),
                    ImmutableExternalLdapRoles3.ExternalLdapRolesBuilder::build
            );
        }

        /**
         * The local variant for this interface is LocalLdapRoles_2, whose defaults are
         * AccessControl values; it is not the AccessRole-based local type used by LdapRoles_1 and
         * LdapRoles_2.
         */
        public ImmutableLocalLdapRoles2.Builder asLocal() {
            return subtype(
                    LocalLdapRoles_2.class,
                    ImmutableLocalLdapRoles2.Builder.class,
                    ImmutableLocalLdapRoles2::builder,
                    roles_ -> ImmutableLocalLdapRoles2.builder().from(roles_),
                    ImmutableLocalLdapRoles2.Builder::build
            );
        }

        /**
         * Cast holds because the typed constructor and both build steps give only LdapRoles_3.
         */
        public LdapRoles_3 unwrap() {
            return (LdapRoles_3) construct();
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
