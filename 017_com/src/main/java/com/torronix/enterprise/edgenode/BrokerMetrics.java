/*
 * Counts broker session opens and closes as Micrometer counters, all registered in the Prometheus
 * registry when the object is built; each record method only increments its own counter. Opens use
 * one plain counter per side (builds, agents). Closes share one metric name per side and are split
 * into series by their kind and state tags, so a dashboard filters or sums those tags rather than
 * reading separate names.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

/**
 * Counts the sessions of builds and agents the broker opened and how they closed: forced by the broker, or
 * unexpectedly (a build with open subscriptions, a busy agent). Written from its caller SessionEventHandler;
 * the names follow RelayMetrics' "td.broker." series.
 */
@Singleton
public class BrokerMetrics {

    /**
     * The two disconnect names each back several counters that differ only in their tags.
     */
    static final String BUILD_CONNECTS_NAME = "td.broker.builds.connects";
    static final String BUILD_DISCONNECTS_NAME = "td.broker.builds.disconnects";
    static final String AGENT_CONNECTS_NAME = "td.broker.agents.connects";
    static final String AGENT_DISCONNECTS_NAME = "td.broker.agents.disconnects";

    private final Counter buildConnects;
    private final Counter buildForcedDisconnects;
    private final Counter buildUnexpectedDisconnects;
    private final Counter agentConnects;
    private final Counter agentBusyForcedDisconnects;
    private final Counter agentIdleForcedDisconnects;
    private final Counter agentUnexpectedDisconnects;

    @Inject
    public BrokerMetrics(PrometheusMeterRegistry registry) {
        buildConnects = Counter.builder(BUILD_CONNECTS_NAME).description("Build sessions opened").register(registry);
        // Build closes get the state "any", so they are split only by kind, forced or unexpected.
        buildForcedDisconnects = disconnects(registry, BUILD_DISCONNECTS_NAME, "forced", "any");
        buildUnexpectedDisconnects = disconnects(registry, BUILD_DISCONNECTS_NAME, "unexpected", "any");
        agentConnects = Counter.builder(AGENT_CONNECTS_NAME).description("Agent sessions opened").register(registry);
        agentBusyForcedDisconnects = disconnects(registry, AGENT_DISCONNECTS_NAME, "forced", "busy");
        agentIdleForcedDisconnects = disconnects(registry, AGENT_DISCONNECTS_NAME, "forced", "idle");
        // An unexpected agent close is always tagged busy, so there is no unexpected-and-idle
        // series.
        agentUnexpectedDisconnects = disconnects(registry, AGENT_DISCONNECTS_NAME, "unexpected", "busy");
    }

    /**
     * Builds one tagged counter; name plus tag values pick the series, so calls with the same name
     * but another kind or state register separate counters.
     */
    private static Counter disconnects(PrometheusMeterRegistry registry, String name, String kind, String state) {
        return Counter.builder(name)
            .description("Sessions closed, by who closed them and the state of the session")
            .tag("kind", kind)
            .tag("state", state)
            .register(registry);
    }

    void recordBuildConnect() {
        buildConnects.increment();
    }

    void recordBuildForcedDisconnect() {
        buildForcedDisconnects.increment();
    }

    void recordBuildUnexpectedDisconnect() {
        buildUnexpectedDisconnects.increment();
    }

    void recordAgentConnect() {
        agentConnects.increment();
    }

    void recordAgentBusyForcedDisconnect() {
        agentBusyForcedDisconnects.increment();
    }

    void recordAgentIdleForcedDisconnect() {
        agentIdleForcedDisconnects.increment();
    }

    void recordAgentUnexpectedDisconnect() {
        agentUnexpectedDisconnects.increment();
    }
}
