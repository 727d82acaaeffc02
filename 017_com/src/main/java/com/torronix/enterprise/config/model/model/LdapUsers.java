/*
 * Describes where users live in the directory: the base DN of their subtree and how their
 * attributes map through LdapUserAttributes. An optional LdapFilter narrows access. The filter is
 * the only member wrapped in Optional, so an empty value there means no filter. The builder view
 * binds the type to ImmutableLdapUsers.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLdapUsers;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface LdapUsers extends BuildableValue<LdapUsers, ImmutableLdapUsers, ImmutableLdapUsers.Builder> {

    @Description("Base DN for the subtree holding users")
    String getBaseDn();

    @Description("Describes how user attributes are mapped")
    LdapUserAttributes getAttributes();

    @Description("Optional LDAP filter expression to limit access")
    Optional<LdapFilter> getFilter();

    interface LdapUsersBuilder extends ValueBuilder<LdapUsers, ImmutableLdapUsers.Builder> {
    }
}
