package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Collection;
import java.util.Optional;

public interface AgentPoolsProvider {

    /**
     * @return current set of agent pools or empty if not defined yet.
     */
    Optional<Collection<AgentPool>> getAgentPools();

    /**
     * Empty when no pools are defined yet or the id is unknown.
     */
    Optional<AgentPool> getAgentPool(PoolId poolId);

}
