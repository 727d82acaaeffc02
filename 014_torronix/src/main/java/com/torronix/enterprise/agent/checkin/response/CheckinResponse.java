/*
 * Carries a check-in reply: an optional preferred edge and the available edges, read from JSON
 * through its generated immutable implementation.
 */
package com.torronix.enterprise.agent.checkin.response;

import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableCheckinResponse.class)
@JsonDeserialize(as = ImmutableCheckinResponse.class)
@Value.Immutable
public interface CheckinResponse {
    /**
     * May be null when the reply names none.
     */
    Edge getUserPreferredEdge();

    List<Edge> getAvailableEdges();
}
