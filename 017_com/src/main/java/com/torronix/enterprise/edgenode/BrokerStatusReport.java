package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The builds and agents gathered for one status push (RecurringBrokerStatusPusher): the scheduler adds its own
 * (ExecutionScheduler.visit), the pusher those of the other nodes' fragments. Written from its callers; it starts
 * with the agent requests the cluster view knows.
 */
public final class BrokerStatusReport {

    public final List<ConnectedAgent> requests;
    public final List<StatusResponse.BuildStatus> builds = new ArrayList<>();
    public final List<StatusResponse.AgentStatus> agents = new ArrayList<>();

    public BrokerStatusReport(List<ConnectedAgent> requests) {
        this.requests = List.copyOf(requests);
    }
}
