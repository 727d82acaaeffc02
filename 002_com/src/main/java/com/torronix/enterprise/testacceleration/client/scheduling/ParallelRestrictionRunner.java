/*
 * Splits test plans by where their tests may run (anywhere, local only or remote only) and sends
 * each group down the chain with its own context. Unrestricted plans go first, on the calling
 * thread. A single restricted group also runs on the calling thread, but two restricted groups run
 * at the same time on a pool with one thread each. Each group's context holds only its plans and a
 * historical record narrowed to their test ids. Restricted groups also get a request rewritten as
 * local-only or remote-only.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;
import com.torronix.enterprise.util.collection.CollectionUtils;
import com.torronix.enterprise.util.concurrent.ExecutionExceptions;
import com.torronix.enterprise.util.exception.Throwables;
import com.torronix.enterprise.util.exception.UnexpectedValueException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParallelRestrictionRunner implements BlockingHandler {

    private static final Logger log = LoggerFactory.getLogger(ParallelRestrictionRunner.class);

    private final BlockingHandler next;

    public ParallelRestrictionRunner(BlockingHandler next) {
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        runPlans(context);
    }

    private void runPlans(ExecutionContext context) throws InterruptedException {
        TestPlans testPlans = context.requireTestPlans();
        // Every plan is keyed by restrictionOf, so a plan lands in exactly one group.
        Map<Restriction, List<TestPlan>> restrictedPlans = testPlans.getTestPlans().stream()
            .collect(Collectors.groupingBy(ParallelRestrictionRunner::restrictionOf, Collectors.mapping(Function.identity(), Collectors.toList())));

        // Every group is checked before anything runs, so a bad executor limit fails before even
        // the unrestricted tests execute.
        validateRestrictions(context, restrictedPlans);

        // The NONE group is taken out of the map after its context is built. That leaves only
        // LOCAL_ONLY and REMOTE_ONLY keys for runRestricted, and contextForEntry throws on any
        // other key.
        if (restrictedPlans.containsKey(Restriction.NONE)) {
            ExecutionContext nonRestrictedContext = contextForPlans(context, TestPlans.create(restrictedPlans.get(Restriction.NONE)));
            restrictedPlans.remove(Restriction.NONE);
            // Unrestricted plans run to completion on this thread before any restricted group
            // starts.
            next.awaitEvent(nonRestrictedContext);
        }

        if (restrictedPlans.isEmpty()) {
            return;
        }
        runRestricted(context, restrictedPlans);
    }

    private static ExecutionContext contextForPlans(ExecutionContext context, TestPlans plans) {
        // Narrows the historical record to the test ids of just these plans, so a group never sees
        // timings of tests it does not run.
        return context.withTestPlans(plans)
            .withHistoricalRecord(context.requireHistoricalRecord().forTestIds(plans.getMergedTestIds()));
    }


    private static void validateRestrictions(ExecutionContext context, Map<Restriction, List<TestPlan>> restrictedPlans) {
        restrictedPlans.keySet().forEach(restriction -> validateRestriction(context, restriction));
    }

    private static void validateRestriction(ExecutionContext context, Restriction restriction) {
        ExecutorsRequest buildExecutorDescriptor = context.buildExecutorDescriptor();
        switch (restriction) {
            case LOCAL_ONLY: {
                // With maxLocalExecutors of 0, local-only tests could never run, so the run fails
                // here.
                if (buildExecutorDescriptor.getMaxLocalExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with localOnly restriction, but has maxLocalExecutors=0.");
                }
                break;
            }
            case REMOTE_ONLY: {
                // A null maxRemoteExecutors passes. Only an explicit 0 rejects remote-only tests.
                if (buildExecutorDescriptor.getMaxRemoteExecutors() != null && buildExecutorDescriptor.getMaxRemoteExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with remoteOnly restriction, but has maxRemoteExecutors=0.");
                }
                break;
            }
            case NONE: {
                break;
            }
            default: {
                // Reached only by a Restriction constant that none of the cases above handles.
                throw new IllegalStateException("Unknown restriction: " + restriction);
            }
        }
    }

    private void runRestricted(ExecutionContext context,  Map<Restriction, List<TestPlan>> restrictedPlans)
        throws InterruptedException {
        // With one restricted group there is nothing to overlap, so no thread pool is created.
        if (restrictedPlans.size() == 1) {
            next.awaitEvent(contextForEntry(context, restrictedPlans.entrySet().iterator().next()));
        } else {
            runInParallel(context, restrictedPlans);
        }
    }

    private void runInParallel(ExecutionContext context,  Map<Restriction, List<TestPlan>> restrictedPlans)
        throws InterruptedException {
        // One thread per group, so both restricted groups can run at the same time.
        ExecutorService executorService = Executors.newFixedThreadPool(restrictedPlans.size());
        try {
            List<CompletableFuture<Boolean>> futures = restrictedPlans.entrySet().stream()
                .map(entry -> contextForEntry(context, entry))
                .map(specializedContext -> planTask(specializedContext, executorService))
                .map(planTask -> CompletableFuture.supplyAsync(planTask, executorService))
                .collect(Collectors.toList());

            // Blocks until every task has completed. A failing task shuts the pool down, which
            // interrupts its sibling, so the sibling ends too and this wait can return.
            CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).get();

            // let InterruptedException to propagate up the stack
            if (anyInterrupted(futures)) {
                throw new InterruptedException();
            }
        } catch (ExecutionException ex) {
            // rethrow the wrapped exception
            throw TestAccelerationException.wrap(ExecutionExceptions.unwrap(ex));
        } finally {
            // Runs on every path. It then waits up to 30 seconds for the tasks to stop and only
            // logs if they do not. awaitTermination can itself throw InterruptedException out of
            // this block.
            shutdownQuietly(executorService);
            if (!executorService.awaitTermination(30, TimeUnit.SECONDS)) {
                log.warn("Executor service did not terminate in time.");
            }
        }
    }

    /**
     * Builds the context for one restricted group: its plans, its narrowed record, and a request
     * limited to local or remote executors.
     */
    private static ExecutionContext contextForEntry(ExecutionContext context, Map.Entry<Restriction, List<TestPlan>> entry) {
        ExecutionRequest specializedRequest;
        switch (entry.getKey()) {
            case LOCAL_ONLY: {
                specializedRequest = context.getRequest().localOnly();
                break;
            }
            case REMOTE_ONLY: {
                specializedRequest = context.getRequest().remoteOnly();
                break;
            }
            default: {
                throw new UnexpectedValueException("Unexpected restriction: " + entry.getKey());
            }
        }
        return contextForPlans(context, TestPlans.create(entry.getValue())).withRequest(specializedRequest);
    }

    private Supplier<Boolean> planTask(ExecutionContext specializedContext,  ExecutorService executorService) {
        // The task returns false on normal completion and true when interrupted; any other failure
        // is rethrown so that its future completes exceptionally.
        return () -> {
            try {
                next.awaitEvent(specializedContext);
                return false;
            } catch (Throwable ex) {
                // A failure seen after the pool has been shut down is treated as a result of a
                // sibling's failure and logged only at debug level.
                if (ex instanceof InterruptedException || executorService.isShutdown()) {
                    log.debug("Executor service was shutdown while executing test plans.", ex);
                } else {
                    log.error("Error while executing test plans", ex);
                }
                // Shuts the pool down so the sibling task is interrupted instead of running on
                // after this failure.
                shutdownQuietly(executorService);
                // report back what happened further up in the stack
                if (ex instanceof InterruptedException) {
                    return true;
                } else {
                    throw Throwables.propagate(ex);
                }
            }

        };
    }

    private static boolean anyInterrupted( List<CompletableFuture<Boolean>> futures) {
        return futures.stream()
            .map(completableFuture -> completableFuture.getNow(true))
            .anyMatch(Predicate.isEqual(true));
    }

    private static void shutdownQuietly( ExecutorService executorService) {
        // Skips shutdownNow when the pool is already shut down, e.g. a task already stopped it.
        if (executorService.isShutdown()) {
            return;
        }
        executorService.shutdownNow();
    }

    private static Restriction restrictionOf(TestPlan testPlan) {
        return CollectionUtils.applyToSet(testPlan.getTestRequirements(), requirements -> {
            // Remote execution is checked first, so a plan that lists both LOCAL_EXECUTION and
            // REMOTE_EXECUTION is treated as REMOTE_ONLY.
            if (requirements.contains(TestRequirement.REMOTE_EXECUTION)) {
                return Restriction.REMOTE_ONLY;
            } else if (requirements.contains(TestRequirement.LOCAL_EXECUTION)) {
                return Restriction.LOCAL_ONLY;
            } else {
                return Restriction.NONE;
            }
        });
    }

    enum Restriction {
        NONE, LOCAL_ONLY, REMOTE_ONLY
    }
}
