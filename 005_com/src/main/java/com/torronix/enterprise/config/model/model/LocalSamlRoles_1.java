/*
 * The "local" variant of SamlRoles_1, carrying a set of default AccessRole values. Its value and
 * builder types are ImmutableTypeDefaults and ImmutableTypeDefaults.Builder.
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
public interface LocalSamlRoles_1 extends Buildable<LocalSamlRoles_1, ImmutableTypeDefaults, ImmutableTypeDefaults.Builder>, SamlRoles_1 {
    Set<AccessRole> getDefaults();

    interface LocalSamlRoles1Builder extends ConfigBuilder<LocalSamlRoles_1, ImmutableTypeDefaults.Builder> {}
}
