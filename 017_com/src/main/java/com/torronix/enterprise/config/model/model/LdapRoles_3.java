/*
 * Defines the third LDAP role-source union, pairing ExternalLdapRoles_3 with LocalLdapRoles_2,
 * whose defaults hold SamlRole2 rather than SamlRole. Jackson picks the variant from the "type"
 * property. The selector's two methods each give select the subtype class, its builder class, an
 * empty-builder factory, a seeding function and the build step. build() casts the result of
 * buildSelected to LdapRoles_3.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableExternalLdapRoles3;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles2;
import com.torronix.enterprise.edgenode.SubtypeSelector;
import com.torronix.obfuscation.KeepName;

@KeepName
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(ExternalLdapRoles_3.class),
        @JsonSubTypes.Type(LocalLdapRoles_2.class),
})
public interface LdapRoles_3 {

    final class LdapRoles_3Selector extends SubtypeSelector {

        public LdapRoles_3Selector() {
        }

        public LdapRoles_3Selector(LdapRoles_3 original) {
            super(original);
        }

        public ImmutableExternalLdapRoles3.Builder external() {
            return select(
                    ExternalLdapRoles_3.class,
                    ImmutableExternalLdapRoles3.Builder.class,
                    ImmutableExternalLdapRoles3::builder,
                    roles -> ImmutableExternalLdapRoles3.builder().from(roles),
                    ImmutableExternalLdapRoles3.Builder::build
            );
        }

        /**
         * Uses ImmutableLocalLdapRoles2, not ImmutableLocalLdapRoles1 as the earlier unions do,
         * because the local variant here is LocalLdapRoles_2.
         */
        public ImmutableLocalLdapRoles2.Builder local() {
            return select(
                    LocalLdapRoles_2.class,
                    ImmutableLocalLdapRoles2.Builder.class,
                    ImmutableLocalLdapRoles2::builder,
                    roles -> ImmutableLocalLdapRoles2.builder().from(roles),
                    ImmutableLocalLdapRoles2.Builder::build
            );
        }

        public LdapRoles_3 build() {
            return (LdapRoles_3) buildSelected();
        }

        @Override
        public Object buildValue() {
            return build();
        }
    }

}
