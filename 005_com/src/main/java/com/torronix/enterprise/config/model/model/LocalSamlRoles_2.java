/*
 * The "local" variant of SamlRoles_2, carrying a set of default AccessControl values. Its value
 * and builder types are ImmutableAlternateDefaults and ImmutableAlternateDefaults.Builder.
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
public interface LocalSamlRoles_2 extends Buildable<LocalSamlRoles_2, ImmutableAlternateDefaults, ImmutableAlternateDefaults.Builder>, SamlRoles_2 {
    Set<AccessControl> getDefaults();

    interface LocalSamlRoles2Builder extends ConfigBuilder<LocalSamlRoles_2, ImmutableAlternateDefaults.Builder> {}
}
