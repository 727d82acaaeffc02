/*
 * Wraps another TestExecutionListener, passing every event on, and tracks which tests failed and
 * which tests are still expected to report a result. Each run starts with
 * testPlanExecutionStarted, which moves the previous run's failures into pendingIds and uses up
 * one attempt; executionFinished and executionSkipped then clear pending ids and record failures.
 * Between runs the caller asks hasRetriesLeft and buildRetryRequest, which turns each retryable
 * failure into a selector by unique id, class name or method name. After the last run result
 * returns a RetryOutcome, or a failure when some expected test never reported back. Methods that
 * read the plan need testPlanExecutionStarted to have run first.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ExecuteCommand;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ExecutionFailure;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.RetrySelector;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.retry.ClassRetryCriteria;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.retry.RetryFilter;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.version.EngineVersion;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.platform.commons.support.ReflectionSupport;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestEngine;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.UniqueId;
import org.junit.platform.engine.reporting.ReportEntry;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

/**
 * Observes test execution events and retries failed tests in-process when allowed.
 */
class RetryListener implements TestExecutionListener {

    /**
     * Failures of the current run that pass isRetryable; moved into pendingIds and emptied at the
     * start of every run.
     */
    private final BlockingQueue<TestIdentifier> failedIdentifiers = new LinkedBlockingQueue<>();
    /**
     * Unique ids that must still report a result in the current run; hasRetriesLeft needs it to be
     * empty, and result reports a failure when it is not.
     */
    private final BlockingQueue<String> pendingIds = new LinkedBlockingQueue<>();

    private final TestExecutionListener delegate;
    private final RetryConfig retryConfig;
    private final RetryFilter retryFilter;
    private final ClassRetryCriteria classRetryCriteria;
    private final TestFilters testFilters;
    private final Map<String, String> configurationParameters;
    /**
     * True only when retries run in a fresh JVM with retry selectors, in which case the plan's ids
     * are kept pending on the first plan start.
     */
    private final boolean retryInSameJvm;
    /**
     * Counts down once per plan start; with maxRetries 2 it starts at 3, is 2 after the first run
     * and reaches 0 after two retries.
     */
    private int remainingRetries;

    /**
     * Set by every recorded failure, including ones not kept as retryable, and reset at each plan
     * start, so it reflects only the latest run.
     */
    private boolean retriesInSameJvm;

    @Nullable
    private TestPlan testPlan;

    RetryListener(TestExecutionListener delegate, ExecuteCommand command) {
        this.delegate = delegate;
        this.retryConfig = command.getTestRetryConfig();
        this.retryFilter = new RetryFilter(retryConfig.getFilters());
        this.classRetryCriteria = new ClassRetryCriteria(retryConfig.getClassRetryCriteria());
        this.testFilters = command.getTestFilters();
        this.configurationParameters = command.getConfigurationParameters();
        this.remainingRetries = retryConfig.getMaxRetries() + 1;  // Allow initial execution, then retry count
        // Called last because it may fill pendingIds, which the constructor has already created.
        this.retryInSameJvm = initRetryInSameJvm(command);
    }

    private boolean initRetryInSameJvm(ExecuteCommand command) {
        // Both conditions are needed: retries outside the same JVM and a plan that already carries
        // retry selectors.
        if (!command.getTestRetryConfig().getRetryInSameJvm() && !command.getTestPlan().getRetryTestSelectors().isEmpty()) {
            // a retry run in a fresh JVM expects all tests of the plan to report a result
            command.getTestPlan().getTestIds().stream().map(TestId::getValue).forEach(pendingIds::add);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        // Stored before anything else so that later events can resolve parents and descendants
        // through currentPlan.
        this.testPlan = testPlan;
        delegate.testPlanExecutionStarted(testPlan);

        // On a same-JVM retry the plan ids from the constructor are dropped, leaving only the
        // previous failures pending.
        if (!retryInSameJvm) {
            pendingIds.clear();
        }
        // Example: if tests a and b failed last run, both must report again in this run before
        // another retry is allowed.
        failedIdentifiers.stream().map(TestIdentifier::getUniqueId).forEach(pendingIds::add);
        failedIdentifiers.clear();

        retriesInSameJvm = false;
        // Decremented on every run, including the first, which is why the constructor adds one to
        // maxRetries.
        remainingRetries--;
    }

    @Override
    public void testPlanExecutionFinished(TestPlan testPlan) {
        delegate.testPlanExecutionFinished(testPlan);
    }

    @Override
    public void dynamicTestRegistered(TestIdentifier testIdentifier) {
        delegate.dynamicTestRegistered(testIdentifier);
    }

    @Override
    public void executionSkipped(TestIdentifier testIdentifier, String reason) {
        delegate.executionSkipped(testIdentifier, reason);

        // No executionStarted / executionFinished events for a skipped test. executionSkipped() is terminal.
        if (pendingIds.remove(testIdentifier.getUniqueId()) && retryConfig.isFailOnSkippedAfterRetry()) {
            // A skipped test that was still expected is kept as a failure only when the config
            // asks for it; otherwise skipping just clears it.
            recordFailure(testIdentifier);
        }
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        // The finally block records the result even when the delegate throws, so the pending and
        // failed state stays consistent.
        try {
            delegate.executionFinished(testIdentifier, testExecutionResult);
        } finally {
            handleResult(testIdentifier, testExecutionResult);
        }
    }

    private void handleResult(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        // Removed before the status check, so a passing test clears its pending entry and a test
        // that was not pending is ignored here.
        boolean wasPending = pendingIds.remove(testIdentifier.getUniqueId());

        if (testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            recordFailure(testIdentifier);

            // children of a failed container are no longer expected to report a result
            if (ContainerDetector.isContainerFailure(testIdentifier, currentPlan())) {
                // Removes every descendant id of the container from pendingIds, so they do not
                // block further retries or end as pending in result.
                removeDescendants(testIdentifier);
            }
        } else if (testExecutionResult.getStatus() == TestExecutionResult.Status.ABORTED && wasPending && retryConfig.isFailOnSkippedAfterRetry()) {
            // an aborted pending test counts as a failure when skipped retries are configured to fail
            recordFailure(testIdentifier);
        }
    }

    /**
     * All descendants are removed, at every depth below the given identifier.
     */
    private void removeDescendants(TestIdentifier testIdentifier) {
        // Ids that were not pending are ignored because remove on the queue just returns false.
        currentPlan().getDescendants(testIdentifier).stream()
            .map(TestIdentifier::getUniqueId)
            .forEach(pendingIds::remove);
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * Returns whether another in-process retry should be attempted.
     * <p>
     * This requires retries in the same JVM to be enabled, recorded failures, remaining attempts, failures within
     * {@link RetryConfig#getMaxFailures} and no test still pending.
     */
    boolean hasRetriesLeft() {
        // Evaluated after each run; for example, with failures recorded, one attempt left and no
        // limit set, a single test that failed but never reported back still stops retries.
        return retryConfig.getRetryInSameJvm()
            && !failedIdentifiers.isEmpty()
            && remainingRetries > 0
            && withinFailureLimit()
            && pendingIds.isEmpty();
    }

    private boolean withinFailureLimit() {
        // A maxFailures below 1 means no limit; with maxFailures 3, three failures allow a retry
        // and four do not.
        return retryConfig.getMaxFailures() < 1 || failedIdentifiers.size() <= retryConfig.getMaxFailures();
    }

    LauncherDiscoveryRequest buildRetryRequest() {
        // distinct drops selectors that compare equal, such as one derived from a class that
        // several failed tests share.
        List<DiscoverySelector> retrySelectors = retrySelectorStream().distinct()
            .map(RequestSupport::toSelector)
            .collect(Collectors.toList());

        // Retries use the command's configuration parameters and filters, so filtered-out engines
        // and tests stay excluded.
        LauncherDiscoveryRequestBuilder builder = LauncherDiscoveryRequestBuilder.request().configurationParameters(configurationParameters);
        RequestSupport.applyFilters(testFilters, builder);
        return builder.selectors(retrySelectors).build();
    }

    private Stream<RetrySelector> retrySelectorStream() {
        // Built from the latest run's failures only; earlier failures that passed on retry are no
        // longer included.
        return failedIdentifiers.stream().flatMap(this::retrySelectorsFor);
    }

    /**
     * Converts a failed test into the retry selection style supported by its framework.
     */
    private Stream<RetrySelector> retrySelectorsFor(TestIdentifier testIdentifier) {
        // The first rule: a class-based ancestor matching the class retry criteria selects the
        // whole class.
        RetryCandidate candidate = findRetryCandidate(testIdentifier, classRetryCriteria::matches);
        UniqueId uniqueId = UniqueId.parse(testIdentifier.getUniqueId());
        if (candidate != null) {
            // Tests under the junit-platform-suite engine are reselected by the candidate
            // container's unique id rather than by its class name.
            return uniqueId.hasPrefix(UniqueId.forEngine("junit-platform-suite"))
                ? Stream.of(RetrySelector.UniqueIdSelector.create(TestId.create(candidate.identifier.getUniqueId())))
                : Stream.of(RetrySelector.ClassNameSelector.create(candidate.testClass.getName()));
        }

        // The second rule applies only to dynamic tests of the junit-vintage engine, identified by
        // a "dynamic" segment type in the unique id.
        if (uniqueId.hasPrefix(UniqueId.forEngine("junit-vintage")) && isDynamicTest(uniqueId)) {
            Class<?> testClass = findTestClass(testIdentifier);
            if (testClass != null) {
                SpockInspector spockInspector = new SpockInspector(testClass);
                // Method selectors are used only for a Spock class on a vintage engine of version
                // 5.7.0 or later, and only when the display name maps to at least one method.
                if (spockInspector.isSpock() && supportsSpockMethodSelectors()) {
                    Set<String> methodNames = spockInspector.methodNamesFor(testIdentifier.getDisplayName());
                    if (!methodNames.isEmpty()) {
                        return methodNames.stream()
                            .map(methodName -> RetrySelector.TestSelector.create(testClass.getName(), methodName));
                    }
                }
                // Falls back to rerunning the whole class when method names cannot be used.
                return Stream.of(RetrySelector.ClassNameSelector.create(testClass.getName()));
            }
        }

        // The last rule: rerun exactly this test by its own unique id.
        return Stream.of(RetrySelector.UniqueIdSelector.create(TestId.create(uniqueId.toString())));
    }

    /**
     * Without the vintage engine on the classpath, or without a reported version, the answer is
     * false; this is worked out again on every call.
     */
    private static boolean supportsSpockMethodSelectors() {
        // Example: a reported version of "5.6.2" gives false, "5.7.0" gives true.
        return ReflectionSupport.tryToLoadClass("org.junit.vintage.engine.VintageTestEngine")
            .andThenTry(engineClass -> (TestEngine) ReflectionSupport.newInstance(engineClass))
            .toOptional()
            .flatMap(TestEngine::getVersion)
            .map(EngineVersion::parse)
            .filter(version -> version.isAtLeast(EngineVersion.parse("5.7.0")))
            .isPresent();
    }

    private static boolean isDynamicTest(UniqueId uniqueId) {
        return uniqueId.getSegments().stream().anyMatch(segment -> "dynamic".equals(segment.getType()));
    }

    @Nullable
    private Class<?> findTestClass(TestIdentifier testIdentifier) {
        // Accepts any class, so the outermost class-based ancestor or the identifier itself is
        // returned.
        RetryCandidate candidate = findRetryCandidate(testIdentifier, testClass -> true);
        return candidate == null ? null : candidate.testClass;
    }

    /**
     * Walks up the test identifier hierarchy to find a class-based candidate.
     * <p>
     * Ancestors are considered first, so the outermost non-root identifier with a class source matching the
     * predicate is returned.
     */
    @Nullable
    private RetryCandidate findRetryCandidate(TestIdentifier testIdentifier, Predicate<Class<?>> testClassPredicate) {
        // A root has no parent and is never a candidate, which ends the recursion.
        Optional<TestIdentifier> parentId = currentPlan().getParent(testIdentifier);
        if (!parentId.isPresent()) {
            return null;
        }

        // The recursion reaches the top before checking any class source, so outer classes are
        // preferred over inner ones.
        RetryCandidate ancestor = findRetryCandidate(parentId.get(), testClassPredicate);
        if (ancestor != null) {
            return ancestor;
        }

        // Non-class sources such as method sources are skipped, leaving the search to the
        // ancestors.
        Optional<ClassSource> classSource = testIdentifier.getSource()
            .filter(ClassSource.class::isInstance)
            .map(ClassSource.class::cast);
        if (classSource.isPresent()) {
            try {
                Class<?> testClass = classSource.get().getJavaClass();
                // A class that fails the predicate gives no candidate at this level; an inner
                // identifier on the way back down may still match.
                if (!testClassPredicate.test(testClass)) {
                    return null;
                }
                return new RetryCandidate(testIdentifier, testClass);
            } catch (Exception e) {
                // the source class could not be resolved
                return null;
            }
        }

        return null;
    }

    /**
     * Final test event to report after in-process retries stop.
     */
    TestEvent result() {
        // Tests still pending never reported a result, which cannot be handled, so a failure is raised.
        return pendingIds.isEmpty() ? buildOutcome() : unexpectedIdsFailure();
    }

    private RetryOutcome buildOutcome() {
        // The first argument is true when the latest run recorded no failure; the retry count is
        // maxRetries minus remainingRetries, for example 2 - 1 = 1 after one retry.
        return RetryOutcome.create(!retriesInSameJvm,
            retryConfig.getMaxRetries() - remainingRetries,
            failedIdentifiers.stream().map(identifier -> TestId.create(identifier.getUniqueId())).collect(Collectors.toSet()),
            retrySelectorStream().collect(Collectors.toSet())
        );
    }

    private ExecutionFailure unexpectedIdsFailure() {
        // Example: pending ids a and b are appended as "\n- a\n- b\n".
        String message = "Unable to retry tests with the following unique IDs, which is unexpected but could be caused " +
            "by a randomly generated or otherwise volatile number of test cases. Please file a Develocity support ticket." +
            pendingIds.stream().collect(Collectors.joining("\n- ", "\n- ", "\n"));
        return ExecutionFailure.recoverableFailure(ErrorInfo.from(new IllegalStateException(message)));
    }

    private void recordFailure(TestIdentifier testIdentifier) {
        // Set even when the test is not retryable, so such a failure still makes the outcome's
        // first argument false.
        retriesInSameJvm = true;
        // Failures that are not retryable are not added to failedIdentifiers, so they never
        // trigger a retry.
        if (isRetryable(testIdentifier)) {
            failedIdentifiers.add(testIdentifier);
        }
    }

    private boolean isRetryable(TestIdentifier testIdentifier) {
        // Engine roots are never retried.
        if (!testIdentifier.getParentId().isPresent()) {
            return false;
        }

        // With retry filters present, only a test with a class-based ancestor or source that
        // matches a filter is retryable.
        if (retryFilter.hasFilters()) {
            return findRetryCandidate(testIdentifier, retryFilter::matches) != null;
        } else {
            return true;
        }
    }

    private TestPlan currentPlan() {
        // Throws NullPointerException when used before testPlanExecutionStarted has stored a plan.
        return Objects.requireNonNull(testPlan);
    }

    /**
     * Pairs the identifier whose class source matched with the class it resolved, for choosing a
     * unique id or class name selector.
     */
    private static class RetryCandidate {
        private final TestIdentifier identifier;
        private final Class<?> testClass;

        private RetryCandidate(TestIdentifier identifier, Class<?> testClass) {
            this.identifier = identifier;
            this.testClass = testClass;
        }
    }

}
