/*
 * A Message reporting that one test, named by its TestId, ended with a TestResult2 at a given
 * Instant.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.time.Instant;

import org.immutables.value.Value;

/*
<pre>
  Signal test has finished.
</pre>
*/
@Value.Immutable
public interface TestCompletedMessage extends Message {
  Class<? extends TestCompletedMessage> TYPE = TestExecutionFinishedImpl.class;

  Instant getInstant();

  TestId getTestId();

  TestResult2 getTestResult();

  /**
   * Builds the value through TestExecutionFinishedImpl.of, with arguments in the same order as the
   * accessors.
   */
  static TestCompletedMessage create(Instant instant, TestId testId, TestResult2 testResult) {
    return TestExecutionFinishedImpl.of(instant, testId, testResult);
  }
}
