package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

/**
 * Polymorphic root: Jackson picks the subtype from the "type" property, matched against each
 * subtype's type name.
 */
@KeepName
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "type"
)
@JsonSubTypes({
    // Only these two subtypes can be deserialized; a "type" value naming any other variant fails
    // to parse.
    @JsonSubTypes.Type(ExternalLdapRoles_1.class),
    @JsonSubTypes.Type(LocalLdapRoles_1.class)
})
public interface LdapRoles_1 {
    // Builder wrapper over an existing value that offers a variant-specific builder for whichever
    // subtype it holds.
    final class LdapRoles1Wrapper extends ValueBuilderBase {
        public LdapRoles1Wrapper() {
        }

        public LdapRoles1Wrapper(LdapRoles_1 original) {
            super(original);
        }

        /**
         * Passes the subtype, its builder class, a copy-to-builder path, a fresh-builder path and
         * the build step, so asVariant can reuse or convert the held value.
         */
        public ImmutableExternalLdapRoles2.Builder asExternal() {
            return subtype(
                    ExternalLdapRoles_1.class,
                    ImmutableExternalLdapRoles2.Builder.class,
                    ImmutableExternalLdapRoles2::builder,
                    roles_ -> ImmutableExternalLdapRoles2.builder().from(roles_),
                    ImmutableExternalLdapRoles2.Builder::build
            );
        }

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
         * The value of the variant builder that was asked for, or the wrapped original when none
         * was. The cast holds because the typed constructor and both build steps give LdapRoles_1.
         */
        public LdapRoles_1 unwrap() {
            return (LdapRoles_1) construct();
        }

        /**
         * Building yields the edited value, or the wrapped value itself when nothing was edited.
         */
        @Override
        public Object buildObject() {
            return this.unwrap();
        }
    }
}
