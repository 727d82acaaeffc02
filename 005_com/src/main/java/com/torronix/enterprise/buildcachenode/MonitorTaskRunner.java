/*
 * Takes every injected MonitorTask, sorts them by ascending priority value and combines their
 * operations into one through OperationLoop.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Comparator;
import java.util.Set;

import ratpack.exec.Operation;

@Singleton
public class MonitorTaskRunner {

    private final Set<MonitorTask> tasks;

    @Inject
    public MonitorTaskRunner(Set<MonitorTask> items) {
        tasks = items;
    }

    public Operation runAll() {
        // createOperation is called on each task when runAll is called. Tasks with equal priority
        // keep the set's iteration order.
        return OperationLoop.fromOperations(tasks.stream().sorted(Comparator.comparingInt(MonitorTask::getPriority))
                .map(MonitorTask::createOperation).toList()).toOperation();
    }
}
