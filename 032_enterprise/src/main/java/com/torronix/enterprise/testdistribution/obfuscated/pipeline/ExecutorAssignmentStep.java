package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutors;

/**
 * A {@link Step} that performs matching between the capabilities required by
 * {@link TestRunRequest run request} and the capabilities supported by available test executors.
 * Fails if no matching executors are available.
 */
public final class ExecutorAssignmentStep implements Step {

  /**
   * Both collaborators are used only by the matching check, which runs before any later step.
   */
  private final MatchingExecutorProvider executorProviders;
  private final RunEventSink listener;

  private final Step next;

  public ExecutorAssignmentStep(
      MatchingExecutorProvider executorProviders,
      RunEventSink listener,
      Step next
  ) {
    this.executorProviders = executorProviders;
    this.listener = listener;
    this.next = next;
  }

  @Override
  public void execute(StepContext context) throws InterruptedException {
    matchExecutors(context.toExecutorRequest());
    next.execute(context);
  }

  private void matchExecutors(ExecutorsRequest executorsRequest) {
    MatchingExecutors testExecutorsMatched = executorProviders.match(executorsRequest);
    // Fails the run here, before the next step runs, when no executor fits the requirements.
    if (!testExecutorsMatched.hasExecutors()) {
      throw new TestDistributionException("No executors available for requirements " + executorsRequest.getRequirements());
    }
    // Listeners hear about the match only when at least one executor matched.
    listener.onClassSelection(testExecutorsMatched);
  }

}
