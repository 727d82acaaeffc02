/*
 * Describes role settings read from an LDAP directory, registered with Jackson under the type name
 * "external" as a subtype of LdapRoles_2. The settings give where role entries live (base DN and
 * object class), which attributes hold a role's name and its members, how member values should be
 * read, and which lookup strategy to use. The strategy and the role mappings have default values,
 * and the other settings are abstract.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@ApiDto
@Keep
@JsonTypeName("external")
public interface ExternalLdapRoles_2 extends Buildable<ExternalLdapRoles_2, ExternalLdapRolesImpl, ExternalLdapRolesImpl.Builder>, LdapRoles_2 {

    interface Builder extends ConfigBuilder<ExternalLdapRoles_2, ExternalLdapRolesImpl.Builder> {

    }

    /**
     * Says whether the values in the membership attribute are distinguished names or user ids.
     */
    enum MembershipAttributeType { DN, UID }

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

    @Description("Type of roles retrieve strategy (defaults to GROUP_MEMBER)")
    default RetrieveStrategy getRetrieveStrategy(){
        return RetrieveStrategy.GROUP_MEMBER;
    }

    enum  RetrieveStrategy {GROUP_MEMBER, USER_MEMBEROF, MATCHING_RULE_IN_CHAIN}

    @Description("Mappings between predefined Develocity roles and identity provider role names")
    default ExternalAuthRoleMappings_1 getMappings() {
        return ImmutableExternalAuthRoleMappings2.getCanonicalInstance();
    }
}
