/*
 * Polymorphic root for LDAP role settings. Jackson reads the "type" property and picks
 * ExternalLdapRoles or LocalLdapRoles by their type names. The nested Subtypes builder lets a
 * caller choose one of those two subtypes, fill in its Immutable builder, and then call toRoles to
 * get the finished LdapRoles.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalLdapRoles.class),
    @JsonSubTypes.Type(LocalLdapRoles.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
public interface LdapRoles {

    final class Subtypes extends ValueBuilderBase {

        public Subtypes() {
        }

        /**
         * The given roles are passed to the base class, so a subtype builder can start from an
         * existing value.
         */
        public Subtypes(LdapRoles original) {
            super(original);
        }

        /**
         * Passes subtype the interface class, the builder class, a factory for an empty builder, a
         * function that copies an existing roles value into a builder, and the build method. The
         * builder that subtype returns is handed back to the caller to fill in.
         */
        public ImmutableExternalLdapRoles.Builder externalRoles() {
            return subtype(
                ExternalLdapRoles.class,
                ImmutableExternalLdapRoles.Builder.class,
                ImmutableExternalLdapRoles::builder,
                roles -> ImmutableExternalLdapRoles.builder().from(roles),
                ImmutableExternalLdapRoles.Builder::build
            );
        }

        public ImmutableLocalLdapRoles.Builder localRoles() {
            return subtype(
                LocalLdapRoles.class,
                ImmutableLocalLdapRoles.Builder.class,
                ImmutableLocalLdapRoles::builder,
                roles -> ImmutableLocalLdapRoles.builder().from(roles),
                ImmutableLocalLdapRoles.Builder::build
            );
        }

        public LdapRoles toRoles() {
            // construct comes from ValueBuilderBase and returns an Object. The cast relies on both
            // registered subtypes implementing LdapRoles.
            return (LdapRoles) construct();
        }

        @Override
        public Object buildObject() {
            return toRoles();
        }
    }

}
