/*
 * Bundles the three per-task stores that TestDistributionRecorder keeps for one test task: a file
 * transfer tracker that reports through the given listener, an assignment tracker and a class
 * restriction store. All three are created together in the constructor and are exposed only
 * through getters, so every caller of one state works on the same instances.
 */
package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.scan.plugin.internal.event.EventFactory;
import com.torronix.scan.plugin.internal.event.transfer.FileTransferEventFactory;
import com.torronix.scan.plugin.internal.event.transfer.FileTransferTracker;

import java.util.function.Consumer;

class TaskDistributionState {

    private final FileTransferTracker fileTransfer;
    private final TestAssignmentTracker executorRegistry;
    private final TestClassRestrictions restrictionStore;

    TaskDistributionState(FileTransferEventFactory fileTransferFactory, Consumer<EventFactory> eventListener) {
        this.fileTransfer = new FileTransferTracker(fileTransferFactory, eventListener);
        this.executorRegistry = new TestAssignmentTracker();
        this.restrictionStore = new TestClassRestrictions();
    }

    FileTransferTracker getFileTransfer() {
        return fileTransfer;
    }

    TestAssignmentTracker getExecutorRegistry() {
        return executorRegistry;
    }

    TestClassRestrictions getRestrictionStore() {
        return restrictionStore;
    }
}
