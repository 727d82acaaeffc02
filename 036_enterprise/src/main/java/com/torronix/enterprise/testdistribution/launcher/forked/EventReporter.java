/*
 * Turns JUnit Platform listener callbacks into protocol events handed to a sink: a TestEvent when
 * a node starts and a TestFinishedEvent carrying its result when it ends. Within a plan, each
 * JUnit unique id maps to a single TestId. startedIds records which nodes got a start event, so a
 * finish is published only for started nodes and for failures. The TestPlan captured at plan start
 * is used to walk parents and children, and plan finish clears all state. For that reason, the
 * plan-start callback must come before any node callback.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo.TestType;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestResult.TestStatus;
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
import org.junit.platform.engine.TestExecutionResult.Status;
import org.junit.platform.engine.TestSource;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

class EventReporter implements TestExecutionListener {

    /**
     * Gives the same TestId for a unique id whether it appears as a started node, a finished node
     * or a parent reference. It is cleared when the plan finishes.
     */
    private final ConcurrentMap<String, TestId> testIds = new ConcurrentHashMap<>();
    /**
     * Ids that have had a start event but no finish yet; executionFinished removes them.
     */
    private final Set</* TestIdentifier.getUniqueId() */ String> startedIds = ConcurrentHashMap.newKeySet();
    private final Consumer<RetryOutcome> eventSink;
    private final boolean captureTrimmedStackTraces;

    /** Set by testPlanExecutionStarted */
    @Nullable
    private TestPlan testPlan;

    EventReporter(Consumer<RetryOutcome> eventSink, boolean captureTrimmedStackTraces) {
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
     * A skipped node is reported as started, then each child is reported as skipped (recursively),
     * then the node finishes as SKIPPED. So the children's events fall between the parent's start
     * and finish.
     */
    private void reportSkipped(TestIdentifier testIdentifier) {
        executionStarted(testIdentifier);
        reportChildrenSkipped(testIdentifier);
        publishResult(testIdentifier, TestResult.create(TestStatus.SKIPPED));
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        startedIds.add(testIdentifier.getUniqueId());
        reportStarted(testIdentifier);
    }

    /**
     * Example: a node with a ClassSource and no ancestor sharing that source is CLASS. A node for
     * which isTest is true is TEST. A container without a class source is OTHER.
     */
    private TestType testType(TestIdentifier testIdentifier) {
        if (isClassContainer(testIdentifier)) {
            return TestType.CLASS;
        } else if (testIdentifier.isTest()) {
            return TestType.TEST;
        } else {
            return TestType.OTHER;
        }
    }

    /**
     * A nested node that repeats an ancestor's class source is not counted as a class container;
     * only the topmost node with that source is.
     */
    private boolean isClassContainer(TestIdentifier testIdentifier) {
        return hasClassSource(testIdentifier) && !hasSameSourceAncestor(testIdentifier);
    }

    private static boolean hasClassSource(TestIdentifier testIdentifier) {
        return testIdentifier.getSource().filter(ClassSource.class::isInstance).isPresent();
    }

    /**
     * Walks parents up to the root, comparing the Optional sources. It needs the plan, so it works
     * only between plan start and plan finish.
     */
    private boolean hasSameSourceAncestor(TestIdentifier node)
    {
        Optional<TestIdentifier> parent = requirePlan().getParent(node);
        while (parent.isPresent()) {
            if (Objects.equals(parent.get().getSource(), node.getSource())) {
                return true;
            }
            parent = requirePlan().getParent(parent.get());
        }
        return false;
    }

    /**
     * For CLASS nodes, the class name from the ClassSource replaces the legacy reporting name.
     * Otherwise, or without a ClassSource, the legacy name is kept.
     */
    private static String legacyName(TestIdentifier testIdentifier, TestType type) {
        String technicalName = testIdentifier.getLegacyReportingName();
        if (type == TestType.CLASS) {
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
        // remove both tests and clears the started mark, so a second finish for the same id is not
        // published unless it failed.
        boolean wasStarted = startedIds.remove(testIdentifier.getUniqueId());
        // A failure on a node that never started gets a start event first, so every published
        // failure has a start to attach to.
        if (!wasStarted && testExecutionResult.getStatus() == Status.FAILED) {
            // ensure that a TestEvent exists for any failure
            reportStarted(testIdentifier);
            wasStarted = true;
        }
        // An aborted node's children are reported as skipped before the node's own finish.
        if (testExecutionResult.getStatus() == Status.ABORTED) {
            reportChildrenSkipped(testIdentifier);
        }

        // A successful or aborted finish of a node that never started publishes nothing.
        if (wasStarted) {
            reportFinished(testIdentifier, testExecutionResult);
        }
    }

    private void reportStarted(TestIdentifier testIdentifier) {
        TestType type = testType(testIdentifier);
        // The parent id also goes through idFor, so the parent gets its TestId even before its own
        // event; a node with no parent carries null.
        publish(TestEvent.create(
            Instant.now(),
            idFor(testIdentifier.getUniqueId()),
            TestInfo.create(type, legacyName(testIdentifier, type), testIdentifier.getDisplayName(), testIdentifier.getParentId().map(this::idFor).orElse(null))
        ));
    }

    /**
     * Takes only the plan's direct children; reportSkipped recurses to cover the whole subtree.
     */
    private void reportChildrenSkipped(TestIdentifier testIdentifier) {
        requirePlan()
            .getChildren(testIdentifier)
            .forEach(this::reportSkipped);
    }

    private void reportFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        TestStatus status = toResultStatus(testExecutionResult.getStatus());
        TestFailure throwable = toThrowable(testExecutionResult);
        String trimmedStackTrace = null;
        String smartTrimmedStackTrace = null;
        // Trace strings are built only on request, and only when the source names a class and the
        // result has a throwable.
        if (captureTrimmedStackTraces) {
            Optional<PojoStackTraceWriter> traceWriter = stackTraceWriter(testIdentifier, testExecutionResult);
            trimmedStackTrace = traceWriter.map(PojoStackTraceWriter::writeTrimmedTraceToString).orElse(null);
            smartTrimmedStackTrace = traceWriter.map(PojoStackTraceWriter::smartTrimmedStackTrace).orElse(null);
        }
        publishResult(testIdentifier, TestResult.create(status, throwable, trimmedStackTrace, smartTrimmedStackTrace));
    }

    /**
     * Empty when the source has neither a MethodSource nor a ClassSource, or when the result has
     * no throwable. A ClassSource gives a null method name.
     */
    private static Optional<PojoStackTraceWriter> stackTraceWriter(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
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

    private void publishResult(TestIdentifier testIdentifier, TestResult testResult) {
        publish(TestFinishedEvent.create(
            Instant.now(),
            idFor(testIdentifier.getUniqueId()),
            testResult
        ));
    }

    @Override
    public void testPlanExecutionFinished(TestPlan testPlan) {
        // Resetting here keeps ids from one plan out of the next; LauncherMain runs retries as
        // further plans through the same reporter.
        testIds.clear();
        startedIds.clear();
        this.testPlan = null;
    }

    private void publish(RetryOutcome event) {
        eventSink.accept(event);
    }

    private static TestStatus toResultStatus(Status status) {
        switch (status) {
            case SUCCESSFUL:
                return TestStatus.SUCCESSFUL;
            case ABORTED:
                return TestStatus.ABORTED;
            case FAILED:
                return TestStatus.FAILED;
            // Any status other than the three known ones fails fast.
            default:
                throw new IllegalStateException("Unknown TestExecutionResult status " + status);
        }
    }

    @Nullable
    private static TestFailure toThrowable(TestExecutionResult testExecutionResult) {
        return testExecutionResult.getThrowable()
            .map(TestFailure::from)
            .orElse(null);
    }

    /**
     * computeIfAbsent is atomic on the concurrent map, so concurrent callbacks share one TestId
     * per unique id.
     */
    private TestId idFor(String uniqueId) {
        return testIds.computeIfAbsent(uniqueId, TestId::create);
    }

    /**
     * Throws NullPointerException when called outside the span between plan start and plan finish.
     */
    private TestPlan requirePlan() {
        return Objects.requireNonNull(testPlan);
    }
}
