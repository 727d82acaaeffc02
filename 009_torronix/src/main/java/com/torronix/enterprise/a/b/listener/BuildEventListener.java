/*
 * Joins four listener interfaces into one type, so one object can receive connection, scheduling,
 * execution and executor callbacks and stand in for any of them.
 */
package com.torronix.enterprise.a.b.listener;

import com.torronix.enterprise.connection.MonitorListener;
import com.torronix.enterprise.testdistribution.client.executors.ExecutionEventListener;
import com.torronix.enterprise.distribution.executors.TestExecutorListener;
import com.torronix.enterprise.testdistribution.SchedulingListener;

public interface BuildEventListener extends MonitorListener, SchedulingListener, ExecutionEventListener, TestExecutorListener {
    // combines all event listener interfaces into a single one
}
