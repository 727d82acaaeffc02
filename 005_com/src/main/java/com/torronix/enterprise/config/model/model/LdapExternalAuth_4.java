/*
 * Describes LDAP as an external authentication source under the Jackson type name "ldap" for
 * ExternalAuth_4, with "type" and "displayName" serialized first. It holds the connection URL, an
 * optional bind account, LdapUsers lookup settings and LdapRoles_3 role settings, and it is built
 * through ImmutableLdapExternalAuth5.Builder.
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
@JsonPropertyOrder({ "type", "displayName" })
public interface LdapExternalAuth_4 extends Buildable<LdapExternalAuth_4, ImmutableLdapExternalAuth5, ImmutableLdapExternalAuth5.Builder>, ExternalAuth_4 {

    interface Builder extends ConfigBuilder<LdapExternalAuth_4, ImmutableLdapExternalAuth5.Builder> {

    }


    @Description("URL used to connect to LDAP server")
    String getConnectionUrl();

    @Description("Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // This has no Description annotation.
    LdapUsers getUsers();

    @Description("Holds information when the identity provider manages roles")
    LdapRoles_3 getRoles();

}
