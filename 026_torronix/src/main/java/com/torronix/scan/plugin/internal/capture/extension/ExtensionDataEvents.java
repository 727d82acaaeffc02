package com.torronix.scan.plugin.internal.capture.extension;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.junit.xml.streaming.parser.ReportParser;
import com.torronix.junit.xml.streaming.parser.TestEventSink;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.publishing.junitxml.ImportedJUnitXmlReport;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.gradle.api.internal.project.taskfactory.TaskIdentity;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The tests of JUnit XML reports that the import task (ImportJUnitXmlReports) hands over as progress
 * (written from the call in BuildBootstrap; 012's JUnitXmlImporter takes the same arguments at the
 * same place of its list): each report is parsed with the start of the task it belongs to as its
 * time base, its tests sent as that task's tests, their failures through the exception store.
 */
public final class ExtensionDataEvents {

    private static final Logger logger = LoggerFactory.getLogger(ExtensionDataEvents.class);

    /**
     * No gate on {@code toolVersion}: the task identity's paths are read from its fields, as the
     * import task reads them, which every Gradle the plugin runs on has.
     */
    public static void register(EventSink eventSink, ListenerFactory listeners, ExceptionDataStore exceptionDataStore,
                                IdStore<TaskKey> taskIdStore, BuildToolVersion toolVersion) {
        Map<TaskKey, Timestamp> taskStarts = Collections.synchronizedMap(new HashMap<>());
        listeners.createListenerFor(ExecuteTaskBuildOperationType.class)
            .onStart((context, details) ->
                taskStarts.put(TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId()), context.getDetails()));
        listeners.forAllOperations()
            .onProgress(ImportedJUnitXmlReport.class, (context, details, timestamp, report) -> {
                TaskIdentity<?> task = report.referenceTask();
                TaskKey taskKey = TaskKey.of(task.buildPath.getPath(), task.projectPath.getPath(), task.getId());
                Timestamp taskStart = taskStarts.get(taskKey);
                // The reports belong to a task this build ran
                if (taskStart == null) {
                    logger.error("The JUnit XML import task cannot be invoked directly, please execute the respective test task instead.");
                    return;
                }
                try {
                    ReportParser.parse(report.reportFile(), report.dialect(), taskStart,
                        new TaskTests(eventSink, taskIdStore.getId(taskKey)), exceptionDataStore::toId);
                } catch (Exception e) {
                    logger.error("There was an error while importing the JUnit XML", e);
                }
            });
    }

    /** The parsed tests as tests of the task. */
    private static final class TaskTests implements TestEventSink {
        private final EventSink eventSink;
        private final long task;

        TaskTests(EventSink eventSink, long task) {
            this.eventSink = eventSink;
            this.task = task;
        }

        @Override
        public void reportTestCase(Timestamp timestamp, long id, Long parentId, String name, String className, boolean suite) {
            eventSink.send(timestamp, new TestStarted_1_0(task, id, parentId, name, className, suite));
        }

        @Override
        public void reportOutput(Timestamp timestamp, long id, String text, boolean stdErr) {
            eventSink.send(timestamp, new TestOutput_1_0(task, id, text, stdErr));
        }

        @Override
        public void reportOutcome(Timestamp timestamp, long id, boolean failed, boolean skipped, Long exceptionDataId) {
            eventSink.send(timestamp, new TestFinished_1_1(task, id, failed, skipped, exceptionDataId));
        }
    }

    private ExtensionDataEvents() {
    }
}
