/*
 * Describes LDAP as an external authentication source, registered with Jackson under the type name
 * "ldap" as an ExternalAuth subtype. When serialized, "type" and "displayName" come first. It
 * combines the server URL, an optional bind account, the user lookup settings (LdapUsers) and the
 * role settings (LdapRoles), and it is built through ImmutableLdapExternalAuthBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ApiDto
@JsonTypeName("ldap")
@JsonPropertyOrder({"type", "displayName"})
public interface LdapExternalAuth extends Buildable<LdapExternalAuth, ImmutableLdapExternalAuth, ImmutableLdapExternalAuth.ImmutableLdapExternalAuthBuilder>, ExternalAuth {

    interface Builder extends ConfigBuilder<LdapExternalAuth, ImmutableLdapExternalAuth.ImmutableLdapExternalAuthBuilder> {

    }


    @Description("URL used to connect to LDAP server")
    String getConnectionUrl();

    @Description("Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // Unlike the other getters this has no Description, so it carries no descriptive text.
    LdapUsers getUsers();

    @Description("Holds information when the identity provider manages roles")
    LdapRoles getRoles();

}
