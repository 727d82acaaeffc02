/*
 * Splits the context's test plans into groups by where they may run (anywhere, local only, remote
 * only), judged from each plan's requirements. It feeds each group to the next stage with a
 * narrowed context. Unrestricted plans run first on the calling thread. A single restricted group
 * then runs on the same thread, while two restricted groups run at once on a pool with one thread
 * each. Each narrowed context holds only its plans and the test history limited to their ids, and
 * restricted groups also get the matching execution location from the settings.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.concurrent.ExecutorFactory;
import com.torronix.enterprise.concurrent.Futures;
import com.torronix.enterprise.function.Mapper;
import com.torronix.enterprise.values.Exceptions;
import com.torronix.enterprise.values.UnhandledSwitchException;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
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
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParallelRestrictedExecutionStep implements TestAccelerationStage {

    private static final Logger LOGGER = LoggerFactory.getLogger(ParallelRestrictedExecutionStep.class);

    private final TestAccelerationStage next;

    public ParallelRestrictedExecutionStep(TestAccelerationStage next) {
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        executeAll(context);
    }

    private void executeAll(TestAccelerationContext context) throws InterruptedException {

        // Grouping uses restrictionOf, so every plan falls into exactly one of the three groups,
        // and only groups that actually occur become keys.
        Map<ExecutionRestriction, List<TestPlan>> restrictedPlans = context.getTestPlans().getTestPlans().stream()
            .collect(Collectors.groupingBy(ParallelRestrictedExecutionStep::restrictionOf, Collectors.mapping(Function.identity(), Collectors.toList())));

        // Every group is validated before anything runs, so a restriction that cannot be met fails
        // before even the unrestricted tests start.
        validateRestrictions(context, restrictedPlans);
        if (restrictedPlans.containsKey(ExecutionRestriction.NONE)) {
            TestAccelerationContext unrestrictedContext = restrictedContext(context, TestPlans.create(restrictedPlans.get(ExecutionRestriction.NONE)));
            // With NONE removed, the map holds only restricted groups, and their count chooses
            // between the sequential and parallel paths.
            restrictedPlans.remove(ExecutionRestriction.NONE);
            next.execute(unrestrictedContext);
        }
        // With no restricted plans the work is done; if the context had no plans at all, the next
        // stage is never called.
        if (restrictedPlans.isEmpty()) {
            return;
        }
        executeRestricted(context, restrictedPlans);
    }

    private static TestAccelerationContext restrictedContext(TestAccelerationContext context, TestPlans testPlans) {
        return context.withTestPlans(testPlans)
            .withTestHistory(context.getTestHistory().restrictTo(testPlans.getMergedTestIds()));
    }

    private static void validateRestrictions(TestAccelerationContext context, Map<ExecutionRestriction, List<TestPlan>> restrictedPlans) {
        restrictedPlans.keySet().forEach(restriction -> checkRestriction(context, restriction));
    }

    private static void checkRestriction(TestAccelerationContext context, ExecutionRestriction restriction) {
        ExecutorsRequest request = context.getExecutorsRequest();
        switch (restriction) {
            case NONE:
                break;
            case LOCAL_ONLY:
                // The local limit is read as a plain number, while the remote limit below may be
                // null; null passes that check, and only an explicit zero fails.
                if (request.getMaxLocalExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with localOnly restriction, but has maxLocalExecutors=0.");
                }
                break;
            case REMOTE_ONLY:
                if (request.getMaxRemoteExecutors() != null && request.getMaxRemoteExecutors() == 0) {
                    throw new TestAccelerationException("Found tests with remoteOnly restriction, but has maxRemoteExecutors=0.");
                }
                break;
            default:
                throw new IllegalStateException("Unknown restriction: " + restriction);

        }
    }

    private void executeRestricted(TestAccelerationContext context, Map<ExecutionRestriction, List<TestPlan>> restrictedPlans) throws InterruptedException {

        // One restricted group, for example plans that all require local execution, runs on the
        // calling thread with no pool created.
        if (restrictedPlans.size() == 1) {
            next.execute(toRestrictedContext(context, restrictedPlans.entrySet().iterator().next()));
        } else {
            executeParallel(context, restrictedPlans);
        }
    }

    private void executeParallel(TestAccelerationContext context, Map<ExecutionRestriction, List<TestPlan>> restrictedPlans) throws InterruptedException {
        // Once NONE is removed, at most two groups remain, so the pool has one or two threads and
        // every group starts at once.
        ExecutorService executorService = ExecutorFactory.fixedThreadPool(restrictedPlans.size(), "LocationAwareExecutionStep-%s");
        try {
            List<CompletableFuture<Boolean>> futures = restrictedPlans.entrySet().stream()
                .map(entry -> toRestrictedContext(context, entry))
                .map(ctx -> createTask(ctx, executorService))
                .map(task -> CompletableFuture.supplyAsync(task, executorService))
                .collect(Collectors.toList());

            // allOf waits for every task; if any task threw, get raises an ExecutionException,
            // whose cause is unwrapped and rethrown as a TestAccelerationException.
            CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).get();
            // Tasks report an interrupt by returning true instead of throwing, so the interrupt is
            // turned back into an InterruptedException here.
            if (anyInterrupted(futures)) {
                throw new InterruptedException();
            }
        } catch (ExecutionException e) {
            throw TestAccelerationException.wrap(Futures.unwrapException(e));
        } finally {
            // The pool is shut down on every path and then awaited for up to 30 seconds; running
            // past that limit is only logged.
            shutdownQuietly(executorService);
            if (!executorService.awaitTermination(30, TimeUnit.SECONDS)) {
                LOGGER.warn("Executor service did not terminate in time.");
            }
        }
    }

    private static TestAccelerationContext toRestrictedContext(TestAccelerationContext context, Map.Entry<ExecutionRestriction, List<TestPlan>> entry) {
        ExecutionLocation location;
        // Only LOCAL_ONLY and REMOTE_ONLY reach here, because NONE plans are sent on before
        // executeRestricted; any other key throws.
        switch (entry.getKey()) {
            case LOCAL_ONLY:
                location = context.getSettings().getLocalExecutionLocation();
                break;
            case REMOTE_ONLY:
                location = context.getSettings().getRemoteExecutionLocation();
                break;
            default:
                throw UnhandledSwitchException.of(entry.getKey());
        }
        return restrictedContext(context, TestPlans.create(entry.getValue()))
            .withLocation(location);
    }

    // Returns true if the execution was interrupted; any other failure shuts down the remaining tasks and is rethrown.
    private Supplier<Boolean> createTask(TestAccelerationContext restrictedContext, ExecutorService executorService) {
        return () -> {
            try {
                next.execute(restrictedContext);
            } catch (Throwable e) {
                // An interrupt, or any failure once the pool is already shut down, is logged at
                // debug level; any other failure is logged as an error.
                if (e instanceof InterruptedException || executorService.isShutdown()) {
                    LOGGER.debug("Executor service was shutdown while executing test plans.", e);
                } else {
                    LOGGER.error("Error while executing test plans", e);
                }
                // shutdownNow interrupts the thread running the sibling group, so one group's
                // failure or interrupt also disturbs the other.
                shutdownQuietly(executorService);
                if (e instanceof InterruptedException) {
                    return true;
                }
                throw Exceptions.unchecked(e);
            }
            return false;
        };
    }

    private static boolean anyInterrupted(List<CompletableFuture<Boolean>> futures) {
        // getNow(true) would count an unfinished future as interrupted, but after the allOf get
        // above every future is done, so this reads each task's real return value.
        return futures.stream()
            .map(future -> future.getNow(true))
            .anyMatch(Predicate.isEqual(true));
    }

    private static void shutdownQuietly(ExecutorService executorService) {
        // The isShutdown check lets tasks and the finally block call this repeatedly without
        // shutting down twice.
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    private static ExecutionRestriction restrictionOf(TestPlan testPlan) {
        return Mapper.transform(testPlan.getTestRequirements(), requirements -> {
            // REMOTE_EXECUTION is checked first, so a plan listing both requirements is treated as
            // remote only.
            if (requirements.contains(TestRequirement.REMOTE_EXECUTION)) {
                return ExecutionRestriction.REMOTE_ONLY;
            } else if (requirements.contains(TestRequirement.LOCAL_EXECUTION)) {
                return ExecutionRestriction.LOCAL_ONLY;
            } else {
                return ExecutionRestriction.NONE;
            }
        });
    }

    enum ExecutionRestriction {
        NONE,
        LOCAL_ONLY,
        REMOTE_ONLY
    }
}
