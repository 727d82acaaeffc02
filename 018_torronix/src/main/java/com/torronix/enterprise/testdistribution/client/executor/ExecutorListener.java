/*
 * Joins four listener interfaces so one object can take all of their executor callbacks.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.jvmargs.SanitizationListener;

public interface ExecutorListener extends SanitizationListener, ExecutorStatusListener, ExecutorEventListener, ExecutorLifecycleListener {
}
