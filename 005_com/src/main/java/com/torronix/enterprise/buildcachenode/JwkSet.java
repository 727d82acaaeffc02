/*
 * Models a JSON key set read through Jackson, whose unknown properties are ignored;
 * ImmutableJwkSet is its built, immutable form.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@ApiDto
@JsonIgnoreProperties(ignoreUnknown = true)
public interface JwkSet extends Buildable<JwkSet, ImmutableJwkSet, ImmutableJwkSet.ImmutableJwkSetBuilder> {
    /**
     * In ImmutableJwkSet this is an ImmutableList, and its builder rejects null elements.
     */
    List<JsonWebKey> getKeys();

    interface JwkSetBuilder extends ConfigBuilder<JwkSet, ImmutableJwkSet.ImmutableJwkSetBuilder> {}
}
