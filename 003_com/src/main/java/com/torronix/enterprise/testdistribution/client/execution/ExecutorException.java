package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.exception.BaseException;

/**
 * Failure raised while obtaining or running test executors, optionally wrapping the cause.
 */
public class ExecutorException extends BaseException {

  public ExecutorException(String msg) {
    super(msg);
  }

  public ExecutorException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
