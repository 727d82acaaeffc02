/*
 * Joins the broker, executor, selection and test-selection listener interfaces into one type, so a
 * single object can receive all of these events; it adds no methods.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.client.connector.BrokerEventListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionListener;

public interface ExecutionEventListener
    extends BrokerEventListener, ExecutorListener, SelectionEventListener, TestSelectionListener {


}
