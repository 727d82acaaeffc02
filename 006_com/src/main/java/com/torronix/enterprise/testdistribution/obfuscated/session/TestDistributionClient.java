/*
 * Runs test execution requests by passing each one through a fixed chain of stages built over one
 * SessionServices bundle, and closes that bundle when the client is closed. The constructor is
 * package-private, so instances come from build on the builders that the static factories return.
 * Every execute call wraps the caller's listener, builds a new chain and hands it a context made
 * from the request. All stages share the session's services and the client's clock.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.connector.BuildToolInfo;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.client.executor.remote.FileHasher;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder.ThrowableFactory;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.SynchronizedEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.TestDurationTracker;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ConnectionAwareHandler;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ConnectionMonitoringStage;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ContextHandler;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.DiscoveryStage;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionRequest;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutionStage;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorLaunchStep;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ExecutorRequirementsStage;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.HistoricalTimeStep;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ListenerStep;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitionStage;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.StepChain;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.TestSelectionStep;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionServerOptions;

import java.time.Clock;
import java.util.function.Supplier;

public class TestDistributionClient implements AutoCloseable {

    public static ClientBuilder newLocalBuilder() {
        return new ClientBuilder.LocalClientBuilder();
    }

    /**
     * The remote builder's constructor validates the trust settings of both option objects, so a
     * mismatch throws here, before any setter can run.
     */
    public static ClientBuilder newRemoteBuilder(BuildToolInfo clientInfo,
                                                 ConnectorOptions distributionServerOptions,
                                                 SelectionServerOptions selectionServerOptions,
                                                 Supplier<FileHasher> fileHasherFactory) {
        return new ClientBuilder.RemoteClientBuilder(clientInfo, distributionServerOptions, selectionServerOptions, fileHasherFactory);
    }

    private final SessionServices services;
    private final Clock clock;
    private final ThrowableFactory throwableFactory;

    TestDistributionClient(SessionServices services, Clock clock, ThrowableFactory throwableFactory) {
        this.services = services;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
    }

    public void execute(ExecutionRequest request, ExecutionEventListener listener, OutputHandler outputHandler) throws TestDistributionException, InterruptedException {
        // The parameter is reassigned so that every stage below receives the wrapped listener
        // rather than the caller's own.
        listener = wrapListener(listener, request);
        // Stages nest from outermost to innermost: connection awareness, listener, discovery, test
        // selection, connection monitoring, executor requirements, historical times, partitioning,
        // executor launch, and finally execution with the output handler. The executor selector is
        // shared by the requirements and launch stages, and the connection registry by the outer
        // handler and the monitoring stage.
        ContextHandler steps = new StepChain(
            new ConnectionAwareHandler(services.connectionMonitor,
                new ListenerStep(listener,
                    new DiscoveryStage(services.launcher, listener, clock, throwableFactory,
                        new TestSelectionStep(services.predictiveTestSelectionService, listener, clock, services.offline,
                            new ConnectionMonitoringStage(services.connectionMonitor, listener,
                                new ExecutorRequirementsStage(services.executorProviders, listener, clock,
                                    new HistoricalTimeStep(services.historicalExecutionTimeService,
                                        new PartitionStage(listener, clock,
                                            new ExecutorLaunchStep(services.executorProviders, listener,
                                                new ExecutionStage(outputHandler, listener, clock)))))))))));

        // Stage objects are created for each call, so only the session's services, the clock and
        // the throwable factory carry over between requests.
        steps.handle(ExecutionContext.of(request));
    }

    private ExecutionEventListener wrapListener(ExecutionEventListener listener, ExecutionRequest request) {
        // The TestDurationTracker sits inside the SynchronizedEventListener and receives the
        // session's history service and this request.
        return new SynchronizedEventListener(new TestDurationTracker(listener, services.historicalExecutionTimeService, request));
    }

    @Override
    public void close() {
        // Closing the client closes every session service, including the network clients that
        // createOnline stored.
        services.close();
    }
}
