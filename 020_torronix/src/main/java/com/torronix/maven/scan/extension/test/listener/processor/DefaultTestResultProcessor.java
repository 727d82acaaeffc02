package com.torronix.maven.scan.extension.test.listener.processor;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.maven.scan.extension.test.event.internal.ThrowableConverter;
import com.torronix.maven.scan.extension.test.run.TestRunContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events through the run context. A failure is held until its test finishes and then
 * turns the finish into a failed one, or a skipped one for an assumption failure; only the first
 * failure of a test is kept. Callers serialize calls on the run's lock.
 */
public final class DefaultTestResultProcessor implements TestResultProcessor {

    private final TestRunContext context;
    private final Map<Long, Failure> failures = new HashMap<>();

    public DefaultTestResultProcessor(TestRunContext context) {
        this.context = context;
    }

    @Override
    public void onEvent(TestListenerForkEvent event) {
        context.send(event);
    }

    @Override
    public void onFailure(Long testId, Throwable failure, boolean assumptionFailure) {
        failures.putIfAbsent(testId, new Failure(failure, assumptionFailure));
    }

    @Override
    public void onFinished(Long testId, TestFinishedEvent event) {
        Failure failure = failures.remove(testId);
        if (failure == null) {
            context.send(event);
        } else {
            TestResult.ResultType type = failure.assumption ? TestResult.ResultType.SKIPPED : TestResult.ResultType.FAILURE;
            context.send(new TestFinishedEvent(event.eventTime, event.testDescriptor,
                new DefaultTestResult(type, ThrowableConverter.convert(failure.throwable))));
        }
    }

    private static final class Failure {
        private final Throwable throwable;
        private final boolean assumption;

        private Failure(Throwable throwable, boolean assumption) {
            this.throwable = throwable;
            this.assumption = assumption;
        }
    }

}
