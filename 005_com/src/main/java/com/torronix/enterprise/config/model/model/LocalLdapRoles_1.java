/*
 * The "local" variant shared by LdapRoles_1 and LdapRoles_2, carrying a set of default AccessRole
 * values. Repeated roles collapse into one because the values are held in a Set.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;

import java.util.Set;

@Keep
@ApiDto
@JsonTypeName("local")
public interface LocalLdapRoles_1 extends Buildable<LocalLdapRoles_1, ImmutableLocalLdapRoles1, ImmutableLocalLdapRoles1.Builder>, LdapRoles_1, LdapRoles_2 {
    Set<AccessRole> getDefaults();

    interface LocalLdapRoles1Builder extends ConfigBuilder<LocalLdapRoles_1, ImmutableLocalLdapRoles1.Builder> {}
}
