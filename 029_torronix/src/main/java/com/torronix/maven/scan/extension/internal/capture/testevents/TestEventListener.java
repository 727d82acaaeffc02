/*
 * Turns test-framework start and finish callbacks into test listener events for a sink. Each start
 * builds a descriptor from a registry-derived id, the fork id, and class and method names taken
 * from the node and its previously started parent. It stores that descriptor by TestId so that
 * children and the matching finish can find it. Only named descriptors produce start events. On
 * finish, named descriptors are reported directly, and a failed unnamed container becomes a
 * synthetic method that is started and finished so its failure still appears.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.enterprise.testing.client.execution.TestExecution;
import com.torronix.enterprise.testing.client.listener.TestEventAdapter;
import com.torronix.enterprise.testing.protocol.message.test.SerializedThrowable;
import com.torronix.enterprise.testing.protocol.message.test.TestExecutionResult;
import com.torronix.enterprise.testing.protocol.message.test.TestFinished;
import com.torronix.enterprise.testing.protocol.message.test.TestId;
import com.torronix.enterprise.testing.protocol.message.test.TestInfo;
import com.torronix.enterprise.testing.protocol.message.test.TestStarted;
import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.ParentAwareTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.scan.plugin.internal.hashing.TestIdRegistries;
import com.torronix.scan.plugin.internal.hashing.TestIdRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

class TestEventListener extends TestEventAdapter {

    private final Consumer<TestListenerEvent> eventSink;

    /**
     * Holds every node started on this listener, containers included, and entries are never
     * removed.
     */
    private final Map<TestId, TestDescriptor> testDescriptors = new HashMap<>();
    /**
     * The registry's hashing function uses only the TestId's value.
     */
    private final TestIdRegistry<TestId> descriptorKeys = TestIdRegistries.create((testIdentifier, spec) -> {
        spec.put(testIdentifier.getValue());
    });

    TestEventListener(Consumer<TestListenerEvent> eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        TestId testId = event.getTestId();
        TestInfo testInfo = event.getTestInfo();
        DefaultTestDescriptor current = new DefaultTestDescriptor(
            descriptorKeys.idFor(testId),
            (long) execution.getForkId(),
            resolveClassName(testInfo),
            resolveMethodName(testInfo)
        );
        // Finds the parent only if it was started earlier. A null parent id or an unknown parent
        // leaves the descriptor without the parent wrapper.
        TestDescriptor parent = testDescriptors.get(testInfo.getParentId());
        TestDescriptor testDescriptor = parent == null ? current : new ParentAwareTestDescriptor(current, parent);
        // Stored even when unnamed so children can inherit the class name and the finish callback
        // can look the node up.
        testDescriptors.put(testId, testDescriptor);

        // Ignore test plans/containers
        if (isNamed(testDescriptor)) {
            eventSink.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), testDescriptor));
        }
    }

    private String resolveClassName(TestInfo test) {
        // A class node names itself, and any other node takes its parent's class name. A node with
        // no parent gets no class name.
        if (test.getType() == TestInfo.Type.CLASS) {
            return test.getTechnicalName();
        } else if (test.getParentId() == null) {
            return null;
        } else {
            // Requires the parent to have been started on this listener, otherwise the lookup
            // yields null and getClassName throws.
            return testDescriptors.get(test.getParentId()).getClassName();
        }
    }

    private String resolveMethodName(TestInfo test) {
        // Method is only relevant for a test
        if (test.getType() != TestInfo.Type.TEST) {
            return null;
        }
        String name = test.getTechnicalName();
        // Removes the first parenthesized parameter list and keeps what follows it. For example,
        // "shouldAdd(int, int)[1]" becomes "shouldAdd[1]", while "shouldAdd" has no '(' and is
        // returned unchanged.
        int paramsStart = name.indexOf("(");
        int paramsEnd = name.indexOf(")");
        if (paramsStart == -1) {
            return name;
        }
        return name.substring(0, paramsStart) + name.substring(paramsEnd + 1);
    }

    private boolean isNamed(TestDescriptor test) {
        return test.getName() != null;
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        TestDescriptor testDescriptor = resolveFinishedDescriptor(event);
        // Finishes of nodes that are neither named nor failed produce no event.
        if (testDescriptor != null) {
            eventSink.accept(new TestFinishedEvent(event.getInstant().toEpochMilli(), testDescriptor,
                new DefaultTestResult(toResultType(event.getTestResult().getStatus()), toExceptionData(event.getTestResult().getThrowable()))));
        }
    }

    private TestDescriptor resolveFinishedDescriptor(TestFinished event) {
        // Expects the matching start to have been received, since isNamed dereferences the
        // looked-up descriptor.
        TestDescriptor testDescriptor = testDescriptors.get(event.getTestId());
        if (isNamed(testDescriptor)) {
            return testDescriptor;
        } else if (event.getTestResult().getStatus() == TestExecutionResult.Status.FAILED) {
            // A failed container without a test method name is reported as a synthetic failed method
            boolean childrenStarted = testDescriptors.values().stream().anyMatch(it -> testDescriptor.equals(it.getParent()));
            // A failure after any recorded child ran is named executionError, and a failure before
            // any child started is named initializationError. The synthetic method reuses the
            // container's id, fork id and class name.
            TestDescriptor syntheticFailedMethod = new DefaultTestDescriptor(
                testDescriptor.getId(),
                testDescriptor.getSurefireForkId(),
                testDescriptor.getClassName(),
                childrenStarted ? "executionError" : "initializationError"
            );
            // The synthetic method was never started, so a start event is sent first, carrying the
            // same instant as the finish.
            eventSink.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), syntheticFailedMethod));
            return syntheticFailedMethod;
        }
        return null;
    }

    private TestResult.ResultType toResultType(TestExecutionResult.Status status) {
        // Maps the four statuses one-to-one, and any other status throws instead of reporting a
        // guessed result.
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            case ABORTED:
                return TestResult.ResultType.ABORTED;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            default:
                throw new IllegalArgumentException("Unknown test status: " + status);
        }
    }

    /**
     * Converts the throwable recursively through its cause chain and suppressed list. Recursion
     * stops where a throwable is null, and the second argument is always an empty list.
     */
    private TestExceptionData toExceptionData(SerializedThrowable throwable) {
        if (throwable == null) {
            return null;
        }
        return new TestExceptionData(
            throwable.getOriginalClassName(),
            Collections.emptyList(),
            throwable.getMessage().getValue(),
            throwable.getStackTraceAsArray(),
            toExceptionData(throwable.getCause().getValue()),
            throwable.getSuppressed().stream().map(this::toExceptionData).collect(Collectors.toList()));
    }
}
