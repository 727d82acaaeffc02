/*
 * Holds the user base DN and the LdapUserAttributes mapping, with no filter property. It is built
 * through ImmutableLdapUsersBasic and its LdapUsersBasicBuilder rather than through
 * ImmutableLdapUsers.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface LdapUsers_1 extends Buildable<LdapUsers_1, ImmutableLdapUsersBasic, ImmutableLdapUsersBasic.LdapUsersBasicBuilder> {
    @Description("Base DN for the subtree holding users")
    String getBaseDn();

    @Description("Describes how user attributes are mapped")
    LdapUserAttributes getAttributes();

    interface LdapUsers1Builder extends ConfigBuilder<LdapUsers_1, ImmutableLdapUsersBasic.LdapUsersBasicBuilder> {}
}
