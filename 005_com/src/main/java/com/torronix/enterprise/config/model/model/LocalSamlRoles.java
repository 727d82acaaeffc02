/*
 * Marks the "local" variant of SamlRoles, which declares no properties. Unlike the LDAP local
 * types, it builds through EmptyLocalSamlRoles and its Builder.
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
public interface LocalSamlRoles extends Buildable<LocalSamlRoles, EmptyLocalSamlRoles, EmptyLocalSamlRoles.Builder>, SamlRoles {
    interface LocalSamlRolesBuilder extends ConfigBuilder<LocalSamlRoles, EmptyLocalSamlRoles.Builder> {}
}
