/*
 * Defines a two-variant union of LDAP role sources that Jackson reads by matching the JSON "type"
 * property against the names of the two listed subtypes. The nested selector lets a caller choose
 * one variant and edit it through that variant's generated builder. Both external() and local()
 * hand SubtypeSelector.select the same five things: the subtype class, its builder class, a
 * factory for an empty builder, a function that seeds a builder from an existing value, and the
 * builder's build step. build() then casts the result of buildSelected to this interface.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalLdapRoles;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles1;
import com.torronix.enterprise.edgenode.SubtypeSelector;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(ExternalLdapRoles_1.class),
    @JsonSubTypes.Type(LocalLdapRoles_1.class),
})
public interface LdapRoles_1 {

    final class LdapRoles_1Selector extends SubtypeSelector {

        public LdapRoles_1Selector() {
        }

        /**
         * Passing an existing value lets a selected builder start from that value's contents
         * through the seeding function, instead of from an empty builder.
         */
        public LdapRoles_1Selector(LdapRoles_1 original) {
            super(original);
        }

        public ImmutableExternalLdapRoles.Builder external() {
            return select(
                ExternalLdapRoles_1.class,
                ImmutableExternalLdapRoles.Builder.class,
                ImmutableExternalLdapRoles::builder,
                roles -> ImmutableExternalLdapRoles.builder().from(roles),
                ImmutableExternalLdapRoles.Builder::build
            );
        }

        public ImmutableLocalLdapRoles1.Builder local() {
            return select(
                LocalLdapRoles_1.class,
                ImmutableLocalLdapRoles1.Builder.class,
                ImmutableLocalLdapRoles1::builder,
                roles -> ImmutableLocalLdapRoles1.builder().from(roles),
                ImmutableLocalLdapRoles1.Builder::build
            );
        }

        /**
         * A result of buildSelected that is not an LdapRoles_1 fails here with a
         * ClassCastException.
         */
        public LdapRoles_1 build() {
            return (LdapRoles_1) buildSelected();
        }

        @Override
        public Object buildValue() {
            return build();
        }
    }

}
