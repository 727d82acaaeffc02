/*
 * Describes LDAP as an external authentication source under the Jackson type name "ldap" for
 * ExternalAuth_1, with "type" and "displayName" serialized first. It holds the connection URL, an
 * optional bind account, LdapUsers_1 lookup settings and LdapRoles_1 role settings, and it is
 * built through ImmutableLdapExternalAuth2.Builder.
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
public interface LdapExternalAuth_1 extends Buildable<LdapExternalAuth_1, ImmutableLdapExternalAuth2, ImmutableLdapExternalAuth2.Builder>, ExternalAuth_1 {

    interface Builder extends ConfigBuilder<LdapExternalAuth_1, ImmutableLdapExternalAuth2.Builder> {

    }


    @Description("URL used to connect to LDAP server")
    String getConnectionUrl();

    @Description("Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // This has no Description annotation.
    LdapUsers_1 getUsers();

    @Description("Holds information when the identity provider manages roles")
    LdapRoles_1 getRoles();

}
