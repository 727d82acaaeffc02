/*
 * Entry point that runs a test execution request through a fixed chain of steps built over shared
 * ClientServices. The static builder methods choose the offline or the configured builder, and
 * ClientBuilder.build calls the package-private constructor. Each execute call makes a fresh
 * context, wrapped listener and step chain. The services, clock and failure factory stay shared
 * across calls until close.
 */
package com.torronix.enterprise.testacceleration.client;

import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.testacceleration.client.connection.DistributionServerOptions;
import com.torronix.enterprise.testacceleration.client.discovery.ConnectionMonitorStep;
import com.torronix.enterprise.testacceleration.client.discovery.ContextHandler;
import com.torronix.enterprise.testacceleration.client.discovery.DefaultContextHandler;
import com.torronix.enterprise.testacceleration.client.discovery.ExecutionContext;
import com.torronix.enterprise.testacceleration.client.discovery.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.discovery.ExecutorStep;
import com.torronix.enterprise.testacceleration.client.discovery.ExecutorsRequestStep;
import com.torronix.enterprise.testacceleration.client.discovery.ForkOptionsStage;
import com.torronix.enterprise.testacceleration.client.discovery.HistoricalTimeStep;
import com.torronix.enterprise.testacceleration.client.discovery.MonitoringStep;
import com.torronix.enterprise.testacceleration.client.discovery.OutputForwarder;
import com.torronix.enterprise.testacceleration.client.discovery.OutputStep;
import com.torronix.enterprise.testacceleration.client.discovery.PredictiveTestSelectionStage;
import com.torronix.enterprise.testacceleration.client.discovery.RestrictionAwareStep;
import com.torronix.enterprise.testacceleration.client.discovery.TestDiscoveryExecutor;
import com.torronix.enterprise.testacceleration.client.discovery.TestPlanFilterStep;
import com.torronix.enterprise.testacceleration.client.event.ContextualListener;
import com.torronix.enterprise.testacceleration.client.event.EventListener;
import com.torronix.enterprise.testacceleration.client.event.EventListeners;
import com.torronix.enterprise.testacceleration.client.exception.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.execution.remote.FileHasher;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

import java.time.Clock;
import java.util.function.Supplier;

public class TestAccelerationClient implements AutoCloseable {

    /**
     * Creates a builder for offline client.
     */
    public static ClientBuilder builder() {
        // Services from this builder have no HTTP, WebSocket or broker source, and their
        // selection, history and monitoring are NONE.
        return new ClientBuilder.DefaultClientBuilder();
    }

    /**
     * Creates a builder for client where predictive test selection and/or test distribution are used.
     */
    public static ClientBuilder builder(ClientInfo clientInfo, DistributionServerOptions distributionServerOptions, SelectionServerOptions selectionServerOptions, Supplier<FileHasher> fileHasherFactory) {
        // Construction throws IllegalStateException when both option sets have proxy URIs but
        // differ in allowUntrusted.
        return new ClientBuilder.ConfiguredClientBuilder(clientInfo, distributionServerOptions, selectionServerOptions, fileHasherFactory);
    }

    private final ClientServices services;
    private final Clock clock;
    private final FailureMessage.FailureFactory throwableFactory;

    TestAccelerationClient(ClientServices services, Clock clock, FailureMessage.FailureFactory throwableFactory) {
        this.services = services;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
    }

    public void execute(ExecutionRequest request, EventListener listener, OutputHandler outputHandler) throws TestAccelerationException, InterruptedException {
        // The broker source enters the context only if the request enables test distribution;
        // otherwise the context gets null, even when a broker connector exists.
        ExecutionContext context = ExecutionContext.of(request, request.getTestDistributionConfig().isEnabled() ? services.brokerConnectionSource : null);
        // The listener is wrapped with the same context the chain executes, so events and history
        // refer to this request.
        createHandler(wrapListener(listener, context), outputHandler)
            .execute(context);
    }

    /**
     * Each step takes the next one as its last argument, nesting monitoring, fork options,
     * discovery, predictive selection, connection checks, executor requests, history, output,
     * restriction and plan filtering, execution, and finally output forwarding. The executor
     * providers appear twice: once to request executors and once to run tests on them.
     */
    private ContextHandler createHandler(EventListener listener, OutputHandler outputHandler) {
        return new DefaultContextHandler(
            new MonitoringStep(services.connectionMonitor,
                new ForkOptionsStage(listener,
                    new TestDiscoveryExecutor(services.launcher, listener, clock, throwableFactory,
                        new PredictiveTestSelectionStage(services.predictiveTestSelectionService, listener, clock, services.offline,
                            new ConnectionMonitorStep(services.connectionMonitor, listener,
                                new ExecutorsRequestStep(services.executorProviders, listener, clock,
                                    new HistoricalTimeStep(services.historicalExecutionTimeService, listener, clock,
                                        new OutputStep(outputHandler,
                                            new RestrictionAwareStep(new TestPlanFilterStep(listener, clock,
                                                new ExecutorStep(services.executorProviders, listener,
                                                    new OutputForwarder(outputHandler, listener, clock)))))))))))));
    }

    /**
     * The caller's listener is first combined with the history service and the context, then
     * wrapped in ContextualListener. The steps receive only this outer wrapper.
     */
    private EventListener wrapListener(EventListener listener, ExecutionContext context) {
        return new ContextualListener(
            EventListeners.withHistory(listener, services.historicalExecutionTimeService, context));
    }

    @Override
    public void close() {
        // Closes the shared services, so no execute call should follow.
        services.close();
    }

}
