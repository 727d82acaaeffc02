package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.AgentStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.JobStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.PoolMetrics;

import java.util.Collection;
import java.util.List;

/**
 * Decides across all jobs and agents together, so one job's agents may be spread over several
 * matching pools. Bound to AgentPoolAllocator.
 */
public interface AllocationStrategy {

    /**
     * Make combined allocation decision that takes all jobs and all agents into consideration.
     *
     * @param requests job requests to allocate
     * @param allAgents all known agents
     * @return A list of pool snapshots, one for each known pool.
     */
    List<PoolMetrics> allocate(
            Collection<JobStatus> requests,
            Collection<AgentStatus> allAgents
    );

}
