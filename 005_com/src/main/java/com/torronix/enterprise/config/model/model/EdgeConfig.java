/*
 * Lists the configured edges and their hashed registration keys, plus a location name for the main
 * installation with a fixed default.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
@ApiDto
public interface EdgeConfig extends Buildable<EdgeConfig, ImmutableEdgeConfig, ImmutableEdgeConfig.EdgeConfigBuilder> {
    @Description("Edge configurations")
    List<Edge> getEdges();

    /**
     * Keys are held as HashedSecret values, not as plain strings.
     */
    @Description("Edge registration keys")
    List<HashedSecret> getRegistrationKeys();

    @Description("Develocity installation location name")
    default String getDevelocityLocationName() {
        return "Develocity";
    }

    interface Builder extends ConfigBuilder<EdgeConfig, ImmutableEdgeConfig.EdgeConfigBuilder> {}
}
