/*
 * Defines the second LDAP role-source union: ExternalLdapRoles_2 paired with the same
 * LocalLdapRoles_1 variant that LdapRoles_1 uses. A JSON object whose "type" names the local
 * variant therefore maps to one class under both unions. The selector works as in LdapRoles_1.
 * Each variant method passes select the subtype class, builder class, empty-builder factory,
 * seeding function and build step. build() casts the result of buildSelected to LdapRoles_2.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalLdapRoles2;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles1;
import com.torronix.enterprise.edgenode.SubtypeSelector;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(ExternalLdapRoles_2.class),
        @JsonSubTypes.Type(LocalLdapRoles_1.class),
})
public interface LdapRoles_2 {

    final class LdapRoles_2Selector extends SubtypeSelector {

        public LdapRoles_2Selector() {
        }

        public LdapRoles_2Selector(LdapRoles_2 original) {
            super(original);
        }

        public ImmutableExternalLdapRoles2.Builder external() {
            return select(
                    ExternalLdapRoles_2.class,
                    ImmutableExternalLdapRoles2.Builder.class,
                    ImmutableExternalLdapRoles2::builder,
                    roles -> ImmutableExternalLdapRoles2.builder().from(roles),
                    ImmutableExternalLdapRoles2.Builder::build
            );
        }

        /**
         * Same arguments as LdapRoles_1's local(); this works because LocalLdapRoles_1 implements
         * both interfaces.
         */
        public ImmutableLocalLdapRoles1.Builder local() {
            return select(
                    LocalLdapRoles_1.class,
                    ImmutableLocalLdapRoles1.Builder.class,
                    ImmutableLocalLdapRoles1::builder,
                    roles -> ImmutableLocalLdapRoles1.builder().from(roles),
                    ImmutableLocalLdapRoles1.Builder::build
            );
        }

        public LdapRoles_2 build() {
            return (LdapRoles_2) buildSelected();
        }

        @Override
        public Object buildValue() {
            return build();
        }
    }

}
