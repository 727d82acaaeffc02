/*
 * Registers build-operation listeners that turn project configuration and project-lifecycle hook
 * operations into scan events sent to the EventSink. Each operation type gets a start and a finish
 * handler. A start handler that needs an id registers an id-holding service on the operation
 * context, and the matching finish handler reads that service back, so start must run before
 * finish for the same operation. Two id stores are created per registration and captured by the
 * lambdas: one shared by before- and after-evaluate, the other shared by projects-loaded and
 * projects-evaluated.
 */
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
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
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
     * Called once to attach all five listeners; every call creates fresh id stores, so ids from
     * separate calls come from separate stores.
     */
    static void registerListeners(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        // Project configuration needs no id lookup: start and finish events both carry the build
        // path and project path directly.
        operations.createListenerFor(ConfigureProjectBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                eventSink.send(timestamp, new ProjectEvaluationStarted_1_1(details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.getServices();
                // The failure from the finish callback is passed to exceptionDataStore.toId, so
                // the finished event refers to the stored exception through an id and does not
                // embed it.
                eventSink.send(timestamp, new ProjectEvaluationFinished_1_2(details.getBuildPath(), details.getProjectPath(), exceptionDataStore.toId(failure)));
            });

        // Both stores are locals captured by the lambdas below, so their state lasts as long as
        // the registered listeners and is shared by every operation they observe.
        IdStore<BuildPath> buildPathIdStore = HashBasedIdStore.createDefault();
        IdStore<ProjectId> projectIdStore = HashBasedIdStore.createDefault();
        operations.createListenerFor(NotifyProjectBeforeEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                // The lookup is keyed by build path plus project path and registered on this
                // operation's context, so the finish handler can recover the same id without
                // recomputing the key.
                long id = ctx.registerService(new ProjectIdLookup(projectIdStore, ProjectId.of(details.getBuildPath(), details.getProjectPath()))).getId();
                eventSink.send(timestamp, new ProjectBeforeEvaluateExecutionStarted_1_0(id, details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.getServices();
                // Relies on the start handler having registered a ProjectIdLookup for this
                // context; the finished event carries only that id and no paths.
                long id = ctx.getService(ProjectIdLookup.class).getId();
                eventSink.send(timestamp, new ProjectBeforeEvaluateExecutionFinished_1_0(id));
            });

        operations.createListenerFor(NotifyProjectAfterEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                long id = ctx.registerService(new ProjectIdLookup(projectIdStore, ProjectId.of(details.getBuildPath(), details.getProjectPath()))).getId();
                eventSink.send(timestamp, new ProjectAfterEvaluateExecutionStarted_1_0(id, details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.getServices();
                long id = ctx.getService(ProjectIdLookup.class).getId();
                eventSink.send(timestamp, new ProjectAfterEvaluateExecutionFinished_1_0(id));
            });

        operations.createListenerFor(NotifyProjectsLoadedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                // Projects-loaded keys its id by build path alone, through BuildPathId and the
                // build-path store, not the project store.
                long id = ctx.registerService(new BuildPathId(buildPathIdStore, BuildPath.of(details.getBuildPath()))).getId();
                eventSink.send(timestamp, new ProjectsLoadedExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.getServices();
                long id = ctx.getService(BuildPathId.class).getId();
                eventSink.send(timestamp, new ProjectsLoadedExecutionFinished_1_0(id));
            });

        operations.createListenerFor(NotifyProjectsEvaluatedBuildOperationType.class)
            .onStart((ctx, details) -> {
                Timestamp timestamp = ctx.getDetails();
                // Uses the same build-path store as projects-loaded, so both hooks for one build
                // draw ids from one store.
                long id = ctx.registerService(new BuildPathId(buildPathIdStore, BuildPath.of(details.getBuildPath()))).getId();
                eventSink.send(timestamp, new ProjectsEvaluatedExecutionStarted_1_0(id, details.getBuildPath()));
            })
            .onFinish((ctx, details, result, failure) -> {
                Timestamp timestamp = ctx.getServices();
                long id = ctx.getService(BuildPathId.class).getId();
                eventSink.send(timestamp, new ProjectsEvaluatedExecutionFinished_1_0(id));
            });
    }
}
