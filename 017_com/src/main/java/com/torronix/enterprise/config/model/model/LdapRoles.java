/*
 * Root type for LDAP role settings: Jackson reads the "type" property to pick ExternalLdapRoles or
 * LocalLdapRoles. The nested Builder selects a subtype through external() or local(), each
 * returning that subtype's builder, and build() casts the result of g() to LdapRoles.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.oq;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalLdapRoles.class),
    @JsonSubTypes.Type(LocalLdapRoles.class)
})
public abstract interface LdapRoles {

    final class Builder extends oq {
        public Builder() {
        }

        public Builder(LdapRoles original) {
            super(original);
        }

        public ExternalLdapRolesImpl.Builder external() {
            // Passes the subtype and builder classes, a fresh-builder factory, a function that
            // seeds a new builder with a roles value, and the builder's build method.
            return a(
                ExternalLdapRoles.class,
                ExternalLdapRolesImpl.Builder.class,
                ExternalLdapRolesImpl::builder,
                roles -> ExternalLdapRolesImpl.builder().roles(roles),
                ExternalLdapRolesImpl.Builder::build
            );
        }

        public LocalLdapRolesImpl.Builder local() {
            return a(
                LocalLdapRoles.class,
                LocalLdapRolesImpl.Builder.class,
                LocalLdapRolesImpl::builder,
                roles -> LocalLdapRolesImpl.builder().roles(roles),
                LocalLdapRolesImpl.Builder::build
            );
        }

        public LdapRoles build() {
            return (LdapRoles) g();
        }

        /**
         * Overriding d() with build() gives callers of d() the same LdapRoles that build()
         * returns.
         */
        @Override
        public Object d() {
            return build();
        }
    }

}
