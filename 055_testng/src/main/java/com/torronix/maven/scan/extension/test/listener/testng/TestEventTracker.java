/*
 * Keeps one buffered class-finished event per thread id and hands it to the reporter once the
 * class is complete. startTest reports any entry still pending for the calling thread, then stores
 * a new one with the identifier and start time. finishTest and finishConfigurationMethod merge a
 * result and a later end time into that entry. finishClass stamps the end time and reports at once
 * if the class has no after-class methods; otherwise the entry waits for the next startTest on
 * that thread or for flush.
 */
package com.torronix.maven.scan.extension.test.listener.testng;

import com.torronix.preconditions.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.testng.ITestClass;
import org.testng.ITestResult;

class TestEventTracker {

    /**
     * An entry exists from startTest until the next startTest on the same thread, finishClass or
     * flush reports it.
     */
    private final Map<Long, ImmutableBufferedClassFinishedEvent> startedByThread = new HashMap<>();
    private final Consumer<ImmutableBufferedClassFinishedEvent> finishedEventReporter;

    TestEventTracker(Consumer<ImmutableBufferedClassFinishedEvent> finishedEventReporter) {
        this.finishedEventReporter = finishedEventReporter;
    }

    void startTest(TestNGTestIdentifier testIdentifier, long startTime) {
        // Reporting the old entry first stops the put below from overwriting a class that
        // after-class methods kept open.
        reportPendingForThread();

        startedByThread.put(
                currentThreadId(),
                ImmutableBufferedClassFinishedEvent.builder()
                        .setTestIdentifier(testIdentifier)
                        .setStartTime(startTime)
                        .build()
        );
    }

    private void reportPendingForThread() {
        ImmutableBufferedClassFinishedEvent pendingForThread = startedByThread.remove(currentThreadId());
        if (pendingForThread != null) {
            finishedEventReporter.accept(pendingForThread);
        }
    }

    /**
     * Configuration methods pass no result, so they can only push the end time forward; a stored
     * result is kept.
     */
    void finishConfigurationMethod(ITestResult result, long endTime) {
        updateEntry(identifierOf(result), null, endTime);
    }

    void finishTest(ITestResult result, long endTime) {
        updateEntry(identifierOf(result), result, endTime);
    }

    void finishClass(TestNGTestIdentifier testIdentifier, ITestClass testClass, long endTime) {
        // requireNonNull throws if this thread has no started entry, so finishClass must follow
        // startTest on the same thread.
        startedByThread.compute(currentThreadId(), (currentThreadId, entry) -> {
            ImmutableBufferedClassFinishedEvent event = Objects.requireNonNull(entry);

            Preconditions.checkCompatibleIdentifier(event.testIdentifier(), testIdentifier);

            return event.withEndTime(endTime);
        });

        // With after-class methods the entry stays in the map, so their finishConfigurationMethod
        // calls can still extend its end time.
        if (hasNoAfterClassMethods(testClass)) {
            ImmutableBufferedClassFinishedEvent finished = Objects.requireNonNull(
                    startedByThread.remove(currentThreadId())
            );
            finishedEventReporter.accept(finished);
        }
    }

    /**
     * Reports the remaining entries of every thread, then empties the map.
     */
    void flush() {
        startedByThread.values().forEach(finishedEventReporter);
        startedByThread.clear();
    }

    private void updateEntry(TestNGTestIdentifier testIdentifier, ITestResult result, long endTime) {
        // computeIfPresent makes this a no-op when the calling thread has no started entry.
        startedByThread.computeIfPresent(currentThreadId(), (currentThreadId, entry) -> {
            ImmutableBufferedClassFinishedEvent event = Objects.requireNonNull(entry);

            TestNGTestIdentifier storedIdentifier = event.testIdentifier();
            // Passes when the stored segments occur as a contiguous run inside the finished item's
            // segments, e.g. stored [TestNG, suite, ctx, Cls] inside [TestNG, suite, ctx, Cls, m].
            int subListIndex = Collections.indexOfSubList(testIdentifier.segments(), storedIdentifier.segments());
            Preconditions.checkState(
                    subListIndex != -1,
                    () -> String.format("Expected %s to be a child of %s", event.testIdentifier(), testIdentifier)
            );

            // The first non-null result wins, and the end time only grows: a stored 120 with an
            // incoming 100 stays 120.
            ITestResult finalResult = event.result() == null ? result : event.result();
            long finalEndTime = Math.max(event.endTime(), endTime);

            return event
                    .withResult(finalResult)
                    .withEndTime(finalEndTime);
        });
    }

    private static boolean hasNoAfterClassMethods(ITestClass testClass) {
        return testClass.getAfterClassMethods().length == 0;
    }

    private static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    private static TestNGTestIdentifier identifierOf(ITestResult result) {
        return TestNGTestIdentifier.resultIdentifier(result);
    }

}
