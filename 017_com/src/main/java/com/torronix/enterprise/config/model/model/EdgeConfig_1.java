/*
 * Edge settings built through ImmutableEdgeConfig1: Edges typed as Edge_1, registration keys kept
 * as bare HashedSecret values with no title or prefix, and a location name for the main
 * installation.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableEdgeConfig1;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
@ValueStyle
public interface EdgeConfig_1 extends BuildableValue<EdgeConfig_1, ImmutableEdgeConfig1, ImmutableEdgeConfig1.Builder> {
    @Description("Edge configurations")
    List<Edge_1> getEdges();

    /**
     * Holds hashes only, whereas EdgeConfig and EdgeConfig_2 use EdgeRegistrationKey here.
     */
    @Description("Edge registration keys")
    List<HashedSecret> getRegistrationKeys();

    @Description("Develocity installation location name")
    default String getDevelocityLocationName() {
        return "Develocity";
    }

    interface Builder extends ValueBuilder<EdgeConfig_1, ImmutableEdgeConfig1.Builder> {}
}
