/*
 * Joins the connection, execution and executor listener interfaces into the one callback type that
 * the composite, delegating, no-op and synchronized listeners implement.
 */
package com.torronix.enterprise.testdistribution.client.listener;

import com.torronix.enterprise.testdistribution.client.server.ConnectionListener;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.model.ExecutionListener;

public interface TestListener extends ConnectionListener, ExecutionListener, ExecutorListener {
}
