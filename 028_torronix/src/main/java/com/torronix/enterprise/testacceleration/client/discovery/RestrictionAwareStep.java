/*
 * Splits the test plans by where they may run and sends each group through the next handler. Plans
 * without a restriction run first on the calling thread. The local-only and remote-only groups
 * then run directly when only one of them exists, or in parallel on a two-thread pool, each with
 * its own request variant and a history record narrowed to its own tests. Every restriction
 * present is checked against the executor limits before anything runs, and a failure in one
 * parallel group stops the other.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.common.concurrent.ExecutionExceptions;
import com.torronix.enterprise.common.concurrent.ThreadPools;
import com.torronix.enterprise.common.functional.Functions;
import com.torronix.enterprise.common.lang.Throwables;
import com.torronix.enterprise.common.lang.Unreachable;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.failure.TestAccelerationException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestrictionAwareStep implements ContextHandler {

    /**
     * Derived for each plan by restrictionOf; NONE plans go through unchanged, and the other two
     * select a local-only or remote-only request.
     */
    enum Restriction {
        NONE,
        LOCAL_ONLY,
        REMOTE_ONLY
    }

    private static final Logger log = LoggerFactory.getLogger(RestrictionAwareStep.class);

    private final ContextHandler next;

    public RestrictionAwareStep(ContextHandler next) {
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        executePlans(context);
    }

    private void executePlans(ExecutionContext context) throws InterruptedException {
        // Grouping keeps only restrictions that actually occur, so a run with only unrestricted
        // plans yields a single NONE key.
        Map<Restriction, List<TestPlan>> testPlansByRestriction = context.requireTestPlans().getTestPlans()
            .stream()
            .collect(Collectors.groupingBy(RestrictionAwareStep::restrictionOf, Collectors.mapping(Function.identity(), Collectors.toList())));
        // Validation happens before any group runs, so an impossible restriction fails the whole
        // run before even the unrestricted tests start.
        checkRestrictions(context, testPlansByRestriction);
        if (testPlansByRestriction.containsKey(Restriction.NONE)) {
            TestPlans plans = TestPlans.create(testPlansByRestriction.get(Restriction.NONE));
            ExecutionContext unrestrictedContext = contextForRestriction(context, plans);
            // NONE is removed after its context is built, so the remaining map holds only
            // restricted groups, which restrictedContext requires.
            testPlansByRestriction.remove(Restriction.NONE);
            next.execute(unrestrictedContext);
        }
        if (testPlansByRestriction.isEmpty()) {
            return;
        }
        executeRestricted(context, testPlansByRestriction);
    }

    private static ExecutionContext contextForRestriction(ExecutionContext context, TestPlans plans) {
        // The historical record is narrowed to the group's test ids, so each group sees timing
        // data only for its own tests.
        return context.withTestPlans(plans)
            .withHistoricalRecord(context.requireHistoricalRecord().restrictTo(plans.getMergedTestIds()));
    }

    private static void checkRestrictions(
        ExecutionContext context,
        Map<Restriction, List<TestPlan>> testPlansByRestriction
    ) {
        testPlansByRestriction.keySet().forEach(restriction -> checkRestriction(context, restriction));
    }

    private static void checkRestriction(ExecutionContext context, Restriction restriction) {
        ExecutorsRequest localConnection = context.getExecutorsRequest();
        switch (restriction) {
            case LOCAL_ONLY:
                if (localConnection.getMaxLocalExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with localOnly restriction, but has maxLocalExecutors=0.");
                }
                break;
            case REMOTE_ONLY:
                // A null maxRemoteExecutors passes; only an explicit zero rejects remote-only
                // tests.
                if (localConnection.getMaxRemoteExecutors() != null && localConnection.getMaxRemoteExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with remoteOnly restriction, but has maxRemoteExecutors=0.");
                }
                break;
            case NONE:
                break;
            default:
                throw new IllegalStateException("Unknown restriction: " + restriction);
        }
    }

    private void executeRestricted(
        ExecutionContext context,
        Map<Restriction, List<TestPlan>> restrictedTestPlans
    ) throws InterruptedException {
        // We don't need to concurrently execute in this case
        if (restrictedTestPlans.size() == 1) {
            Map.Entry<Restriction, List<TestPlan>> onlyRestriction = restrictedTestPlans.entrySet().iterator().next();
            ExecutionContext restrictedContext = restrictedContext(context, onlyRestriction);
            next.execute(restrictedContext);
            return;
        }

        // Only LOCAL_ONLY and REMOTE_ONLY can remain here, so reaching this line means both groups
        // exist, and each gets its own pool thread.
        executeConcurrently(context, restrictedTestPlans);
    }

    private void executeConcurrently(ExecutionContext context, Map<Restriction, List<TestPlan>> restrictedTestPlans) throws InterruptedException {
        ExecutorService restrictionAwareExecutionStepExecutor = ThreadPools.newFixedPool(restrictedTestPlans.size(), "LocationAwareExecutionStep-%s");
        try {
            // Each future yields false on normal completion and true when its group was
            // interrupted; a group failing with any other error completes its future
            // exceptionally, and the allOf wait then throws ExecutionException.
            List<CompletableFuture<Boolean>> allRestrictedExecutions = restrictedTestPlans.entrySet().stream()
                .map(restrictedPlans -> restrictedContext(context, restrictedPlans))
                .map(restrictedContext -> restrictedTask(restrictedContext, restrictionAwareExecutionStepExecutor))
                .map(restrictedTask -> CompletableFuture.supplyAsync(restrictedTask, restrictionAwareExecutionStepExecutor))
                .collect(Collectors.toList());
            // if all executions are successful, all return false
            CompletableFuture.allOf(allRestrictedExecutions.toArray(new CompletableFuture[0]))
                .get();
            // if one execution fails, all the others will be canceled, and they will return true
            if (anyInterrupted(allRestrictedExecutions)) {
                // Reached only when no group failed with another error but at least one was
                // interrupted; the interruption is passed on to the caller.
                throw new InterruptedException();
            }
        } catch (ExecutionException e) {
            // The ExecutionException is unwrapped so the caller sees the group's own failure,
            // wrapped as a TestAccelerationException.
            throw TestAccelerationException.wrap(ExecutionExceptions.unwrap(e));
        } finally {
            shutdownQuietly(restrictionAwareExecutionStepExecutor);
            // Waits up to 30 seconds for the group threads to stop after shutdownNow; if they do
            // not stop in time, the method only logs a warning.
            if (!restrictionAwareExecutionStepExecutor.awaitTermination(30, TimeUnit.SECONDS)) {
                log.warn("Executor service did not terminate in time.");
            }
        }
    }

    private static ExecutionContext restrictedContext(ExecutionContext context, Map.Entry<Restriction, List<TestPlan>> restrictionToPlans) {
        ExecutionRequest queue;
        switch (restrictionToPlans.getKey()) {
            case LOCAL_ONLY:
                queue = context.getRequest().localOnly();
                break;
            case REMOTE_ONLY:
                queue = context.getRequest().remoteOnly();
                break;
            default:
                // NONE never reaches here because executePlans removes it before restricted
                // contexts are built.
                throw Unreachable.unexpectedValue(restrictionToPlans.getKey());
        }
        return contextForRestriction(context, TestPlans.create(restrictionToPlans.getValue()))
            .withRequest(queue);
    }

    private Supplier<Boolean> restrictedTask(
        ExecutionContext restrictedContext,
        ExecutorService executor
    ) {
        return () -> {
            try {
                next.execute(restrictedContext);
                return false;
            } catch (Throwable e) {
                // An InterruptedException, or a pool already shut down by a failing sibling, is
                // treated as cancellation and logged at debug level instead of error.
                boolean isTimedOut = e instanceof InterruptedException || executor.isShutdown();
                if (isTimedOut) {
                    log.debug("Executor service was shutdown while executing test plans.", e);
                } else {
                    log.error("Error while executing test plans", e);
                }
                // Shutting the pool down interrupts the other group's thread, which is how one
                // failure stops the sibling run.
                shutdownQuietly(executor);
                if (e instanceof InterruptedException) {
                    return true;
                }
                // Any other error is rethrown, so the future completes exceptionally and the
                // caller's allOf wait reports it.
                throw Throwables.propagate(e);
            }
        };
    }

    private static boolean anyInterrupted(List<CompletableFuture<Boolean>> futures) {
        return futures.stream()
            .map(future -> future.getNow(true))
            .anyMatch(isInterrupted -> isInterrupted == true);
    }

    private static void shutdownQuietly(ExecutorService executor) {
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    private static Restriction restrictionOf(TestPlan testPlan) {
        return Functions.apply(testPlan.getTestRequirements(), testRequirements -> {
            // REMOTE_EXECUTION is checked first, so a plan carrying both remote and local
            // requirements is treated as remote-only.
            if (testRequirements.contains(TestRequirement.REMOTE_EXECUTION)) {
                return Restriction.REMOTE_ONLY;
            }
            if (testRequirements.contains(TestRequirement.LOCAL_EXECUTION)) {
                return Restriction.LOCAL_ONLY;
            }
            return Restriction.NONE;
        });
    }

}
