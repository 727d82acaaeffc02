/*
 * Runs one test execution request by wrapping the caller's listener and building a fresh chain of
 * nested stages, then passing the request into the outermost stage. Each stage is constructed with
 * the stage nested inside it as its last argument. The order is entry, listener, test discovery,
 * connection monitoring, executor provisioning, execution time, timing, executor assignment, and
 * finally partitioned execution, which also receives the output handler. The executor providers,
 * historical time service, connection monitor and clock are held in fields and shared by every
 * run, while the chain is rebuilt on each call. Closing releases the executor providers and shuts
 * down the executor service.
 */
package com.torronix.enterprise.execution;

import com.torronix.enterprise.testdistribution.execution.broker.ConnectionMonitor;
import com.torronix.enterprise.execution.error.ExecutionException;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorProviders;
import com.torronix.enterprise.testdistribution.execution.listener.ExecutionListener;
import com.torronix.enterprise.testdistribution.execution.listener.GuardedExecutionListener;
import com.torronix.enterprise.testdistribution.execution.listener.TimeRecordingExecutionListener;
import com.torronix.enterprise.testdistribution.execution.output.OutputHandler;
import com.torronix.enterprise.testdistribution.execution.stage.ConnectionMonitoringStage;
import com.torronix.enterprise.testdistribution.execution.stage.EntryStage;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutionInput;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutionRequest;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutionStage;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutionTimeStage;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutorAssignmentStage;
import com.torronix.enterprise.testdistribution.execution.stage.ExecutorProvisioningStage;
import com.torronix.enterprise.testdistribution.execution.stage.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.execution.stage.ListenerStage;
import com.torronix.enterprise.test.execution.PartitionedExecutionStage;
import com.torronix.enterprise.test.execution.TestDiscoveryStage;
import com.torronix.enterprise.testdistribution.execution.stage.TimingStage;
import com.torronix.enterprise.testdistribution.execution.util.Closeables;
import com.torronix.enterprise.testdistribution.TestRunner;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

public class ExecutionService implements AutoCloseable {

    /**
     * Given to both the provisioning and the assignment stage and closed in close(), so one
     * instance serves provisioning, assignment and shutdown across all runs.
     */
    private final ExecutorProviders executorProviders;
    private final TestRunner launcher;
    /**
     * Used here only in close(); it is not handed to any stage.
     */
    private final ExecutorService executorService;
    /**
     * Passed both to the execution time stage and to the time-recording listener wrapper, so both
     * read the same history service.
     */
    private final HistoricalExecutionTimeService historicalExecutionTimeService;
    private final ConnectionMonitor connectionMonitor;
    /**
     * One time source shared by the discovery, provisioning, timing and partitioned stages, so a
     * single fixed or offset Clock affects all of them at once.
     */
    private final Clock clock;

    public ExecutionService(
        ExecutorProviders executorProviders,
        TestRunner launcher,
        ExecutorService executorService,
        HistoricalExecutionTimeService historicalExecutionTimeService,
        ConnectionMonitor connectionMonitor,
        Clock clock
    ) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.connectionMonitor = connectionMonitor;
        this.clock = clock;
    }

    public void execute(
        ExecutionRequest testSet,
        ExecutionListener listener,
        OutputHandler outputHandler
    ) throws ExecutionException, InterruptedException {
        // The parameter is reassigned before the chain is built, so every stage below receives the
        // wrapped listener and none sees the caller's raw one.
        listener = decorateListener(listener, testSet);
        // Each constructor receives the stage nested directly inside it, so the request enters at
        // EntryStage and PartitionedExecutionStage is innermost; the same decorated listener and
        // clock objects go to every stage that takes them.
        ExecutionStage steps = new EntryStage(
            new ListenerStage(
                listener,
                new TestDiscoveryStage(
                    launcher,
                    listener, clock,
                    new ConnectionMonitoringStage(
                        connectionMonitor,
                        listener,
                        new ExecutorProvisioningStage(
                            executorProviders, listener, clock,
                            new ExecutionTimeStage(
                                historicalExecutionTimeService,
                                new TimingStage(
                                    listener, clock,
                                    new ExecutorAssignmentStage(
                                        executorProviders, listener,
                                        new PartitionedExecutionStage(outputHandler, listener, clock)
                                    )
                                )
                            )
                        )
                    )
                )
            )
        );
        // This method catches nothing, so whatever the chain throws, including interruption,
        // reaches the caller.
        steps.execute(ExecutionInput.of(testSet));
    }

    /**
     * The time-recording wrapper sits directly around the caller's listener together with the
     * request, and the guarded wrapper is outermost, so stages always call the guard first.
     */
    private ExecutionListener decorateListener(
        ExecutionListener listener,
        ExecutionRequest testSet
    ) {
        return new GuardedExecutionListener(
            new TimeRecordingExecutionListener(listener, historicalExecutionTimeService, testSet)
        );
    }

    @Override
    public void close() {
        // shutdown lets tasks already submitted finish instead of interrupting them; the launcher
        // and connection monitor are not closed here.
        Closeables.closeAll(
            executorProviders,
            executorService::shutdown
        );
    }

}
