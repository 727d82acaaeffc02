/*
 * Gives each project public id a locally assigned integer reference id, and keeps two concurrent
 * maps in step: public id to mapping, and reference id to project. On start it loads the persisted
 * rows, then starts its recurring flush and forks a one-off cleanup of mappings whose reference
 * ids the entry catalog no longer holds. Lookups and assignments change only the maps; every
 * storage change is queued as a PendingUpdate and written by execute on each interval. A failed
 * write is retried and, once its attempts run out, its mapping is dropped from memory. A
 * maintenance flag stops cleanup and makes draining return nothing.
 */
package com.torronix.edge.node.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.edgenode.CacheStore;
import com.torronix.enterprise.edgenode.EntryCatalog;
import com.torronix.enterprise.edgenode.FlywayMigrationService;
import com.torronix.enterprise.edgenode.Forks;
import com.torronix.enterprise.edgenode.MaintenanceHook;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.ObjectEquality;
import com.torronix.enterprise.edgenode.OperationLoop;
import com.torronix.enterprise.edgenode.ProjectIdResolver;
import com.torronix.enterprise.edgenode.ProjectIdentifier;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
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
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * Maps project public ids to locally assigned integer reference ids, kept in two in-memory maps
 * and persisted asynchronously through a retrying update queue. It starts once the database's
 * schema, which holds the mappings' table, is migrated.
 */
@Singleton
@DependsOn(FlywayMigrationService.class)
public class BuildCacheNodeProjectMappingService extends IntervalRecurringService implements MaintenanceHook, ProjectIdResolver {

    private static final Logger LOG = LoggerFactory.getLogger(BuildCacheNodeProjectMappingService.class);

    /**
     * Queue of pending storage writes. Enqueue methods add to it from any thread;
     * flushPendingUpdates empties it and re-adds failed writes.
     */
    final Queue<PendingUpdate> pendingUpdates = new ConcurrentLinkedQueue<>();

    private final Map<String, ProjectMapping> mappingsByPublicId = new ConcurrentHashMap<>();
    private final Map<Integer, ProjectIdentifier> projectsByReferenceId = new ConcurrentHashMap<>();
    /**
     * Holds the last reference id handed out. It is set from persisted rows on load and
     * incremented for each new or remapped project, so on an empty store the first id is 1.
     */
    private final AtomicInteger referenceIdSequence = new AtomicInteger();
    /**
     * True while maintenance runs: start sets it and stop clears it.
     */
    private final AtomicBoolean suspended = new AtomicBoolean(false);
    private final CacheStore projectMappingDao;
    private final EntryCatalog<? extends StoreEntry> catalog;

    @Inject
    public BuildCacheNodeProjectMappingService(
        CacheStore projectMappingDao,
        EntryCatalog<? extends StoreEntry> catalog,
        BuildCacheNodeConfig buildCacheNodeConfig,
        ExecController execController
    ) {
        // The flush interval is the configured write timeout.
        super("Persist project mappings", execController, buildCacheNodeConfig.getWriteTimeout(), RecurringService.StartMode.NEXT);
        this.projectMappingDao = projectMappingDao;
        this.catalog = catalog;
    }

    @Override
    public void execute() throws Exception {
        // then() runs the flush; failures of single updates are handled inside it.
        flushPendingUpdates().then();
    }

    @Override
    public void onStart(StartEvent event) {
        // Flushing and cleanup start only after persisted mappings are loaded. This way new ids
        // continue above stored ones, and cleanup compares against a full map.
        loadPersistedMappings().then(() -> {
            super.onStart(event);
            Forks.fork(BuildCacheNodeProjectMappingService.class, "Delete stale project mappings")
                .start(createStaleCleanupOp());
        });
    }

    /**
     * Builds the cleanup rather than running it. The result is a no-op when stopped, suspended or
     * without mappings. Otherwise it fetches the catalog's slot ids, finds stale entries, and for
     * each one removes it from memory and queues its deletion. Stopping is checked again after the
     * catalog lookup.
     */
    private Operation createStaleCleanupOp() {
        if (super.isStopped() || suspended.get() || mappingsByPublicId.isEmpty()) {
            return Operation.noop();
        }
        return catalog.getSlotIds()
            .map(this::findStaleEntries)
            .nextOp(staleProjects -> {
                if (staleProjects.isEmpty() || super.isStopped()) {
                    return Operation.noop();
                }
                return Operation.of(() -> staleProjects.forEach(staleProjectEntry -> {
                    String projectPublicId = staleProjectEntry.getValue().getPublicId();
                    Integer projectReferenceId = staleProjectEntry.getKey();
                    removeProjectMapping(projectPublicId, projectReferenceId);
                    enqueueRemove(projectReferenceId);
                }));
            })
            .operation();
    }

    // Projects in projectsByReferenceId but absent from the catalog are stale and can be deleted
    private Set<Map.Entry<Integer, ProjectIdentifier>> findStaleEntries(Set<Integer> projectReferenceIdsFromCatalog) {
        // For example, reference ids 1, 2 and 3 in the map against catalog ids {1, 3} yield only
        // the entry for 2.
        return projectsByReferenceId.entrySet().stream()
            .filter(e -> !projectReferenceIdsFromCatalog.contains(e.getKey()))
            .collect(Collectors.toSet());
    }

    /**
     * Runs inside computeIfPresent, so both maps change under the lock on the public id's entry.
     * The public id entry is dropped, by returning null, only when it still points at this
     * reference id, so a newer mapping for the same public id survives.
     */
    private void removeProjectMapping(String projectPublicId, int projectReferenceId) {
        mappingsByPublicId.computeIfPresent(projectPublicId, (s, mapping) -> {
            projectsByReferenceId.remove(projectReferenceId);
            return mapping.referenceId == projectReferenceId ? null : mapping;
        });
    }

    @Override
    public Promise<Integer> resolveInternalId(ProjectIdentifier project) {
        // A known public id goes through resolveExisting; an unknown one gets a new id.
        return Promise.sync(() -> {
            ProjectMapping existing = mappingsByPublicId.get(project.getPublicId());
            if (existing != null) {
                return resolveExisting(project, existing);
            } else {
                return assignReferenceId(project);
            }
        });
    }

    @Override
    public Optional<ProjectIdentifier> findProjectByInternalId(int projectReferenceId) {
        return Optional.ofNullable(projectsByReferenceId.get(projectReferenceId));
    }

    @Override
    public Optional<Integer> findInternalIdByPublicId(String projectPublicId) {
        return Optional.ofNullable(mappingsByPublicId.get(projectPublicId)).map(ProjectMapping::referenceId);
    }

    @Override
    public List<Integer> listInternalIds() {
        // A copy of the keys at call time; later changes to the map do not appear in it.
        return projectsByReferenceId.keySet().stream().toList();
    }

    @Override
    public void start() {
        // Maintenance start suspends draining and cleanup, and stop resumes them.
        suspended.set(true);
    }

    @Override
    public void stop() {
        suspended.set(false);
    }

    /**
     * An empty queue gives a no-op. Each drained update gets an error handler: a failure counts an
     * attempt and re-queues the update for a later flush. After the third failure,
     * onPersistFailure drops the mapping instead.
     */
    Operation flushPendingUpdates() {
        if (pendingUpdates.isEmpty()) {
            return Operation.noop();
        }
        return OperationLoop.drainWhile(
            () -> super.isStopped() || suspended.get(),
            drainQueuedUpdates(),
            update -> update.operation.onError(e -> {
                update.recordAttempt();
                if (update.hasAttemptsLeft()) {
                    pendingUpdates.add(update);
                } else {
                    onPersistFailure(update.referenceId, e);
                }
            })
        );
    }

    private void storeMapping(int referenceId, ProjectIdentifier project) {
        // compute makes the check and the replacement atomic per public id. An equal project keeps
        // its existing mapping and id, and the passed reference id then goes unused.
        mappingsByPublicId.compute(project.getPublicId(), (s, mapping) -> {
            if (mapping == null || !project.equals(mapping.project)) {
                if (mapping != null && mapping.project.hasInternalId()) {
                    // technically the mapping exists but with a different internal id
                    enqueueRemove(mapping.referenceId);
                }
                projectsByReferenceId.put(referenceId, project);
                return new ProjectMapping(referenceId, project);
            }
            return mapping;
        });
    }

    /**
     * For each row, a held mapping with a lower reference id for the same public id is removed
     * from both maps before the row is stored; for example, rows (5, p) then (9, p) leave p at 9.
     * The sequence then takes the last row's id, or 0 when there are none, so the next new id is
     * one above it.
     */
    private Operation loadPersistedMappings() {
        return projectMappingDao.listProjects()
            .next(projectInfos -> {
                projectInfos.forEach(projectInfo -> {
                    ProjectMapping mapping = mappingsByPublicId.get(projectInfo.publicProjectId());
                    // A persisted mapping with a higher reference id supersedes an already loaded mapping for the same publicId
                    if (mapping != null && mapping.referenceId < projectInfo.id()) {
                        mappingsByPublicId.remove(projectInfo.publicProjectId());
                        projectsByReferenceId.remove(mapping.referenceId);
                    }
                    storeMapping(projectInfo.id(), ProjectIdentifier.of(projectInfo.publicProjectId(), projectInfo.internalProjectId()));
                });
                referenceIdSequence.set(projectInfos.isEmpty() ? 0 : projectInfos.get(projectInfos.size() - 1).id());
            })
            .operation();
    }

    /**
     * Returns nothing while suspended and leaves the queue intact. Otherwise it polls until the
     * queue is empty, so updates added at the same time may be taken now or left for the next
     * flush.
     */
    private List<PendingUpdate> drainQueuedUpdates() {
        if (suspended.get()) {return Collections.emptyList();}
        List<PendingUpdate> updates = new ArrayList<>();
        PendingUpdate update = pendingUpdates.poll();
        while (update != null) {
            updates.add(update);
            update = pendingUpdates.poll();
        }
        return updates;
    }

    private int assignReferenceId(ProjectIdentifier project) {
        ProjectMapping existing = mappingsByPublicId.get(project.getPublicId());
        if (existing != null) {
            // another thread may have mapped the same publicId in the meantime
            return resolveExisting(project, existing);
        }
        // only persist the new mapping if it was not superseded by a concurrent one
        int newReferenceId = referenceIdSequence.incrementAndGet();
        storeMapping(newReferenceId, project);
        // Reading the map back shows which store won. Only the winner queues a save. For example,
        // two callers for the same new project draw 7 and 8; whichever stores first keeps its id,
        // the other returns that id, and the id it drew stays unused.
        ProjectMapping createdOrUpdatedMapping = mappingsByPublicId.get(project.getPublicId());
        if (createdOrUpdatedMapping.referenceId == newReferenceId) {
            enqueueUpdate(project, newReferenceId);
        }
        return createdOrUpdatedMapping.referenceId;
    }

    private int resolveExisting(ProjectIdentifier requestedProject, ProjectMapping existing) {
        if (isSameInternalId(requestedProject, existing.project) || requestedProject.isExternal()) {
            // existing mapping is consistent with the requested project, or the requested project is external
            return existing.referenceId;
        } else if (existing.project.isExternal()) {
            // the mapped project is external: enrich its mapping with the requested project's internal id
            storeMapping(existing.referenceId, requestedProject);
            // Only an internal id that is present is queued as a link in storage; the maps are
            // already updated either way.
            queueStoreIfPresent(existing.referenceId, requestedProject.getInternalId());
            return existing.referenceId;
        } else {
            // conflicting internal ids: remap the project to a new reference id
            ProjectMapping updatedMapping = mappingsByPublicId.computeIfPresent(requestedProject.getPublicId(), (s, mapping) -> {
                // The fresh id is drawn inside computeIfPresent, so both maps change atomically
                // for this public id. For example, with the sequence at 4, p mapped at 4 with
                // internal id 10 and requested with 11 moves to 5, and a delete of 4 and a save of
                // 5 are queued.
                int newReferenceId = referenceIdSequence.incrementAndGet();
                replaceMapping(requestedProject, mapping, newReferenceId);
                return new ProjectMapping(newReferenceId, requestedProject);
            });
            if (updatedMapping != null) {
                return updatedMapping.referenceId;
            } else {
                // we raced with removal, so let's start from scratch...
                return assignReferenceId(requestedProject);
            }
        }
    }

    /**
     * The reverse map is swapped first, and the delete of the old row is queued before the save of
     * the new one.
     */
    private void replaceMapping(ProjectIdentifier project, ProjectMapping existing, int newReferenceId) {
        projectsByReferenceId.remove(existing.referenceId);
        projectsByReferenceId.put(newReferenceId, project);
        enqueueRemove(existing.referenceId);
        enqueueUpdate(project, newReferenceId);
    }

    private void queueStoreIfPresent(int referenceId, @Nullable2 Integer projectInternalId) {
        if (projectInternalId != null) {
            enqueueStore(referenceId, projectInternalId);
        } else {
            LOG.warn("Discarding project mapping {} update because of a <null> internal id.", referenceId);
        }
    }

    /**
     * The DAO operation is created here and run when a flush reaches it in the queue.
     */
    private void enqueueStore(int referenceId, int projectInternalId) {
        pendingUpdates.add(PendingUpdate.create(projectMappingDao.linkProjects(referenceId, projectInternalId), referenceId));
    }

    private void enqueueRemove(int referenceId) {
        pendingUpdates.add(PendingUpdate.create(projectMappingDao.deleteProject(referenceId), referenceId));
    }

    private void enqueueUpdate(ProjectIdentifier project, int referenceId) {
        Operation op = projectMappingDao.saveProject(CacheStore.ProjectInfo.create(referenceId, project.getPublicId(), project.getInternalId()));
        pendingUpdates.add(PendingUpdate.create(op, referenceId));
    }

    /**
     * Logs the failure with its cause and removes the mapping from memory. If the reverse map no
     * longer holds the id, nothing happens.
     */
    private void onPersistFailure(int referenceId, Throwable cause) {
        ProjectIdentifier project = projectsByReferenceId.get(referenceId);
        if (project != null) {
            LOG.warn("Discarding project with publicId {}, internalId {} and referenceId {}", project.getPublicId(), project.getInternalId(), referenceId, cause);
            removeProjectMapping(project.getPublicId(), referenceId);
        }
    }

    /**
     * The value stored by public id: the reference id together with the full project identifier it
     * was assigned for.
     */
    record ProjectMapping(int referenceId, ProjectIdentifier project) {
    }

    /**
     * attempts is an AtomicInteger, so the count can change while the record itself stays
     * immutable. With MAX_ATTEMPTS at 3, a failing operation runs three times: after the first and
     * second failures it is re-queued, and after the third it is given up.
     */
    record PendingUpdate(Operation operation, int referenceId, AtomicInteger attempts) {
        static final int MAX_ATTEMPTS = 3;

        static PendingUpdate create(Operation operation, int projectReferenceId) {
            return new PendingUpdate(operation, projectReferenceId, new AtomicInteger());
        }

        void recordAttempt() {
            attempts.incrementAndGet();
        }

        boolean hasAttemptsLeft() {
            return attempts.get() < MAX_ATTEMPTS;
        }
    }

    private static boolean isSameInternalId(ProjectIdentifier project, ProjectIdentifier existingProject) {
        return ObjectEquality.equal(existingProject.getInternalId(), project.getInternalId());
    }

}
