/*
 * Holds the account used to bind to the LDAP server: its distinguished name and a password kept as
 * an EncryptedSecret. Both are required, with no defaults.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface LdapBindUser extends Buildable<LdapBindUser, ImmutableLdapBindUser, ImmutableLdapBindUser.Builder> {

    interface Builder extends ConfigBuilder<LdapBindUser, ImmutableLdapBindUser.Builder> {

    }

    @Description("Distinguished name for the LDAP user account")
    String getDn();

    @Description("Password for the LDAP user account")
    EncryptedSecret getPassword();


}
