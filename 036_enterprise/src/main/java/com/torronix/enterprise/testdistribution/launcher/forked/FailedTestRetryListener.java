/*
 * Wraps another JUnit Platform execution listener, passing every event through unchanged while
 * recording which tests failed in the current round. A caller runs a plan, asks shouldRetry, and
 * if it is true builds a new request with createDiscoveryRequest and runs it with this same
 * listener. Each plan start rotates the round bookkeeping. The two queues and the retry counter
 * are the state shared across rounds. retryOutcome finally reports either progress (a success flag
 * and the retries used) or a recoverable failure when earlier failures did not show up again.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.version.Version;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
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
import org.junit.platform.engine.reporting.ReportEntry;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

import static com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome.recoverableFailure;
import static org.junit.platform.commons.support.ReflectionSupport.tryToLoadClass;
import static org.junit.platform.engine.TestExecutionResult.Status.ABORTED;
import static org.junit.platform.engine.TestExecutionResult.Status.FAILED;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectMethod;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectUniqueId;
import static org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder.request;

/**
 * Forwards all events to a delegate and collects failed tests so that they can be re-run in further rounds,
 * limited by the configured maximum number of retries and failures.
 */
class FailedTestRetryListener implements TestExecutionListener {

    /**
     * Identifiers that failed, or stay marked for retry, in the plan execution now running; they
     * become the previous round when the next plan starts.
     */
    private final BlockingQueue<TestIdentifier> failedInCurrentRound = new LinkedBlockingQueue<>();
    /**
     * Last round's failures still waiting to be seen again; each finished or skipped event removes
     * its entry, so anything left after a retry round is a test the retry could not find.
     */
    private final BlockingQueue<TestIdentifier> failedInPreviousRound = new LinkedBlockingQueue<>();
    private final TestExecutionListener delegate;
    private final RetryConfig retryConfig;
    private final TestFilters testFilters;
    private final Map<String, String> configurationParameters;
    /**
     * Starts at maxRetries + 1 and drops by one per plan start, so the initial run uses up the
     * extra unit; with maxRetries 2 it goes 3, 2, 1, 0 across the initial run and two retries,
     * after which shouldRetry is false.
     */
    private int remainingRetries;
    /**
     * Replaced on each plan start; findTestClass needs it to walk up to parent containers, so
     * selectors can only be built after a plan has started.
     */
    @Nullable
    private TestPlan testPlan;

    FailedTestRetryListener(TestExecutionListener delegate, TestRunCommand command) {
        this.delegate = delegate;
        this.retryConfig = command.getTestRetryConfig();
        this.testFilters = command.getTestFilters();
        this.configurationParameters = command.getConfigurationParameters();
        this.remainingRetries = retryConfig.getMaxRetries() + 1;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
        delegate.testPlanExecutionStarted(testPlan);
        // Rotates rounds: the finished round's failures become the set expected to reappear, and
        // the current set starts empty; clearing first discards any entries that were never
        // removed.
        failedInPreviousRound.clear();
        failedInPreviousRound.addAll(failedInCurrentRound);
        failedInCurrentRound.clear();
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

    // Tests that failed in the previous round and are now skipped stay marked for retry
    @Override
    public void executionSkipped(TestIdentifier testIdentifier, String reason) {
        delegate.executionSkipped(testIdentifier, reason);

        boolean failedInPreviousRound = this.failedInPreviousRound.remove(testIdentifier);
        if (failedInPreviousRound) {
            failedInCurrentRound.add(testIdentifier);
        }
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        delegate.executionFinished(testIdentifier, testExecutionResult);

        // The test leaves the expected set whatever its status, so a retry that passes ends up in
        // neither queue; FAILED is always recorded and any other status records nothing unless the
        // ABORTED case below applies.
        boolean failedInPreviousRound = this.failedInPreviousRound.remove(testIdentifier);
        if (testExecutionResult.getStatus() == FAILED) {
            failedInCurrentRound.add(testIdentifier);
        } else if (testExecutionResult.getStatus() == ABORTED && failedInPreviousRound) {
            // if we've already failed in a previous round, and now we've aborted, retain failure status such that we retry again
            failedInCurrentRound.add(testIdentifier);
        }
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * Needs failures to retry, retries left, the failure limit respected and every previous
     * failure seen again; the last guard stops retrying once a round lost track of tests, leaving
     * retryOutcome to report them.
     */
    boolean shouldRetry() {
        return !failedInCurrentRound.isEmpty()
            && remainingRetries > 0
            && withinFailureLimit()
            && failedInPreviousRound.isEmpty();
    }

    private boolean withinFailureLimit() {
        // A maxFailures below 1 means no limit; with maxFailures 5, five failing tests are retried
        // but six are not.
        return retryConfig.getMaxFailures() < 1 || failedInCurrentRound.size() <= retryConfig.getMaxFailures();
    }

    LauncherDiscoveryRequest createDiscoveryRequest() {
        // A failure can map to several selectors; distinct merges duplicates, such as several
        // dynamic tests of one class that all map to the same class selector.
        List<DiscoverySelector> selectors = failedInCurrentRound.stream()
            .flatMap(this::selectorsFor)
            .distinct()
            .collect(Collectors.toList());
        // The retry request reuses the original configuration parameters and filters, so discovery
        // under the new selectors still honours the same tag, engine and pattern restrictions.
        LauncherDiscoveryRequestBuilder builder = request()
            .configurationParameters(configurationParameters);
        RequestFilterApplier.applyFilters(testFilters, builder);
        return builder
            .selectors(selectors)
            .build();
    }

    /**
     * Dynamic tests of the JUnit Vintage engine may not be selectable by their unique ID on retry,
     * so they are selected by class or, for Spock features, by method instead.
     */
    private Stream<DiscoverySelector> selectorsFor(TestIdentifier testIdentifier) {
        // Non-Vintage IDs, tests whose class cannot be found, and non-dynamic tests use the unique
        // ID; stepwise Spock specs use the class; dynamic Spock features on engine 5.7.0 or later
        // use method selectors for matching feature names; other dynamic Vintage tests use the
        // class.
        UniqueId uniqueId = UniqueId.parse(testIdentifier.getUniqueId());
        if (uniqueId.hasPrefix(UniqueId.forEngine("junit-vintage"))) {
            Class<?> testClass = findTestClass(testIdentifier);
            if (testClass != null) {

                SpockFeatureInspector inspector = new SpockFeatureInspector(testClass);
                if (inspector.isSpecification()) {
                    if (inspector.isStepwise()) {
                        // stepwise specs are retried as a whole class
                        return Stream.of(selectClass(testClass));
                    } else {
                        // note: this check must be done before the 'is dynamic' check below, else you get a class selector when you want a method one

                        if (isDynamic(uniqueId) && isVintageEngineAtLeast57()) {
                            // The display name may be a parameterized, unrolled name; when no
                            // feature name matches, control falls through to the class selector
                            // below.
                            Set<String> featureMethods = inspector.findFeatureMethodNames(testIdentifier.getDisplayName());
                            if (!featureMethods.isEmpty()) {
                                return featureMethods.stream()
                                    .map(methodName -> selectMethod(testClass, methodName));
                            }
                        }
                    }
                }

                if (isDynamic(uniqueId)) {
                    return Stream.of(selectClass(testClass));
                }
            }
        }
        return Stream.of(selectUniqueId(uniqueId));
    }

    private static boolean isVintageEngineAtLeast57() {
        // Loads and instantiates the Vintage engine reflectively and parses the version it
        // reports; if the class is absent, cannot be instantiated, or reports no version, the
        // result is false. Every call creates a new engine instance.
        return tryToLoadClass("org.junit.vintage.engine.VintageTestEngine")
            .andThenTry(ReflectionSupport::newInstance)
            .toOptional()
            .flatMap(engine -> ((TestEngine) engine).getVersion())
            .map(Version::parse)
            .filter(version -> version.isAtLeast(Version.parse("5.7.0")))
            .isPresent();
    }

    private static boolean isDynamic(UniqueId uniqueId) {
        // A unique ID counts as dynamic when any of its segments, at any depth, has type
        // "dynamic".
        return uniqueId.getSegments().stream().anyMatch(segment -> "dynamic".equals(segment.getType()));
    }

    @Nullable
    private Class<?> findTestClass(@Nullable TestIdentifier testIdentifier) {
        if (testIdentifier == null) {
            return null;
        }
        // Uses the identifier's own class source if it has one; otherwise it recurses to its
        // parent in the current plan until a class source is found, or yields null once there is
        // no parent.
        Optional<ClassSource> classSource = testIdentifier.getSource()
            .filter(ClassSource.class::isInstance)
            .map(ClassSource.class::cast);
        if (classSource.isPresent()) {
            // This is a test class/container
            try {
                // getJavaClass may have to load the class; any exception makes the class unknown,
                // and the caller then falls back to a unique ID selector.
                return classSource.get().getJavaClass();
            } catch (Exception ignore) {
                return null;
            }
        }
        // Try to find the parent container
        return findTestClass(Objects.requireNonNull(testPlan).getParent(testIdentifier).orElse(null));
    }

    RetryOutcome retryOutcome() {
        // Leftover previous-round entries mean a retry ran but some earlier failures were neither
        // executed nor skipped in it.
        if (failedInPreviousRound.isEmpty()) {
            return completedOutcome();
        } else {
            return recoverableFailureOutcome();
        }
    }

    private RetryProgress completedOutcome() {
        // Success means the last round had no failures; retries used is maxRetries -
        // remainingRetries, so with maxRetries 2 an initial run alone gives 2 - 2 = 0, and two
        // retries give 2 - 0 = 2.
        return RetryProgress.create(failedInCurrentRound.isEmpty(), retryConfig.getMaxRetries() - remainingRetries);
    }

    private RecoverableFailureOutcome recoverableFailureOutcome() {
        String errorMessage = "Test distribution was unable to retry tests with the following unique IDs, which is unexpected but could be caused by a randomly generated or otherwise volatile number of test cases. Please file a Gradle Enterprise support ticket."
            + failedInPreviousRound.stream()
                .map(TestIdentifier::getUniqueId)
                .collect(Collectors.joining("\n- ", "\n- ", "\n"));
        return recoverableFailure(TestFailure.from(new IllegalStateException(errorMessage)));
    }

}
