/*
 * Wraps another execution listener, forwarding every callback to it while recording which tests
 * finished as FAILED so they can be run again. Each testPlanExecutionStarted remembers the plan,
 * moves the previous attempt's failures into a retry queue and uses up one attempt. Queued tests
 * are removed as they start again, which shows the retry reached them. The caller loops on
 * hasPendingRetries and buildRetryRequest and then reads toOutcome, which reports an error if a
 * queued test never restarted.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.common.util.version.Version;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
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

/**
 * Forwards all events to a delegate and tracks failed tests so that they can be retried.
 * <p>
 * Failed tests of the vintage engine that lie below a dynamic node are rerun through a class or
 * method selector, all other failed tests through their unique ID.
 */
class RetryListener implements TestExecutionListener {

    /**
     * Tests that failed in the current attempt; they move to retryQueue at the next plan start.
     */
    private final BlockingQueue<TestIdentifier> failedIds = new LinkedBlockingQueue<>();
    /**
     * Tests from the previous attempt that have not started again yet. If it is non-empty after an
     * attempt, the retry request missed them.
     */
    private final BlockingQueue<TestIdentifier> retryQueue = new LinkedBlockingQueue<>();
    private final TestExecutionListener delegate;
    private final RetryConfig retryConfig;
    private final TestFilters testFilters;
    private final Map<String, String> configurationParameters;
    /**
     * Attempts left, including the current one; decremented at every plan start.
     */
    private int remainingRetries;

    // Set if/when `testPlanExecutionStarted` has been called
    @Nullable
    private TestPlan testPlan;

    RetryListener(TestExecutionListener delegate, ExecuteTestsCommand command) {
        this.delegate = delegate;
        this.retryConfig = command.getTestRetryConfig();
        this.testFilters = command.getTestFilters();
        this.configurationParameters = command.getConfigurationParameters();
        // With maxRetries 2 this starts at 3; after the first run 2 remain, so at most two retries
        // follow.
        this.remainingRetries = retryConfig.getMaxRetries() + 1;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
        delegate.testPlanExecutionStarted(testPlan);
        // Previous failures become expected retries before this attempt can record new failures.
        retryQueue.addAll(failedIds);
        failedIds.clear();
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
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        // A test that failed in the previous attempt counts as retried once it starts again.
        retryQueue.remove(testIdentifier);
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        delegate.executionFinished(testIdentifier, testExecutionResult);
        if (testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            failedIds.add(testIdentifier);
        }
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * A retry is due only when there are failures, attempts remain, the failure count is within
     * the limit, and the previous retry reached every queued test.
     */
    boolean hasPendingRetries() {
        return !failedIds.isEmpty() && remainingRetries > 0 && withinFailureLimit() && retryQueue.isEmpty();
    }

    /**
     * maxFailures below 1 disables the limit; with maxFailures 3, four failures stop further
     * retries.
     */
    private boolean withinFailureLimit() {
        return retryConfig.getMaxFailures() < 1
            || failedIds.size() <= retryConfig.getMaxFailures();
    }

    /**
     * Selectors are deduplicated, so several failed tests that map to the same class selector
     * rerun that class once; the command's filters and configuration parameters are applied again.
     */
    LauncherDiscoveryRequest buildRetryRequest() {
        List<DiscoverySelector> selectors = failedIds.stream()
            .flatMap(this::selectorsFor)
            .distinct()
            .collect(Collectors.toList());

        LauncherDiscoveryRequestBuilder builder = LauncherDiscoveryRequestBuilder.request()
            .configurationParameters(configurationParameters);
        TestFilterConfigurer.configure(testFilters, builder);
        return builder.selectors(selectors).build();
    }

    /**
     * Vintage-engine failures whose class can be found are rerun by class when the inspector
     * requires it. For dynamic ids on vintage 5.7 or later they are rerun by feature method when
     * methods are found, and otherwise by class if the id is dynamic. Every other case selects the
     * unique id itself.
     */
    private Stream<DiscoverySelector> selectorsFor(TestIdentifier testIdentifier) {
        UniqueId uniqueId = UniqueId.parse(testIdentifier.getUniqueId());

        if (uniqueId.hasPrefix(UniqueId.forEngine("junit-vintage"))) {
            Class<?> testClass = findTestClass(testIdentifier);
            if (testClass != null) {
                TestClassInspector inspector = new TestClassInspector(testClass);

                if (inspector.isSupported()) {
                    if (inspector.requiresClassSelection()) {
                        return Stream.of(DiscoverySelectors.selectClass(testClass));
                    } else if (isDynamic(uniqueId) &&
                        isVintage57OrLater()) {
                        Set<String> featureMethods = inspector.featureMethodsFor(testIdentifier.getDisplayName());
                        if (!featureMethods.isEmpty()) {
                            return featureMethods.stream()
                                .map(methodName -> DiscoverySelectors.selectMethod(testClass, methodName));
                        }
                    }
                }

                if (isDynamic(uniqueId)) {
                    return Stream.of(DiscoverySelectors.selectClass(testClass));
                }
            }
        }
        return Stream.of(DiscoverySelectors.selectUniqueId(uniqueId));
    }

    /**
     * Loads and instantiates the vintage engine reflectively and compares its reported version
     * with 5.7.0; a missing engine, a failed instantiation or an absent version all yield false.
     */
    private static boolean isVintage57OrLater() {
        return ReflectionSupport.tryToLoadClass("org.junit.vintage.engine.VintageTestEngine")
            .andThenTry(engineClass -> ReflectionSupport.newInstance(engineClass))
            .toOptional()
            .flatMap(TestEngine::getVersion)
            .map(Version::parse)
            .filter(version -> version.isAtLeast(Version.parse("5.7.0")))
            .isPresent();
    }

    private static boolean isDynamic(UniqueId uniqueId) {
        // One segment of type "dynamic" anywhere in the id is enough; its position is not checked.
        return uniqueId.getSegments().stream().anyMatch(segment -> "dynamic".equals(segment.getType()));
    }

    @Nullable
    private Class<?> findTestClass(@Nullable TestIdentifier testIdentifier) {
        if (testIdentifier == null) {
            return null;
        }
        Optional<ClassSource> classSource = testIdentifier.getSource().filter(ClassSource.class::isInstance).map(ClassSource.class::cast);
        if (classSource.isPresent()) {
            try {
                return classSource.get().getJavaClass();
            } catch (Exception ignore) {
                return null;
            }
        } else {
            return findTestClass(Objects.requireNonNull(testPlan).getParent(testIdentifier).orElse(null));
        }
    }

    /**
     * A non-empty queue means some tests from the previous failing attempt never started again,
     * and this is reported as an execution failure instead of a retry outcome.
     */
    TestEvent toOutcome() {
        return retryQueue.isEmpty() ? buildOutcome() : retryFailureMessage();
    }

    private RetryOutcome buildOutcome() {
        // The first argument is true when the last attempt recorded no failure. The second is
        // maxRetries minus the remaining count: with maxRetries 2, three executions leave 0 and
        // give 2, while a single execution leaves 2 and gives 0.
        return RetryOutcome.create(failedIds.isEmpty(), retryConfig.getMaxRetries() - remainingRetries);
    }

    private ExecutionFailed retryFailureMessage() {
        // The joiner puts each remaining unique id on its own line after "- ".
        String errorMessage = "Test distribution was unable to retry tests with the following unique IDs, which is unexpected but could be caused by a randomly generated or otherwise volatile number of test cases. Please file a Testforge support ticket." +
            retryQueue.stream()
                .map(TestIdentifier::getUniqueId)
                .collect(Collectors.joining(
                    "\n- ",
                    "\n- ",
                    "\n"
                ));
        return ExecutionFailed.create(ErrorInfo
            .from(new IllegalStateException(errorMessage)));
    }

}
