/*
 * Describes where users live in the directory and how their attributes map: a base DN, the
 * attribute mapping from LdapUserAttributes, and an optional filter. It builds through
 * ImmutableLdapUsers.LdapUsersBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ApiDto
public interface LdapUsers extends Buildable<LdapUsers, ImmutableLdapUsers, ImmutableLdapUsers.LdapUsersBuilder> {
    @Description("Base DN for the subtree holding users")
    String getBaseDn();

    @Description("Describes how user attributes are mapped")
    LdapUserAttributes getAttributes();

    /**
     * The Optional return type means a value can be complete with no filter.
     */
    @Description("Optional LDAP filter expression to limit access")
    Optional<LdapFilter> getFilter();

    interface LdapUsersBuilder extends ConfigBuilder<LdapUsers, ImmutableLdapUsers.LdapUsersBuilder> {}
}
