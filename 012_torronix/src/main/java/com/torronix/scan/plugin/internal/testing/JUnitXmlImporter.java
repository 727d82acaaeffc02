/*
 * Replays JUnit XML report files as test events attributed to the task that references them. A
 * start listener records the start timestamp of every executed task in a synchronized map, keyed
 * by build path, task path and task id. A progress listener for JUnitXmlImportProgress rebuilds
 * that key from the reference task. It looks up the task's scan id and start timestamp, then
 * streams parsed tests through XmlEventForwarder into the event sink. The referenced task must
 * have started earlier in the same build, otherwise nothing is imported. Lookup or parse failures
 * are logged and not rethrown.
 */
package com.torronix.scan.plugin.internal.testing;

import com.torronix.enterprise.version.buildagent.GradleVersion;
import com.torronix.enterprise.version.known.KnownGradleVersions;
import com.torronix.junit.xml.streaming.parser.JUnitXmlEventListener;
import com.torronix.junit.xml.streaming.parser.JUnitXmlParser;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.TestFinished_1_1;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_1;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.task.TaskKey;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationProgressListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.gradle.api.internal.project.taskfactory.TaskIdentity;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JUnitXmlImporter {

    private static final Logger logger = LoggerFactory.getLogger(JUnitXmlImporter.class);

    public static void importTestResults(EventSink eventSink, BuildOperations buildOperations, ExceptionDataStore exceptionDataStore, IdStore<TaskKey> taskKeyIdStore, GradleVersion gradleVersion) {
        // save the start timestamps of the tasks so they can be passed to the JUnit XML parser
        Map<TaskKey, ClockSnapshot> testTaskTimestamps = Collections.synchronizedMap(new HashMap<>());
        // Every task execution is recorded, not only test tasks. Entries are never removed, so the
        // map keeps one timestamp per executed task key.
        buildOperations.forType(ExecuteTaskBuildOperationType.class)
            .onStarted((OperationStartedListener<ExecuteTaskBuildOperationType.Details> & Serializable) (ctx, details) -> {
                ClockSnapshot timestamp = ctx.timestamp();
                testTaskTimestamps.put(TaskKey.of(details.getBuildPath(), details.getTaskPath(), details.getTaskId()), timestamp);
            });

        buildOperations.progress().onProgress(JUnitXmlImportProgress.class, (OperationProgressListener<Object, JUnitXmlImportProgress> & Serializable) (ctx, xmlDetails, timestamp, xmlProgress) -> {
            // The key must be built from the same three parts as in the start listener. A
            // difference in build path, task path or id makes the map lookup below return null.
            TaskKey testTaskKey = taskKeyOf(xmlProgress.referenceTask(), gradleVersion);
            try {
                long testTaskId = taskKeyIdStore.lookupId(testTaskKey);
                ClockSnapshot taskStartTimestamp = testTaskTimestamps.get(testTaskKey);
                // A null means the referenced task never started in this build, for example when
                // only the import task ran, so the report files are not parsed.
                if (taskStartTimestamp == null) {
                    logger.error("The JUnit XML import task cannot be invoked directly, please execute the respective test task instead.");
                    return;
                }
                JUnitXmlEventListener xmlParserCallback = new XmlEventForwarder(eventSink, testTaskId);
                // The parser takes the task start timestamp as the time base for its events. It
                // converts each parsed failure into an exception reference through
                // exceptionDataStore::toRef.
                JUnitXmlParser.parse(
                    xmlProgress.reportFiles(),
                    xmlProgress.parseOptions(),
                    taskStartTimestamp,
                    xmlParserCallback,
                    (Function<Throwable, Long> & Serializable) exceptionDataStore::toRef
                );
            } catch (Exception e) {
                // Catching here keeps a bad report or an unknown task from escaping the progress
                // listener. The import is skipped and the build continues.
                logger.error("There was an error while importing the JUnit XML", e);
            }
        });
    }

    /**
     * Builds the same kind of key the start listener stores. The Gradle version decides which
     * accessors supply the two path parts.
     */
    private static TaskKey taskKeyOf(TaskIdentity<?> taskIdentity, GradleVersion gradleVersion) {
        return TaskKey.of(
            buildPathOf(taskIdentity, gradleVersion),
            taskPathOf(taskIdentity, gradleVersion),
            taskIdentity.getId()
        );
    }

    private static String buildPathOf(TaskIdentity<?> referenceTask, GradleVersion gradleVersion) {
        // From BUILD_PATH_ON_TASK_IDENTITY onward the getter is used. Older versions read the
        // buildPath field directly.
        if (gradleVersion.isAtLeast(KnownGradleVersions.BUILD_PATH_ON_TASK_IDENTITY)) {
            return referenceTask.getBuildPath();
        }
        return referenceTask.buildPath.getPath();
    }

    private static String taskPathOf(TaskIdentity<?> referenceTask, GradleVersion gradleVersion) {
        // Below TASK_PATH_ON_TASK_IDENTITY the value comes from the projectPath field instead of a
        // task path getter.
        if (gradleVersion.isAtLeast(KnownGradleVersions.TASK_PATH_ON_TASK_IDENTITY)) {
            return referenceTask.getTaskPath();
        }
        return referenceTask.projectPath.getPath();
    }

    /**
     * Stamps every parser callback with the one task id fixed at construction. Test ids, parent
     * ids and output owners pass through exactly as the parser assigns them.
     */
    private static class XmlEventForwarder implements JUnitXmlEventListener {

        private final EventSink eventSink;
        private final long taskId;

        XmlEventForwarder(EventSink eventSink, long taskId) {
            this.eventSink = eventSink;
            this.taskId = taskId;
        }

        @Override
        public void onTestStarted(ClockSnapshot timestamp, long id, @Nullable Long parent, String name, @Nullable String className, boolean suite) {
            // The trailing null leaves the test count empty for imported tests, unlike live test
            // execution, which may supply one.
            eventSink.emit(timestamp, new TestStarted_1_1(taskId, id, parent, name, className, suite, null));
        }

        @Override
        public void onTestOutput(ClockSnapshot timestamp, long owner, String message, boolean stdErr) {
            eventSink.emit(timestamp, new TestOutput_1_0(taskId, owner, message, stdErr));
        }

        @Override
        public void onTestFinished(ClockSnapshot timestamp, long id, boolean failed, boolean skipped, @Nullable Long failureId) {
            eventSink.emit(timestamp, new TestFinished_1_1(taskId, id, failed, skipped, failureId));
        }
    }

}
