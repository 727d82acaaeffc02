/*
 * Rewrites session events before forwarding them to a delegate so that the tests at the top of a
 * partition's tree appear as children of the execution's root test. The ExecutionSessionEvent must
 * arrive first: it records the root id and emits the root's start event, and the handlers that
 * need the root id fail with a NullPointerException without it. Top-level tests get derived ids,
 * remembered in a map used to rename their children's parents and their finished and partition
 * events. The completion event is preceded by a synthetic result for the root test. Instances keep
 * mutable state and are not for concurrent use.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.SessionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionSessionEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionCompletedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.model.PartitionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestResult;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestSource;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Re-parents the top-level test events of an execution under its root test and reports the root test's start and result.
 */
@NotThreadSafe
final class TestEventMapper implements SessionEventListener {

  private final SessionEventListener delegate;
  private final Clock clock;

  /**
   * Maps original top-level test ids to their derived ids; an entry lives from the test's start
   * event until its partition event.
   */
  private final Map<TestId, TestId> newTestIds = new HashMap<>();
  private TestId rootTestId;

  TestEventMapper(SessionEventListener delegate, Clock clock) {
    this.delegate = delegate;
    this.clock = clock;
  }

  @Override
  public void onSessionEvent(ExecutionContext execution, ExecutionSessionEvent event) {
    // The original event is forwarded first, then the synthetic start of the root test, using
    // thread id 0.
    delegate.onSessionEvent(execution, event);

    rootTestId = execution.getRootTestId();
    // Report the start of the root test
    TestSource suiteInfo = execution.getSuiteInfo();
    delegate.onSessionEvent(execution, SessionStartedEvent.create(clock.instant(), rootTestId(), suiteInfo, 0L));
  }

  @Override
  public void onSessionEvent(ExecutionContext execution, SessionStartedEvent event) {
    TestId testId = event.getTestId();
    TestSource testInfo = event.getTestInfo();
    // A missing parent marks a top-level test: it gets a derived id and the root as its parent.
    if(testInfo.getParentId() == null) {
      TestId newTestId = execution.deriveTestId(testId);
      TestSource newTestInfo = TestSource.create(
        testInfo.getType(),
        testInfo.getTechnicalName(),
        testInfo.getDisplayName(),
        rootTestId()
      );
      SessionStartedEvent newStartEvent = SessionStartedEvent.create(
        event.getInstant(),
        newTestId,
        newTestInfo,
        event.getThreadId()
      );
      delegate.onSessionEvent(execution, newStartEvent);

      newTestIds.put(testId, newTestId);
    } else if (newTestIds.containsKey(testInfo.getParentId())) {
      TestSource newTestInfo = TestSource.create(
        testInfo.getType(),
        testInfo.getTechnicalName(),
        testInfo.getDisplayName(),
        newTestIds.get(testInfo.getParentId())
      );
      SessionStartedEvent newStartEvent = SessionStartedEvent.create(
        event.getInstant(),
        testId,
        newTestInfo,
        event.getThreadId()
      );
      delegate.onSessionEvent(execution, newStartEvent);
    } else {
      delegate.onSessionEvent(execution, event);
    }
  }

  @Override
  public void onSessionEvent(ExecutionContext execution, SessionFinishedEvent event) {
    TestId newTestId = newTestIds.get(event.getTestId());
    SessionFinishedEvent reportedEvent =
      newTestId == null
        ? event
        : SessionFinishedEvent.create(
        event.getInstant(),
        newTestId,
        event.getDestination(),
        event.getMessage()
      );
    delegate.onSessionEvent(execution, reportedEvent);
  }

  @Override
  public void onSessionEvent(ExecutionContext execution, PartitionEvent event) {
    // Removing here ends the mapping, so events that arrive later for the same original id are
    // forwarded unchanged.
    TestId newTestId = newTestIds.remove(event.getTestId());
    PartitionEvent reportedEvent =
      newTestId == null
        ? event
        : PartitionEvent.create(event.getInstant(), newTestId,
        event.getTestResult());
    delegate.onSessionEvent(execution, reportedEvent);
  }

  @Override
  public void onSessionEvent(ExecutionContext execution, PartitionCompletedEvent event) {
    // Produce a special PartitionEvent to report the test result of the root test
    delegate.onSessionEvent(execution, PartitionEvent.create(
      clock.instant(),
      rootTestId(),
      toTestResult(event.getResult())
    ));
    delegate.onSessionEvent(execution, event);
  }

  private static TestResult toTestResult(PartitionCompletedEvent.Result result) {
    // PASSED and NOT_PASSED both map to SUCCESSFUL for the root, INCOMPLETE to SKIPPED, and any
    // other status to FAILED with the converted failure.
    switch (result.getStatus()) {
      case PASSED:
      case NOT_PASSED:
        return TestResult.create(TestResult.TestStatus.SUCCESSFUL);
      case INCOMPLETE:
        return TestResult.create(TestResult.TestStatus.SKIPPED);
      default:
        return TestResult.create(TestResult.TestStatus.FAILED, toTestError(result.getFailure()), null, null);
    }
  }

  /**
   * This method promotes the {@link TestExecutionFailure exception stripped information}, if available
   * into {@link TestError}.
   */
  private static TestError toTestError(Throwable throwable) {
    // A null failure yields a null error, so a FAILED result may carry no error.
    return throwable instanceof TestExecutionFailure
      ? ((TestExecutionFailure) throwable).toTestError()
      : throwable == null
      ? null
      : TestError.from(throwable);
  }

  private TestId rootTestId() {
    return Objects.requireNonNull(rootTestId);
  }
}
