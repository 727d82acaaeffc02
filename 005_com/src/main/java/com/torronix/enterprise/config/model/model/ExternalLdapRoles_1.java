/*
 * Describes where LDAP roles live in a directory: a base DN, the role object class, the name and
 * membership attributes, and whether members are DNs or UIDs. It is the LdapRoles_1 variant with
 * Jackson type name "external". It adds a recursive flag and role-name mappings, and binds to
 * ImmutableExternalLdapRoles2 through Buildable and the nested Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeName("external")
@ApiDto
public interface ExternalLdapRoles_1 extends Buildable<ExternalLdapRoles_1, ImmutableExternalLdapRoles2, ImmutableExternalLdapRoles2.Builder>, LdapRoles_1 {

    interface Builder extends ConfigBuilder<ExternalLdapRoles_1, ImmutableExternalLdapRoles2.Builder> {

    }

    enum MembershipAttributeType {
        DN,
        UID
    }

    @Description("Base DN for the subtree holding roles")
    String getBaseDn();

    @Description("LDAP object classes for roles")
    String getObjectClass();

    @Description("Name of the LDAP attribute holding the role name")
    String getNameAttribute();

    @Description("Name of the LDAP attribute holding role membership")
    String getMembershipAttribute();

    @Description("Type of the membership-ldap-attribute")
    MembershipAttributeType getMembershipAttributeType();

    /**
     * Defaults to false, so a recursive tree lookup is only used when a setting turns it on.
     */
    @Description("Whether to retrieve roles recursively by traversing a tree (defaults to false)")
    default boolean getRecursive() {
        return false;
    }

    /**
     * The fallback is the canonical ExternalAuthRoleMappings_1 instance, which maps its six roles
     * to each role's own roleName. Cache read and write roles have no entry here.
     */
    @Description("Mappings between predefined Develocity roles and identity provider role names")
    default ExternalAuthRoleMappings_1 getMappings() {
        return ImmutableExternalAuthRoleMappings2.getCanonicalInstance();
    }
}
