/*
 * Test distribution exception raised for executor problems, built with a message and an optional
 * cause.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;

public class ExecutorException extends TestDistributionException {

  public ExecutorException(String msg) {
    super(msg);
  }

  public ExecutorException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
