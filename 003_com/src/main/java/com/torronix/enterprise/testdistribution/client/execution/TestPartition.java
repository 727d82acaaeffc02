/*
 * Immutable numbered slice of a test run carrying its estimated duration and the command that
 * executes it.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.command.ExecuteTestsCommand;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {

  static TestPartition createPartition(int partitionNumber, Duration estimatedDuration, ExecuteTestsCommand executeTestsCommand) {
    return TestPartitionImpl.of(partitionNumber, estimatedDuration, executeTestsCommand);
  }

  int getPartitionNumber();

  Duration getEstimatedDuration();

  ExecuteTestsCommand getExecuteTestsCommand();

  /**
   * Recounted on every call from the test ids in the command's test plan, so it always agrees with
   * the command.
   */
  default int getTestCount() {
    return getExecuteTestsCommand().getTestPlan().getTestIds().size();
  }

}
