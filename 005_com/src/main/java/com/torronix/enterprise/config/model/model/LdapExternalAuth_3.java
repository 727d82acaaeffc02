/*
 * Describes LDAP as an external authentication source under the Jackson type name "ldap" for
 * ExternalAuth_3, with "type" and "displayName" serialized first. It holds the connection URL, an
 * optional bind account, LdapUsers lookup settings and LdapRoles_2 role settings, and it is built
 * through ImmutableLdapExternalAuth4.Builder.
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
public interface LdapExternalAuth_3 extends Buildable<LdapExternalAuth_3, ImmutableLdapExternalAuth4, ImmutableLdapExternalAuth4.Builder>, ExternalAuth_3 {

    interface Builder extends ConfigBuilder<LdapExternalAuth_3, ImmutableLdapExternalAuth4.Builder> {

    }


    @Description("URL used to connect to LDAP server")
    String getConnectionUrl();

    @Description("Binding information used when LDAP requires authentication")
    Optional<LdapBindUser> getBindUser();

    // This has no Description annotation.
    LdapUsers getUsers();

    @Description("Holds information when the identity provider manages roles")
    LdapRoles_2 getRoles();

}
