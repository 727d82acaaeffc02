/*
 * Runs one test execution request by building a fresh chain of stages around it. The request is
 * wrapped in an execution context and passed to the outermost stage. The build event listener is
 * wrapped once, so every stage reports through the same synchronized, duration-reporting listener.
 * The executors provider, launcher, history service, connection monitor, clock and optional test
 * selector are shared by every request one instance handles. Closing releases the executors
 * provider and shuts down the executor service.
 */
package com.torronix.enterprise.executor;

import com.torronix.enterprise.connection.ConnectionMonitor;
import com.torronix.enterprise.a.b.listener.BuildEventListener;
import com.torronix.enterprise.a.b.listener.SynchronizedListener;
import com.torronix.enterprise.a.b.listener.TestDurationReporter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.distribution.executors.ExecutorsProvider;
import com.torronix.enterprise.testdistribution.client.model.ConnectionMonitoringStage;
import com.torronix.enterprise.testdistribution.ExecutionContext;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.ExecutionStage;
import com.torronix.enterprise.testdistribution.ExecutorAllocationStage;
import com.torronix.enterprise.testdistribution.ExecutorProvisioningStage;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.HistoricalTimeStage;
import com.torronix.enterprise.testdistribution.JavaVersionCheckStage;
import com.torronix.enterprise.testdistribution.JvmArgsSanitizingStage;
import com.torronix.enterprise.testdistribution.PredictiveTestSelectionStage;
import com.torronix.enterprise.testdistribution.client.model.PartitioningStage;
import com.torronix.enterprise.testdistribution.TestDiscoveryStage;
import com.torronix.enterprise.testdistribution.TestExecutionStage;
import com.torronix.enterprise.util.Closer;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.testacceleration.client.selection.TestSelector;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

public class RequestDispatcher implements AutoCloseable {

    private final ExecutorsProvider executorProviders;
    private final TestLauncher launcher;
    private final ExecutorService executorService;
    private final HistoricalExecutionTimeService historicalExecutionTimeService;
    private final ConnectionMonitor connectionMonitor;
    private final Clock clock;
    /**
     * When null, the predictive selection stage is left out of the chain.
     */
    @Nullable
    private final TestSelector testSelector;

    public RequestDispatcher(ExecutorsProvider executorProviders,
                             TestLauncher launcher,
                             ExecutorService executorService,
                             HistoricalExecutionTimeService historicalExecutionTimeService,
                             ConnectionMonitor connectionMonitor,
                             Clock clock,
                             @Nullable TestSelector testSelector
    ) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.connectionMonitor = connectionMonitor;
        this.clock = clock;
        this.testSelector = testSelector;
    }

    /**
     * The chain is built anew on each call, so no stage instance is shared between requests. An
     * InterruptedException raised during execution propagates to the caller.
     */
    public void execute(ExecutionRequest request, BuildEventListener listener, FragmentMerger outputHandler) throws InterruptedException {
        // Reassigning the parameter means every stage below receives the wrapped listener and
        // never the raw one.
        listener = wrapListener(listener, request);

        // Stages are nested outermost first: Java version check, JVM argument sanitizing, test
        // discovery, predictive test selection (when a selector is set), connection monitoring,
        // executor allocation, historical times, partitioning, provisioning, then test execution. Each stage wraps the next, so reordering the
        // constructors changes which checks run before executors are allocated or provisioned.
        ExecutionStage steps = new JavaVersionCheckStage(
            new JvmArgsSanitizingStage(
                listener,
                new TestDiscoveryStage(
                    launcher,
                    listener,
                    clock,
                    withSelection(new ConnectionMonitoringStage(
                        connectionMonitor,
                        listener,
                        new ExecutorAllocationStage(
                            executorProviders,
                            listener,
                            clock,
                            new HistoricalTimeStage(
                                historicalExecutionTimeService,
                                new PartitioningStage(
                                    listener,
                                    clock,
                                    new ExecutorProvisioningStage(
                                        executorProviders,
                                        listener,
                                        new TestExecutionStage(outputHandler, listener, clock)
                                    )
                                )
                            )
                        )
                    ))
                )
            )
        );

        // Execution starts at the Java version check stage, which receives a context built from
        // the request alone.
        steps.execute(ExecutionContext.of(request));
    }

    private ExecutionStage withSelection(ExecutionStage next) {
        // The selection stage goes directly inside test discovery and around connection
        // monitoring, so selection comes before any executor is allocated. Without a selector, the
        // next stage is returned unchanged.
        return testSelector == null ? next : new PredictiveTestSelectionStage(testSelector, next);
    }

    private BuildEventListener wrapListener(BuildEventListener listener, ExecutionRequest request) {
        // Events pass through SynchronizedListener first and then TestDurationReporter. That
        // reporter wraps the caller's listener and also has the history service and the request.
        return new SynchronizedListener(
            new TestDurationReporter(
                listener,
                historicalExecutionTimeService,
                request
            )
        );
    }

    @Override
    public void close() {
        // Both steps are attempted even if the provider fails to close. The first failure is
        // rethrown with any later one suppressed.
        Closer.closeAll(executorProviders, executorService::shutdown);
    }

}
