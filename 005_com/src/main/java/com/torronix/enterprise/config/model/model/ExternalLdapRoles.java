/*
 * Describes where LDAP roles are read from in a directory: a base DN, the role object class, the
 * attributes naming roles and listing members, and how member values are interpreted. It is the
 * LdapRoles variant with Jackson type name "external". Buildable and the nested Builder bind it to
 * ImmutableExternalLdapRoles.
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
public interface ExternalLdapRoles extends Buildable<ExternalLdapRoles, ImmutableExternalLdapRoles, ImmutableExternalLdapRoles.Builder>, LdapRoles {

    interface Builder extends ConfigBuilder<ExternalLdapRoles, ImmutableExternalLdapRoles.Builder> {

    }

    /**
     * The two forms a membership attribute value can take, chosen through
     * getMembershipAttributeType().
     */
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
     * Falls back to GROUP_MEMBER when no strategy is supplied, so existing settings keep one fixed
     * lookup.
     */
    @Description("Type of roles retrieve strategy (defaults to GROUP_MEMBER)")
    default RetrieveStrategy getRetrieveStrategy() {
        return RetrieveStrategy.GROUP_MEMBER;
    }

    /**
     * The three lookup strategies a setting may choose from.
     */
    enum RetrieveStrategy {
        GROUP_MEMBER,
        USER_MEMBEROF,
        MATCHING_RULE_IN_CHAIN
    }
}
