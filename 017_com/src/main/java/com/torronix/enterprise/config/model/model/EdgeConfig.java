/*
 * Top-level Edge settings: the configured Edges, the registration keys that let Edges connect, and
 * a location name for the main installation, which has a fixed default.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableEdgeConfig;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
@ValueStyle
public interface EdgeConfig extends BuildableValue<EdgeConfig, ImmutableEdgeConfig, ImmutableEdgeConfig.Builder> {
    @Description("Edge configurations")
    List<Edge> getEdges();

    /**
     * Entries are full EdgeRegistrationKey values with a title and an optional prefix, unlike
     * EdgeConfig_1, which keeps only HashedSecret values.
     */
    @Description("Edge registration keys")
    List<EdgeRegistrationKey> getRegistrationKeys();

    @Description("Develocity installation location name")
    default String getDevelocityLocationName() {
        return "Develocity";
    }

    interface Builder extends ValueBuilder<EdgeConfig, ImmutableEdgeConfig.Builder> {}
}
