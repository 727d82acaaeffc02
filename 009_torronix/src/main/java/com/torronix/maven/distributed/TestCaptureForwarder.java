/*
 * Forwards test events from distributed partitions into the scan's goal test capture, and always
 * passes each event on to the wrapped listener first. onTestStarted records every started node by
 * id so that a later test can find its parent's technical name. It captures only TEST nodes whose
 * parent is known, giving each a fresh id from the shared counter and keeping the descriptor.
 * onTestFinished drops both records and, when a descriptor was kept, sends a finished event with
 * the status mapped and the failure chain converted. The maps and counter are shared by the events
 * of all partitions, so they are concurrent and atomic.
 */
package com.torronix.maven.distributed;

import com.torronix.enterprise.a.b.listener.BuildEventListener;
import com.torronix.enterprise.a.b.listener.DelegatingListener;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestResult;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestExceptionData;
import com.torronix.maven.scan.extension.test.event.internal.TestResult;
import com.torronix.nullability.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Hands each distributed test's start and finish to the scan's test capture of its goal, as the
 * fork listeners of a Surefire run send them: a test method under its class's name, with the
 * partition number as the fork number. Every event also goes on to the wrapped listener.
 */
public class TestCaptureForwarder extends DelegatingListener {

    /**
     * Receives the scan's started and finished test events, and only for tests that were captured.
     */
    private final Consumer<TestListenerForkEvent> testCapture;
    /**
     * Starts at 0 and is incremented before use, so the first descriptor gets id 1; ids are unique
     * across all partitions of this forwarder.
     */
    private final AtomicLong lastId = new AtomicLong();
    /**
     * Holds every started node, whether class, container or test, until its finish, so a child can
     * look up its parent; a parent that finished before its child started can no longer be found.
     */
    private final Map<TestId, TestInfo> startedTests = new ConcurrentHashMap<>();
    /**
     * Only tests forwarded as started; the finish reuses the same descriptor so both events refer
     * to one test.
     */
    private final Map<TestId, TestDescriptor> capturedTests = new ConcurrentHashMap<>();

    public TestCaptureForwarder(BuildEventListener delegate, Consumer<TestListenerForkEvent> testCapture) {
        super(delegate);
        this.testCapture = testCapture;
    }

    @Override
    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
        // The delegate sees the event before any capture work, so a throwing capture cannot hide
        // it from the wrapped listener.
        super.onTestStarted(execution, event);
        TestInfo testInfo = event.getTestInfo();
        // Stored before the parent lookup and for every node type, since containers are what later
        // tests resolve as parents.
        startedTests.put(event.getTestId(), testInfo);
        // A root node, or a node whose parent never started, gets a null parent.
        TestInfo parent = testInfo.getParentId() == null ? null : startedTests.get(testInfo.getParentId());
        // Containers are never forwarded, and a test without a known parent is skipped entirely;
        // its finish is then dropped too, because nothing is kept for it.
        if (testInfo.getType() == TestInfo.TestType.TEST && parent != null) {
            // "passes()" is captured as "passes", as the JUnit 4 fork listener names a method
            String name = testInfo.getTechnicalName();
            // Everything from the first '(' onward is dropped, so parameter lists vanish and
            // overloads share a name; the partition number is widened to long to serve as the fork
            // number.
            TestDescriptor descriptor = new DefaultTestDescriptor(lastId.incrementAndGet(), (long) execution.getPartitionNumber(),
                parent.getTechnicalName(), name.contains("(") ? name.substring(0, name.indexOf('(')) : name);
            // Keyed by the same TestId that the finish event carries.
            capturedTests.put(event.getTestId(), descriptor);
            testCapture.accept(new TestStartedEvent(event.getInstant().toEpochMilli(), descriptor));
        }
    }

    @Override
    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
        super.onTestFinished(execution, event);
        // Removed whether or not the test was captured, so the map only holds nodes still running.
        startedTests.remove(event.getTestId());
        // remove returns null for anything that was not captured, and then nothing is sent.
        TestDescriptor descriptor = capturedTests.remove(event.getTestId());
        if (descriptor != null) {
            // Fully qualified because the imported TestFinishedEvent is the protocol message type.
            testCapture.accept(new com.torronix.maven.scan.extension.test.event.TestFinishedEvent(event.getInstant().toEpochMilli(), descriptor,
                new DefaultTestResult(toResultType(event.getTestResult().getStatus()), toExceptionData(event.getTestResult().getThrowable()))));
        }
    }

    /**
     * The three named statuses map one to one; any other status falls through to ABORTED.
     */
    private static TestResult.ResultType toResultType(com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus status) {
        switch (status) {
            case SUCCESSFUL:
                return TestResult.ResultType.SUCCESS;
            case FAILED:
                return TestResult.ResultType.FAILURE;
            case SKIPPED:
                return TestResult.ResultType.SKIPPED;
            default:
                return TestResult.ResultType.ABORTED;
        }
    }

    @Nullable
    private static TestExceptionData toExceptionData(@Nullable TestFailure failure) {
        // Null means no exception data; this also ends the recursion over the cause chain when a
        // cause's value is null.
        if (failure == null) {
            return null;
        }
        // Converts recursively: the cause and each suppressed failure are turned into exception
        // data the same way, and the second argument is always an empty list.
        return new TestExceptionData(failure.getOriginalClassName(), Collections.emptyList(), failure.getMessage().getValue(),
            failure.getStackTraceAsArray(), toExceptionData(failure.getCause().getValue()),
            failure.getSuppressed().stream().map(TestCaptureForwarder::toExceptionData).collect(Collectors.toList()));
    }
}
