/*
 * Turns Maven execution and dependency-resolution events into resolution capture data. register
 * attaches a VerboseNodeRegistry and then registers four handlers. A session start attaches a
 * RepositoryRecorder. A resolution request sends a started event while its project is not yet
 * marked resolved. A resolution result, or a lifecycle failure whose cause is a
 * DependencyResolutionException, marks the project resolved and goes through recordResolution only
 * on the first mark. ResolvedProjects holds that per-project state, and RepositoryRecorder gives
 * ids to repositories and their policies, sending an event the first time each id is assigned.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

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

public final class DependencyResolutionListeners {

    /**
     * Records dependency resolution data.
     * <p>
     * Installs listeners that subscribe to specific events and record resolution data accordingly.
     *
     * @param eventSink sink that consumes the generated resolution event
     * @param registry registry where listeners are added
     * @param projectIds storage used to store project ids
     * @param eventListenerContext the context
     */
    public static void register(EventSink eventSink,
                                EventHandlerRegistry registry,
                                IdStore<ProjectKey> projectIds,
                                Attachments eventListenerContext) {
        // Attached once at registration, before any event arrives; recordResolution later fetches
        // it with require and removes the verbose tree stored for the resolved graph.
        eventListenerContext.attach(new VerboseNodeRegistry());
        registry
            .register(ExecutionEvent.class, (event, time, context) -> {
                if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                    // Each session start attaches a fresh recorder with empty repository and
                    // policy id stores; recordResolution looks it up from the handler's context.
                    context.attach(new RepositoryRecorder(eventSink));
                }
            })
            .register(DependencyResolutionRequest.class, (event, time, context) -> {
                // The started event and the later finished data are linked only through this id.
                // So ProjectId.fromMavenProject here and ProjectId.fromArtifact on the result's
                // root artifact must yield equal keys for the same project.
                long projectId = projectIds.getOrAssignId(ProjectKey.of(ProjectId.fromMavenProject(event.getMavenProject())));
                // The resolution state is created on the first request; the result and failure
                // handlers only use find, so they depend on it already being attached.
                ResolvedProjects projectDependencyResolutionState = eventListenerContext.getOrAttach(ResolvedProjects.class, ResolvedProjects::new);
                // isUnresolved does not mark anything, so two requests for one project before its
                // result arrives each send a started event.
                if (projectDependencyResolutionState.isUnresolved(projectId)) {
                    eventSink.send(time, new MvnDependencyResolutionStarted_1_0(projectId, projectId));
                }
            })
            .register(DependencyResolutionResult.class, (event, time, context) -> {
                long projectId = projectIds.getOrAssignId(ProjectKey.of(ProjectId.fromArtifact(event.getDependencyGraph().getArtifact())));
                ResolvedProjects projectDependencyResolutionState = eventListenerContext.find(ResolvedProjects.class);
                // markResolved is true only when the id is first added, so only the first result
                // per project is recorded and later ones are dropped.
                if (projectDependencyResolutionState.markResolved(projectId)) {
                    recordResolution(event, time, projectId, context);
                }
            })
            .register(ExecutionEvent.class, (event, time, context) -> {
                // Failure path: a partial result is carried by a DependencyResolutionException
                // that is the direct cause of a LifecycleExecutionException.
                Exception exception = event.getException();
                if (exception instanceof LifecycleExecutionException) {
                    Throwable throwable = exception.getCause();
                    if (throwable instanceof DependencyResolutionException) {
                        MavenProject project = ((LifecycleExecutionException) exception).getProject();
                        DependencyResolutionResult result = ((DependencyResolutionException) throwable).getResult();
                        long projectId = projectIds.getOrAssignId(ProjectKey.of(ProjectId.fromMavenProject(project)));
                        ResolvedProjects projectDependencyResolutionState = eventListenerContext.find(ResolvedProjects.class);
                        // This shares the same ResolvedProjects set as the result handler, so a
                        // project already recorded from a normal result is not recorded again from
                        // its failure.
                        if (projectDependencyResolutionState.markResolved(projectId)) {
                            recordResolution(result, time, projectId, context);
                        }
                    }
                }
            })
        ;
    }

    /**
     * Two policies with equal enabled, checksum and update values produce equal keys and so share
     * one policy id.
     */
    private static PolicyKey toPolicyKey(RepositoryPolicy policy) {
        return new PolicyKey(policy.isEnabled(), policy.getChecksumPolicy(), policy.getUpdatePolicy());
    }

    /**
     * Removing the verbose tree for this graph means each tree is consumed once. The repository
     * resolver passes on the resolution timestamp, so any new repository or policy events are
     * stamped with it. The captured snapshot is then queued on the context's
     * DependencyResolutionRecorder.
     */
    private static void recordResolution(DependencyResolutionResult result, Timestamp timestamp,
                                         long projectId, Attachments context) {
        RepositoryRecorder repositoryIdResolver = context.find(RepositoryRecorder.class);
        DependencyResolutionRecorder store = DependencyResolutionRecorder.of(context);
        VerboseDependencyTree verboseDependencyGraphNodes = context.require(VerboseNodeRegistry.class).remove(result.getDependencyGraph());
        store.addResolution(projectId, timestamp,
            new DependencyGraphCapture(store, r -> repositoryIdResolver.resolveRepositoryId(r, timestamp))
                .capture(result, verboseDependencyGraphNodes));
    }

    private static final class ResolvedProjects {
        /**
         * Ids of projects whose resolution has already been recorded.
         */
        private final Set<Long> resolvedProjectIds = new HashSet<>();
        boolean isUnresolved(long projectId) { return !resolvedProjectIds.contains(projectId); }
        boolean markResolved(long projectId) { return resolvedProjectIds.add(projectId); }
    }

    private static final class RepositoryRecorder {
        private final EventSink eventSink;
        private final IdStore<RepositoryKey> repositoryIds = HashBasedIdStore.createDefault();
        private final IdStore<PolicyKey> policyIds = HashBasedIdStore.createDefault();

        RepositoryRecorder(EventSink eventSink) {
            this.eventSink = eventSink;
        }

        /**
         * Resolves mirrors first, recursively, so their ids become part of this repository's key.
         * The same id and URL with different mirrors or policies therefore get distinct ids.
         * Events go out depth-first: for A mirroring B, B's new policies and B come before A's new
         * policies and A.
         */
        long resolveRepositoryId(RemoteRepository remoteRepository, Timestamp timestamp) {
            List<RemoteRepository> mirroredRepositories = remoteRepository.getMirroredRepositories();
            List<Long> mirroredRepositoryIds = mirroredRepositories.stream().map(r -> resolveRepositoryId(r, timestamp)).collect(Collectors.toList());
            // getPolicy(false) is the release policy and getPolicy(true) the snapshot policy.
            long releasePolicyId = resolvePolicyId(remoteRepository.getPolicy(false), timestamp);
            long snapshotPolicyId = resolvePolicyId(remoteRepository.getPolicy(true), timestamp);
            RepositoryKey mvnRepositoryKey = new RepositoryKey(remoteRepository.getId(),
                remoteRepository.getUrl(),
                releasePolicyId,
                snapshotPolicyId,
                mirroredRepositoryIds);
            // The assignment carries the id and whether it was newly assigned; that flag decides
            // whether an event is sent.
            IdStore.IdAssignment store = repositoryIds.assignIdWithStatus(mvnRepositoryKey);
            emitRepositoryEvent(store, timestamp, remoteRepository, releasePolicyId, snapshotPolicyId, mirroredRepositoryIds);
            return store.id;
        }

        private long resolvePolicyId(RepositoryPolicy policy, Timestamp timestamp) {
            PolicyKey policyKey = toPolicyKey(policy);
            IdStore.IdAssignment policyStoreResult = policyIds.assignIdWithStatus(policyKey);
            emitPolicyEvent(policy, policyStoreResult, timestamp);
            return policyStoreResult.id;
        }

        private void emitPolicyEvent(RepositoryPolicy policy, IdStore.IdAssignment policyStoreResult, Timestamp timestamp) {
            // Only newly assigned ids produce an event, so each distinct policy is sent once per
            // recorder.
            if (policyStoreResult.assigned) {
                eventSink.send(timestamp, new MvnRepositoryPolicy_1_0(
                    policyStoreResult.id,
                    policy.isEnabled(),
                    policy.getUpdatePolicy(),
                    policy.getChecksumPolicy()
                ));
            }
        }

        private void emitRepositoryEvent(IdStore.IdAssignment storeResult, Timestamp timestamp, RemoteRepository remoteRepository, long releasePolicyId, long snapshotPolicyId, List<Long> mirroredRepositoryIds) {
            if (storeResult.assigned) {
                eventSink.send(timestamp, new MvnRepository_1_0(
                    storeResult.id,
                    remoteRepository.getId(),
                    remoteRepository.getUrl(),
                    releasePolicyId,
                    snapshotPolicyId,
                    mirroredRepositoryIds.isEmpty() ? null : mirroredRepositoryIds
                ));
            }
        }
    }
}
