/*
 * Declares the "local" LDAP role variant that implements both LdapRoles_1 and LdapRoles_2, so
 * either union can hold it. It carries a Set of default SamlRole values, and as a set it keeps no
 * duplicates. It is built through ImmutableLocalLdapRoles1.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles1;
import com.torronix.enterprise.edgenode.SamlRole;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalLdapRoles_1 extends
        LdapRoles_1, LdapRoles_2,
        BuildableValue<LocalLdapRoles_1, ImmutableLocalLdapRoles1, ImmutableLocalLdapRoles1.Builder> {

    Set<SamlRole> getDefaults();

    interface LocalLdapRoles1Builder extends
            ValueBuilder<LocalLdapRoles_1, ImmutableLocalLdapRoles1.Builder> {
    }

}
