/*
 * Edge settings built through ImmutableEdgeConfig2. They pair Edge_1 entries, as in EdgeConfig_1,
 * with full EdgeRegistrationKey entries, as in EdgeConfig, plus a location name for the main
 * installation.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableEdgeConfig2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
@ValueStyle
public interface EdgeConfig_2 extends BuildableValue<EdgeConfig_2, ImmutableEdgeConfig2, ImmutableEdgeConfig2.Builder> {
    @Description("Edge configurations")
    List<Edge_1> getEdges();

    @Description("Edge registration keys")
    List<EdgeRegistrationKey> getRegistrationKeys();

    /**
     * The default implementation returns the same fixed name as EdgeConfig and EdgeConfig_1.
     */
    @Description("Develocity installation location name")
    default String getDevelocityLocationName() {
        return "Develocity";
    }

    interface Builder extends ValueBuilder<EdgeConfig_2, ImmutableEdgeConfig2.Builder> {}
}
