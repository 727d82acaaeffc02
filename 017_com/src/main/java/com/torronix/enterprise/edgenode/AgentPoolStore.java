/*
 * Holds the current pools as an immutable map that is replaced atomically, so readers see either
 * the previous full set or the new one. The reference stays null until the first update, and
 * getAgentPools reports that state as an empty Optional.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class AgentPoolStore implements AgentPoolsProvider, AgentPoolsUpdater {

    private static final Logger log = LoggerFactory.getLogger(AgentPoolStore.class);

    private final AtomicReference<ImmutableMap<PoolId, AgentPool>> poolsById = new AtomicReference<>();

    @Override
    public void update(List<AgentPool> newAgentPools) {
        ImmutableMap<PoolId, AgentPool> oldPools = poolsById.get();
        // Guava's toImmutableMap throws IllegalArgumentException on duplicate pool ids, which
        // leaves the stored map unchanged.
        ImmutableMap<PoolId, AgentPool> newPools = newAgentPools.stream().collect(
                ImmutableMap.toImmutableMap(AgentPool::getPoolId, Function.identity())
        );

        poolsById.set(newPools);

        if (!Comparisons.isUnchanged(oldPools, newPools)) {
            log.debug("Updated known agent pools: {}", newAgentPools);
        }
    }

    @Override
    public Optional<Collection<AgentPool>> getAgentPools() {
        return getPoolMap().map(Map::values);
    }

    @Override
    public Optional<AgentPool> getAgentPool(PoolId poolId) {
        // Returns empty both before the first update and when the id is unknown, because
        // Optional.map turns a null lookup into an empty Optional.
        return getPoolMap().map(pm -> pm.get(poolId));
    }

    private Optional<ImmutableMap<PoolId, AgentPool>> getPoolMap() {
        return Optional.ofNullable(poolsById.get());
    }

}
