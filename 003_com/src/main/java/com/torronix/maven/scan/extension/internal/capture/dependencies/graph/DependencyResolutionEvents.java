/*
 * Registers listeners that turn Maven dependency resolution into events on the event sink. A
 * SessionStarted event puts a RepositoryRecorder into the listener context. A resolution request
 * emits a start event unless the project's id is already in the shared ProjectResolutionState. A
 * resolution result, or a lifecycle failure caused by a DependencyResolutionException, marks the
 * project and records it through recordResolutionResult. That method takes the project's
 * VerboseDependencyTree out of the VerboseNodeRegistry, builds a record and saves it in the
 * RecordStore, passing each repository to the recorder so every distinct repository and policy is
 * emitted once with its own id. The session must start before any result is recorded, because
 * recordResolutionResult fetches the recorder from the context; the request handler creates
 * ProjectResolutionState with getOrCreate, while the result and failure handlers only get it.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectIdentities;
import com.torronix.scan.eventmodel.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.MvnRepository_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.Timestamp;
import com.torronix.scan.plugin.internal.store.IdStore;
import com.torronix.scan.plugin.internal.store.IdStoreFactory;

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

/**
 * Registers the listeners that capture dependency resolution and the repositories used as events.
 */
public final class DependencyResolutionEvents {

    /**
     * Wires four listeners into the registry: session start, request, result and failed execution.
     * They share ProjectResolutionState through eventListenerContext and the recorder through each
     * callback's context.
     */
    public static void register(final EventSink eventSink, EventListenerRegistry registry, final IdStore<ProjectId> projectIdStore, final EventListenerContext eventListenerContext) {
        // holds graph-node to verbose node mappings
        eventListenerContext.add(new VerboseNodeRegistry());

        // one repository recorder per session, shared with the result handlers
        registry.<ExecutionEvent>register(ExecutionEvent.class, (event, timestamp, context) -> {
                // Other execution event types pass through here untouched; failures are handled by
                // the second ExecutionEvent listener below.
                if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                    context.add(new RepositoryRecorder(eventSink));
                }
            })
            // Step 1: emit a start event for a project whose resolution has not been recorded yet
            .register(DependencyResolutionRequest.class, (request, timestamp, context) -> {
                // The id is looked up from the project's identity, so the request, result and
                // failure handlers all reach the same id for one project.
                long projectId = projectIdStore.idOf(ProjectId.of(ProjectIdentities.of(request.getMavenProject())));
                ProjectResolutionState projectDependencyResolutionState = eventListenerContext.getOrCreate(ProjectResolutionState.class, ProjectResolutionState::new);
                // This only reads the state; the project is marked when a result arrives, so a
                // repeated request before any result emits another start event.
                if (projectDependencyResolutionState.isNotYetRecorded(projectId)) {
                    eventSink.emit(timestamp, new MvnDependencyResolutionStarted_1_0(projectId, projectId));
                }
            })
            // Step 2: record resolution once result obtained
            .register(DependencyResolutionResult.class, (result, timestamp, context) -> {
                // Here the id comes from the artifact at the root of the resolved graph rather
                // than from a MavenProject, so it has to map to the same identity the request
                // used.
                long projectId = projectIdStore.idOf(ProjectId.of(ProjectIdentities.of(result.getDependencyGraph().getArtifact())));
                ProjectResolutionState projectDependencyResolutionState = eventListenerContext.get(ProjectResolutionState.class);
                // markIfNew is true only on the first add, so at most one result per project is
                // recorded, whether it comes from this handler or the failure handler.
                if (projectDependencyResolutionState.markIfNew(projectId)) {
                    recordResolutionResult(result, timestamp, projectId, context);
                }
            })
            // Step 3: on resolution failure, record the result carried by the DependencyResolutionException
            .register(ExecutionEvent.class, (event, timestamp, context) -> {
                Exception eventException = event.getException();
                // Only a LifecycleExecutionException whose direct cause is a
                // DependencyResolutionException counts; any other exception, or none, is ignored.
                if (eventException instanceof LifecycleExecutionException) {
                    Throwable cause = eventException.getCause();
                    if (cause instanceof DependencyResolutionException) {
                        MavenProject project = ((LifecycleExecutionException) eventException).getProject();
                        // The exception carries the partial result of the failed resolution, which
                        // is recorded like a successful one.
                        DependencyResolutionResult result = ((DependencyResolutionException) cause).getResult();
                        long projectId = projectIdStore.idOf(ProjectId.of(ProjectIdentities.of(project)));
                        ProjectResolutionState projectDependencyResolutionState = eventListenerContext.get(ProjectResolutionState.class);
                        if (projectDependencyResolutionState.markIfNew(projectId)) {
                            recordResolutionResult(result, timestamp, projectId, context);
                        }
                    }
                }

            });

    }

    /**
     * Two policies with the same enabled flag, checksum policy and update policy produce equal
     * keys and so share a single id.
     */
    private static PolicyKey toPolicyKey(RepositoryPolicy policy) {
        return new PolicyKey(policy.isEnabled(), policy.getChecksumPolicy(), policy.getUpdatePolicy());
    }

    /**
     * Fetches the session's RepositoryRecorder and the RecordStore from the same context, then
     * saves one record for the project.
     */
    private static void recordResolutionResult(DependencyResolutionResult result, Timestamp timestamp, long projectId, EventListenerContext context) {
        RepositoryRecorder repositoryIdResolver = context.get(RepositoryRecorder.class);
        RecordStore store = RecordStore.forContext(context);

        // remove, unlike get, drops the registry entry, so each graph's verbose tree is consumed
        // once; a second call for the same root throws IllegalStateException.
        VerboseDependencyTree verboseDependencyGraphNodes = context.get(VerboseNodeRegistry.class).remove(result.getDependencyGraph());
        // Every repository met while building the record is sent to the recorder with this
        // result's timestamp, and the id it returns goes into the record.
        store.save(projectId, timestamp, new HistoricalExecutionTimeRecord(store, r -> repositoryIdResolver.recordRepository(r, timestamp)).build(result, verboseDependencyGraphNodes));
    }

    /**
     * Tracks if a Maven project has undergone dependency resolution
     */
    private static final class ProjectResolutionState {

        /**
         * Ids of projects whose result has been recorded; it is filled only through markIfNew.
         */
        private final Set<Long> projectIds = new HashSet<Long>();

        boolean isNotYetRecorded(long projectId) {
            return !projectIds.contains(projectId);
        }

        @SuppressWarnings("UnusedReturnValue")
        boolean markIfNew(long projectId) {
            return projectIds.add(projectId);
        }
    }

    /**
     * Records repositories and their policies as events, once per distinct repository or policy
     */
    private static final class RepositoryRecorder {
        /**
         * Both stores live as long as this recorder, one per session, so ids are unique and reused
         * within a session.
         */
        private final EventSink eventSink;
        private final IdStore<RepositoryKey> repositoryStore = IdStoreFactory.create();
        private final IdStore<PolicyKey> policyStore = IdStoreFactory.create();

        RepositoryRecorder(EventSink eventSink) {
            this.eventSink = eventSink;
        }

        /*
         * Record a given repository to the event stream, assigning an ID that can be used to identify it against other identical repos.
         * Mirrored repositories are recorded first and their IDs referenced by the outer repository, whose ID is returned.
         */
        long recordRepository(RemoteRepository remoteRepository, Timestamp timestamp) {
            // Mirrored repositories are recorded before the outer one so their ids exist for its
            // key; a mirror over two repositories emits the two inner repository events first,
            // then its own listing both ids.
            List<RemoteRepository> mirroredRepositories = remoteRepository.getMirroredRepositories();
            List<Long> mirroredRepositoryIds = mirroredRepositories.stream()
                .map(r -> recordRepository(r, timestamp))
                .collect(Collectors.toList());
            // getPolicy(false) is the release policy and getPolicy(true) the snapshot policy; each
            // is stored and emitted on its own.
            long releasePolicyId = recordPolicy(remoteRepository.getPolicy(false), timestamp);
            long snapshotPolicyId = recordPolicy(remoteRepository.getPolicy(true), timestamp);
            // The key covers id, URL, both policy ids and the mirror ids, so repositories
            // differing in any of these get separate ids.
            RepositoryKey mvnRepositoryKey = new RepositoryKey(remoteRepository.getId(), remoteRepository.getUrl(), releasePolicyId, snapshotPolicyId, mirroredRepositoryIds);
            // resultOf yields the id for the key and whether it was just created, which decides
            // whether an event goes out.
            IdStore.StoreResult store = repositoryStore.resultOf(mvnRepositoryKey);
            emitRepositoryEvent(store, timestamp, remoteRepository, releasePolicyId, snapshotPolicyId, mirroredRepositoryIds);
            return store.id;
        }

        private long recordPolicy(RepositoryPolicy policy, Timestamp timestamp) {
            PolicyKey policyKey = toPolicyKey(policy);
            IdStore.StoreResult policyStoreResult = policyStore.resultOf(policyKey);
            emitPolicyEvent(policy, policyStoreResult, timestamp);
            return policyStoreResult.id;
        }

        private void emitPolicyEvent(RepositoryPolicy policy, IdStore.StoreResult policyStoreResult, Timestamp timestamp) {
            // A policy event is emitted only when its key was new, so a policy shared by many
            // repositories appears once in the stream.
            if (policyStoreResult.created) {
                eventSink.emit(timestamp, new MvnRepositoryPolicy_1_0(
                    policyStoreResult.id,
                    policy.isEnabled(),
                    policy.getUpdatePolicy(),
                    policy.getChecksumPolicy()));
            }
        }

        private void emitRepositoryEvent(IdStore.StoreResult storeResult, Timestamp timestamp, RemoteRepository remoteRepository, long releasePolicyId, long snapshotPolicyId, List<Long> mirroredRepositoryIds) {
            // As with policies, only the first sighting of a repository key emits an event; later
            // calls just return the id.
            if (storeResult.created) {
                eventSink.emit(timestamp, new MvnRepository_1_0(
                    storeResult.id,
                    remoteRepository.getId(),
                    remoteRepository.getUrl(),
                    releasePolicyId,
                    snapshotPolicyId,
                    mirroredRepositoryIds.isEmpty() ? null : mirroredRepositoryIds));
            }
        }
    }

}
