package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.AgentPoolsConfig.AgentPoolConfig;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse;
import com.torronix.obfuscation.KeepProperties;

import java.util.List;

/**
 * The JSON messages {@link StateSerializer} writes into a node state: the status fragment (builds, agents and pools,
 * the fields of the status the broker pushes) and the agent pools. Written: no part has them; fields as
 * StateSerializer reads them.
 */
final class StateMessages {

    private StateMessages() {
    }

    @KeepProperties
    static final class FragmentMessage {
        public final List<StatusResponse.BuildStatus> builds;
        public final List<StatusResponse.AgentStatus> agents;
        public final List<StatusResponse.PoolMetrics> pools;

        @JsonCreator
        FragmentMessage(List<StatusResponse.BuildStatus> builds, List<StatusResponse.AgentStatus> agents, List<StatusResponse.PoolMetrics> pools) {
            this.builds = builds;
            this.agents = agents;
            this.pools = pools;
        }
    }

    @KeepProperties
    static final class AgentPoolsMessage {
        public final List<AgentPoolConfig> agentPools;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        AgentPoolsMessage(List<AgentPoolConfig> agentPools) {
            this.agentPools = agentPools;
        }
    }
}
