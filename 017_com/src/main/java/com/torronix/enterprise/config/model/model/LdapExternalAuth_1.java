/*
 * Configures an LDAP identity provider under ExternalAuth_1, with a server URL, an optional bind
 * account, users typed as LdapUsers_1 and roles as LdapRoles_1. Jackson uses "ldap" as its subtype
 * name and writes "type" and "displayName" ahead of the other properties.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.enterprise.edgenode.op;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@op
@JsonTypeName("ldap")
@JsonPropertyOrder({ "type", "displayName" })
public abstract interface LdapExternalAuth_1 extends ExternalAuth_1, ol<LdapExternalAuth_1, LdapExternalAuth_1Impl, LdapExternalAuth_1Impl.Builder> {

    @PropertyDescription(value = "URL used to connect to LDAP server")
    String getConnectionUrl();

    @PropertyDescription(value = "Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // Unlike its neighbours, this getter carries no PropertyDescription.
    LdapUsers_1 getUsers();

    @PropertyDescription(value = "Holds information when the identity provider manages roles")
    LdapRoles_1 getRoles();

    // Only binds the type arguments of om.
    interface Builder extends om<LdapExternalAuth_1, LdapExternalAuth_1Impl.Builder> {
    }
}
