/*
 * Splits the context's test plans by where they may run and passes each group to the next step
 * with a narrowed context. Every restriction found is checked against the executor limits and
 * announced in one event. Unrestricted plans then run on the caller's thread. The local-only and
 * remote-only groups run directly when only one exists, otherwise in parallel on a pool, where a
 * failure in one task shuts the pool down and interrupts the other.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.enterprise.java.util.Exceptions;
import com.torronix.enterprise.java.util.UnhandledSwitchException;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;

import java.time.Clock;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationAwareExecutionStep implements ExecutionStep {
    private static final Logger LOG = LoggerFactory.getLogger(LocationAwareExecutionStep.class);

    private final ExecutionEventHandler listener;
    private final Clock clock;
    private final ExecutionStep next;

    public LocationAwareExecutionStep(ExecutionEventHandler listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext ctx) throws InterruptedException {
        executeWithRestrictions(ctx);
    }

    private void executeWithRestrictions(TestExecutionContext ctx) throws InterruptedException {
        // Plans needing remote execution, local execution or neither land under REMOTE_ONLY,
        // LOCAL_ONLY and NONE, each list keeping the plans' original order.
        Map<RestrictionType, List<TestPlan>> restrictedPlans = ctx.requireTestPlans()
                .getTestPlans()
                .stream()
                .collect(Collectors.groupingBy(
                        LocationAwareExecutionStep::restrictionOf,
                        Collectors.mapping(Function.identity(), Collectors.toList())
                ));

        // Checking happens before anything executes, so a group that cannot be placed fails the
        // whole run up front and no event is sent.
        checkAndRecordRestrictions(ctx, restrictedPlans);

        if (restrictedPlans.containsKey(RestrictionType.NONE)) {
            // Run unrestricted tests in the current context.
            TestExecutionContext unrestricted = restrictedContext(ctx, TestPlans.create(restrictedPlans.get(RestrictionType.NONE)));
            // Removing NONE leaves only LOCAL_ONLY and REMOTE_ONLY for dispatch, which
            // contextForRestriction depends on because it rejects NONE.
            restrictedPlans.remove(RestrictionType.NONE);
            // Unrestricted plans finish (or throw) on this thread before any restricted group
            // starts; an exception here skips the restricted groups.
            next.run(unrestricted);
        }
        if (restrictedPlans.isEmpty()) {
            return;
        }

        dispatchRestrictedPlans(ctx, restrictedPlans);
    }

    private static TestExecutionContext restrictedContext(TestExecutionContext ctx, TestPlans plans) {
        // Narrows the historical record to the test ids of the given plans, so later steps see
        // history only for the tests in this group.
        return ctx.withTestPlans(plans).withHistoricalRecord(ctx.requireHistoricalRecord().restrictTo(plans.getMergedTestIds()));
    }

    private void checkAndRecordRestrictions(TestExecutionContext ctx, Map<RestrictionType, List<TestPlan>> restrictedPlans) {
        restrictedPlans.keySet().forEach(restriction -> checkRestriction(ctx, restriction));
        listener.onEvent(RestrictionsChangedEvent.of(clock.instant(), restrictedPlans));
    }

    private static void checkRestriction(TestExecutionContext ctx, RestrictionType restriction) {
        ExecutionOptions options = ctx.toExecutionOptions();

        switch (restriction) {
            case LOCAL_ONLY:
                if (options.getMaxLocalExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with localOnly restriction, but has maxLocalExecutors=0.");
                }
                break;
            case REMOTE_ONLY:
                // A null remote limit passes; only an explicit limit of zero rejects remote-only
                // plans.
                if (options.getMaxRemoteExecutors() != null && options.getMaxRemoteExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with remoteOnly restriction, but has maxRemoteExecutors=0.");
                }
                break;
            case NONE:
                break;
            default:
                throw new IllegalStateException("Unknown restriction: " + restriction);
        }
    }

    private void dispatchRestrictedPlans(TestExecutionContext ctx, Map<RestrictionType, List<TestPlan>> restrictedPlans) throws InterruptedException {
        // The map holds one or two entries here, since NONE was removed and the map was not empty.
        if (restrictedPlans.size() == 1) {
            // Don't create an executor service for a single restriction
            next.run(contextForRestriction(ctx, restrictedPlans.entrySet().iterator().next()));
        } else {
            executeConcurrently(ctx, restrictedPlans);
        }
    }

    private void executeConcurrently(TestExecutionContext ctx, Map<RestrictionType, List<TestPlan>> restrictedPlans) throws InterruptedException {
        // With NONE removed and more than one entry, this is one thread per restriction, two in
        // total.
        ExecutorService executorService = com.torronix.enterprise.java.future.ExecutorServices.newFixedThreadPool(restrictedPlans.size(), "LocationAwareExecutionStep-%s");
        try {
            List<CompletableFuture<Boolean>> tasks = restrictedPlans.entrySet()
                    .stream()
                    .map(entry -> contextForRestriction(ctx, entry))
                    .map(executionContext -> taskFor(executionContext, executorService))
                    .map(task -> CompletableFuture.supplyAsync(task, executorService))
                    .collect(Collectors.toList());
            // Waits for both tasks. If either threw something other than an interrupt, get throws
            // ExecutionException, so a real failure is reported even when the other task was
            // interrupted.
            CompletableFuture.allOf(tasks.toArray(new CompletableFuture[0])).get();
            // Tasks that caught an InterruptedException returned true instead of failing, so the
            // interrupt is raised again here on the caller's thread.
            if (anyInterrupted(tasks)) {
                throw new InterruptedException();
            }
        } catch (ExecutionException e) {
            throw TestAccelerationException.wrap(CompletableFutures.unwrap(e));
        } finally {
            // shutdownNow interrupts any task still running, e.g. when get itself was interrupted.
            // The 30 second wait only logs if threads linger and does not fail the run.
            shutdownQuietly(executorService);
            if (!executorService.awaitTermination(30, TimeUnit.SECONDS)) {
                LOG.warn("Executor service did not terminate in time.");
            }
        }
    }

    private static TestExecutionContext contextForRestriction(TestExecutionContext ctx, Map.Entry<RestrictionType, List<TestPlan>> entry) {
        TestExecutionRequest request;
        switch (entry.getKey()) {
            case LOCAL_ONLY:
                request = ctx.request().localOnly();
                break;
            case REMOTE_ONLY:
                request = ctx.request().remoteOnly();
                break;
            default:
                // Reached only by NONE, which is removed before dispatch.
                throw UnhandledSwitchException.create(entry.getKey());
        }
        return restrictedContext(ctx, TestPlans.create(entry.getValue()))
                .withRequest(request);
    }

    private Supplier<Boolean> taskFor(TestExecutionContext restrictedCtx, ExecutorService executorService) {
        return () -> {
            try {
                next.run(restrictedCtx);
                return false;
            } catch (Throwable error) {
                // When a sibling's failure has already shut the pool down, the resulting error is
                // logged at debug, so only the first failure appears as an error.
                if (error instanceof InterruptedException || executorService.isShutdown()) {
                    LOG.debug("Executor service was shutdown while executing test plans.", error);
                } else {
                    LOG.error("Error while executing test plans", error);
                }
                // Shutting down interrupts the other restriction's task so it stops instead of
                // running to completion after this one failed.
                shutdownQuietly(executorService);
                if (error instanceof InterruptedException) {
                    return true;
                } else {
                    throw Exceptions.asUnchecked(error);
                }
            }
        };
    }

    private static boolean anyInterrupted(List<CompletableFuture<Boolean>> tasks) {
        return tasks.stream()
                .map(f -> f.getNow(true))
                .anyMatch(Predicate.isEqual(true));
    }

    private static void shutdownQuietly(ExecutorService service) {
        if (!service.isShutdown()) {
            service.shutdownNow();
        }
    }

    private static RestrictionType restrictionOf(TestPlan test) {
        return Functions.apply(
                test.getTestRequirements(),
                answer -> {
                    // A plan requiring both remote and local execution is classed REMOTE_ONLY,
                    // because the remote check comes first.
                    if (answer.contains(TestRequirement.REMOTE_EXECUTION)) {
                        return RestrictionType.REMOTE_ONLY;
                    } else if (answer.contains(TestRequirement.LOCAL_EXECUTION)) {
                        return RestrictionType.LOCAL_ONLY;
                    } else {
                        return RestrictionType.NONE;
                    }
                }
        );
    }

    public enum RestrictionType {NONE, LOCAL_ONLY, REMOTE_ONLY}
}
