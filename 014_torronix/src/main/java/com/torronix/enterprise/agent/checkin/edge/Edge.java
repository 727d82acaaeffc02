/*
 * Describes a check-in edge location by identifier, location name and public address, mapped to
 * and from JSON through its generated immutable implementation; the two derived values are kept
 * out of JSON.
 */
package com.torronix.enterprise.agent.checkin.edge;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.net.URI;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableEdge.class)
@JsonDeserialize(as = ImmutableEdge.class)
@Value.Immutable
public interface Edge {
    String getIdentifier();

    String getLocationName();

    URI getPublicAddress();

    @JsonIgnore
    default boolean isDevelocity() {
        // Exact, case-sensitive match.
        return getIdentifier().equals("develocity");
    }

    @JsonIgnore
    default String getDisplayName() {
        return getLocationName() + " (" + getPublicAddress() + ")";
    }
}
