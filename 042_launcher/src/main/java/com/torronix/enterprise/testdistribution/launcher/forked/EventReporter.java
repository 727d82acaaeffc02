/*
 * Translates JUnit Platform execution callbacks into protocol TestStarted and TestFinished events
 * and hands each one to the consumer given at construction. The current TestPlan is kept between
 * testPlanExecutionStarted and testPlanExecutionFinished. It is used to walk parents, to classify
 * nodes, and children, to report skipped or aborted subtrees; calls that need it outside that
 * window throw a NullPointerException. Unique-id strings map to cached TestId objects, and a set
 * of started ids tells a finish callback whether a start event must be synthesized. Both
 * collections are cleared when a plan finishes, so one instance can serve consecutive plan
 * executions.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestNode;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult.Status;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.internal.dep.org.apache.maven.surefire.report.PojoStackTraceWriter;
import com.torronix.nullability.Nullable;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.TestSource;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

class EventReporter implements TestExecutionListener {

    /**
     * Cache that gives each unique id a single TestId instance for the duration of a plan
     * execution; it is cleared at plan end.
     */
    private final ConcurrentMap<String, TestId> testIdsByUniqueId = new ConcurrentHashMap<>();
    /**
     * Ids that received executionStarted but not yet executionFinished. It is a concurrent set, so
     * adds and removes from different threads need no external locking.
     */
    private final Set<String> startedIds = ConcurrentHashMap.newKeySet();
    private final Consumer<TestEvent> eventSink;
    /**
     * When true, finished events carry trimmed and smart-trimmed stack-trace strings derived from
     * the failing throwable.
     */
    private final boolean captureTrimmedStackTraces;

    // Set if/when `testPlanExecutionStarted` has been called and while test execution is happening
    @Nullable
    private TestPlan testPlan;

    EventReporter(Consumer<TestEvent> eventSink, boolean captureTrimmedStackTraces) {
        this.eventSink = eventSink;
        this.captureTrimmedStackTraces = captureTrimmedStackTraces;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        this.testPlan = testPlan;
    }

    @Override
    public void executionSkipped(TestIdentifier testIdentifier, String reason) {
        reportSkipped(testIdentifier);
    }

    /**
     * The node is reported as started, then each child is recursively reported skipped, then the
     * node finishes as SKIPPED. For a skipped class with methods m1 and m2 the sink sees: start
     * class, start m1, finish m1, start m2, finish m2, finish class.
     */
    private void reportSkipped(TestIdentifier testIdentifier) {
        executionStarted(testIdentifier);
        reportChildren(testIdentifier);
        reportResult(testIdentifier, TestResult.create(Status.SKIPPED));
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        startedIds.add(testIdentifier.getUniqueId());
        reportStarted(testIdentifier);
    }

    /**
     * The order of checks matters: a node with its own class source is CLASS even if the platform
     * marks it as a test, and only otherwise does isTest choose between TEST and OTHER.
     */
    private TestNode.Kind nodeKind(TestIdentifier testIdentifier) {
        if (isClassNode(testIdentifier)) {
            return TestNode.Kind.CLASS;
        } else if (testIdentifier.isTest()) {
            return TestNode.Kind.TEST;
        } else {
            return TestNode.Kind.OTHER;
        }
    }

    private boolean isClassNode(TestIdentifier testIdentifier) {
        // A node whose class source is shared with one of its ancestors is not a class node of its own.
        return hasClassSource(testIdentifier) &&
            !hasAncestorWithSameSource(testIdentifier);
    }

    private static boolean hasClassSource(TestIdentifier testIdentifier) {
        return testIdentifier.getSource()
            .filter(ClassSource.class::isInstance)
            .isPresent();
    }

    /**
     * Walks up through the current plan to the root, comparing the Optional sources by equality. A
     * nested node whose ClassSource equals an ancestor's is therefore not treated as a separate
     * class.
     */
    private boolean hasAncestorWithSameSource(TestIdentifier node) {
        Optional<TestIdentifier> parent = currentPlan().getParent(node);
        while (parent.isPresent()) {
            if (Objects.equals(parent.get().getSource(), node.getSource())) {
                return true;
            }
            parent = currentPlan().getParent(parent.get());
        }
        return false;
    }

    /**
     * For CLASS nodes the fully qualified class name from the ClassSource replaces the legacy
     * reporting name; all other kinds keep the legacy reporting name.
     */
    private static String legacyNameFor(TestIdentifier testIdentifier, TestNode.Kind type) {
        String technicalName = testIdentifier.getLegacyReportingName();
        if (type == TestNode.Kind.CLASS) {
            technicalName = testIdentifier.getSource()
                .filter(ClassSource.class::isInstance)
                .map(ClassSource.class::cast)
                .map(ClassSource::getClassName)
                .orElse(technicalName);
        }
        return technicalName;
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        // remove both clears the entry and tells whether a start was recorded for this id.
        boolean wasStarted = startedIds.remove(testIdentifier.getUniqueId());
        // A failure can be reported for a node that was never started; report its start first.
        if (!wasStarted &&
            testExecutionResult.getStatus() == TestExecutionResult.Status.FAILED) {
            reportStarted(testIdentifier);
            wasStarted = true;
        }
        // An aborted container's children never ran, so each is reported as skipped, with a start
        // and a finish, before the container's own finish event.
        if (testExecutionResult.getStatus() == TestExecutionResult.Status.ABORTED) {
            reportChildren(testIdentifier);
        }
        // A node that ends SUCCESSFUL or ABORTED without having been started produces no finished
        // event.
        if (wasStarted) {
            reportFinished(testIdentifier, testExecutionResult);
        }
    }

    private void reportStarted(TestIdentifier testIdentifier) {
        TestNode.Kind type = nodeKind(testIdentifier);
        // The parent id is null for roots. Ids go through the cache, so parent and child events
        // share TestId instances.
        emit(
            TestStarted.create(
                Instant.now(),
                toTestId(testIdentifier.getUniqueId()),
                TestNode.create(
                    type,
                    legacyNameFor(testIdentifier, type),
                    testIdentifier.getDisplayName(),
                    testIdentifier.getParentId().map(this::toTestId).orElse(null)
                )
            )
        );
    }

    private void reportChildren(TestIdentifier testIdentifier) {
        currentPlan().getChildren(testIdentifier).forEach(this::reportSkipped);
    }

    /**
     * Status, error info and the optional trimmed traces are combined into one result; with
     * captureTrimmedStackTraces off, both trace strings stay null.
     */
    private void reportFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        Status status = toStatus(testExecutionResult.getStatus());
        ErrorInfo throwable = toErrorInfo(testExecutionResult);
        String trimmedStackTrace = null;
        String smartTrimmedStackTrace = null;
        if (captureTrimmedStackTraces) {
            Optional<PojoStackTraceWriter> traceWriter = trimmedTraceWriter(testIdentifier, testExecutionResult);
            trimmedStackTrace = traceWriter.map(PojoStackTraceWriter::writeTrimmedTraceToString).orElse(null);
            smartTrimmedStackTrace = traceWriter.map(PojoStackTraceWriter::smartTrimmedStackTrace).orElse(null);
        }
        reportResult(testIdentifier, TestResult.create(status, throwable, trimmedStackTrace, smartTrimmedStackTrace));
    }

    /**
     * A writer exists only when the source yields a class name and the result has a throwable. A
     * MethodSource Foo#bar with an exception gives a writer for ("Foo", "bar", exception), a
     * ClassSource gives a null method name, and a result without a throwable gives no writer.
     */
    private static Optional<PojoStackTraceWriter> trimmedTraceWriter(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        return testIdentifier.getSource()
            .flatMap(EventReporter::classNameOf)
            .flatMap(className -> {
                Optional<String> methodName = testIdentifier.getSource().flatMap(EventReporter::methodNameOf);
                return testExecutionResult.getThrowable()
                    .map(throwable -> new PojoStackTraceWriter(className, methodName.orElse(null), throwable));
            });
    }

    private static Optional<String> classNameOf(TestSource source) {
        if (source instanceof MethodSource) {
            return Optional.of(((MethodSource) source).getClassName());
        } else if (source instanceof ClassSource) {
            return Optional.of(((ClassSource) source).getClassName());
        } else {
            return Optional.empty();
        }
    }

    private static Optional<String> methodNameOf(TestSource source) {
        if (source instanceof MethodSource) {
            return Optional.of(((MethodSource) source).getMethodName());
        } else {
            return Optional.empty();
        }
    }

    private void reportResult(TestIdentifier testIdentifier, TestResult testResult) {
        emit(
            TestFinished.create(
                Instant.now(),
                toTestId(testIdentifier.getUniqueId()),
                testResult
            )
        );
    }

    @Override
    public void testPlanExecutionFinished(TestPlan testPlan) {
        // Clearing here makes all state per plan; lookups of parents or children throw until the
        // next testPlanExecutionStarted.
        testIdsByUniqueId.clear();
        startedIds.clear();
        this.testPlan = null;
    }

    private void emit(TestEvent event) {
        eventSink.accept(event);
    }

    /**
     * Maps the platform status one-to-one; any value not listed throws instead of being reported.
     */
    private static Status toStatus(TestExecutionResult.Status status) {
        switch (status) {
            case SUCCESSFUL:
                return Status.SUCCESSFUL;
            case ABORTED:
                return Status.ABORTED;
            case FAILED:
                return Status.FAILED;
            default:
                throw new IllegalStateException("Unknown TestExecutionResult status " + status);
        }
    }

    @Nullable
    private static ErrorInfo toErrorInfo(TestExecutionResult testExecutionResult) {
        // Null when the result carries no throwable, as for successful tests.
        return testExecutionResult.getThrowable().map(ErrorInfo::from).orElse(null);
    }

    /**
     * computeIfAbsent creates the TestId once per unique id and returns the cached instance
     * afterwards.
     */
    private TestId toTestId(String uniqueId) {
        return testIdsByUniqueId.computeIfAbsent(uniqueId, TestId::create);
    }

    private TestPlan currentPlan() {
        // Should always be called when `testPlan` is set
        return Objects.requireNonNull(testPlan);
    }
}
