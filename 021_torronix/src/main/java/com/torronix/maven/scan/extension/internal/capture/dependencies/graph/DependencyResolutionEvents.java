/*
 * Reports dependency-resolution activity for each project to the event sink: a started event when
 * resolution is requested, and later the converted result along with the repositories and policies
 * it refers to. Three listener chains share state through the capture context: the registry of
 * verbose nodes, a tracker of reported project ids, and a repository reporter that is created once
 * the session starts. A result is reported from either the success handler or the failure handler.
 * The tracker lets only the first of the two report for a given project id. Repositories are
 * emitted lazily, while a result is being converted.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.scan.extension.internal.capture.listeners.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.listeners.EventListenerRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectIdentifier;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectIdentifiers;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;
import com.torronix.scan.plugin.internal.mapping.EventMapper;
import com.torronix.scan.plugin.internal.mapping.ProjectIdStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.lifecycle.LifecycleExecutionException;
import org.apache.maven.project.DependencyResolutionException;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.RepositoryPolicy;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DependencyResolutionEvents {

    /**
     * Registers handlers for dependency resolution events.
     */
    public static void registerListeners(EventSink eventSink, EventListenerRegistry registry, ProjectIdStore<ProjectIdentifier> projectIdStore, CaptureContext eventListenerContext) {
        // Registered before any listener runs, so the lookup of verbose nodes in reportResolution
        // finds a registry.
        eventListenerContext.register(new VerboseDependencyNodesRegistry());
        registry.on(ExecutionEvent.class, (event, timestamp, context) -> {
            if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                // The reporter goes into the per-event context only on SessionStarted, so
                // reportResolution can only work for results that arrive after the session has
                // started.
                context.register(new RepositoryEventReporter(eventSink));
            }
        })
            .on(DependencyResolutionRequest.class, (request, timestamp, context) -> {
                // The request side derives the id from the MavenProject, while the result side
                // derives it from the graph's root artifact; both must yield the same id for the
                // tracker to match them.
                long projectId = projectIdStore.idFor(ProjectIdentifier.of(ProjectIdentifiers.fromProject(request.getMavenProject())));

                // isNotReported only reads the set, so a started event is emitted for every
                // request of a project until one of its results has been marked reported.
                if (eventListenerContext.getOrCreate(StartedProjectsTracker.class, StartedProjectsTracker::new)
                    .isNotReported(projectId)
                ) {
                    eventSink.emit(
                        timestamp,
                        new MvnDependencyResolutionStarted_1_0(
                            projectId,
                            projectId));
                }
            })
            .on(DependencyResolutionResult.class, (result, timestamp, context) -> {
                long projectId = projectIdStore.idFor(ProjectIdentifier.of(ProjectIdentifiers.fromArtifact(result.getDependencyGraph().getArtifact())));

                // Relies on the tracker created by the request handler; markReported is true only
                // on the first call per id, so a second result for the same project is dropped.
                if (eventListenerContext.get(StartedProjectsTracker.class).markReported(projectId)) {
                    reportResolution(result, timestamp, projectId, context);
                }
            })
            .on(ExecutionEvent.class, (event, timestamp, context) -> {
                // Failure path: the partial result carried by a DependencyResolutionException
                // inside a LifecycleExecutionException is reported like a successful one.
                Exception exception = event.getException();
                if (exception instanceof LifecycleExecutionException) {
                    Throwable cause = exception.getCause();
                    if (cause instanceof DependencyResolutionException) {
                        MavenProject project = ((LifecycleExecutionException) exception).getProject();
                        DependencyResolutionResult result = ((DependencyResolutionException) cause).getResult();
                        long projectId = projectIdStore.idFor(ProjectIdentifier.of(ProjectIdentifiers.fromProject(project)));
                        // Shares the tracker with the success handler, so a project whose result
                        // was already reported is not reported again from its failure.
                        if (eventListenerContext.get(StartedProjectsTracker.class).markReported(projectId)) {
                            reportResolution(result, timestamp, projectId, context);
                        }
                    }
                }
            });
    }

    private static RepositoryPolicyData toPolicyData(RepositoryPolicy policy) {
        return new RepositoryPolicyData(
            policy.isEnabled(),
            policy.getChecksumPolicy(),
            policy.getUpdatePolicy()
        );
    }

    // Repositories are mapped only as the converter reaches them, each time with the result's
    // timestamp.
    private static void reportResolution(DependencyResolutionResult result, EventTimestamp timestamp, long projectId, CaptureContext context) {
        RepositoryEventReporter reporter = context.get(RepositoryEventReporter.class);
        RepositoryEventSink sink = RepositoryEventSink.from(context);
        VerboseDependencyNodes nodes = context.get(VerboseDependencyNodesRegistry.class).get(result.getDependencyGraph());
        sink.report(projectId, timestamp, new RepositoryResultConverter(
            sink,
            repository -> reporter.mapRepository(repository, timestamp)
        ).convert(result, nodes));
    }

    // Holds the ids of projects whose results have been reported, for the whole capture context.
    private static final class StartedProjectsTracker {
        private final Set<Long> reportedProjects = new HashSet<>();

        boolean isNotReported(long projectId) {
            return !reportedProjects.contains(projectId);
        }

        /**
         * HashSet.add gives true only when the id was absent, e.g. 7 → true, then 7 → false.
         */
        boolean markReported(long projectId) {
            return reportedProjects.add(projectId);
        }
    }

    private static final class RepositoryEventReporter {
        private final EventMapper<RepositoryData> repositoryMapper;
        private final EventMapper<RepositoryPolicyData> policyMapper;

        RepositoryEventReporter(EventSink eventSink) {
            // Each mapper hands its callback the assigned id, the value and the timestamp; an
            // empty mirror list is sent as null instead of an empty list.
            this.repositoryMapper = EventMapper.create(kv -> eventSink.emit(
                kv.timestamp,
                new MvnRepository_1_0(
                    kv.id,
                    kv.value.id,
                    kv.value.url,
                    kv.value.releasesPolicyId,
                    kv.value.snapshotsPolicyId,
                    kv.value.mirroredRepositoryIds.isEmpty() ? null : kv.value.mirroredRepositoryIds
                )));
            this.policyMapper = EventMapper.create(kv -> eventSink.emit(
                kv.timestamp,
                new MvnRepositoryPolicy_1_0(
                    kv.id,
                    kv.value.enabled,
                    kv.value.updatePolicy,
                    kv.value.checksumPolicy
                )));
        }

        /**
         * Depth-first: mirrored repositories are mapped before the mirror itself, so their ids
         * already exist when the mirror's event lists them.
         */
        long mapRepository(RemoteRepository remoteRepository, EventTimestamp timestamp) {
            List<Long> repositoryIds = remoteRepository.getMirroredRepositories().stream()
                .map(mirror -> mapRepository(mirror, timestamp))
                .collect(Collectors.toList());

            // Aether's getPolicy takes a snapshot flag, so false gives the release policy and true
            // gives the snapshot policy.
            long releasePolicyId = mapPolicy(remoteRepository.getPolicy(false), timestamp);
            long snapshotPolicyId = mapPolicy(remoteRepository.getPolicy(true), timestamp);

            RepositoryData data = new RepositoryData(
                remoteRepository.getId(),
                remoteRepository.getUrl(),
                releasePolicyId,
                snapshotPolicyId,
                repositoryIds
            );
            return repositoryMapper.map(data, timestamp);
        }

        private long mapPolicy(RepositoryPolicy policy, EventTimestamp timestamp) {
            RepositoryPolicyData data = toPolicyData(policy);
            return policyMapper.map(data, timestamp);
        }
    }

}
