/*
 * The "local" variant of LdapRoles_3, carrying a Set of default AccessControl values rather than
 * AccessRole values. It builds through ImmutableLocalLdapRoles2.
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
public interface LocalLdapRoles_2 extends Buildable<LocalLdapRoles_2, ImmutableLocalLdapRoles2, ImmutableLocalLdapRoles2.Builder>, LdapRoles_3 {
    Set<AccessControl> getDefaults();

    interface LocalLdapRoles2Builder extends ConfigBuilder<LocalLdapRoles_2, ImmutableLocalLdapRoles2.Builder> {}
}
