/*
 * Contract for creating a named executor for a given task priority.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.concurrent.Executor;

public interface ExecutorFactory {

    Executor newExecutor(String executorName, TaskPriority taskPriority);

}
