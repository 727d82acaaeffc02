/*
 * Turns JUnit 4 run-listener callbacks into test start, failure, output and finish events for a
 * TestResultProcessor. testRunStarted builds the run context, the processor and the output
 * capture, and every later callback reaches them through null-checking accessors; testRunFinished
 * stops the capture and closes the context. Per-test state lives in three maps guarded by one lock
 * object. That lock is also handed to the context and to TestOutputCapture, so output events and
 * test events are serialized together. Each test gets an id from the registry at start and its
 * descriptor is kept under that id until finish; a failure or finish that arrives without a start
 * is repaired by simulating the missing start.
 */
package com.torronix.maven.scan.extension.test.listener.junit4;

import com.torronix.maven.scan.extension.test.event.TestFinishedEvent;
import com.torronix.maven.scan.extension.test.event.TestStartedEvent;
import com.torronix.maven.scan.extension.test.event.internal.DefaultTestDescriptor;
import com.torronix.maven.scan.extension.test.event.internal.TestDescriptor;
import com.torronix.maven.scan.extension.test.listener.common.Tests;
import com.torronix.maven.scan.extension.test.listener.output.TestOutputCapture;
import com.torronix.maven.scan.extension.test.listener.processor.DefaultTestResultProcessor;
import com.torronix.maven.scan.extension.test.listener.processor.TestIdRegistry;
import com.torronix.maven.scan.extension.test.listener.processor.TestResultProcessor;
import com.torronix.maven.scan.extension.test.run.TestRunContext;
import com.torronix.maven.scan.extension.test.run.TestRunSupport;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * A listener for JUnit 4 tests.
 */
@RunListener.ThreadSafe
public final class Junit4TestListener extends RunListener {

  /**
   * Shared monitor for all per-test maps, passed to TestRunContext and TestOutputCapture so that
   * their work is ordered with these callbacks.
   */
  private final Object lock = new Object();
  /**
   * Descriptors of tests that have started but not finished, keyed by registry id; recordStart
   * adds an entry and finishTest removes it.
   */
  private final Map<Long, TestDescriptor> descriptorsById = new HashMap<>();
  /**
   * One tracker per active JUnit Description; its forStart, forFailure and forFinish results are
   * the keys handed to the id registry, and the entry is removed once the tracker reports
   * completion.
   */
  private final Map<Description, DescriptionFailureTracker> trackers = new HashMap<>();
  private final TestIdRegistry<DescriptionWithFailures, Long> idRegistry = new DescriptionIdRegistry();
  private final Clock clock = new SystemClock();

  /**
   * Set only in testRunStarted; reads go through testRunContext(), which throws
   * NullPointerException if a callback arrives before the run has started.
   */
  @Nullable private volatile TestRunContext testRunContext;
  @Nullable private volatile TestResultProcessor testResultProcessor;
  @Nullable private TestOutputCapture testOutputCapture;

  @Override
  public void testRunStarted(Description description) {
    // Construction order matters: the processor needs the context and the capture needs the
    // processor, so it runs context, processor, registration, then capture.
    testRunContext = new TestRunContext(lock, "junit4");
    testResultProcessor = new DefaultTestResultProcessor(testRunContext());
    TestRunSupport.register(testRunContext());
    testOutputCapture = new TestOutputCapture(lock, clock, testResultProcessor());
    testOutputCapture().start();
  }

  @Override
  public void testRunFinished(Result result) {
    // Capture is stopped before the context closes, so System.out and System.err are restored
    // first.
    testOutputCapture().stop();
    testRunContext().close();
  }

  @Override
  public void testIgnored(Description description) {
    // An ignored test is reported as a start and a skipped finish with the same timestamp, so its
    // duration is zero.
    long time = clock.currentTime();
    startTest(description, time);
    finishTest(description, time, true);
  }

  @Override
  public void testStarted(Description description) {
    long startTime = clock.currentTime();
    startTest(description, startTime);
  }

  private void startTest(Description description, long startTime) {
    synchronized (lock) {
      // computeIfAbsent reuses the tracker of a Description already seen, for example one whose
      // failure was reported first, instead of replacing it.
      DescriptionWithFailures dwf = trackers
          .computeIfAbsent(description, DescriptionFailureTracker::new)
          .forStart(description, null);
      recordStart(dwf, description, startTime);
    }
  }

  /**
   * Must be called while holding lock. Allocates the id and builds the descriptor, then marks it
   * as the current test for output from this thread and from threads it starts later. It stores
   * the descriptor, emits the start event and returns the id so that recordFailure can report
   * against it.
   */
  private Long recordStart(DescriptionWithFailures dwf, Description description, long startTime) {
    Long descriptionId = idRegistry.getId(dwf);
    TestDescriptor descriptor = createDescriptor(descriptionId, description);
    testOutputCapture().setCurrentTest(descriptor);
    descriptorsById.put(descriptionId, descriptor);
    testResultProcessor().onEvent(new TestStartedEvent(startTime, descriptor));
    return descriptionId;
  }

  @Override
  public void testAssumptionFailure(Failure failure) {
    long endTime = clock.currentTime();
    recordFailure(failure, true, endTime);
  }

  @Override
  public void testFailure(Failure failure) {
    long endTime = clock.currentTime();
    recordFailure(failure, false, endTime);
  }

  private void recordFailure(Failure failure, boolean isAssumptionFailure, long endTime) {
    synchronized (lock) {
      DescriptionWithFailures dwf = trackers.computeIfAbsent(failure.getDescription(), DescriptionFailureTracker::new)
          .forFailure(failure.getDescription(), failure.getException());
      Long descriptionId = idRegistry.getId(dwf);
      // Output written after a failure is no longer attributed to this test.
      testOutputCapture().clearCurrentTest();
      // we might get this method being called before testStarted is called, in case a test is not started properly
      // just simulate a no-op test
      TestDescriptor descriptor = descriptorsById.get(descriptionId);
      // A null descriptor means no start was recorded under this id. The test is then started at
      // the failure time, failed and finished at once, so it shows as zero-length and not skipped.
      // finishTest enters the same monitor again, which Java allows.
      if (descriptor == null) {
        descriptionId = recordStart(dwf, failure.getDescription(), endTime);
        testResultProcessor().onFailure(descriptionId, failure.getException(), isAssumptionFailure);
        finishTest(failure.getDescription(), endTime, false);
      } else {
        testResultProcessor().onFailure(descriptor.getId(), failure.getException(), isAssumptionFailure);
      }
    }
  }

  @Override
  public void testFinished(Description description) {
    long endTime = clock.currentTime();
    finishTest(description, endTime, false);
  }

  private void finishTest(Description description, long endTime, boolean skipped) {
    synchronized (lock) {
      DescriptionFailureTracker dedupingDescriptionWithFailures = trackers.get(description);
      // A missing tracker means no start was seen. startTest re-enters the lock and creates both
      // the tracker and the descriptor, so the lookup that follows finds the tracker.
      if (dedupingDescriptionWithFailures == null) {
        // this means we've hit a condition that there's a testFinished call without a testStart
        // we try recovering from this by simulating a testStart call
        startTest(description, endTime);
        dedupingDescriptionWithFailures = trackers.get(description);
      }
      DescriptionWithFailures dwf = dedupingDescriptionWithFailures.forFinish(description);
      // The tracker is dropped only once it reports completion, so a Description that is not yet
      // complete keeps its tracker for later callbacks.
      if (dedupingDescriptionWithFailures.isComplete()) {
        trackers.remove(description);
      }

      // If no descriptor was stored under the id returned here, start and finish did not match,
      // and the IllegalStateException below is thrown.
      Long descriptionId = idRegistry.releaseId(dwf);
      testOutputCapture().clearCurrentTest();
      TestDescriptor testInternal = descriptorsById.remove(descriptionId);
      if (testInternal == null) {
        throw new IllegalStateException(String.format("Cannot retrieve Junit4 test start event from finished "
            + "description '%s'.", description));
      }

      // skipped is true only when called from testIgnored; recordFailure and testFinished pass
      // false.
      testResultProcessor().onFinished(testInternal.getId(), skipped ? TestFinishedEvent.skipped(endTime, testInternal) :
          TestFinishedEvent.init(endTime, testInternal));
    }
  }

  private static TestDescriptor createDescriptor(Long id, Description description) {
    // The descriptor holds the id, the fork id from Tests, and the class and method names taken
    // from the Description.
    return new DefaultTestDescriptor(id, Tests.currentForkId(), DescriptionNames.className(description),
        DescriptionNames.methodName(description));
  }

  private TestRunContext testRunContext() {
    return Objects.requireNonNull(testRunContext);
  }

  private TestResultProcessor testResultProcessor() {
    return Objects.requireNonNull(testResultProcessor);
  }

  private TestOutputCapture testOutputCapture() {
    return Objects.requireNonNull(testOutputCapture);
  }

}
