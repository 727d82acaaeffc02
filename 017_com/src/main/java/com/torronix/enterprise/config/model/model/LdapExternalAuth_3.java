/*
 * Configures an LDAP identity provider under ExternalAuth_3, holding a server URL, an optional
 * bind account, users typed as LdapUsers and roles as LdapRoles_2. Jackson gives it the subtype
 * name "ldap" and emits "type" and "displayName" first.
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
public abstract interface LdapExternalAuth_3 extends ExternalAuth_3, ol<LdapExternalAuth_3, LdapExternalAuth_3Impl, LdapExternalAuth_3Impl.Builder> {

    @PropertyDescription(value = "URL used to connect to LDAP server")
    String getConnectionUrl();

    @PropertyDescription(value = "Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // No PropertyDescription sits on this getter, unlike the other three.
    LdapUsers getUsers();

    @PropertyDescription(value = "Holds information when the identity provider manages roles")
    LdapRoles_2 getRoles();

    // Declares no members of its own.
    interface Builder extends om<LdapExternalAuth_3, LdapExternalAuth_3Impl.Builder> {
    }
}
