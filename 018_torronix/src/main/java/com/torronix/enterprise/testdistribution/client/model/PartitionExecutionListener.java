/*
 * Single listener type combining session and execution-context callbacks for partition execution.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionContextListener;

public interface PartitionExecutionListener extends SessionListener, ExecutionContextListener {
}
