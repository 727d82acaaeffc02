/*
 * Publishes per-pool gauges to a Prometheus-backed Micrometer registry, using the pool snapshots
 * produced by allocation. update does nothing while the feature flag is off. Otherwise it hands
 * the snapshots to a MicrometerPoolMetrics tracker, which keeps one PoolGauges object per known
 * pool in a concurrent map. Gauges are registered when a pool first appears and their backing
 * counters are overwritten on each update. They are unregistered when the pool disappears from the
 * provider or when clear is called.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint.StatusResponse;
import com.torronix.enterprise.testdistribution.broker.pool.AgentPoolMetricsFeature;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentPoolMetrics {
    static final Logger log = LoggerFactory.getLogger(AgentPoolMetrics.class);

    private final AgentPoolMetricsFeature feature;
    private final AgentPoolsProvider poolsProvider;
    private final MicrometerPoolMetrics micrometer;

    @Inject
    public AgentPoolMetrics(
            PrometheusMeterRegistry meterRegistry,
            AgentPoolsProvider poolsProvider,
            AgentPoolMetricsFeature feature
    ) {
        this.feature = feature;
        this.poolsProvider = poolsProvider;
        this.micrometer = new MicrometerPoolMetrics(meterRegistry, poolsProvider);
    }

    public void update(Collection<StatusResponse.PoolMetrics> collectedPoolMetrics) {
        if (!feature.isEnabled()) {
            return;
        }
        // The guard avoids building the pool-count string when debug logging is off. A "?" means
        // the pool list is not defined yet.
        if (log.isDebugEnabled()) {
            log.debug(
                    "#pools={}, #tracked (Micrometer)={}, #collected={}",
                    poolsProvider.getAgentPools()
                            .map(ps -> ps.size() + "")
                            .orElse("?"),
                    micrometer.metricsByPool.size(),
                    collectedPoolMetrics.size());
        }
        micrometer.update(collectedPoolMetrics);
    }

    /**
     * Runs regardless of the feature flag, so gauges registered earlier are removed even after the
     * feature is switched off.
     */
    public void clear() {
        micrometer.removeAll();
    }

    /**
     * Tracks metrics objects keyed by pool id and leaves creation, unregistration and naming to
     * subclasses. The map is a ConcurrentHashMap, so its key set can be iterated while entries are
     * removed.
     */
    public static abstract class AbstractPoolMetrics<T extends PoolMetrics> {
        final AgentPoolsProvider agentPools;
        final Map<PoolId, T> metricsByPool = new ConcurrentHashMap<>();

        AbstractPoolMetrics(AgentPoolsProvider agentPools) {
            this.agentPools = agentPools;
        }

        /**
         * - create a new pool metrics object for created pools.
         * - update metrics with new values.
         * - remove metrics for deleted pools.
         */
        void update(Collection<StatusResponse.PoolMetrics> pools) {
            // Collectors.toMap throws IllegalStateException if two snapshots share a pool id.
            Map<PoolId, StatusResponse.PoolMetrics> snapshotsById = pools.stream()
                    .collect(Collectors.toMap(ps -> ps.poolId, ps -> ps));
            // Starts with every tracked id, and the loop removes the ids of pools that are still
            // known, so what remains belongs to pools no longer listed. If the provider has no
            // pool list yet, nothing is removed from this set and the gauges of every tracked pool
            // are unregistered.
            HashSet<PoolId> staleIds = new HashSet<>(metricsByPool.keySet());

            agentPools.getAgentPools().ifPresent(ps -> ps.forEach(p -> {
                // A pool without a snapshot still gets its gauges registered; they read 0 until a
                // snapshot arrives and keep their previous values on later calls.
                PoolMetrics metrics = getOrCreate(p);
                StatusResponse.PoolMetrics snapshot = snapshotsById.get(p.getPoolId());
                //metrics of pools that are still known are kept.
                staleIds.remove(metrics.poolId);
                if (snapshot != null) {
                    metrics.update(p, snapshot);
                }
            }));

            //remove metrics (unregister gauges) whose pool is gone.
            staleIds.stream()
                    .map(metricsByPool::remove)
                    .filter(Objects::nonNull)
                    .forEach(pm -> {
                        log.info(
                                "Removing {} metrics for pool {}",
                                getSystemName(),
                                pm.poolId.getValue()
                        );
                        unregister(pm);
                    });
        }

        /**
         * remove returns null when another call already removed the same entry, so unregister runs
         * at most once for each removed object.
         */
        void removeAll() {
            metricsByPool.keySet().forEach(id -> {
                T pm = metricsByPool.remove(id);
                if (pm != null) {
                    unregister(pm);
                }
            });
        }

        /**
         * computeIfAbsent creates and registers the gauges only the first time an id is seen;
         * later calls reuse the stored object.
         */
        private T getOrCreate(AgentPool pool) {
            return metricsByPool.computeIfAbsent(pool.getPoolId(), id -> {
                log.info("Creating {} metrics for pool {}", getSystemName(), id.getValue());
                return create(id);
            });
        }

        abstract T create(PoolId poolId);

        abstract void unregister(T gauges);

        abstract String getSystemName();

    }

    /**
     * Binds the tracker to one PrometheusMeterRegistry. Creating a pool's metrics registers all of
     * its gauges, and unregistering removes them again.
     */
    static class MicrometerPoolMetrics extends AbstractPoolMetrics<PoolGauges> {
        private final PrometheusMeterRegistry registry;

        MicrometerPoolMetrics(PrometheusMeterRegistry registry, AgentPoolsProvider agentPools) {
            super(agentPools);
            this.registry = registry;
        }

        @Override
        PoolGauges create(PoolId poolId) {
            return createMetrics(poolId);
        }

        @Override
        String getSystemName() {
            return "Micrometer";
        }

        @Override
        void unregister(PoolGauges gauges) {
            unregisterMetrics(gauges);
        }

        PoolGauges createMetrics(PoolId poolId) {
            PoolGauges metrics = new PoolGauges(poolId, registry);
            metrics.registerGauges();
            return metrics;
        }

        void unregisterMetrics(PoolGauges metrics) {
            metrics.unregisterGauges();
        }
    }

    /**
     * These constants are the values of the metric tag that tells apart the series sharing one
     * metric name.
     */
    public static abstract class PoolMetrics {
        public static final String MIN_SIZE = "min";
        public static final String MAX_SIZE = "max";
        public static final String CONNECTED_AGENTS = "connected";
        public static final String JOBS = "jobs";

        static final String DESIRED_AGENTS = "desired";
        static final String UNCAPPED_DESIRED_AGENTS = "uncappedDesired";
        static final String UTILIZED_AGENTS = "utilized";

        final PoolId poolId;

        PoolMetrics(PoolId poolId) {
            this.poolId = poolId;
        }

        abstract void update(AgentPool p, StatusResponse.PoolMetrics ps);
    }

    /**
     * Each gauge reads its AtomicInteger whenever the registry samples it, so update only sets the
     * integers and never touches the registry.
     */
    public static class PoolGauges extends PoolMetrics {
        static final String METRIC_PREFIX = "td.broker.agent-pool.";

        private final AtomicInteger minSize = new AtomicInteger();;
        private final AtomicInteger maxSize = new AtomicInteger();
        private final AtomicInteger desiredAgents = new AtomicInteger();
        private final AtomicInteger uncappedDesiredAgents = new AtomicInteger();
        private final AtomicInteger connectedAgents = new AtomicInteger();
        private final AtomicInteger utilizedAgents = new AtomicInteger();
        private final AtomicInteger matchingJobs = new AtomicInteger();

        private final PrometheusMeterRegistry registry;

        PoolGauges(PoolId poolId, PrometheusMeterRegistry registry) {
            super(poolId);
            this.registry = registry;
        }

        @SuppressWarnings("resource")
        public void registerGauges() {
            // Produces td.broker.agent-pool.size with metric tags min and max,
            // td.broker.agent-pool.agents with four metric tags, and td.broker.agent-pool.jobs
            // with only the poolId tag. unregisterGauges must use the same name and tag pairs.
            registerGauge("size", MIN_SIZE, minSize);
            registerGauge("size", MAX_SIZE, maxSize);
            registerGauge("agents", DESIRED_AGENTS, desiredAgents);
            registerGauge("agents", UNCAPPED_DESIRED_AGENTS, uncappedDesiredAgents);
            registerGauge("agents", CONNECTED_AGENTS, connectedAgents);
            registerGauge("agents", UTILIZED_AGENTS, utilizedAgents);
            registerGauge("jobs", matchingJobs);
        }

        void unregisterGauges() {
            unregisterGauge("size", MIN_SIZE);
            unregisterGauge("size", MAX_SIZE);
            unregisterGauge("agents", DESIRED_AGENTS);
            unregisterGauge("agents", UNCAPPED_DESIRED_AGENTS);
            unregisterGauge("agents", CONNECTED_AGENTS);
            unregisterGauge("agents", UTILIZED_AGENTS);
            unregisterGauge("jobs");
        }

        @Override
        void update(AgentPool pool, StatusResponse.PoolMetrics snapshot) {
            this.minSize.set(pool.getMinSize());
            this.maxSize.set(pool.getMaxSize());
            this.desiredAgents.set(snapshot.desiredAgents);
            this.uncappedDesiredAgents.set(snapshot.uncappedDesiredAgents);
            this.connectedAgents.set(snapshot.connectedAgents);
            // Utilized means connected but not idle: 7 connected and 2 idle gives 5.
            this.utilizedAgents.set(snapshot.connectedAgents - snapshot.idleAgents);
            this.matchingJobs.set(snapshot.matchingJobs);
        }

        public static String metricName(String name) {
            return METRIC_PREFIX + name;
        }

        private void registerGauge(String name, AtomicInteger currentValue) {
            Gauge.builder(metricName(name), currentValue, AtomicInteger::get)
                    .tag("poolId", poolId.getValue())
                    .register(registry);
        }

        private void registerGauge(String name, String tag, AtomicInteger currentValue) {
            Gauge.builder(metricName(name), currentValue, AtomicInteger::get)
                    .tag("poolId", poolId.getValue())
                    .tag("metric", tag)
                    .register(registry);
        }

        /**
         * Looks the gauge up by name and tags, then removes it by its id. Micrometer's required
         * search throws if no such gauge is registered.
         */
        private void unregisterGauge(String name) {
            registry.remove(registry.get(metricName(name)).tags(
                    "poolId", poolId.getValue()).gauge().getId());
        }

        private void unregisterGauge(String name, String tag) {
            registry.remove(registry.get(metricName(name)).tags(
                    "poolId", poolId.getValue(),
                    "metric", tag).gauge().getId());
        }
    }
}
