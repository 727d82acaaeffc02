/*
 * Joins execution-event and test-result callbacks into one type, adding no methods.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.executor.TestResultListener;

public interface TestExecutionListener extends ExecutionEventListener, TestResultListener {
}
