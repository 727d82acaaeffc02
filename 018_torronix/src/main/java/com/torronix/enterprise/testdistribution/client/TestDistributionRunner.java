/*
 * Runs one distributed test execution by building a chain of ExecutionStep stages and passing it
 * an ExecutionContext made from the request. Each stage receives the next one in its constructor,
 * so the nesting order is the run order. The order is Java version check, connection check, JVM
 * arguments, discovery, plan filtering, connection monitoring, requirements matching, historical
 * timing, partitioning, executor acquisition and, last, partition execution. The collaborators
 * held in the fields are shared by every call to execute. close releases the executor providers
 * and the thread pool.
 */
package com.torronix.enterprise.testdistribution.client;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.listener.ExceptionSafeListener;
import com.torronix.enterprise.testdistribution.client.listener.RequestListener;
import com.torronix.enterprise.testdistribution.client.listener.TestEventListener;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutors;
import com.torronix.enterprise.testdistribution.client.model.ConnectionCheckingStage;
import com.torronix.enterprise.testdistribution.client.model.ConnectionMonitoringStage;
import com.torronix.enterprise.testdistribution.client.model.DiscoveryStage;
import com.torronix.enterprise.testdistribution.client.model.ExecutionContext;
import com.torronix.enterprise.testdistribution.client.model.ExecutionRequest;
import com.torronix.enterprise.testdistribution.client.model.ExecutionStep;
import com.torronix.enterprise.testdistribution.client.model.ExecutorStage;
import com.torronix.enterprise.testdistribution.client.model.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.client.model.HistoricalTimeStage;
import com.torronix.enterprise.testdistribution.client.model.JavaVersionGuard;
import com.torronix.enterprise.testdistribution.client.model.JvmArgsStage;
import com.torronix.enterprise.testdistribution.client.model.PartitionExecutionStage;
import com.torronix.enterprise.testdistribution.client.model.PartitioningStage;
import com.torronix.enterprise.testdistribution.client.model.RequirementsMatchingStage;
import com.torronix.enterprise.testdistribution.client.model.TestPlanFilterStage;
import com.torronix.enterprise.testdistribution.client.output.OutputMerger;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

public class TestDistributionRunner implements AutoCloseable {
    /**
     * Used by both the requirements matching stage and the executor stage, and closed by close().
     */
    private final TestExecutors executorProviders;
    private final TestLauncher launcher;
    private final ExecutorService executorService;
    /**
     * Used by the historical timing stage and by the RequestListener wrapper, so both draw on one
     * service.
     */
    private final HistoricalExecutionTimeService historicalExecutionTimeService;
    /**
     * Appears twice in the chain: once for the first connection check, and again in the monitoring
     * stage that runs after discovery and filtering.
     */
    private final ConnectionMonitor connectionMonitor;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;

    public TestDistributionRunner(
            TestExecutors executorProviders,
            TestLauncher launcher,
            ExecutorService executorService,
            HistoricalExecutionTimeService historicalExecutionTimeService,
            ConnectionMonitor connectionMonitor,
            Clock clock,
            ThrowablePlaceholder.ThrowableFactory throwableFactory
    ) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.connectionMonitor = connectionMonitor;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
    }

    public void execute(ExecutionRequest originalRequest, TestEventListener listener, OutputMerger outputHandler)
            throws TestDistributionException, InterruptedException {

        // The caller's listener is replaced here, so every stage below gets the wrapped one;
        // ExceptionSafeListener is the outer layer, and RequestListener sits inside it.
        listener = wrapListener(listener, originalRequest);

        // The chain is rebuilt on every call, so no stage keeps state from an earlier execute.
        // Moving a stage changes what it can find in the context; for example, PartitioningStage
        // comes after HistoricalTimeStage, so a historical record can already be present when
        // partitions are formed.
        ExecutionStep steps = new JavaVersionGuard(
                new ConnectionCheckingStage(connectionMonitor,
                        new JvmArgsStage(listener,
                                new DiscoveryStage(launcher, listener, clock, throwableFactory,
                                        new TestPlanFilterStage(listener, clock,
                                            new ConnectionMonitoringStage(connectionMonitor, listener,
                                                    new RequirementsMatchingStage(executorProviders, listener,
                                                            new HistoricalTimeStage(historicalExecutionTimeService,
                                                                    new PartitioningStage(listener, clock,
                                                                            new ExecutorStage(executorProviders, listener,
                                                                                    new PartitionExecutionStage(outputHandler, listener, clock)
                                                                            )
                                                                    )
                                                            )
                                                    )
                                            )
                                        )
                                )
                        )
                )
        );
        // Enters the chain at the Java version guard with a context that holds only the request;
        // later stages add the plan, session, partitions and the rest. InterruptedException
        // propagates out of execute unchanged.
        steps.execute(ExecutionContext.fromRequest(originalRequest));
    }

    /**
     * A new RequestListener is built for each run because it takes the request itself as an
     * argument.
     */
    private TestEventListener wrapListener(TestEventListener listener, ExecutionRequest originalRequest) {
        return new ExceptionSafeListener(new RequestListener(
                listener,
                historicalExecutionTimeService,
                originalRequest));
    }

    @Override
    public void close() {
        // The method reference turns the executor service into an AutoCloseable, so closing it
        // calls shutdown(), which stops new tasks but does not wait for running ones.
        com.torronix.enterprise.common.io.CloseableUtils.closeAll(new AutoCloseable[]{executorProviders, executorService::shutdown});
    }
}
