package com.torronix.scan.plugin.internal.build.project;

import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectAfterEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectBeforeEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationFinished_1_2;
import com.torronix.scan.eventmodel.gradle.ProjectEvaluationStarted_1_1;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsEvaluatedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ProjectsLoadedExecutionStarted_1_0;
import com.torronix.scan.plugin.internal.build.BuildPathId;
import com.torronix.scan.plugin.internal.build.BuildPath;
import com.torronix.scan.plugin.internal.build.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.configuration.project.ConfigureProjectBuildOperationType;
import org.gradle.configuration.project.NotifyProjectAfterEvaluatedBuildOperationType;
import org.gradle.configuration.project.NotifyProjectBeforeEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsLoadedBuildOperationType;

final class ProjectEventRegistrar {

    private ProjectEventRegistrar() {}

    /**
     * Started events use the operation start time and finished events use the finish time.
     */
    static void registerListeners(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        operations.createListenerFor(ConfigureProjectBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.startTime();
                eventSink.emit(timestamp, new ProjectEvaluationStarted_1_1(details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.finishTime();
                // The failure is stored in the exception store and its result is embedded in the
                // finished event.
                eventSink.emit(timestamp, new ProjectEvaluationFinished_1_2(details.getBuildPath(), details.getProjectPath(), exceptionDataStore.store(failure)));
            });

        // These stores are created once per registration and shared by all matching operations, so
        // identical paths map to the same store.
        IdStore<BuildPath> buildPathIdStore = HashBasedIdStore.createDefault();
        IdStore<ProjectId> projectIdStore = HashBasedIdStore.createDefault();
        // The finish handler reads the lookup attached at start, so onStart must run first for the
        // same operation context.
        operations.createListenerFor(NotifyProjectBeforeEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.startTime();
                // Attaching the lookup to the context lets onFinish recover the same id without
                // recomputing it.
                long id = ctx.attach(new ProjectIdLookup(projectIdStore, ProjectId.of(details.getBuildPath(), details.getProjectPath()))).assignId();
                eventSink.emit(timestamp, new ProjectBeforeEvaluateExecutionStarted_1_0(id, details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.finishTime();
                long id = ctx.getAttached(ProjectIdLookup.class).getId();
                eventSink.emit(timestamp, new ProjectBeforeEvaluateExecutionFinished_1_0(id));
            });

        // Uses the same project id store as before-evaluate, keyed by build and project path.
        operations.createListenerFor(NotifyProjectAfterEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.startTime();
                long id = ctx.attach(new ProjectIdLookup(projectIdStore, ProjectId.of(details.getBuildPath(), details.getProjectPath()))).assignId();
                eventSink.emit(timestamp, new ProjectAfterEvaluateExecutionStarted_1_0(id, details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.finishTime();
                long id = ctx.getAttached(ProjectIdLookup.class).getId();
                eventSink.emit(timestamp, new ProjectAfterEvaluateExecutionFinished_1_0(id));
            });

        // Projects-loaded and projects-evaluated share the build path store, keyed only by build
        // path.
        operations.createListenerFor(NotifyProjectsLoadedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.startTime();
                long id = ctx.attach(new BuildPathId(buildPathIdStore, BuildPath.of(details.getBuildPath()))).assignId();
                eventSink.emit(timestamp, new ProjectsLoadedExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.finishTime();
                long id = ctx.getAttached(BuildPathId.class).getId();
                eventSink.emit(timestamp, new ProjectsLoadedExecutionFinished_1_0(id));
            });

        operations.createListenerFor(NotifyProjectsEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.startTime();
                long id = ctx.attach(new BuildPathId(buildPathIdStore, BuildPath.of(details.getBuildPath()))).assignId();
                eventSink.emit(timestamp, new ProjectsEvaluatedExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.finishTime();
                long id = ctx.getAttached(BuildPathId.class).getId();
                eventSink.emit(timestamp, new ProjectsEvaluatedExecutionFinished_1_0(id));
            });
    }
}
