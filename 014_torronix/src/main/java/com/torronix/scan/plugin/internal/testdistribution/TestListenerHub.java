/*
 * Builds and holds, for one plugin task, the objects that track test assignment, restrictions,
 * file transfers and executors. The constructor wires two publishing chains into the same
 * EventSink, each tagging events with pluginTaskId. File transfer events go through
 * FileTransferRecorder into FileTransferEventSink. Executor events go through ExecutorTracker into
 * ExecutorEventSink. The getters return the held instances themselves, so every caller shares the
 * same state.
 */
package com.torronix.scan.plugin.internal.testdistribution;

import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.testexec.executor.ExecutorEventFactory;
import com.torronix.scan.plugin.internal.testexec.executor.ExecutorEventSink;
import com.torronix.scan.plugin.internal.testexec.filetransfer.FileTransferEventSink;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.executor.ExecutorIdStore;
import com.torronix.scan.plugin.internal.executor.ExecutorTracker;
import com.torronix.scan.plugin.internal.events.filetransfer.FileTransferEventFactory;
import com.torronix.scan.plugin.internal.filetransfer.FileTransferRecorder;

class TestListenerHub {
    private final FileTransferRecorder fileTransferSink;
    private final ExecutorTracker<TestExecutorDescriptor> eventCollector;
    private final AssignmentTracker assignmentTracker;
    private final RestrictionRegistry restrictionRegistry;

    /**
     * executorIdFactory is an id store passed straight to the ExecutorTracker. The other arguments
     * feed the two event sinks.
     */
    TestListenerHub(long pluginTaskId, EventSink eventSink, FileTransferEventFactory fileTransferEventFactory, FileRefCache fileRefCache, ExecutorIdStore<TestExecutorDescriptor> executorIdFactory) {
        this.assignmentTracker = new AssignmentTracker();
        this.restrictionRegistry = new RestrictionRegistry();
        // Created before the executor tracker because the tracker is given this same recorder as
        // its last argument.
        this.fileTransferSink = new FileTransferRecorder(
            fileTransferEventFactory,
            new FileTransferEventSink(eventSink, fileRefCache, pluginTaskId)
        );
        // Receives the concrete executor event factory and a sink bound to the same task id as the
        // file transfer sink, so both kinds of event carry the same task id.
        this.eventCollector = new ExecutorTracker<>(
            new ExecutorEventFactory(),
            new ExecutorEventSink(eventSink, pluginTaskId),
            executorIdFactory,
            fileTransferSink);
    }

    FileTransferRecorder getFileTransferSink() {
        return fileTransferSink;
    }

    AssignmentTracker getAssignmentTracker() {
        return assignmentTracker;
    }

    RestrictionRegistry getRestrictionRegistry() {
        return restrictionRegistry;
    }

    ExecutorTracker<TestExecutorDescriptor> getEventCollector() {
        return eventCollector;
    }
}
