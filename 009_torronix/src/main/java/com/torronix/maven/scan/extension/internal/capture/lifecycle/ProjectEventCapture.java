/*
 * Turns Maven project lifecycle events into scan events that mark when each project starts and
 * finishes. register creates one set of in-progress project keys and registers two handlers that
 * share it: one for Maven ExecutionEvent and one for ProjectFailureEvent. Both kinds are first
 * converted into the private ProjectEvent form. A start adds the key, sends a started event with
 * the project's id and acquires the close barrier; a finish removes the key, sends a finished
 * event with an outcome and the recorded throwable, and releases the barrier. A skip is a start
 * followed at once by a SKIPPED finish.
 */
package com.torronix.maven.scan.extension.internal.capture.lifecycle;

import com.torronix.maven.scan.extension.internal.SyntheticWorkerFailure;
import com.torronix.maven.scan.extension.internal.barrier.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.inject.Provider;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.ExecutionEvent.Type;
import org.codehaus.plexus.logging.Logger;

// Tracks in-progress projects so that unexpected start or finish events are detected
public class ProjectEventCapture {

    public static void register(EventSink eventSink,
                                EventHandlerRegistry registry,
                                IdStore<ProjectKey> projectIdStore,
                                ExtensionCloseBarrier extensionCloseBarrier,
                                Provider<Logger> logger) {

        // Both handler lambdas below capture this one set, so a project started by an
        // ExecutionEvent can be finished by either an ExecutionEvent or a ProjectFailureEvent.
        Set<ProjectKey> inProgressProjects = new HashSet<>();

        // A ProjectFailureEvent always finishes its project as FAILED; the ExecutionEvent handler
        // chained below picks the outcome from the event type.
        registry.register(
                ProjectFailureEvent.class,
                ProjectEvent::parseProjectFailure,
                (projectFailure, timestamp, context) -> finishProject(eventSink, projectFailure, timestamp, context, projectIdStore, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED))
                .register(ExecutionEvent.class, ProjectEvent::fromExecutionEvent, (projectEvent, timestamp, context) -> {
                    // fromExecutionEvent only builds ProjectEvent values for these four types, and
                    // the default branch ignores anything else.
                    switch (projectEvent.eventType) {
                        case ProjectSkipped:
                            skipProject(eventSink, projectEvent, timestamp, context, projectIdStore, extensionCloseBarrier, inProgressProjects, logger);
                            break;
                        case ProjectStarted:
                            startProject(eventSink, projectEvent, timestamp, projectIdStore, extensionCloseBarrier, inProgressProjects, logger);
                            break;
                        case ProjectSucceeded:
                            finishProject(eventSink, projectEvent, timestamp, context, projectIdStore, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.SUCCESS);
                            break;
                        case ProjectFailed:
                            finishProject(eventSink, projectEvent, timestamp, context, projectIdStore, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * A skipped project has no ProjectStarted event of its own, so a start is made here with the
     * same timestamp, giving a started/finished pair with outcome SKIPPED; if the project is
     * already in progress, startProject throws before any finish is sent.
     */
    private static void skipProject(EventSink eventSink, ProjectEvent projectEvent, Timestamp timestamp, Attachments context, IdStore<ProjectKey> projectIdStore, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, Provider<Logger> logger) {
        startProject(eventSink, projectEvent, timestamp, projectIdStore, extensionCloseBarrier, inProgressProjects, logger);
        finishProject(eventSink, projectEvent, timestamp, context, projectIdStore, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.SKIPPED);
    }

    private static void startProject(EventSink eventSink, ProjectEvent projectEvent, Timestamp timestamp, IdStore<ProjectKey> projectIdStore, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, Provider<Logger> logger) {
        ProjectKey projectKey = ProjectKey.of(projectEvent.projectId);
        // Set.add returns false when the key is already present, which is how a second start of
        // the same project is detected.
        if (inProgressProjects.add(projectKey)) {
            logger.get().debug("Starting project '" + projectEvent.projectName + "'");
            // The id is assigned on first start, which lets finishProject look it up with getId
            // instead of assigning one.
            long id = projectIdStore.getOrAssignId(projectKey);
            eventSink.send(timestamp, new MvnProjectStarted_1_0(id));
            // Acquired once per successful start, after the started event is sent; a rejected
            // duplicate start neither sends nor acquires.
            extensionCloseBarrier.acquire();
            SyntheticWorkerFailure.throwSyntheticWorkerError();
        } else {
            // This shouldn't occur under any normal control flow
            throw new IllegalStateException("Project '" + projectEvent.projectName + "' is already in progress");
        }
    }

    private static void finishProject(EventSink eventSink, ProjectEvent projectEvent, Timestamp timestamp, Attachments context, IdStore<ProjectKey> projectIdStore, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, Provider<Logger> logger, MvnProjectOutcome_1 outcome) {
        ProjectKey projectKey = ProjectKey.of(projectEvent.projectId);
        // Set.remove returns false when the project was never started or was already finished, and
        // that case throws instead of sending a second finished event.
        if (inProgressProjects.remove(projectKey)) {
            // Relies on the id that startProject assigned for the same key.
            long id = projectIdStore.getId(projectKey);
            // The event's throwable is passed to the ExceptionDataStore attached to this context,
            // and the finished event carries whatever record returns.
            eventSink.send(timestamp,
                    new MvnProjectFinished_1_0(
                            id,
                            outcome,
                            ExceptionDataStore.of(context).record(projectEvent.throwable)));
            // Released only after the finished event has been sent, balancing the acquire made in
            // startProject for this key.
            extensionCloseBarrier.release();
            logger.get().debug("Finishing project '" + projectEvent.projectName + "'");
        } else {
            // This shouldn't occur under any normal control flow
            throw new IllegalStateException("Project '" + projectEvent.projectName + "' is not in progress");
        }

    }

    /**
     * One shape for both incoming event kinds, so the start and finish logic does not depend on
     * where an event came from.
     */
    private static final class ProjectEvent {

        private final Type eventType;
        private final ProjectId projectId;
        private final String projectName;
        private final Throwable throwable;

        private ProjectEvent(Type eventType, ProjectId projectId, String projectName, Throwable throwable) {
            this.eventType = eventType;
            this.projectId = projectId;
            this.projectName = projectName;
            this.throwable = throwable;
        }

        private static ProjectEvent create(Type eventType, ProjectId projectId, String projectName, Throwable exception) {
            return new ProjectEvent(eventType, projectId, projectName, exception);
        }

        /**
         * Reads the type, project id, name and exception from the Maven event for the four project
         * types; any other type yields an empty Optional.
         */
        private static Optional<ProjectEvent> fromExecutionEvent(ExecutionEvent event) {
            switch (event.getType()) {
                case ProjectStarted:
                case ProjectSkipped:
                case ProjectSucceeded:
                case ProjectFailed:
                    return Optional.of(create(
                            event.getType(),
                            ProjectId.fromMavenProject(event.getProject()),
                            event.getProject().getName(),
                            event.getException()
                    ));
                default:
                    return Optional.empty();
            }
        }

        /**
         * The type is fixed to ProjectFailed, whatever caused the failure.
         */
        private static Optional<ProjectEvent> parseProjectFailure(ProjectFailureEvent event) {
            return Optional.of(create(
                    Type.ProjectFailed,
                    event.projectId,
                    event.projectName,
                    event.throwable
            ));
        }
    }
}
