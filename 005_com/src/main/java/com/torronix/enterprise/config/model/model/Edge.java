/*
 * Describes one edge: its validated identifier, its public address and its location name, all
 * three required.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface Edge extends Buildable<Edge, ImmutableEdge, ImmutableEdge.EdgeBuilder> {
    /**
     * When read from JSON, the identifier goes through EdgeId.fromString and its pattern check.
     */
    @Description("Edge unique identifier")
    EdgeId getIdentifier();

    @Description("Edge public address")
    String getPublicAddress();

    @Description("Edge location name")
    String getLocationName();

    interface Builder extends ConfigBuilder<Edge, ImmutableEdge.EdgeBuilder> {}
}
