/*
 * Turns Maven project lifecycle notifications into paired project-started and project-finished
 * events on the event sink. register installs two mapped listeners, one for ProjectFailedEvent and
 * one for ExecutionEvent, and both route into projectStarted and projectFinished. Those two
 * methods share one inProgressProjects set, created per register call. A start is emitted only
 * when a project first enters that set, and a finish only when it leaves it. Each pair gets an id
 * from projectIdStore and a matching enter and leave on the close barrier.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import com.torronix.maven.scan.extension.internal.ExtensionSupport;
import com.torronix.maven.scan.extension.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.maven.ProjectIdentifier;
import com.torronix.maven.scan.extension.internal.capture.registry.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.registry.EventListenerRegistry;
import com.torronix.maven.scan.extension.internal.marker.ExtensionCloseBarrier;
import com.torronix.scan.eventmodel.maven.MvnProjectFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.ids.ProjectIdStore;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.util.HashSet;
import java.util.Set;

import org.apache.maven.execution.ExecutionEvent;

/**
 * Captures events for projects, including project start and finish events.
 */
public class ProjectEventCapture {

	public static void register(EventSink eventSink,
								EventListenerRegistry eventListenerRegistry,
								ProjectIdStore<ProjectIdentifier> projectIdStore,
								ExtensionCloseBarrier extensionCloseBarrier,
								BuildLogger loggingController) {
		// Shared by both listeners below. It holds the projects that have a start event but no
		// finish event yet, so repeated start notifications for one project emit only once.
		Set<ProjectIdentifier> inProgressProjects = new HashSet<>();
		eventListenerRegistry
				.addMappedListener(ProjectFailedEvent.class, CustomMavenProject::fromFailedEvent,
						(customMavenProject, eventTimestamp, captureContext) -> {
							// Calling start first means a failure for a project never seen
							// starting still gets a start event. If the project already started,
							// add returns false and nothing is re-emitted, and the finish then
							// closes it as FAILED.
							projectStarted(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController);
							projectFinished(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController, MvnProjectOutcome_1.FAILED);
						})
				.addMappedListener(ExecutionEvent.class, CustomMavenProject::fromExecutionEvent,
						(customMavenProject, eventTimestamp, captureContext) -> {
							// Any state not listed here falls to default and emits nothing.
							switch (customMavenProject.state) {
								case ProjectSkipped:
									projectSkipped(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController);
									break;
								case ProjectStarted:
									projectStarted(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController);
									break;
								case ProjectSucceeded:
									projectFinished(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController, MvnProjectOutcome_1.SUCCESS);
									break;
								case ProjectFailed:
									projectFinished(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController, MvnProjectOutcome_1.FAILED);
									break;
								default:
									break;
							}
						});
	}

	private static void projectSkipped(EventSink eventSink,
			CustomMavenProject customMavenProject,
			EventTimestamp eventTimestamp,
			CaptureContext captureContext,
			ProjectIdStore<ProjectIdentifier> projectIdStore,
			ExtensionCloseBarrier extensionCloseBarrier,
			Set<ProjectIdentifier> inProgressProjects,
			BuildLogger loggingController) {
		// a skipped project gets a started event followed by a skipped finish event
		projectStarted(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController);
		// Both calls get the same eventTimestamp, so a skipped project's start and finish carry
		// identical times.
		projectFinished(eventSink, customMavenProject, eventTimestamp, captureContext, projectIdStore, extensionCloseBarrier, inProgressProjects, loggingController, MvnProjectOutcome_1.SKIPPED);
	}

	private static void projectStarted(EventSink eventSink,
			CustomMavenProject customMavenProject,
			EventTimestamp eventTimestamp,
			CaptureContext captureContext,
			ProjectIdStore<ProjectIdentifier> projectIdStore,
			ExtensionCloseBarrier extensionCloseBarrier,
			Set<ProjectIdentifier> inProgressProjects,
			BuildLogger loggingController) {
		ProjectIdentifier projectIdentifier = ProjectIdentifier.of(customMavenProject.mavenProject);
		trackCurrentProject(customMavenProject, captureContext, projectIdStore, projectIdentifier);

		// add returns false for a project already in progress. A second start for it then does
		// nothing beyond the trackCurrentProject call above.
		if (inProgressProjects.add(projectIdentifier)) {
			loggingController.debug("Starting project '" + customMavenProject.name + "'");
			long id = projectIdStore.start(projectIdentifier);
			eventSink.emit(eventTimestamp, new MvnProjectStarted_1_0(id));
			// Each enter here is balanced by exactly one leave in projectFinished, because both
			// are gated on membership in the same set.
			extensionCloseBarrier.enter();
			ExtensionSupport.onProjectStarted();
		}
	}

	private static void trackCurrentProject(CustomMavenProject customMavenProject, CaptureContext captureContext, ProjectIdStore<ProjectIdentifier> projectIdStore, ProjectIdentifier projectIdentifier) {
		// remember the project currently being built, unless the store already knows it
		if (!projectIdStore.contains(projectIdentifier)) {
			// This overwrites the holder in the capture context, so the latest untracked project
			// to start replaces any earlier one.
			captureContext.get(CurrentProjectHolder.class).set(customMavenProject);
		}
	}

	private static void projectFinished(EventSink eventSink,
			CustomMavenProject customMavenProject,
			EventTimestamp eventTimestamp,
			CaptureContext captureContext,
			ProjectIdStore<ProjectIdentifier> projectIdStore,
			ExtensionCloseBarrier extensionCloseBarrier,
			Set<ProjectIdentifier> inProgressProjects,
			BuildLogger loggingController,
			MvnProjectOutcome_1 projectOutcome) {
		ProjectIdentifier projectIdentifier = ProjectIdentifier.of(customMavenProject.mavenProject);
		// A successful remove proves a matching start was emitted, so finish can take the id that
		// start registered in projectIdStore.
		if (inProgressProjects.remove(projectIdentifier)) {
			long id = projectIdStore.finish(projectIdentifier);
			// The project's exception is passed through the context's ExceptionDataStore, and the
			// finish event carries whatever record returns.
			eventSink.emit(eventTimestamp, new MvnProjectFinished_1_0(id, projectOutcome, ExceptionDataStore.from(captureContext).record(customMavenProject.exception)));
			extensionCloseBarrier.leave();
		} else {
			throw new IllegalStateException("Project '" + customMavenProject.name + "' is not in progress");
		}
		loggingController.debug("Finishing project '" + customMavenProject.name + "'");
	}

}
