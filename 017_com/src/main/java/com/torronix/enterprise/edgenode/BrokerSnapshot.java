/*
 * Point-in-time picture of the broker: its agents, pending requests as ConnectedAgent entries, and
 * a Summary of build and agent statuses.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint;

import java.util.List;

public record BrokerSnapshot(
    List<BrokerAgent> agents,
    List<ConnectedAgent> requests,
    Summary summary
) {

    public record Summary(List<StatusEndpoint.StatusResponse.BuildStatus> builds, List<StatusEndpoint.StatusResponse.AgentStatus> agents) {
    }

}
