/*
 * Runs a test distribution request by wrapping the caller's listener and passing a fresh context
 * through a fixed chain of steps, each built around the next one. The chain goes from the Java
 * version check through JVM args, test discovery, connection-monitored execution, executor
 * estimation, historical times, partitioning and the executor stage, and ends with partition
 * execution. The runner keeps the collaborators it is given, builds a new chain for each run, and
 * on close releases the executors and the executor service together.
 */
package com.torronix.enterprise.testdistribution.obfuscated.runner;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionContext;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorEstimationStep;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorStage;
import com.torronix.enterprise.testdistribution.client.execution.HistoricalTimeStage;
import com.torronix.enterprise.testdistribution.client.execution.JavaVersionCheckStep;
import com.torronix.enterprise.testdistribution.client.execution.JvmArgsStage;
import com.torronix.enterprise.testdistribution.client.execution.MonitoredConnectionExecution;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecutionStep;
import com.torronix.enterprise.testdistribution.client.execution.PartitioningStage;
import com.torronix.enterprise.testdistribution.client.execution.TestDiscoveryStep;
import com.torronix.enterprise.testdistribution.client.execution.TestDistributionRequest;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutionStep;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.util.AutoCloseables;
import com.torronix.enterprise.testdistribution.obfuscated.listener.CompositeListener;
import com.torronix.enterprise.testdistribution.obfuscated.listener.ExecutionTimingListener;
import com.torronix.enterprise.testdistribution.obfuscated.listener.SynchronizedDelegatingListener;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

public class TestRunner implements AutoCloseable {

    /**
     * The name is used as it stands, although the type is TestExecutor; the same instance goes to
     * ExecutorEstimationStep and ExecutorStage and is closed by close().
     */
    private final TestExecutor executorProviders;
    private final TestLauncher launcher;
    /**
     * Used only by close(), which calls shutdown on it.
     */
    private final ExecutorService executorService;
    /**
     * Given both to ExecutionTimingListener and to HistoricalTimeStage, so both work against the
     * same instance.
     */
    private final ExecutorProvider historicalExecutionTimes;
    private final ConnectionMonitor connectionMonitor;
    private final Clock clock;

    public TestRunner(
        TestExecutor executorProviders,
        TestLauncher launcher,
        ExecutorService executorService,
        ExecutorProvider historicalExecutionTimeService,
        ConnectionMonitor connectionMonitor,
        Clock clock
    ) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalExecutionTimes = historicalExecutionTimeService;
        this.connectionMonitor = connectionMonitor;
        this.clock = clock;
    }

    /**
     * Builds a new step chain on every call, so runs share only the injected collaborators; any
     * exception from a step is not caught here and propagates to the caller.
     */
    public void run(TestDistributionRequest request, CompositeListener listener, OutputHandler outputHandler) throws TestDistributionException, InterruptedException {
        // Reassigned before the chain is built so every step receives the wrapped listener, not
        // the caller's original.
        listener = wrapListener(listener, request);

        // The nesting sets the execution order: the outermost step is the one executed, and
        // partition execution sits innermost at the end of the chain.
        TestExecutionStep steps = new JavaVersionCheckStep(
            new JvmArgsStage(
                listener,
                new TestDiscoveryStep(
                    launcher,
                    listener,
                    clock,
                    new MonitoredConnectionExecution(
                        connectionMonitor,
                        listener,
                        new ExecutorEstimationStep(
                            executorProviders,
                            listener,
                            clock,
                            new HistoricalTimeStage(
                                historicalExecutionTimes,
                                new PartitioningStage(
                                    listener,
                                    clock,
                                    new ExecutorStage(
                                        executorProviders,
                                        listener,
                                        new PartitionExecutionStep(
                                            outputHandler,
                                            listener,
                                            clock
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
            )
        );
        // The chain starts from a context built only from the request.
        steps.execute(
            ExecutionContext.of(request)
        );
    }

    /**
     * SynchronizedDelegatingListener is the outer layer, then ExecutionTimingListener, then the
     * caller's listener, so every step sees both layers.
     */
    private CompositeListener wrapListener(CompositeListener listener, TestDistributionRequest request) {
        return new SynchronizedDelegatingListener(
            new ExecutionTimingListener(
                listener,
                historicalExecutionTimes,
                request
            )
        );
    }

    @Override
    public void close() {
        // Closes the executors and then shuts down the service through a method reference used as
        // an AutoCloseable; closeAll still attempts the shutdown if the first close throws.
        AutoCloseables.closeAll(
            executorProviders,
            executorService::shutdown
        );
    }

}
