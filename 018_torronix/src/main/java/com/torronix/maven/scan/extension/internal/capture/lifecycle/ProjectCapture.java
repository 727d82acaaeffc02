/*
 * Turns Maven project lifecycle notifications into paired project-started and project-finished
 * events. register subscribes two handlers to the registry. One handles ProjectFailureEvent and
 * always finishes the project as FAILED. The other handles Maven ExecutionEvents and maps each
 * project event type to start, finish or skip. Both handlers share one in-progress set, created
 * per register call, which makes sure a project is started before it is finished and is never
 * started twice; any violation throws IllegalStateException. Each start enters the close barrier
 * and each finish leaves it, so the barrier stays open while any project is running.
 */
package com.torronix.maven.scan.extension.internal.capture.lifecycle;

import com.torronix.maven.scan.extension.internal.ExtensionHooks;
import com.torronix.maven.scan.extension.internal.barrier.CloseBarrier;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataCapture;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId2;
import com.torronix.maven.scan.extension.internal.capture.registry.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.registry.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.apache.maven.execution.ExecutionEvent;

public class ProjectCapture {

    public static void register(
        EventSink eventSink,
        EventRegistry registry,
        IdStore<ProjectId2> projectIdStore,
        CloseBarrier extensionCloseBarrier,
        CaptureLogger logger
    ) {
        // Both lambdas capture this set, and it is the only state shared between start and finish.
        // Keys are ProjectId2 values, so a project seen through either handler matches the same
        // entry.
        Set<ProjectId2> inProgressProjects = new HashSet<>();
        // A ProjectFailureEvent finishes its project as FAILED and passes the event's failure as
        // the throwable. The project must already have been started by a ProjectStarted event, or
        // finishProject throws.
        registry
            .on(
                ProjectFailureEvent.class,
                ProjectEventData::ofFailure,
                (event, eventTime, context) -> finishProject(
                    eventSink, event, eventTime, context, projectIdStore,
                    extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED
                )
            )
            .on(
                ExecutionEvent.class,
                ProjectEventData::ofEvent,
                (event, eventTime, context) -> {
                    // ofEvent only builds data for these four project types, so the default branch
                    // needs no action.
                    switch (event.eventType) {
                        case ProjectSkipped:
                            // A skipped project never receives a ProjectStarted event. It is
                            // started and finished here at once, so it still gets a matching
                            // started/finished pair, with SKIPPED as the outcome.
                            recordSkipped(
                                eventSink, event, eventTime, context, projectIdStore,
                                extensionCloseBarrier, inProgressProjects, logger
                            );
                            break;
                        case ProjectStarted:
                            startProject(eventSink, event, eventTime, projectIdStore, extensionCloseBarrier, inProgressProjects, logger);
                            break;
                        case ProjectSucceeded:
                            finishProject(
                                eventSink, event, eventTime, context, projectIdStore,
                                extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.SUCCESS
                            );
                            break;
                        case ProjectFailed:
                            finishProject(
                                eventSink, event, eventTime, context, projectIdStore,
                                extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED
                            );
                            break;
                        default:
                    }
                }
            );
    }

    private static void recordSkipped(EventSink eventSink, ProjectEventData event, EventTime eventTime, CaptureContext context, IdStore<ProjectId2> projectIdStore, CloseBarrier extensionCloseBarrier, Set<ProjectId2> inProgressProjects, CaptureLogger logger) {
        // The order matters: startProject adds the key and enters the barrier before finishProject
        // removes it and leaves. Swapping the two calls would throw "not in progress". If the
        // project is already running, startProject throws and nothing is finished.
        startProject(eventSink, event, eventTime, projectIdStore, extensionCloseBarrier, inProgressProjects, logger);
        finishProject(
            eventSink, event, eventTime, context, projectIdStore,
            extensionCloseBarrier, inProgressProjects, logger,
            MvnProjectOutcome_1.SKIPPED
        );
    }

    private static void startProject(
        EventSink eventSink,
        ProjectEventData event,
        EventTime eventTime,
        IdStore<ProjectId2> projectIdStore,
        CloseBarrier extensionCloseBarrier,
        Set<ProjectId2> inProgressProjects,
        CaptureLogger logger
    ) {
        ProjectId2 projectKey = ProjectId2.of(event.projectId);
        // Set.add returns false when the project is already started. In that case the method
        // throws before any event is sent or the barrier is entered, which keeps barrier enters
        // and leaves balanced.
        if (inProgressProjects.add(projectKey)) {
            logger.debug("Starting project '" + event.projectName + "'");
            long id = projectIdStore.idOf(projectKey);
            eventSink.send(eventTime, new MvnProjectStarted_1_0(id));
            // Balanced by the leave call in finishProject. A project that never finishes keeps the
            // barrier entered.
            extensionCloseBarrier.enter();
            ExtensionHooks.onProjectStarted();
        } else {
            throw new IllegalStateException(
                "Project '" + event.projectName + "' is already in progress"
            );
        }
    }

    private static void finishProject(
        EventSink eventSink,
        ProjectEventData event,
        EventTime eventTime,
        CaptureContext context,
        IdStore<ProjectId2> projectIdStore,
        CloseBarrier extensionCloseBarrier,
        Set<ProjectId2> inProgressProjects,
        CaptureLogger logger,
        MvnProjectOutcome_1 outcome
    ) {
        ProjectId2 projectKey = ProjectId2.of(event.projectId);
        // remove returns false for a project that was never started or was already finished. For
        // example, a second ProjectSucceeded for the same project throws here, instead of sending
        // a second finished event or leaving the barrier twice.
        if (inProgressProjects.remove(projectKey)) {
            long id = projectIdStore.takeId(projectKey);
            eventSink.send(
                eventTime,
                new MvnProjectFinished_1_0(
                    id,
                    outcome,
                    ExceptionDataCapture.forContext(context).dataOf(event.throwable)
                )
            );
            extensionCloseBarrier.leave();
            logger.debug("Finishing project '" + event.projectName + "'");
        } else {
            throw new IllegalStateException(
                "Project '" + event.projectName + "' is not in progress"
            );
        }
    }

    /**
     * An immutable holder for the fields the handlers use. Both source event kinds are converted
     * into it, so one pair of start and finish routines serves both.
     */
    private static final class ProjectEventData {

        private final ExecutionEvent.Type eventType;
        private final ProjectId projectId;
        private final String projectName;
        private final Throwable throwable;

        private ProjectEventData(ExecutionEvent.Type eventType, ProjectId projectId, String projectName, Throwable throwable) {
            this.eventType = eventType;
            this.projectId = projectId;
            this.projectName = projectName;
            this.throwable = throwable;
        }

        private static ProjectEventData create(ExecutionEvent.Type eventType, ProjectId projectId, String projectName, Throwable exception) {
            return new ProjectEventData(eventType, projectId, projectName, exception);
        }

        /**
         * The type is set to ProjectFailed, but the failure handler does not read it; it passes
         * FAILED to finishProject directly.
         */
        private static Optional<ProjectEventData> ofFailure(ProjectFailureEvent event) {
            return Optional.of(ProjectEventData.create(ExecutionEvent.Type.ProjectFailed, event.projectId, event.projectName, event.failure));
        }

        /**
         * Every non-project ExecutionEvent type maps to empty, so only the four project lifecycle
         * types produce data.
         */
        private static Optional<ProjectEventData> ofEvent(ExecutionEvent event) {
            switch (event.getType()) {
                case ProjectSkipped:
                case ProjectStarted:
                case ProjectSucceeded:
                case ProjectFailed:
                    return Optional.of(ProjectEventData.create(
                        event.getType(),
                        ProjectId.of(event.getProject()),
                        event.getProject().getName(),
                        event.getException()
                    ));
                default:
                    return Optional.empty();
            }
        }


    }

}
