/*
 * Decides, for each known pool, how many agents it should run, given the current jobs and the
 * connected agents. Agents are first counted per pool as busy or idle, and each pool starts from
 * its busy count. Jobs, taken in iteration order, then claim the remaining headroom up to maxSize
 * in the pools whose capabilities meet their requirements. The resulting per-pool state becomes
 * one metrics snapshot per known pool. An undefined pool list yields an empty result.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.AgentStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.JobStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse.PoolMetrics;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Singleton
public class AgentPoolAllocator implements AllocationStrategy {

    enum AgentType {
        IDLE,
        BUSY,
    }

    /**
     * Allocation state for one pool, rebuilt on every allocate call. size is the number of agents
     * the pool should run so far and starts at its busy count.
     */
    static class PoolAllocation {
        private final AgentPool pool;
        private int size;
        private int desiredAgents;
        private int jobCount;

        PoolAllocation(AgentPool pool, long initialSize) {
            this.pool = pool;
            // Busy agents above maxSize are not counted. For example, 7 busy agents in a pool with
            // maxSize 5 start at size 5, which leaves no headroom.
            this.size = Math.min((int) initialSize, pool.getMaxSize());
            this.desiredAgents = 0;
            this.jobCount = 0;
        }

        /**
         * Takes as many outstanding agents as fit below maxSize and returns the rest for the next
         * candidate. With maxSize 5, size 3 and 4 outstanding, it takes 2, size becomes 5, and 2
         * are returned.
         */
        int allocate(int outstanding) {
            int alloc = Math.min(pool.getMaxSize() - size, outstanding);
            this.size += alloc;
            return outstanding - alloc;
        }

        void addJob(JobStatus job) {
            desiredAgents += job.desiredAgents;
            jobCount++;
        }

        AgentPool getPool() {
            return pool;
        }

        /**
         * A pool with no busy agents and no allocations still reports its minimum. Size 0 with
         * minSize 2 gives 2; size 5 with minSize 2 gives 5.
         */
        int getTargetSize() {
            return Math.max(size, pool.getMinSize());
        }

        int getDesiredAgents() {
            return desiredAgents;
        }

        int getJobCount() {
            return jobCount;
        }
    }

    private final AgentPoolsProvider agentPools;

    @Inject
    public AgentPoolAllocator(AgentPoolsProvider agentPools) {
        this.agentPools = agentPools;
    }

    @Override
    public List<PoolMetrics> allocate(Collection<JobStatus> jobRequests, Collection<AgentStatus> allAgents) {
        //count agents by pool and type
        Map<PoolId, Map<AgentType, Long>> counts =
                allAgents.stream().collect(Collectors.groupingBy(
                        a -> a.poolId,
                        Collectors.groupingBy(
                                AgentPoolAllocator::typeOf,
                                Collectors.counting())));

        //allocation state
        List<PoolAllocation> pools = agentPools.getAgentPools().orElseGet(List::of).stream()
                .map(p -> new PoolAllocation(p, countAgents(p, AgentType.BUSY, counts)))
                .collect(Collectors.toList());

        // Must run before the snapshots are built, because it changes the size, desired-agent and
        // job counters that the snapshots read.
        assignJobs(pools, jobRequests);

        //return results
        List<PoolMetrics> updatePools = pools.stream()
                .map(p -> {
                    int busyAgents = countAgents(p, AgentType.BUSY, counts);
                    int idleAgents = countAgents(p, AgentType.IDLE, counts);
                    return toSnapshot(p, busyAgents, idleAgents);
                })
                .collect(Collectors.toList());
        return updatePools;
    }

    private static int countAgents(
            PoolAllocation pool,
            AgentType agentType,
            Map<PoolId, Map<AgentType, Long>> counts
    ) {
        return countAgents(pool.getPool(), agentType, counts);
    }

    private static int countAgents(
            AgentPool pool,
            AgentType agentType,
            Map<PoolId, Map<AgentType, Long>> counts
    ) {
        // A pool with no connected agents has no entry in the grouped map and counts as 0. Agents
        // whose pool id matches no known pool are counted but never reported.
        Map<AgentType, Long> countsByType = counts.get(pool.getPoolId());
        return countsByType != null
                ? countsByType.getOrDefault(agentType, 0L).intValue()
                : 0;
    }

    private static void assignJobs(List<PoolAllocation> pools, Collection<JobStatus> jobRequests) {
        jobRequests.forEach(j -> {
            //allocate fixed agents
            int outstandingAgents = j.outstandingAgents;
            // A new filtered stream is built for each job because a stream can be traversed only
            // once.
            Stream<PoolAllocation> candidates = pools.stream()
                    .filter(p -> matchesRequirements(p, j.requirements));

            if (outstandingAgents > 0) {
                //jobs with n agents are allocated greedily across the candidates; the job counts for the first one
                boolean isFirst = true;
                // Earlier jobs claim capacity first. The job is recorded on the first matching
                // pool even when that pool is already full and takes no agents. Outstanding agents
                // that no candidate can hold are not carried anywhere.
                for (PoolAllocation p : (Iterable<PoolAllocation>) candidates::iterator) {
                    if (outstandingAgents <= 0) {
                        break;
                    }
                    outstandingAgents = p.allocate(outstandingAgents);
                    if (isFirst) {
                        isFirst = false;
                        p.addJob(j);
                    }
                }
            } else {
                //0-agents jobs are attached to the first candidate
                candidates.findFirst().ifPresent(p -> p.addJob(j));
            }
        });
    }

    private static boolean matchesRequirements(PoolAllocation poolWithDesiredSize, Set<BuildRequirement> requirements) {
        return poolWithDesiredSize.getPool().matches(requirements);
    }

    private static PoolMetrics toSnapshot(PoolAllocation poolWithDesiredSize, int busyAgentsCount, int idleAgentsCount) {
        return new PoolMetrics(
            poolWithDesiredSize.getPool().getPoolId(),
            busyAgentsCount + idleAgentsCount,
            idleAgentsCount,
            poolWithDesiredSize.getTargetSize(),
            poolWithDesiredSize.getDesiredAgents(),
            poolWithDesiredSize.getJobCount()
        );
    }

    private static AgentType typeOf(AgentStatus agent) {
        return agent.isIdle() ? AgentType.IDLE : AgentType.BUSY;
    }

}
