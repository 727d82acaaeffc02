/*
 * Holds the account an LDAP connection binds as: its distinguished name and its password.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.enterprise.edgenode.op;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

@Keep
@op
public abstract interface LdapBindUser extends ol<LdapBindUser, LdapBindUserImpl, LdapBindUserImpl.Builder> {

    @PropertyDescription(value = "Distinguished name for the LDAP user account")
    String getDn();

    /**
     * The password is an EncryptedSecret rather than a plain String like the DN.
     */
    @PropertyDescription(value = "Password for the LDAP user account")
    EncryptedSecret getPassword();

    interface Builder extends om<LdapBindUser, LdapBindUserImpl.Builder> {
    }
}
