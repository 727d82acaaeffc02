/*
 * Allocates and tracks small integer reference ids for projects in two concurrent maps, by public
 * id and by reference id, that move together. Every change that must reach the file store is
 * queued as a pending operation; each recurring run drains and executes the queue, retrying
 * failures on later runs and dropping the mapping once retries run out. On start, persisted
 * mappings are loaded before the recurring service starts and before a pass removes mappings the
 * catalog no longer uses. A paused flag halts flushing and that pass.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreApi;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.edgenode.Forks;
import com.torronix.enterprise.java.util.Equality;
import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.StartEvent;

/**
 * Keeps the mapping between projects and their catalog reference ids in memory and persists changes through a
 * queue of pending operations that is flushed periodically. The persisted mappings are reloaded on startup, where an
 * entry with a higher reference id replaces an earlier one for the same public project id.
 */
@Singleton
public class ProjectMappingStore extends AbstractService implements ProjectIdRegistry, Lifecycle {

    private static final Logger logger = LoggerFactory.getLogger(ProjectMappingStore.class);

    /**
     * Public project id to its current reference id and project; compute calls serialize changes
     * per public id.
     */
    private final Map<String, PersistedMapping> mappingsByPublicId = new ConcurrentHashMap<>();

    /**
     * Reverse index from reference id to project, used by lookups and the stale scan.
     */
    private final Map<Integer, ProjectId> projectsByReferenceId = new ConcurrentHashMap<>();

    /**
     * Holds the last reference id handed out; incrementAndGet yields the next one.
     */
    private final AtomicInteger nextReferenceId = new AtomicInteger();

    /** dao to interact with persisted mapping implementation */
    private final FileStoreApi projectMappingDao;

    private final StoreCatalog<? extends FileStoreContent> catalog;

    /**
     * Operations waiting to be written; filled by the queue methods and by retries, emptied by
     * drainPendingOps.
     */
    final Queue<PendingOp> pendingOps = new ConcurrentLinkedQueue<>();

    /**
     * While true, flushing drains nothing and the stale pass does nothing, so queued operations
     * wait.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    @Inject
    public ProjectMappingStore(
        FileStoreApi projectMappingDao,
        StoreCatalog<? extends FileStoreContent> catalog,
        BuildCacheNodeConfig buildCacheNodeConfig,
        ExecController execController
    ) {
        super(
            "Persist project mappings",
            execController,
            buildCacheNodeConfig.getPersistProjectMappingsInterval(),
            RecurringService.StartMode.NEXT
        );
        this.projectMappingDao = projectMappingDao;
        this.catalog = catalog;
    }

    @Override
    protected void execute() throws Exception {
        buildFlushOperation()
            .then();
    }

    @Override
    public void onStart(StartEvent event) {
        // Starting the recurring service inside the callback means scheduled flushes begin only
        // after the persisted mappings are in memory.
        loadMappings().then(() -> {
            super.onStart(event);
            // The stale pass is only begun after the load, so it compares the loaded mappings with
            // the catalog.
            Forks.fork(ProjectMappingStore.class, "Delete stale project mappings")
                .start(buildDeleteStaleOperation());
        });
    }

    private Operation buildDeleteStaleOperation() {
        if (super.isStopped() || paused.get() || mappingsByPublicId.isEmpty()) {
            return Operation.noop();
        }

        // drops mappings whose reference ids no longer appear in the catalog
        return catalog.partitions()
            .map(this::findStaleProjects)
            .nextOp(staleProjects -> {
                if (!staleProjects.isEmpty() && !super.isStopped()) {
                    return Operation.of(() -> staleProjects.forEach(it -> {
                        String projectId = it.getValue().publicId();
                        Integer referenceId = it.getKey();
                        removeProjectMapping(projectId, referenceId);
                        // Each removal is also queued so the persisted record goes away on a later
                        // flush.
                        queueRemoval(referenceId);
                    }));
                }

                return Operation.noop();
            })
            .operation();
    }

    private Set<Map.Entry<Integer, ProjectId>> findStaleProjects(Set<Integer> projectReferenceIdsFromCatalog) {
        // With reference ids 1, 2 and 3 in memory and the catalog holding 1 and 3, only the entry
        // for 2 is returned.
        return projectsByReferenceId.entrySet()
            .stream()
            .filter(it -> !projectReferenceIdsFromCatalog.contains(it.getKey()))
            .collect(Collectors.toSet());
    }

    private void removeProjectMapping(String projectPublicId, int projectReferenceId) {
        // Both maps are only touched while the public id's entry is locked. The entry is dropped
        // by returning null only when it still holds the given reference id.
        mappingsByPublicId.computeIfPresent(projectPublicId, (pid, prevRef) -> {
            projectsByReferenceId.remove(projectReferenceId);
            return prevRef.referenceId == projectReferenceId ? null : prevRef;
        });
    }

    /**
     * Store or retrieve an internal id
     * @param project ids
     * @return returns the index of an existing ref or allocates a new one
     */
    @Override
    public Promise<Integer> allocateInternalId(ProjectId project) {
        return Promise.sync(() -> {
            PersistedMapping mapping = mappingsByPublicId.get(project.publicId());
            if (mapping != null) {
                return reuseOrReassign(project, mapping);
            }
            return assignReferenceId(project);
        });
    }

    /**
     * Look up the ProjectIds by the catalog index
     * @param catalogIdx the reference to the cache catalog
     */
    @Override
    public Optional<ProjectId> findByInternalId(int catalogIdx) {
        return Optional.ofNullable(projectsByReferenceId.get(catalogIdx));
    }

    @Override
    public Optional<Integer> findInternalId(String publicId) {
        return Optional.ofNullable(mappingsByPublicId.get(publicId))
                .map(it -> it.referenceId);
    }

    @Override
    public List<Integer> listInternalIds() {
        return projectsByReferenceId.keySet().stream().toList();
    }

    @Override
    public void start() {
        // Here start pauses persistence and stop resumes it. This is the reverse of what the
        // names suggest.
        paused.set(true);
    }

    @Override
    public void stop() {
        paused.set(false);
    }

    Operation buildFlushOperation() {
        // An empty queue skips the loop; the ops to run are drained once, when the operation is
        // built.
        if (pendingOps.isEmpty()) {
            return Operation.noop();
        }

        return OperationLoop.runAll(() -> super.isStopped() || paused.get(), drainPendingOps(), op ->
            op.operation().onError(e -> {
                op.recordAttempt();
                if (!op.isRetryExhausted()) { // re-add op
                    pendingOps.add(op);
                } else {
                    // discard project mapping
                    discardProject(op.referenceId(), e);
                }
            })
        );
    }

    private void putMapping(int referenceId, ProjectId project) {
        // compute holds the lock for this public id, so the check, the queued removal and both map
        // writes happen as one step.
        mappingsByPublicId.compute(project.publicId(), (key, curr) -> {
            if (curr != null && project.equals(curr.project)) {
                return curr;
            }

            // Only a mapping that already has an internal id has its old record queued for
            // removal; a public-only one reached from reuseOrReassign keeps its reference id and
            // gets an update.
            if (curr != null && curr.project.hasInternalId()) {
                queueRemoval(curr.referenceId);
            }

            projectsByReferenceId.put(referenceId, project);
            return new PersistedMapping(referenceId, project);
        });
    }

    private Operation loadMappings() {
        return projectMappingDao.listProjects()
            .next(mappings -> {
                mappings.forEach(ref -> {
                    // When a later record for the same public id has a higher id, the earlier one
                    // is dropped from both maps first, so putMapping sees no current mapping.
                    var current = mappingsByPublicId.get(ref.gePublicProjectId());
                    if (current != null && current.referenceId < ref.id()) {
                        mappingsByPublicId.remove(ref.gePublicProjectId());
                        projectsByReferenceId.remove(current.referenceId);
                    }
                    putMapping(ref.id(), ProjectId.of(ref.gePublicProjectId(), ref.geInternalProjectId()));
                });

                // Seeds the counter from the last listed record: with records 1, 4 and 7 it
                // becomes 7 and the next allocation gets 8; with none, the first gets 1.
                nextReferenceId.set(mappings.isEmpty() ? 0 : mappings.get(mappings.size() - 1).id());
            })
            .operation();
    }

    private List<PendingOp> drainPendingOps() {
        // While paused the queue is left as is, so nothing is lost; it is drained on a later
        // unpaused flush.
        if (paused.get()) {
            return Collections.emptyList();
        }

        List<PendingOp> ops = new ArrayList<>();

        var op = pendingOps.poll();
        while (op != null) {
            ops.add(op);
            op = pendingOps.poll();
        }

        return ops;
    }

    private int assignReferenceId(ProjectId project) {
        // Looked up again because this is also the fallback from reuseOrReassign and another call
        // may have mapped the project since.
        PersistedMapping map = mappingsByPublicId.get(project.publicId());
        if (map != null) {
            return reuseOrReassign(project, map);
        }

        // If a concurrent call has already mapped an equal project, putMapping keeps that mapping
        // and this id is skipped.
        int referenceId = nextReferenceId.incrementAndGet();

        putMapping(referenceId, project);

        var current = mappingsByPublicId.get(project.publicId());
        // A creation record is queued only when this call's id ended up in the map; otherwise the
        // id already mapped is returned.
        if (current.referenceId == referenceId) {
            queueCreation(project, referenceId);
        }
        return current.referenceId;
    }

    private int reuseOrReassign(ProjectId project, PersistedMapping mapping) {
        // Matching internal ids, or a request that carries only a public id, keep the existing
        // reference id with no write.
        if (sameInternalProject(project, mapping.project) || project.isPublicOnly()) {
            return mapping.referenceId;
        }

        // A stored public-only mapping gains the internal id in place: same reference id, and an
        // update is queued instead of a remove and create.
        if (mapping.project.isPublicOnly()) {
            putMapping(mapping.referenceId, project);
            // update internal project id only
            queueInternalIdUpdate(mapping.referenceId, project.internalId());
            return mapping.referenceId;
        }

        // if the mapping disappeared in the meantime, a fresh reference id is assigned
        return Optional.ofNullable(mappingsByPublicId.computeIfPresent(project.publicId(), (key, curr) -> {
            int newReferenceId = nextReferenceId.incrementAndGet();
            replaceMapping(project, curr, newReferenceId);
            return new PersistedMapping(newReferenceId, project);
        })).map(PersistedMapping::referenceId).orElseGet(() -> assignReferenceId(project));
    }

    private void replaceMapping(ProjectId project, PersistedMapping currentMapping, int newReferenceId) {
        projectsByReferenceId.remove(currentMapping.referenceId);
        projectsByReferenceId.put(newReferenceId, project);
        queueRemoval(currentMapping.referenceId);
        queueCreation(project, newReferenceId);
    }

    private void queueInternalIdUpdate(int referenceId, @Nullable2 Integer internalProjectId) {
        // A null internal id queues nothing and only logs a warning; the caller has already
        // replaced the in-memory mapping.
        if (internalProjectId != null) {
            queueUpdate(referenceId, internalProjectId);
        } else {
            logger.warn("Discarding project mapping {} update because of a <null> internal id.", referenceId);
        }
    }

    private void queueUpdate(int referenceId, int id) {
        pendingOps.add(PendingOp.create(projectMappingDao.removeRange(referenceId, id), referenceId));
    }

    private void queueRemoval(int referenceId) {
        pendingOps.add(PendingOp.create(projectMappingDao.removeProject(referenceId), referenceId));
    }

    private void queueCreation(ProjectId project, int referenceId) {
        pendingOps.add(PendingOp.create(
            projectMappingDao.saveProject(
                FileStoreApi.ProjectInfo.of(
                    referenceId,
                    project.publicId(),
                    project.internalId()
                )
            ),
            referenceId
        ));
    }

    private void discardProject(int referenceId, Throwable t) {
        var project = projectsByReferenceId.get(referenceId);
        if (project != null) {
            logger.warn(
                "Discarding project with publicId {}, internalId {} and referenceId {}",
                project.publicId(),
                project.internalId(),
                referenceId,
                t
            );
            removeProjectMapping(project.publicId(), referenceId);
        }
    }

    /**
     * A queued write plus the reference id it concerns; the attempts counter travels with a
     * re-queued op, so failures add up across flushes.
     */
    private record PendingOp(
        Operation operation,
        int referenceId,
        AtomicInteger attempts
    ) {
        static final int MAX_ATTEMPTS = 3;

        static PendingOp create(Operation operation, int referenceId) {
            return new PendingOp(operation, referenceId, new AtomicInteger());
        }

        void recordAttempt() {
            attempts.incrementAndGet();
        }

        boolean isRetryExhausted() {
            return MAX_ATTEMPTS <= attempts.get();
        }
    }

    private record PersistedMapping(int referenceId, ProjectId project) {}

    private static boolean sameInternalProject(ProjectId project, ProjectId persisted) {
        // Compares only the internal ids; the public ids already match at the call site.
        return Equality.equal(persisted.internalId(), project.internalId());
    }

}
