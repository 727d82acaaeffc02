/*
 * Maps each user field to the name of the LDAP attribute that stores it: user name, first name,
 * last name, email and a unique id. The interface holds attribute names, not user data. All five
 * members are plain String, not Optional. The nested builder interface binds this type to
 * ImmutableLdapUserAttributes.Builder, and LdapUsers and LdapUsers_1 embed the type.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableLdapUserAttributes;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
public interface LdapUserAttributes extends
    BuildableValue<LdapUserAttributes, ImmutableLdapUserAttributes, ImmutableLdapUserAttributes.Builder> {

    @Description("Name of the LDAP attribute holding user name")
    String getUserName();

    @Description("Name of the LDAP attribute holding first name")
    String getFirstName();

    @Description("Name of the LDAP attribute holding last name")
    String getLastName();

    @Description("Name of the LDAP attribute holding email address")
    String getEmail();

    @Description("Name of the LDAP attribute holding a unique id")
    String getUuid();

    interface LdapUserAttributesBuilder extends
        ValueBuilder<LdapUserAttributes, ImmutableLdapUserAttributes.Builder> {
    }
}
