/*
 * Marks the "local" variant of LdapRoles, which declares no properties of its own. It builds
 * through ImmutableLocalLdapRoles and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@JsonTypeName("local")
public interface LocalLdapRoles extends Buildable<LocalLdapRoles, ImmutableLocalLdapRoles, ImmutableLocalLdapRoles.Builder>, LdapRoles {
    interface LocalLdapRolesBuilder extends ConfigBuilder<LocalLdapRoles, ImmutableLocalLdapRoles.Builder> {}
}
