/*
 * Turns Gradle project configuration build operations into scan events, with a started event from
 * each onStart and a finished event from each onFinish. Configure-project events carry both paths,
 * and on finish they also carry exception data for the failure. The hook notifications instead
 * pass a timer object to context.start and put its start time in the started event. On finish they
 * fetch that type back with context.getService and send only its duration. The per-project hooks
 * share one id store, and the build-wide hooks share another.
 */
package com.torronix.scan.plugin.internal.evaluation;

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
import com.torronix.scan.plugin.internal.publishing.BuildPathId;
import com.torronix.scan.plugin.internal.publishing.BuildPathReference;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.Hashing2;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;

import org.gradle.configuration.project.ConfigureProjectBuildOperationType;
import org.gradle.configuration.project.NotifyProjectAfterEvaluatedBuildOperationType;
import org.gradle.configuration.project.NotifyProjectBeforeEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsEvaluatedBuildOperationType;
import org.gradle.initialization.NotifyProjectsLoadedBuildOperationType;

final class ProjectEvaluationListeners {

    /**
     * Each call creates a fresh pair of id stores, shared only by the listeners registered in that
     * same call.
     */
    static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        // No timer is kept for configure-project, so the finished event repeats both paths, and
        // exceptionDataStore turns the failure into the exception data it carries.
        operations.createListenerFor(ConfigureProjectBuildOperationType.class)
            .onStart((context, details) -> {
                eventSink.send(context.getDetails(), new ProjectEvaluationStarted_1_1(details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((context, details, result, failure) -> {
                eventSink.send(context.getServices(), new ProjectEvaluationFinished_1_2(details.getBuildPath(), details.getProjectPath(), exceptionDataStore.dataFor(failure)));
            });


        // Keyed by build path alone and shared by the projects-loaded and projects-evaluated
        // listeners.
        IdStore buildPaths = Hashing2.create();
        // Keyed by build path plus project path and shared by the before-evaluate and
        // after-evaluate listeners.
        IdStore projectEvaluations = Hashing2.create();
        operations.createListenerFor(NotifyProjectBeforeEvaluatedBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                // The key is given to context.start, and the returned value supplies startTime;
                // the onFinish below can only find a timer if this call ran for the same
                // operation.
                EvaluationTimerKey evaluationTimerKey = context.start(new EvaluationTimerKey(projectEvaluations, ProjectEvaluationKey.create(details.getBuildPath(), details.getProjectPath())));
                eventSink.send(timestamp, new ProjectBeforeEvaluateExecutionStarted_1_0(evaluationTimerKey.startTime(), details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((context, details, result, failure) -> {
                Timestamp timestamp = context.getServices();
                // Looked up by class rather than rebuilt from details, so the finished event
                // carries only the duration measured since the matching start.
                EvaluationTimerKey evaluationTimerKey = context.getService(EvaluationTimerKey.class);
                eventSink.send(timestamp, new ProjectBeforeEvaluateExecutionFinished_1_0(evaluationTimerKey.duration()));
            });
        operations.createListenerFor(NotifyProjectAfterEvaluatedBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                // Same timing pattern as before-evaluate, using the same projectEvaluations store
                // and the same key shape.
                EvaluationTimerKey evaluationTimerKey = context.start(new EvaluationTimerKey(projectEvaluations, ProjectEvaluationKey.create(details.getBuildPath(), details.getProjectPath())));
                eventSink.send(timestamp, new ProjectAfterEvaluateExecutionStarted_1_0(evaluationTimerKey.startTime(), details.getBuildPath(), details.getProjectPath()));
            })
            .onFinish((context, details, result, failure) -> {
                Timestamp timestamp = context.getServices();
                EvaluationTimerKey evaluationTimerKey = context.getService(EvaluationTimerKey.class);
                eventSink.send(timestamp, new ProjectAfterEvaluateExecutionFinished_1_0(evaluationTimerKey.duration()));
            });

        operations.createListenerFor(NotifyProjectsLoadedBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                // Build-wide hooks time with a BuildPathReference over the build path alone,
                // because their details give no project path.
                BuildPathReference buildPathReference = context.start(new BuildPathReference(buildPaths, BuildPathId.forPath(details.getBuildPath())));
                eventSink.send(timestamp, new ProjectsLoadedExecutionStarted_1_0(buildPathReference.startTime(), details.getBuildPath()));
            })
            .onFinish((context, details, result, failure) -> {
                Timestamp timestamp = context.getServices();
                BuildPathReference buildPathReference = context.getService(BuildPathReference.class);
                eventSink.send(timestamp, new ProjectsLoadedExecutionFinished_1_0(buildPathReference.duration()));
            });

        // Same start and finish pairing as projects-loaded, reusing the buildPaths store.
        operations.createListenerFor(NotifyProjectsEvaluatedBuildOperationType.class)
            .onStart((context, details) -> {
                Timestamp timestamp = context.getDetails();
                BuildPathReference buildPathReference = context.start(new BuildPathReference(buildPaths, BuildPathId.forPath(details.getBuildPath())));
                eventSink.send(timestamp, new ProjectsEvaluatedExecutionStarted_1_0(buildPathReference.startTime(), details.getBuildPath()));
            })
            .onFinish((context, details, result, failure) -> {
                Timestamp timestamp = context.getServices();
                BuildPathReference buildPathReference = context.getService(BuildPathReference.class);
                eventSink.send(timestamp, new ProjectsEvaluatedExecutionFinished_1_0(buildPathReference.duration()));
            });

    }

    /**
     * Only the static register method is offered.
     */
    private ProjectEvaluationListeners() {
    }

}
