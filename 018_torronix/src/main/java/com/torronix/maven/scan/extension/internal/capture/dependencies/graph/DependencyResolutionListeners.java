package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.context.EventRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepositoryPolicy_1_0;
import com.torronix.scan.eventmodel.maven.MvnRepository_1_0;
import com.torronix.scan.plugin.internal.cachekey.IdStore;
import com.torronix.scan.plugin.internal.cachekey.KeyedLongStores;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;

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
 * Wires the capture of per-project dependency resolution into the event registry. Each project is
 * recorded at most once, from either its resolution result or its resolution failure.
 */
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
                                EventRegistry registry,
                                IdStore<ProjectKey> projectIds,
                                CaptureContext eventListenerContext) {
        // Registered before any listener is added, so a collector exists before the first
        // resolution result arrives.
        eventListenerContext.register(new DependencyGraphCollector());
        registry
            .on(ExecutionEvent.class, (event, time, context) -> {
                if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                    // A new recorder starts with empty repository and policy id stores.
                    // Repositories and policies therefore get fresh ids, and their events are sent
                    // again on first use in each session. recordResolution finds this recorder, so
                    // it needs a session start first.
                    context.register(new RepositoryRecorder(eventSink));
                }
            })
            .on(DependencyResolutionRequest.class, (event, time, context) -> {
                long projectId = projectIds.idOf(ProjectKey.of(ProjectId.of(event.getMavenProject())));
                // Created here on first request. The result and failure handlers use find instead
                // of get, so they rely on a request having been handled earlier.
                ResolvedProjects projectDependencyResolutionState = eventListenerContext.get(ResolvedProjects.class, ResolvedProjects::new);
                // This only checks and never marks. Marking happens when a result or failure is
                // recorded, so each request that comes before the project's result sends its own
                // started event.
                if (projectDependencyResolutionState.isUnresolved(projectId)) {
                    eventSink.send(time, new MvnDependencyResolutionStarted_1_0(projectId, projectId));
                }
            })
            .on(DependencyResolutionResult.class, (event, time, context) -> {
                // The id comes from the graph's root artifact, not from the project. It must map
                // to the same key as the requesting project, or the started and recorded ids
                // differ.
                long projectId = projectIds.idOf(ProjectKey.of(ProjectId.of(event.getDependencyGraph().getArtifact())));
                ResolvedProjects projectDependencyResolutionState = eventListenerContext.find(ResolvedProjects.class);
                // markResolved returns false for an id already in the set. Only the first result
                // or failure per project is recorded, and later ones are dropped.
                if (projectDependencyResolutionState.markResolved(projectId)) {
                    recordResolution(event, time, projectId, context);
                }
            })
            .on(ExecutionEvent.class, (event, time, context) -> {
                Exception exception = event.getException();
                if (exception instanceof LifecycleExecutionException) {
                    // Only the direct cause is checked. A DependencyResolutionException wrapped
                    // more deeply is not recorded.
                    Throwable throwable = exception.getCause();
                    if (throwable instanceof DependencyResolutionException) {
                        MavenProject project = ((LifecycleExecutionException) exception).getProject();
                        DependencyResolutionResult result = ((DependencyResolutionException) throwable).getResult();
                        long projectId = projectIds.idOf(ProjectKey.of(ProjectId.of(project)));
                        ResolvedProjects projectDependencyResolutionState = eventListenerContext.find(ResolvedProjects.class);
                        if (projectDependencyResolutionState.markResolved(projectId)) {
                            recordResolution(result, time, projectId, context);
                        }
                    }
                }
            })
        ;
    }

    /**
     * Policies equal in enabled flag, checksum policy and update policy share one id and one
     * event.
     */
    private static PolicyKey toPolicyKey(RepositoryPolicy policy) {
        return new PolicyKey(policy.isEnabled(), policy.getChecksumPolicy(), policy.getUpdatePolicy());
    }

    private static void recordResolution(DependencyResolutionResult result, EventTime timestamp,
                                         long projectId, CaptureContext context) {
        RepositoryRecorder repositoryIdResolver = context.find(RepositoryRecorder.class);
        DependencyResolutionRecorder store = DependencyResolutionRecorder.of(context);
        VerboseGraphNodes verboseDependencyGraphNodes = context.find(DependencyGraphCollector.class).verboseNodes(result.getDependencyGraph());
        // The resolver passes the resolution's timestamp, so repository and policy events first
        // sent here carry that time.
        store.addResolution(projectId, timestamp,
            new DependencyGraphCapture(store, r -> repositoryIdResolver.resolveRepositoryId(r, timestamp))
                .capture(result, verboseDependencyGraphNodes));
    }

    private static final class ResolvedProjects {
        private final Set<Long> resolvedProjectIds = new HashSet<>();
        boolean isUnresolved(long projectId) { return !resolvedProjectIds.contains(projectId); }
        boolean markResolved(long projectId) { return resolvedProjectIds.add(projectId); }
    }

    private static final class RepositoryRecorder {
        private final EventSink eventSink;
        private final IdStore<RepositoryKey> repositoryIds = KeyedLongStores.create();
        private final IdStore<PolicyKey> policyIds = KeyedLongStores.create();

        RepositoryRecorder(EventSink eventSink) {
            this.eventSink = eventSink;
        }

        /**
         * Returns the id for a repository, sending its event on first sight. Mirrored repositories
         * and both policies are resolved first, so their events go out before the event that
         * references their ids. The key covers id, URL, both policy ids and mirror ids. The same
         * id and URL with a different policy gets a new id.
         */
        long resolveRepositoryId(RemoteRepository remoteRepository, EventTime timestamp) {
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
            IdStore.Result store = repositoryIds.resultFor(mvnRepositoryKey);
            emitRepositoryEvent(store, timestamp, remoteRepository, releasePolicyId, snapshotPolicyId, mirroredRepositoryIds);
            return store.id;
        }

        private long resolvePolicyId(RepositoryPolicy policy, EventTime timestamp) {
            PolicyKey policyKey = toPolicyKey(policy);
            IdStore.Result policyStoreResult = policyIds.resultFor(policyKey);
            emitPolicyEvent(policy, policyStoreResult, timestamp);
            return policyStoreResult.id;
        }

        private void emitPolicyEvent(RepositoryPolicy policy, IdStore.Result policyStoreResult, EventTime timestamp) {
            if (policyStoreResult.created) {
                eventSink.send(timestamp, new MvnRepositoryPolicy_1_0(
                    policyStoreResult.id,
                    policy.isEnabled(),
                    policy.getUpdatePolicy(),
                    policy.getChecksumPolicy()
                ));
            }
        }

        /**
         * Sent only when the key was newly stored. An empty mirror list is sent as null, not as an
         * empty list.
         */
        private void emitRepositoryEvent(IdStore.Result storeResult, EventTime timestamp, RemoteRepository remoteRepository, long releasePolicyId, long snapshotPolicyId, List<Long> mirroredRepositoryIds) {
            if (storeResult.created) {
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
