/*
 * Configures an LDAP identity provider as a kind of ExternalAuth: the server URL, an optional bind
 * account, user settings and role settings. Jackson labels it with the subtype name "ldap" and
 * serializes "type" and "displayName" before the other properties.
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
public abstract interface LdapExternalAuth extends ExternalAuth, ol<LdapExternalAuth, LdapExternalAuthImpl, LdapExternalAuthImpl.Builder> {

    @PropertyDescription(value = "URL used to connect to LDAP server")
    String getConnectionUrl();

    @PropertyDescription(value = "Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // This getter carries no PropertyDescription, unlike the fields around it.
    LdapUsers getUsers();

    // Roles are typed as LdapRoles, whose Jackson "type" property picks between ExternalLdapRoles
    // and LocalLdapRoles.
    @PropertyDescription(value = "Holds information when the identity provider manages roles")
    LdapRoles getRoles();

    interface Builder extends om<LdapExternalAuth, LdapExternalAuthImpl.Builder> {
    }
}
