/*
 * Sits between the logging and reporting listeners, passing every callback on unchanged while
 * tracking which nodes failed in the current launcher run. ExecutorMain runs the launcher once,
 * then loops on shouldRetry and buildRetryRequest, each retry selecting only what failed the time
 * before, and finally calls result. Each run decrements attemptsLeft, which starts at maxRetries +
 * 1 so that the first run is not counted as a retry. pendingTests holds previous failures that
 * have not yet started again; if any remain, retrying stops and result reports them as an error
 * instead of a summary.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;


import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.junit.platform.engine.DiscoverySelector;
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

class RetryingListener implements TestExecutionListener {

    /**
     * Nodes, tests or containers, whose result was FAILED in the current run; they move to
     * pendingTests when the next run starts.
     */
    private final BlockingQueue<TestIdentifier> failedTests = new LinkedBlockingQueue<>();
    /**
     * Failures from the previous run that have not yet started in this run; executionStarted
     * removes each one as it starts.
     */
    private final BlockingQueue<TestIdentifier> pendingTests = new LinkedBlockingQueue<>();
    private final TestExecutionListener delegate;
    private final RetryConfig retryConfig;
    private final TestFilters filters;
    /**
     * Example: maxRetries 2 gives 3; it drops to 2 after the first run and to 0 after two retries,
     * which stops retrying.
     */
    private int attemptsLeft;
    private TestPlan testPlan;

    RetryingListener(TestExecutionListener delegate, TestRunCommand command) {
        this.delegate = delegate;
        this.retryConfig = command.getTestRetryConfig();
        this.filters = command.getTestFilters();
        attemptsLeft = retryConfig.getMaxRetries() + 1;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
        delegate.testPlanExecutionStarted(testPlan);
        // Tests that failed in the previous run are expected to run again in this one
        pendingTests.addAll(failedTests);
        failedTests.clear();
        // Decremented once per run, the first run included.
        attemptsLeft--;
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
        // Removal relies on TestIdentifier equality, so a node rediscovered in the retry run must
        // compare equal to the one that failed in order to leave the queue.
        pendingTests.remove(testIdentifier);
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        delegate.executionFinished(testIdentifier, testExecutionResult);
        // Only FAILED is recorded; ABORTED and successful results are never retried.
        if (testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            failedTests.add(testIdentifier);
        }
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * A retry needs all four of these: something failed, an attempt is left, the failure count is
     * within the limit, and every previous failure started again. Example: with maxFailures 3,
     * four failures stop retrying.
     */
    boolean shouldRetry() {
        return !(
            failedTests.isEmpty() ||
            attemptsLeft <= 0 ||
            !withinFailureLimit() ||
            !pendingTests.isEmpty()
        );
    }

    private boolean withinFailureLimit() {
        // A maxFailures below 1 means no limit; otherwise, for example, 5 failures with
        // maxFailures 5 may still be retried, but 6 may not.
        return retryConfig.getMaxFailures() < 1 || failedTests.size() <= retryConfig.getMaxFailures();
    }

    LauncherDiscoveryRequest buildRetryRequest() {
        List<DiscoverySelector> selectors = failedTests.stream()
            .map(this::selectorFor)
            .distinct()
            .collect(Collectors.toList());
        LauncherDiscoveryRequestBuilder builder = LauncherDiscoveryRequestBuilder.request();
        // The original filters are applied again, so the retry selects under the same rules as the
        // first run.
        FilterApplier.apply(filters, builder);
        return builder.selectors(selectors).build();
    }

    private DiscoverySelector selectorFor(TestIdentifier testIdentifier) {
        UniqueId uniqueId = UniqueId.parse(testIdentifier.getUniqueId());
        // Vintage-engine ids fall back to selecting the whole class when the class can be found
        // and either carries the Stepwise annotation or the id has a dynamic segment; every other
        // id is reselected by its exact unique id.
        if (uniqueId.hasPrefix(UniqueId.forEngine("junit-vintage"))) {
            Class<?> testClass = findTestClass(testIdentifier);
            if (testClass != null && (isStepwise(testClass) || isDynamic(uniqueId))) {
                return DiscoverySelectors.selectClass(testClass);
            }
        }
        return DiscoverySelectors.selectUniqueId(uniqueId);
    }

    /**
     * Detects Spock's {@code @Stepwise} annotation by its class name.
     */
    private static boolean isStepwise(Class<?> testClass) {
        // Matching on the annotation's name needs no compile-time reference to the annotation
        // type.
        return Arrays.stream(testClass.getAnnotations())
            .anyMatch(annotation -> "spock.lang.Stepwise".equals(annotation.annotationType().getName()));
    }

    private static boolean isDynamic(UniqueId uniqueId) {
        return uniqueId.getSegments().stream()
            .anyMatch(s -> "dynamic".equals(s.getType()));
    }

    @Nullable
    private Class<?> findTestClass(@Nullable TestIdentifier testIdentifier) {
        // The recursion ends at a null parent, past the root, or at the nearest node that has a
        // class source.
        if (testIdentifier == null) {
            return null;
        } else {
            Optional<ClassSource> classSource = testIdentifier.getSource()
                .filter(ClassSource.class::isInstance)
                .map(ClassSource.class::cast);
            if (classSource.isPresent()) {
                try {
                    // getJavaClass loads the class, so a class that cannot be loaded ends the
                    // search with null and the caller falls back to the unique id.
                    return classSource.get().getJavaClass();
                } catch (Exception ignore) {
                    // The class wasn't loadable
                    return null;
                }
            } else {
                // Walks up the current plan, so a node without a class source, such as a method,
                // resolves to its nearest enclosing class node.
                return findTestClass(testPlan.getParent(testIdentifier).orElse(null));
            }
        }
    }

    RetryOutcome result() {
        // Any failed test that never started again turns the outcome into a recoverable failure
        // that lists its ids.
        return pendingTests.isEmpty() ? retrySummary() : exhaustedFailure();
    }

    private RetryProgress retrySummary() {
            // The first argument is true when the last run had no failures; the second is the
            // number of retries performed, for example maxRetries 2 with attemptsLeft 0 gives 2,
            // and a single run with no retries gives 0.
            return RetryProgress.create(
                    failedTests.isEmpty(),
                    retryConfig.getMaxRetries() - attemptsLeft);
    }

    private RecoverableFailureOutcome exhaustedFailure() {
        // The pending ids are appended one per line, each prefixed with "- ", and the text ends
        // with a newline.
        String errorMessage = "Test distribution was unable to retry tests with the following unique IDs, which is unexpected but could be caused by a randomly generated or otherwise volatile number of test cases." +
                    " Please file a Gradle Enterprise support ticket." +
                    pendingTests.stream()
                        .map(TestIdentifier::getUniqueId)
                        .collect(Collectors.joining("\n- ", "\n- ", "\n"));
        return RecoverableFailureOutcome.recoverableFailure(TestFailure.from(new IllegalStateException(errorMessage)));
    }
}
