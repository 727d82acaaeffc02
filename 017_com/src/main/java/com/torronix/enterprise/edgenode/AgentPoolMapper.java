/*
 * Converts between pool configuration records and AgentPool objects, passing the same seven fields
 * by position in each direction, so the parameter orders of both constructors must stay in step.
 * Collections are passed on as the same references. Both methods return the unmodifiable list that
 * Stream.toList produces, and an empty input gives an empty list.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.AgentPoolsConfig.AgentPoolConfig;

import java.util.Collection;
import java.util.List;

public final class AgentPoolMapper {

    private AgentPoolMapper() {
    }

    public static List<AgentPool> toPools(List<AgentPoolConfig> poolConfigs) {
        return poolConfigs.stream()
            .map(poolConfig -> new AgentPool(
                poolConfig.id,
                poolConfig.displayName,
                poolConfig.capabilities,
                poolConfig.minSize,
                poolConfig.maxSize,
                poolConfig.restrictAccessToProjectGroups,
                poolConfig.projectIds)
            )
            .toList();
    }

    public static List<AgentPoolConfig> toConfigs(Collection<AgentPool> pools) {
        return pools.stream()
            .map(pool -> new AgentPoolConfig(
                pool.getPoolId(),
                pool.getDisplayName(),
                pool.getCapabilities(),
                pool.getMinSize(),
                pool.getMaxSize(),
                pool.isRestrictAccessToProjectGroups(),
                pool.getProjectIds())
            )
            .toList();
    }

}
