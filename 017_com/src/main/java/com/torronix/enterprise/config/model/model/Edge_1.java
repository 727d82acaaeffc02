/*
 * Declares one edge as a read-only value with three parts: an EdgeId plus public address and
 * location name strings. Through BuildableValue and the nested Builder, it is tied to
 * ImmutableEdge_1 and that type's Builder for construction.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableEdge_1;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
public interface Edge_1 extends BuildableValue<Edge_1, ImmutableEdge_1, ImmutableEdge_1.Builder> {
    @Description("Edge unique identifier")
    EdgeId getIdentifier();

    @Description("Edge public address")
    String getPublicAddress();

    @Description("Edge location name")
    String getLocationName();

    interface Builder extends ValueBuilder<Edge_1, ImmutableEdge_1.Builder> {}
}
