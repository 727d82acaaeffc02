/*
 * Sends a status report from the broker to the controller at intervals and applies the agent pools
 * the controller returns. It starts after RegistrationSource, and from then on it also runs right
 * away whenever the activation gate fires. Each run gathers builds and agents from the execution
 * scheduler and from the cluster view's pool assignments, allocates their jobs into pools, records
 * pool metrics and pushes the combined report. The flags that execute writes decide the delay that
 * interval returns.
 */
package com.torronix.enterprise.testdistribution.broker.session;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.ActivationGate;
import com.torronix.enterprise.edgenode.BrokerView;
import com.torronix.enterprise.edgenode.BrokerSnapshot;
import com.torronix.enterprise.edgenode.BrokerControllerClient;
import com.torronix.enterprise.edgenode.RegistrationSource;
import com.torronix.enterprise.edgenode.AgentPoolMapper;
import com.torronix.enterprise.edgenode.AgentPoolMetrics;
import com.torronix.enterprise.edgenode.AgentPoolsUpdater;
import com.torronix.enterprise.edgenode.AllocationStrategy;
import com.torronix.enterprise.edgenode.BrokerStatusReport;
import com.torronix.enterprise.edgenode.ExecutionScheduler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Duration;
import java.util.List;

import ratpack.exec.ExecController;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(RegistrationSource.class)
public final class RecurringBrokerStatusPusher extends IntervalRecurringService {

    private final static Duration inactiveDelay = Duration.ofMillis(-1);

    private final DistributionControllerConfig controllerConfig;
    private final ActivationGate activation;
    private final ExecutionScheduler buildSessionBroker;
    private final BrokerControllerClient client;
    private final AgentPoolsUpdater agentPoolsSink;
    private final AllocationStrategy poolMetricsCalculator;
    private final AgentPoolMetrics agentPoolMetrics;
    private final BrokerView clusterView;

    /**
     * Both flags are volatile so that interval sees the values execute wrote last even when called
     * from another thread, and sessionPushed is only ever set to true.
     */
    private volatile boolean sessionPushed;
    private volatile boolean clusterNotReady;

    @Inject
    RecurringBrokerStatusPusher(
        ExecController execController,
        DistributionControllerConfig controllerConfig,
        ActivationGate activation,
        BrokerControllerClient client,
        ExecutionScheduler buildSessionBroker,
        AgentPoolsUpdater agentPoolsSink,
        AllocationStrategy poolMetricsCalculator,
        AgentPoolMetrics agentPoolMetrics,
        BrokerView clusterView
    ) {
        super("broker-status-push", execController, RecurringService.StartMode.INLINE);
        this.controllerConfig = controllerConfig;
        this.activation = activation;
        this.client = client;
        this.buildSessionBroker = buildSessionBroker;
        this.agentPoolsSink = agentPoolsSink;
        this.poolMetricsCalculator = poolMetricsCalculator;
        this.agentPoolMetrics = agentPoolMetrics;
        this.clusterView = clusterView;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        super.onStart(event);
        // Registers trigger so that activation starts a run without waiting for the next interval.
        activation.onActivation(this::trigger);
    }

    @Override
    public void execute() {
        if (!activation.isActive()) {
            return;
        }
        clusterNotReady = !clusterView.isAcceptingWork();
        if (clusterNotReady) {
            // Clears the metrics so that values from an earlier push are not kept while the
            // cluster is not accepting work.
            agentPoolMetrics.clear();
            return;
        }
        sessionPushed = true;
        BrokerStatusReport visitor = new BrokerStatusReport(clusterView.listRequests());
        // The scheduler fills the report first, and the pool-assignment summaries are then
        // appended to the same builds and agents lists.
        buildSessionBroker.visit(visitor);
        clusterView.listPoolAssignments().forEach(fragment -> addFragment(visitor, fragment));
        List unallocatedJobs = visitor.builds
            .stream()
            .flatMap(build -> build.jobs.stream())
            .toList();
        // Every job of every collected build is passed to the allocator together with all
        // collected agents.
        List pools = poolMetricsCalculator.allocate(unallocatedJobs, visitor.agents);
        agentPoolMetrics.update(pools);
        // Pools are applied only when the controller's response arrives, after AgentPoolMapper has
        // mapped it.
        client.fetchAgentPools(new StatusEndpoint.StatusResponse(visitor.builds, visitor.agents, pools))
            .then(response -> agentPoolsSink.update(AgentPoolMapper.toPools(response)));
    }

    @Override
    public Duration interval() {
        if (!activation.isActive()) {
            return inactiveDelay;
        }
        // With the defaults, a ready cluster gets a zero delay before the first push, and every
        // later or unready run waits 3 seconds.
        return sessionPushed || clusterNotReady ? controllerConfig.statusUpdateDelay : Duration.ZERO;
    }

    private static void addFragment(BrokerStatusReport visitor, BrokerSnapshot.Summary fragment) {
        visitor.builds.addAll(fragment.builds());
        visitor.agents.addAll(fragment.agents());
    }

}
