/*
 * Holds the same base DN and attribute mapping as LdapUsers but has no filter member, so values of
 * this type cannot carry one. It is built through ImmutableLdapUsers1.Builder via the nested
 * builder view.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLdapUsers1;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
public interface LdapUsers_1 extends BuildableValue<LdapUsers_1, ImmutableLdapUsers1, ImmutableLdapUsers1.Builder> {

    @Description("Base DN for the subtree holding users")
    String getBaseDn();

    @Description("Describes how user attributes are mapped")
    LdapUserAttributes getAttributes();

    interface LdapUsers1Builder extends ValueBuilder<LdapUsers_1, ImmutableLdapUsers1.Builder> {
    }
}
