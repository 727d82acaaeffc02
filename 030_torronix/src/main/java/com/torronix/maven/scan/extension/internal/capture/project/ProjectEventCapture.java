/*
 * Turns Maven project lifecycle events into project-started and project-finished events. Two
 * handlers are registered: one for ProjectFailedEvent, which does a start followed by a FAILED
 * finish, and one for Maven ExecutionEvent, whose project type selects start, success, failure or
 * skip. Both handlers share one set of in-progress project keys, created per register call. That
 * set lets a project start at most once and lets a finish happen only after a matching start. Each
 * real start creates the project id and enters the close barrier, and each finish looks that id up
 * and exits the barrier, so the barrier stays balanced per project.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import com.torronix.maven.scan.extension.internal.capture.dispatch.BuildContext;
import com.torronix.maven.scan.extension.internal.capture.dispatch.EventRegistry;
import com.torronix.maven.scan.extension.internal.capture.mapping.ProjectInfoMapper;
import com.torronix.maven.scan.extension.internal.capture.model.ProjectKey;
import com.torronix.maven.scan.extension.internal.lifecycle.ExtensionCloseBarrier;
import com.torronix.maven.scan.extension.internal.SessionHooks;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.clock.Timestamp;
import com.torronix.scan.plugin.internal.identity.IdStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.HashSet;
import java.util.Set;

import org.apache.maven.execution.ExecutionEvent;

public class ProjectEventCapture {

    public static void register(EventSink eventSink, EventRegistry eventRegistry, IdStore<ProjectKey> projectIdProvider, ExtensionCloseBarrier extensionCloseBarrier, LoggingController logger) {

        // Plain HashSet captured by both handlers; holds the keys of projects started but not yet
        // finished.
        Set<ProjectKey> inProgressProjects = new HashSet<>();

        eventRegistry
            .register(ProjectFailedEvent.class,
                CustomMavenProject::from,
                (overrideProjectFinished, timestamp, context) -> {
                    // Starting first covers a failure reported for a project that never got a
                    // ProjectStarted; if it did start, startProject is a no-op and the finish
                    // proceeds as usual.
                    startProject(eventSink, overrideProjectFinished, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger);
                    finishProject(eventSink, overrideProjectFinished, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED);
                })
            .register(ExecutionEvent.class,
                CustomMavenProject::from,
                (customMavenProject, timestamp, context) -> {
                // Types other than these four cases emit nothing here.
                switch (customMavenProject.type) {
                    case ProjectStarted:
                        startProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger);
                        return;
                    case ProjectSucceeded:
                        finishProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.SUCCESS);
                        return;
                    case ProjectFailed:
                        finishProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.FAILED);
                        return;
                    case ProjectSkipped:
                        skipProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger);
                        return;
                }
            });
    }

    /**
     * A skipped project never ran, so a start and a SKIPPED finish are emitted back to back with
     * the same timestamp.
     */
    private static void skipProject(EventSink eventSink, CustomMavenProject customMavenProject, Timestamp timestamp, BuildContext context, IdStore<ProjectKey> projectIdProvider, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, LoggingController logger) {
        startProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger);
        finishProject(eventSink, customMavenProject, timestamp, context, projectIdProvider, extensionCloseBarrier, inProgressProjects, logger, MvnProjectOutcome_1.SKIPPED);
    }

    private static void startProject(EventSink eventSink, CustomMavenProject project, Timestamp timestamp, BuildContext context, IdStore<ProjectKey> projectIdProvider, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, LoggingController logger) {
        ProjectKey projectKey = ProjectKey.of(project.mavenProject);
        // Runs before the duplicate check, but once a key has started its id is in the store, so
        // the listener only hears about keys the store has no id for.
        forwardUnknownProject(project, context, projectIdProvider, projectKey);
        // add returns false for a key already in progress, so a repeated start emits nothing,
        // creates no second id and does not enter the barrier twice.
        if (inProgressProjects.add(projectKey)) {
            logger.debug("Starting project '" + project.name + "'");
            // Created only after forwardUnknownProject has checked the store, so that check sees
            // the store as it was before this project's id existed.
            long projectId = projectIdProvider.create(projectKey);
            eventSink.emit(timestamp, new MvnProjectStarted_1_0(projectId));
            extensionCloseBarrier.enter();
            SessionHooks.onProjectStarted();
        }
    }

    private static void forwardUnknownProject(CustomMavenProject project, BuildContext buildContext, IdStore<ProjectKey> projectIdProvider, ProjectKey projectKey) {
        if (!projectIdProvider.contains(projectKey)) {
            buildContext.get(UnknownProjectListener.class)
                .onUnknownProject(project);
        }
    }

    private static void finishProject(EventSink eventSink, CustomMavenProject project, Timestamp timestamp, BuildContext context, IdStore<ProjectKey> projectIdProvider, ExtensionCloseBarrier extensionCloseBarrier, Set<ProjectKey> inProgressProjects, LoggingController logger, MvnProjectOutcome_1 outcome) {
        ProjectKey projectKey = ProjectKey.of(project.mavenProject);
        // remove returns false when no start was recorded or the finish already ran, so such a
        // call throws instead of emitting an event and exiting the barrier a second time.
        if (inProgressProjects.remove(projectKey)) {
            long projectId = projectIdProvider.get(projectKey);
            eventSink.emit(timestamp, new MvnProjectFinished_1_0(projectId, outcome,
                ProjectInfoMapper.of(context).map(project.failure)));
            // Matches the enter in startProject, reached only for keys that passed add there.
            extensionCloseBarrier.exit();
            logger.debug("Finishing project '" + project.name + "'");
        } else {
            throw new IllegalStateException("Project '" + project.name + "' is not in progress");
        }
    }
}
