/*
 * Runs one test request by building a fixed chain of steps, each wrapping the next, and starting
 * it with a context that holds only the request. The caller's listener is wrapped once, and the
 * steps that report events share that wrapped listener, while the output handler goes only to the
 * last step. Shared services such as the executor providers, launcher, connection monitor and
 * clock are held for the runner's lifetime and reused by every execute call.
 */
package com.torronix.enterprise.testdistribution.obfuscated.runner;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionMonitor;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.ListenerDecorator;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.SafeListener;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ConnectionEventStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ConnectionMonitorStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ExecutorAcquisitionStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ExecutorSubscriptionStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.HistoricalExecutionTimeService;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.HistoricalExecutionTimeStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.JavaVersionCheck;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.JvmArgsSanitizerStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.LauncherSessionStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.OutputHandlingStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.ProgressTrackingStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.Step;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.StepContext;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestPlanFilterStep;
import com.torronix.enterprise.testdistribution.obfuscated.pipeline.TestRunRequest;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestLauncher;
import com.torronix.enterprise.testdistribution.obfuscated.util.ResourceCloser;

import java.time.Clock;
import java.util.concurrent.ExecutorService;

public class TestRunner implements AutoCloseable {

    private final MatchingExecutorProvider executorProviders;
    private final TestLauncher launcher;
    private final ExecutorService executorService;
    private final HistoricalExecutionTimeService historicalTimeService;
    private final ConnectionMonitor connectionMonitor;
    private final Clock clock;
    private final TestError.ThrowableFactory throwableFactory;

    public TestRunner(MatchingExecutorProvider executorProviders, TestLauncher launcher, ExecutorService executorService, HistoricalExecutionTimeService historicalTimeService,
                      ConnectionMonitor connectionMonitor, Clock clock, TestError.ThrowableFactory throwableFactory) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalTimeService = historicalTimeService;
        this.connectionMonitor = connectionMonitor;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
    }

    /**
     * Runs synchronously; exceptions from any step, such as the Java version check's
     * TestDistributionException, propagate to the caller.
     */
    public void execute(TestRunRequest request, TestEventListener listener, OutputHandler outputHandler) throws TestDistributionException, InterruptedException {
        // Reassigns the parameter, so every step below receives the decorated listener instead of
        // the caller's original one.
        listener = wrapListener(listener, request);

        // Order matters: the version check runs first, so an unsupported JVM fails before any
        // connection or session work. Arguments are sanitized before the launcher session starts,
        // and filtering comes before subscription and acquisition, so those steps see only the
        // tests that remain. Any step that calls a require method must sit after the step that
        // supplies that value.
        Step steps =
            new JavaVersionCheck(
            new ConnectionMonitorStep(connectionMonitor,
            new JvmArgsSanitizerStep(listener,
            new LauncherSessionStep(launcher, listener, clock,
                throwableFactory,
            new TestPlanFilterStep(listener, clock,
            new ConnectionEventStep(connectionMonitor, listener,
            new ExecutorSubscriptionStep(executorProviders, listener
        , new HistoricalExecutionTimeStep(historicalTimeService,
            new ProgressTrackingStep(listener, clock,
            new ExecutorAcquisitionStep(executorProviders, listener,
            new OutputHandlingStep(outputHandler, listener, clock))))))
        )))));

        // The starting context holds only the request; later steps add the rest.
        steps.execute(StepContext.create(request));
    }

    /**
     * The decorator sits inside SafeListener, so every call reaches the decorator through it.
     */
    private TestEventListener wrapListener(TestEventListener listener, TestRunRequest request) {
        return new SafeListener(
            new ListenerDecorator(listener, historicalTimeService, request));
    }

    @Override
    public void close() {
        // Only the executor providers and the executor service are released; the service's
        // shutdown is adapted to AutoCloseable through a method reference.
        ResourceCloser.closeAll(new AutoCloseable[]{
                executorProviders,
                executorService::shutdown
        });
    }

}
