/*
 * Entry point for running one Maven goal. A fixed chain of executors is built once, at injection,
 * and each call passes a fresh context through it. Exceptions from the build-operation layer are
 * unwrapped, so callers see the mojo's own failure and execution exceptions.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.cache.BuildCache;
import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.caching.goal.fingerprint.MojoFingerprinter;
import com.torronix.maven.goal.notification.ChangeDispatcher;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.execution.GoalExecutionListener;
import com.torronix.maven.distributed.DistributedTestExecutor;

import java.util.List;

import javax.inject.Inject;

import org.build.internal.operations.BuildOperationException;
import org.build.internal.operations.BuildOperationRunner;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public class GoalExecutionRunner {

    private final GoalExecutor executor;

    /**
     * Order matters. Properties are extracted before the skip check and fingerprinting. The cache
     * lookup comes before post-execution fingerprinting, listeners and timing, so those run only
     * on a miss. Routing to distributed tests is the last step before the mojo.
     */
    @Inject
    public GoalExecutionRunner(
        BuildCache cache,
        ExtractorChain extractorChain,
        MojoFingerprinter mojoFingerprinter,
        ChangeDispatcher changeDispatcher,
        BuildOperationRunner buildOperationRunner,
        List<GoalExecutionListener> goalExecutionListeners,
        DistributedTestExecutor testDistributionExecutor
    ) {
        // Each executor wraps the next one; the innermost runs the mojo itself
        executor = new BuildOperationWrapper(
            buildOperationRunner,
            new CacheabilityRecorder(
                cache,
                new PropertiesExtractor(extractorChain,
                    new SkipGuard(
                        new PreExecutionFingerprinter(mojoFingerprinter,
                            new CachingGoalExecutor(cache, changeDispatcher,
                                new PostExecutionFingerprinter(mojoFingerprinter,
                                    new ListenerNotifier(goalExecutionListeners,
                                        new ExecutionTimer(
                                            new TestDistributionRouter(testDistributionExecutor,
                                                new MojoExecutor()
                                            ))))))))));
    }

    public void executeGoal(Mojo mojo, GoalExecution goalExecution) throws MojoFailureException, MojoExecutionException {
        try {
            // A new context per call keeps one goal's fingerprints and results out of the next;
            // only the executor chain is shared.
            executor.execute(new GoalExecutionContext(mojo, goalExecution));
        } catch (BuildOperationException e) {
            rethrowCause(e);
        }
    }

    /**
     * Only the two mojo exception types are unwrapped. For example, a MojoFailureException cause
     * is thrown as is, but a RuntimeException cause rethrows the original BuildOperationException.
     */
    private void rethrowCause(BuildOperationException exception) throws MojoFailureException, MojoExecutionException {
        Throwable cause = exception.getCause();
        if (cause instanceof MojoFailureException) {
            throw (MojoFailureException) cause;
        }
        if (cause instanceof MojoExecutionException) {
            throw (MojoExecutionException) cause;
        }
        throw exception;
    }

}
