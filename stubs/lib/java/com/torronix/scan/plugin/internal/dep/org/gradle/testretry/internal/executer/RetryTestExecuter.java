// Stand-in: a small replacement, written from its callers in this repo, for a class of the test-retry library
// that the parts import under a relocated prefix and that no registry serves here.
package com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.executer;

import com.torronix.scan.plugin.internal.dep.org.gradle.testretry.internal.config.TestRetryTaskExtensionAccessor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.gradle.api.GradleException;
import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.internal.tasks.testing.TestResultProcessor;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.gradle.api.internal.tasks.testing.filter.DefaultTestFilter;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.TestFailure;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;
import org.gradle.internal.reflect.Instantiator;

/**
 * Runs the tests with the task's executer, then runs the tests that failed again, up to maxRetries
 * times. A failure that is retried is reported as skipped; failures of the last run are reported
 * as they are. All runs report under the root suite of the first run.
 */
public final class RetryTestExecuter implements TestExecuter<JvmTestExecutionSpec> {

    private final TestRetryTaskExtensionAccessor extension;
    private final TestExecuter<JvmTestExecutionSpec> delegate;
    private final Set<String> nonRetriedTests = new LinkedHashSet<>();
    private final Set<String> passedAfterRetry = new LinkedHashSet<>();

    /**
     * This stub ignores the task, instantiator, object factory, test class directories and
     * classpath. The test-retry plugin's executer passes them to its framework-specific retry
     * filtering, while here a retry filters only by the failed tests' class and method names.
     */
    public RetryTestExecuter(Test task, TestRetryTaskExtensionAccessor extension, TestExecuter<JvmTestExecutionSpec> delegate,
                             Instantiator instantiator, ObjectFactory objectFactory, Set<File> testClassesDirs, Set<File> classpath) {
        this.extension = extension;
        this.delegate = delegate;
    }

    @Override
    public void execute(JvmTestExecutionSpec spec, TestResultProcessor processor) {
        nonRetriedTests.clear();
        passedAfterRetry.clear();
        int maxRetries = extension.getMaxRetries();
        int maxFailures = extension.getMaxFailures();
        RoundProcessor round = new RoundProcessor(processor);
        JvmTestExecutionSpec roundSpec = spec;
        for (int retry = 0; ; retry++) {
            round.start(retry < maxRetries);
            delegate.execute(roundSpec, round);
            if (round.failed.isEmpty() || retry >= maxRetries) {
                break;
            }
            if (maxFailures > 0 && round.failed.size() > maxFailures) {
                round.failed.forEach(test -> nonRetriedTests.add(test.get(0) + "." + test.get(1)));
                break;
            }
            DefaultTestFilter filter = new DefaultTestFilter();
            round.failed.forEach(test -> filter.includeTest(test.get(0), test.get(1)));
            round.retried.addAll(round.failed);
            roundSpec = spec.copyWithTestFramework(spec.getTestFramework().copyWithFilters(filter));
        }
        round.finish();
    }

    @Override
    public void stopNow() {
        delegate.stopNow();
    }

    /**
     * Fails the task for failures that were reported as skipped but not run again, and, with
     * failOnPassedAfterRetry, for tests that passed only on a retry.
     */
    public void failWithNonRetriedTestsIfAny() {
        if (!nonRetriedTests.isEmpty()) {
            throw new GradleException("Too many tests failed to be retried (maxFailures " + extension.getMaxFailures() + "): " + String.join(", ", nonRetriedTests));
        }
        if (extension.getFailOnPassedAfterRetry() && !passedAfterRetry.isEmpty()) {
            throw new GradleException("Tests passed only after a retry: " + String.join(", ", passedAfterRetry));
        }
    }

    private final class RoundProcessor implements TestResultProcessor {
        private final TestResultProcessor target;
        private final Map<Object, TestDescriptorInternal> running = new HashMap<>();
        private final Set<Object> failedIds = new LinkedHashSet<>();
        final Set<List<String>> failed = new LinkedHashSet<>();
        final Set<List<String>> retried = new LinkedHashSet<>();
        private Object rootId;
        private Object roundRootId;
        private TestCompleteEvent rootCompletion;
        private boolean retryFailures;

        RoundProcessor(TestResultProcessor target) {
            this.target = target;
        }

        void start(boolean retryFailures) {
            this.retryFailures = retryFailures;
            failed.clear();
            failedIds.clear();
            roundRootId = null;
        }

        void finish() {
            if (rootCompletion != null) {
                target.completed(rootId, rootCompletion);
            }
        }

        @Override
        public void started(TestDescriptorInternal test, TestStartEvent event) {
            running.put(test.getId(), test);
            if (event.getParentId() == null) {
                roundRootId = test.getId();
                if (rootId == null) {
                    rootId = test.getId();
                    target.started(test, event);
                }
                return;
            }
            target.started(test, event.getParentId().equals(roundRootId) ? event.withParentId(rootId) : event);
        }

        @Override
        public void completed(Object testId, TestCompleteEvent event) {
            TestDescriptorInternal test = running.remove(testId);
            if (testId.equals(roundRootId)) {
                rootCompletion = event;
                return;
            }
            if (failedIds.remove(testId)) {
                event = new TestCompleteEvent(event.getEndTime(), TestResult.ResultType.SKIPPED);
            } else if (test != null && !test.isComposite() && retried.contains(List.of(test.getClassName(), test.getName()))) {
                passedAfterRetry.add(test.getClassName() + "." + test.getName());
            }
            target.completed(testId, event);
        }

        @Override
        public void output(Object testId, TestOutputEvent event) {
            target.output(testId, event);
        }

        @Override
        public void failure(Object testId, TestFailure failure) {
            TestDescriptorInternal test = running.get(testId);
            if (retryFailures && test != null && !test.isComposite() && test.getClassName() != null) {
                failedIds.add(testId);
                failed.add(List.of(test.getClassName(), test.getName()));
                return;
            }
            target.failure(testId, failure);
        }
    }
}
