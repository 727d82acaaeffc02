/*
 * Single listener type that combines connection, execution, execution event and executor
 * callbacks. One object can therefore receive every kind of event, and
 * SynchronizedDelegatingListener wraps an instance of it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listener;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener2;
import com.torronix.enterprise.testdistribution.client.execution.ExecutionListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;

public interface CompositeListener2
    extends ConnectionListener2, ExecutionListener, ExecutionEventListener, ExecutorListener {}
