/*
 * Names the directory attributes that supply a user's login name, first and last name, email and
 * unique id. All five are plain strings, with no Optional wrapper. The interface is tied to the
 * ImmutableLdapUserAttributes value and builder types.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface LdapUserAttributes extends Buildable<LdapUserAttributes, ImmutableLdapUserAttributes, ImmutableLdapUserAttributes.Builder> {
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

    /**
     * Binds ConfigBuilder to the same ImmutableLdapUserAttributes.Builder named as the third type
     * argument of Buildable above.
     */
    interface LdapUserAttributesBuilder extends ConfigBuilder<LdapUserAttributes, ImmutableLdapUserAttributes.Builder> {}
}
