/*
 * Wraps a JUnit Platform execution listener so that a forked test run can rerun its failed tests
 * in rounds. Each callback is passed to the delegate first, and then finished or skipped tests are
 * recorded. At the start of each round, the previous round's failures move into previousFailures
 * and failedTests is cleared. Each retried test that is reported again is removed from
 * previousFailures. canRetry and buildRetryRequest drive the next round, and createRetryOutcome
 * reports either the retry status or an error naming failed tests that never came back.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.common.util.version.Version;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryPendingResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Failure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorRetryResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunCommand;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.platform.commons.support.ReflectionSupport;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestEngine;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.UniqueId;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.engine.reporting.ReportEntry;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

class RetryingTestListener implements TestExecutionListener {
    /**
     * Failures of the round now running; this set is copied into previousFailures when the next
     * round starts.
     */
    private final BlockingQueue<TestIdentifier> failedTests = new LinkedBlockingQueue<>();
    /**
     * Failures from the last round that have not yet been reported in the current round; an entry
     * left here means a retried test was not rediscovered.
     */
    private final BlockingQueue<TestIdentifier> previousFailures = new LinkedBlockingQueue<>();

    private final TestExecutionListener delegate;
    private final RetryConfig retryConfig;
    private final TestFilters testFilters;
    private final Map<String, String> configurationParameters;
    private int remainingRetries;
    /**
     * Set at every round start; findTestClass needs it to walk up to an ancestor that carries a
     * class source.
     */
    @Nullable
    private TestPlan testPlan;

    RetryingTestListener(TestExecutionListener delegate, TestRunCommand command) {
        this.delegate = delegate;
        this.retryConfig = command.getTestRetryConfig();
        this.testFilters = command.getTestFilters();
        this.configurationParameters = command.getConfigurationParameters();
        // One higher than maxRetries because the first, non-retry run also decrements it. With
        // maxRetries 2 it starts at 3, drops to 2 on the first run and to 0 after the second
        // retry, where canRetry stops.
        this.remainingRetries = retryConfig.getMaxRetries() + 1;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
        delegate.testPlanExecutionStarted(testPlan);
        // The copy must happen before failedTests is cleared, or the last round's failures would
        // be lost.
        previousFailures.clear();
        previousFailures.addAll(failedTests);
        failedTests.clear();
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
        // A failed test that is skipped on retry is still treated as failing, and it is also no
        // longer counted as missing.
        boolean failedInPreviousRound = previousFailures.remove(testIdentifier);
        if (failedInPreviousRound) {
            failedTests.add(testIdentifier);
        }
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        delegate.executionFinished(testIdentifier, testExecutionResult);
        // Removed whatever the status, so previousFailures ends up holding only tests that were
        // never reported in this round.
        boolean failedInPreviousRound = previousFailures.remove(testIdentifier);
        if (testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            failedTests.add(testIdentifier);
        } else if (testExecutionResult.getStatus() == TestExecutionResult.Status.ABORTED) {
            // An aborted retry of a previously failed test still counts as failed
            if (failedInPreviousRound) {
                failedTests.add(testIdentifier);
            }
        }
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * Retries also stop when previousFailures is not empty, because some failed test could not be
     * found again and another round would not help.
     */
    boolean canRetry() {
        return !failedTests.isEmpty()
                && remainingRetries > 0
                && withinFailureLimit()
                && previousFailures.isEmpty();
    }

    private boolean withinFailureLimit() {
        // A maxFailures below 1 means no limit; with maxFailures 5, six failures block retrying.
        return retryConfig.getMaxFailures() < 1 || failedTests.size() <= retryConfig.getMaxFailures();
    }

    LauncherDiscoveryRequest buildRetryRequest() {
        // distinct is needed because several failed tests can map to the same class selector.
        List<DiscoverySelector> selectors = failedTests.stream()
                .flatMap(this::toDiscoverySelectors)
                .distinct()
                .collect(Collectors.toList());
        LauncherDiscoveryRequestBuilder builder = LauncherDiscoveryRequestBuilder.request()
                .configurationParameters(configurationParameters);
        // The original filters are applied again so the retry discovers only what the first run
        // could.
        DiscoveryFilters.apply(testFilters, builder);
        return builder.selectors(selectors).build();
    }

    private Stream<DiscoverySelector> toDiscoverySelectors(TestIdentifier testIdentifier) {
        UniqueId uniqueId = UniqueId.parse(testIdentifier.getUniqueId());
        // Only vintage-engine tests get special selection; all others are reselected by their
        // exact unique id.
        if (uniqueId.hasPrefix(UniqueId.forEngine("junit-vintage"))) {
            Class<?> testClass = findTestClass(testIdentifier);
            if (testClass != null) {
                TestClassInspector inspector = new TestClassInspector(testClass);
                if (inspector.isApplicable()) {
                    // Some classes can only be rerun as a whole, so the class is selected instead
                    // of single methods.
                    if (inspector.requiresClassSelection()) {
                        return Stream.of(DiscoverySelectors.selectClass(testClass));
                    } else if (hasDynamicSegment(uniqueId) && isVintageAtLeast57()) {
                        // Select the methods matching the failed test's display name
                        Set<String> featureMethods = inspector.findMethodsByDisplayName(testIdentifier.getDisplayName());
                        // If no method matches the display name, control falls through to
                        // selecting the whole class below.
                        if (!featureMethods.isEmpty()) {
                            return featureMethods.stream()
                                    .map(methodName -> DiscoverySelectors.selectMethod(testClass, methodName));
                        }
                    }
                }
                // Dynamic vintage tests are reselected through their class
                if (hasDynamicSegment(uniqueId)) {
                    // A dynamic vintage id cannot be rediscovered by unique id, so the whole class
                    // is rerun.
                    return Stream.of(DiscoverySelectors.selectClass(testClass));
                }
            }
        }
        return Stream.of(DiscoverySelectors.selectUniqueId(uniqueId));
    }

    private static boolean isVintageAtLeast57() {
        // Loads and instantiates the vintage engine reflectively to read its version; the result
        // is false if the class is absent, cannot be created or reports no version.
        return ReflectionSupport.tryToLoadClass("org.junit.vintage.engine.VintageTestEngine")
                .andThenTry(engineClass -> (TestEngine) ReflectionSupport.newInstance(engineClass))
                .toOptional()
                .flatMap(TestEngine::getVersion)
                .map(Version::parse)
                .filter(version -> version.isAtLeast(Version.parse("5.7.0")))
                .isPresent();
    }

    private static boolean hasDynamicSegment(UniqueId uniqueId) {
        // A segment of type "dynamic" marks a test created at run time rather than found by
        // discovery.
        return uniqueId.getSegments().stream().anyMatch(segment -> "dynamic".equals(segment.getType()));
    }

    @Nullable
    private Class<?> findTestClass(@Nullable TestIdentifier testIdentifier) {
        if (testIdentifier == null) {
            return null;
        }
        // Only a ClassSource yields a class; method or other sources fall through to the parent.
        Optional<ClassSource> classSource = testIdentifier.getSource().filter(ClassSource.class::isInstance).map(ClassSource.class::cast);
        if (classSource.isPresent()) {
            try {
                // Loading the class can throw, and that case is treated as no class found.
                return classSource.get().getJavaClass();
            } catch (Exception ignore) {
                return null;
            }
        }
        // Recurses up the plan's tree; at the root, getParent is empty, the argument becomes null,
        // and the method returns null.
        return findTestClass(Objects.requireNonNull(testPlan).getParent(testIdentifier).orElse(null));
    }

    RetryResult createRetryOutcome() {
        // Unrediscovered failures take precedence over the normal status.
        return previousFailures.isEmpty() ? createRetryStatus() : createRetryError();
    }

    private RetryPendingResult createRetryStatus() {
        // Retries done equal maxRetries minus remainingRetries; for example, with maxRetries 2
        // after one retry round, remainingRetries is 1, so 1 retry is reported.
        return RetryPendingResult.create(failedTests.isEmpty(), retryConfig.getMaxRetries() - remainingRetries);
    }

    private ErrorRetryResult createRetryError() {
        // Each missing unique id is listed on its own line, prefixed with "- ".
        String errorMessage = "Test distribution was unable to retry tests with the following unique IDs, which is unexpected but could be caused by a randomly generated or otherwise volatile number of test cases. Please file a Gradle Enterprise support ticket." +
                previousFailures.stream().map(TestIdentifier::getUniqueId).collect(Collectors.joining("\n- ", "\n- ", "\n"));
        return ErrorRetryResult.create(Failure.from(new IllegalStateException(errorMessage)));
    }
}
