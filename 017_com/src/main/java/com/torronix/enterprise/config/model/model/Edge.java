/*
 * One remote Edge location as configured: its identifier, the address it is reached at, a display
 * name for the location, and whether cache content replicates with it.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.EdgeValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
public interface Edge extends BuildableValue<Edge, EdgeValue, EdgeValue.Builder> {
    /**
     * Typed as EdgeId, so a value read from JSON has already passed EdgeId's pattern of lowercase
     * letters, digits and hyphens.
     */
    @Description("Edge unique identifier")
    EdgeId getIdentifier();

    @Description("Edge public address")
    String getPublicAddress();

    @Description("Edge location name")
    String getLocationName();

    /**
     * The default implementation returns true, so replication is on unless set to false.
     */
    @Description("Whether Universal Cache content replicates between this Edge location and Develocity")
    default boolean getReplicationEnabled() {
        return true;
    }

    interface Builder extends ValueBuilder<Edge, EdgeValue.Builder> {}
}
