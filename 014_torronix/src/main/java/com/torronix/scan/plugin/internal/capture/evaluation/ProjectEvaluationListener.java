/*
 * Turns five kinds of Gradle configuration-phase build operations into paired started and finished
 * build scan events. These are configuring a project, running its beforeEvaluate and afterEvaluate
 * hooks, and the whole-build projectsLoaded and projectsEvaluated notifications. Each onStart
 * handler builds a key, attaches a stored-id object to the operation context and sends the id in
 * the started event. The matching onFinish handler fetches that same object from the context and
 * sends the value of releaseId in the finished event. The three per-project operations share one
 * store keyed by ProjectKey; the two whole-build ones share another keyed by build path.
 */
package com.torronix.scan.plugin.internal.capture.evaluation;

import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_3;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_2;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.plugin.internal.capture.BuildPathId;
import com.torronix.scan.plugin.internal.capture.BuildPathKey;
import com.torronix.scan.plugin.internal.capture.failure.ExceptionDataStore;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.capture.parent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import org.gradle.configuration.project.ConfigureProjectBuildOperationType;
import org.gradle.configuration.project.NotifyProjectAfterEvaluatedBuildOperationType;
import org.gradle.configuration.project.NotifyProjectBeforeEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsLoadedBuildOperationType;

final class ProjectEvaluationListener {
    static void register(EventSink eventSink, BuildOperationRegistry operationRegistry, ExceptionDataStore exceptionDataStore) {
        // Ids for per-project operations
        IdStore<ProjectKey> keys = IdStores.create();
        // Project configuration also attaches a CollectionCallbackAggregator that wraps a
        // PROJECT_EVALUATION reference to this evaluation's id, alongside the ProjectKeyId itself.
        operationRegistry.register(ConfigureProjectBuildOperationType.class)
            .onStart((ctx, detail) -> {
                Timestamp started = ctx.startTime();
                // The parent reference is read before this operation's own objects are attached to
                // ctx.
                ConfigurationParentRef_1_0 parentRef = ConfigurationParentLookup.configurationParentRef(ctx);
                // The key type separates evaluation from the before and after hooks of the same
                // project, so the three operations never build equal keys even though they share
                // one store.
                ProjectKeyId projectKeyId = new ProjectKeyId(keys, ProjectKey.of(detail.getBuildPath(), detail.getProjectPath(), ProjectKey.ProjectKeyType.PROJECT_EVALUATION));
                ctx.attach(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.PROJECT_EVALUATION, projectKeyId.id())));
                ctx.attach(projectKeyId);
                eventSink.send(started, new ProjectEvaluationStarted_1_2(detail.getBuildPath(), detail.getProjectPath(), projectKeyId.id(), parentRef));
            })
            .onFinish((ctx, detail, result, failure) -> {
                Timestamp finished = ctx.finishTime();
                // ctx.get depends on the ProjectKeyId attached in onStart. The failure argument is
                // handed to exceptionDataStore.record, and its result travels in the finished
                // event.
                long projectKeyId = ctx.get(ProjectKeyId.class).releaseId();
                eventSink.send(finished, new ProjectEvaluationFinished_1_3(projectKeyId, detail.getBuildPath(), detail.getProjectPath(), exceptionDataStore.record(failure)));
            });

        // Ids for whole-build operations
        IdStore<BuildPathKey> buildPaths = IdStores.create();
        // beforeEvaluate hooks reuse the per-project keys store with their own key type. Only the
        // started event carries the paths; the finished event carries just the id.
        operationRegistry.register(NotifyProjectBeforeEvaluatedBuildOperationType.class)
            .onStart((ctx, detail) -> {
                Timestamp started = ctx.startTime();
                long projectKeyId = ctx.attach(new ProjectKeyId(keys, ProjectKey.of(detail.getBuildPath(), detail.getProjectPath(), ProjectKey.ProjectKeyType.PROJECT_BEFORE_EVALUATE_EXECUTION))).id();
                eventSink.send(started, new ProjectBeforeEvaluateExecutionStarted_1_0(projectKeyId, detail.getBuildPath(), detail.getProjectPath()));
            })
            .onFinish((ctx, detail, result, failure) -> {
                Timestamp finished = ctx.finishTime();
                long projectKeyId = ctx.get(ProjectKeyId.class).releaseId();
                eventSink.send(finished, new ProjectBeforeEvaluateExecutionFinished_1_0(projectKeyId));
            });

        // afterEvaluate mirrors beforeEvaluate with PROJECT_AFTER_EVALUATE_EXECUTION keys, so a
        // project's before and after hooks never build equal keys.
        operationRegistry.register(NotifyProjectAfterEvaluatedBuildOperationType.class)
            .onStart((ctx, detail) -> {
                Timestamp started = ctx.startTime();
                long projectKeyId = ctx.attach(new ProjectKeyId(keys, ProjectKey.of(detail.getBuildPath(), detail.getProjectPath(), ProjectKey.ProjectKeyType.PROJECT_AFTER_EVALUATE_EXECUTION))).id();
                eventSink.send(started, new ProjectAfterEvaluateExecutionStarted_1_0(projectKeyId, detail.getBuildPath(), detail.getProjectPath()));
            })
            .onFinish((ctx, detail, result, failure) -> {
                Timestamp finished = ctx.finishTime();
                long projectKeyId = ctx.get(ProjectKeyId.class).releaseId();
                eventSink.send(finished, new ProjectAfterEvaluateExecutionFinished_1_0(projectKeyId));
            });

        // projectsLoaded and projectsEvaluated both key by build path alone in buildPaths.
        // BuildPathKey has no type field, so both notifications build equal keys for the same
        // build.
        operationRegistry.register(NotifyProjectsLoadedBuildOperationType.class)
            .onStart((ctx, detail) -> {
                Timestamp started = ctx.startTime();
                long buildPathId = ctx.attach(new BuildPathId(buildPaths, BuildPathKey.of(detail.getBuildPath()))).id();
                eventSink.send(started, new ProjectsLoadedExecutionStarted_1_0(buildPathId, detail.getBuildPath()));
            })
            .onFinish((ctx, detail, result, failure) -> {
                Timestamp finished = ctx.finishTime();
                // Retrieves the BuildPathId attached at start; finish events carry only the id,
                // not the build path.
                long buildPathId = ctx.get(BuildPathId.class).releaseId();
                eventSink.send(finished, new ProjectsLoadedExecutionFinished_1_0(buildPathId));
            });

        operationRegistry.register(NotifyProjectsEvaluatedBuildOperationType.class)
            .onStart((ctx, detail) -> {
                Timestamp started = ctx.startTime();
                long buildPathId = ctx.attach(new BuildPathId(buildPaths, BuildPathKey.of(detail.getBuildPath()))).id();
                eventSink.send(started, new ProjectsEvaluatedExecutionStarted_1_0(buildPathId, detail.getBuildPath()));
            })
            .onFinish((ctx, detail, result, failure) -> {
                Timestamp finished = ctx.finishTime();
                long buildPathId = ctx.get(BuildPathId.class).releaseId();
                eventSink.send(finished, new ProjectsEvaluatedExecutionFinished_1_0(buildPathId));
            });
    }

    private ProjectEvaluationListener() {
    }
}
