/*
 * Declares the "local" variant of LdapRoles and adds no members of its own. Values of this type
 * carry only what LdapRoles and BuildableValue declare, and they are built through
 * ImmutableLocalLdapRoles.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLocalLdapRoles;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("local")
public interface LocalLdapRoles extends
    LdapRoles,
    BuildableValue<LocalLdapRoles, ImmutableLocalLdapRoles, ImmutableLocalLdapRoles.Builder> {

    interface LocalLdapRolesBuilder extends
        ValueBuilder<LocalLdapRoles, ImmutableLocalLdapRoles.Builder> {
    }

}
