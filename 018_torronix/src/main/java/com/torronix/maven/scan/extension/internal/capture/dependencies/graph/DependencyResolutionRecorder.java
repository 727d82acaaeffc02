/*
 * Collects dependency resolution data for one Attachments context and turns it into a single data
 * payload plus one finished event per resolution. Graph capture interns identities, components and
 * dependencies through the three id stores. It records exceptions through recordFailure and queues
 * each project's GraphSnapshot with addResolution. build creates a SnapshotBuilder, which fixes
 * the stores as IndexTables and rewrites the ids held in queued snapshots as positions in those
 * tables. Failure positions follow the sorted failure set, not the order in which failures were
 * recorded.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionData_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionFinished_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentDependency_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponentIdentity_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnComponent_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionResult_1_0;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.IndexTable;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Holds the dependency resolution data & produces the {@link MvnDependencyResolutionData_1_0 resolution data} payload.
 */
public final class DependencyResolutionRecorder {

    // stores
    private final IdStore<MvnComponentIdentity_1_0> identityTable = HashBasedIdStore.create(ComponentIdentityHasher.INSTANCE);
    /**
     * Identities are hashed by ComponentIdentityHasher over their five coordinate strings;
     * components and dependencies use the default hashing.
     */
    private final IdStore<MvnComponentData> componentTable = HashBasedIdStore.createDefault();
    private final IdStore<ComponentDependency> dependencyTable = HashBasedIdStore.createDefault();

    /**
     * An ordered list of the resolution results, in insertion order.
     */
    private final List<PendingResolution> resolutions = new ArrayList<>();
    /**
     * An ordered set of failures, sorted by exception type, message (nulls first) and failure id.
     */
    private final Set<FailureRecord> failures = new TreeSet<>(Comparator.comparing((FailureRecord r) -> r.exceptionType)
        .thenComparing(r -> r.message, Comparator.nullsFirst(Comparator.naturalOrder()))
        .thenComparing(r -> r.failureId));

    /**
     * Obtained through ExceptionDataStore.of on the same context, and returns the ids under which
     * failures are stored.
     */
    private final ExceptionDataStore exceptionDataStore;

    private DependencyResolutionRecorder(ExceptionDataStore exceptionDataStore) {
        this.exceptionDataStore = exceptionDataStore;
    }

    /**
     * One recorder per context: the first call creates and attaches it, and later calls return the
     * same instance.
     */
    public static DependencyResolutionRecorder of(Attachments context) {
        return context.getOrAttach(DependencyResolutionRecorder.class, () -> new DependencyResolutionRecorder(ExceptionDataStore.of(context)));
    }

    /**
     * getOrAssignId returns the existing id for an object already stored, otherwise it assigns a
     * new one; the same applies to the two methods below.
     */
    long identityId(MvnComponentIdentity_1_0 identity) {
        return identityTable.getOrAssignId(identity);
    }

    long componentId(MvnComponentData component) {
        return componentTable.getOrAssignId(component);
    }

    long dependencyId(ComponentDependency dependency) {
        return dependencyTable.getOrAssignId(dependency);
    }

    /**
     * A null throwable is rejected before anything is recorded. A second record with the same id,
     * type and message compares equal in the TreeSet and is not added again.
     */
    Long recordFailure(Throwable t) {
        Long hash = exceptionDataStore.record(Preconditions.checkNotNull(t));
        failures.add(new FailureRecord(hash, t.getClass().getSimpleName(), t.getMessage()));
        return hash;
    }

    /**
     * Queued in call order; build emits finished events in this same order.
     */
    void addResolution(long projectId, Timestamp timestamp, DependencyGraphCapture.GraphSnapshot result) {
        resolutions.add(new PendingResolution(projectId, timestamp, result));
    }

    /**
     * Builds the {@link ResolutionSnapshot resolution snapshot} payload.
     */
    public ResolutionSnapshot build() {
        // Builder construction fixes the ID tables before any resolution is converted.
        return new SnapshotBuilder(identityTable, componentTable, dependencyTable, failures, resolutions)
            .build();
    }


    /**
     * The snapshot payload
     */
    public static class ResolutionSnapshot {
        /**
         * A list of handled resolution events
         */
        public final List<FinishedEvent> finishedEvents;

        /**
         * All resolution data
         */
        public final MvnDependencyResolutionData_1_0 data;

        private ResolutionSnapshot(MvnDependencyResolutionData_1_0 resolutionData, List<FinishedEvent> finishedEvents) {
            data = resolutionData;
            this.finishedEvents = finishedEvents;
        }

        /**
         * Pairs a finished event with the timestamp of the resolution it describes; both are
         * required to be non-null.
         */
        public static class FinishedEvent {
            public final Timestamp timestamp;
            public final MvnDependencyResolutionFinished_1_0 finished;

            private FinishedEvent(Timestamp timestamp, MvnDependencyResolutionFinished_1_0 finished) {
                this.timestamp = Preconditions.checkNotNull(timestamp);
                this.finished = Preconditions.checkNotNull(finished);
            }
        }
    }

    /**
     * Assembles the snapshot payload.
     * <p>
     * The ID tables are fixed when the builder is instantiated (i.e. before assembling anything else).
     */
    private static final class SnapshotBuilder {
        final IndexTable<MvnComponentIdentity_1_0> identityTable;
        final IndexTable<MvnComponentData> componentTable;
        final IndexTable<ComponentDependency> dependencyTable;
        /**
         * Identity ids that are used by more than one component.
         */
        final Set<Long> duplicateComponentIds;
        /**
         * Failure ids in the failure set's sort order; a failure's position in this list is its
         * index in the payload.
         */
        final List<Long> failureIds;
        final List<PendingResolution> resolutions;
        /**
         * Lookup from failure id to the Integer index used in resolution results.
         */
        final Map<Long, Integer> indexById;

        private SnapshotBuilder(IdStore<MvnComponentIdentity_1_0> identities,
                                IdStore<MvnComponentData> components,
                                IdStore<ComponentDependency> dependencies,
                                Collection<FailureRecord> failures,
                                List<PendingResolution> resolutions) {
            // finalize ID tables
            identityTable = IndexTable.create(identities);
            componentTable = IndexTable.create(components);
            dependencyTable = IndexTable.create(dependencies);

            // pre-computed table values
            duplicateComponentIds = findNonUniqueIds(components.objects()); // it may be empty

            // The iteration follows the TreeSet order: type, then message with nulls first, then
            // id. For example, IOException with message "b" and IOException with a null message
            // give the null-message failure index 0.
            failureIds = CollectionUtils.map(failures, f -> f.failureId);
            this.resolutions = resolutions;

            // pre-computed tables
            indexById = CollectionUtils.indexById(failureIds);
        }

        private ResolutionSnapshot build() {
            // Both the finished events and the data read the same fixed tables, so indexes in the
            // events point into the lists built below.
            List<ResolutionSnapshot.FinishedEvent> finishedEvents = CollectionUtils.map(resolutions, this::toFinishedEvent);
            MvnDependencyResolutionData_1_0 resolutionData = buildResolutionData();
            return new ResolutionSnapshot(resolutionData, finishedEvents);
        }

        /**
         * Each list keeps its table order, so position i in a list is index i as used by the
         * finished events.
         */
        private MvnDependencyResolutionData_1_0 buildResolutionData() {
            return new MvnDependencyResolutionData_1_0(identityTable.objects(),
                CollectionUtils.map(dependencyTable.objects(), this::toDependency),
                CollectionUtils.map(componentTable.objects(), this::toComponent),
                failureIds);
        }

        /**
         * Translates failure ids to indexes and sorts them ascending; for example, indexes 3 and 1
         * become [1, 3].
         */
        private List<Integer> toSortedIndexes(List<Long> ids) {
            List<Integer> indexes = CollectionUtils.map(ids, indexById::get);
            indexes.sort(Comparator.naturalOrder());
            return indexes;
        }

        /**
         * {@code <dependency index, <identity index, sorted failure indexes>>}
         */
        private Map<Integer, Map<Integer, List<Integer>>> toDependencyMap(DependencyGraphCapture.GraphSnapshot result) {
            // Empty input gives the shared immutable empty map rather than a collected one.
            if (result.dependencyToIdentityToFailure.isEmpty()) {
                return Collections.emptyMap();
            }
            return result.dependencyToIdentityToFailure.entrySet().stream()
                .collect(Collectors.toMap(e -> dependencyTable.indexOf(e.getKey()),
                    e -> e.getValue().entrySet().stream()
                        .collect(Collectors.toMap(e1 -> identityTable.indexOf(e1.getKey()), e1 -> toSortedIndexes(e1.getValue())))));
        }

        /**
         * Lists only the components whose identity is shared by several components, so an
         * ambiguous identity records which component this resolution used. For example, if
         * identity 5 is used by components 10 and 11 and this result maps 5 to 11, only the index
         * of 11 is added.
         */
        private List<Integer> toComponentIndexes(DependencyGraphCapture.GraphSnapshot result) {
            List<Integer> list = new ArrayList<>(componentTable.objects().size());
            result.identityToComponent.forEach((identity, component) -> {
                // only components whose identity is shared with another component are listed
                if (duplicateComponentIds.contains(identity)) {
                    list.add(componentTable.indexOf(component));
                }
            });
            // When nothing is ambiguous, the shared immutable empty list is returned instead of
            // the sized buffer.
            if (list.isEmpty()) {
                return Collections.emptyList();
            }
            list.sort(Comparator.naturalOrder());
            return list;
        }

        private MvnDependencyResolutionResult_1_0 toResolutionResult(DependencyGraphCapture.GraphSnapshot result) {
            return new MvnDependencyResolutionResult_1_0(result.failed,
                identityTable.indexOf(result.root),
                toComponentIndexes(result),
                result.repositoryIds,
                toDependencyMap(result));
        }

        /**
         * Dependency ids are mapped to dependency table indexes in their stored order.
         */
        private MvnComponent_1_0 toComponent(MvnComponentData data) {
            return new MvnComponent_1_0(identityTable.indexOf(data.identity),
                CollectionUtils.map(data.dependencies, dependencyTable::indexOf));
        }

        /**
         * The requested, resolved and attempted identity ids may each be null and stay null; note
         * the constructor takes requested first, then to, then attempted.
         */
        private MvnComponentDependency_1_0 toDependency(ComponentDependency data) {
            Integer toIdx = lookupIndex(data.toId, identityTable);
            Integer requestedIdx = lookupIndex(data.requestedId, identityTable);
            Integer attemptedIdx = lookupIndex(data.attemptedId, identityTable);
            return new MvnComponentDependency_1_0(requestedIdx, toIdx, attemptedIdx, data.optional, data.scope, data.type);
        }

        private ResolutionSnapshot.FinishedEvent toFinishedEvent(PendingResolution resolution) {
            return new ResolutionSnapshot.FinishedEvent(
                resolution.timestamp,
                new MvnDependencyResolutionFinished_1_0(resolution.projectId, toResolutionResult(resolution.result))
            );
        }

        /**
         * Returns the identity ids shared by more than one component.
         * <p>
         * If all ids are unique it returns an empty set.
         */
        private static Set<Long> findNonUniqueIds(Iterable<MvnComponentData> components) {
            // seen.add returns false from the second occurrence on; for example, identities [1, 2,
            // 1, 1] give {1}.
            Set<Long> seen = new HashSet<>();
            Set<Long> nonUnique = new HashSet<>();
            components.forEach(component -> {
                if (!seen.add(component.identity)) {
                    nonUnique.add(component.identity);
                }
            });
            return nonUnique.isEmpty() ? Collections.<Long>emptySet() : nonUnique;
        }

        /**
         * Looks up the table index for a given ID.
         * <p>
         * The ID may be {@code null}
         *
         * @return the index, or {@code null} if the ID is {@code null}.
         */
        @Nullable
        private static Integer lookupIndex(@Nullable Long id, IndexTable<?> table) {
            return id == null ? null : table.indexOf(id);
        }
    }

    /**
     * An internal immutable data structure that holds a partial resolution event payload.
     */
    private static final class PendingResolution {
        /**
         * The project id
         */
        private final long projectId;

        /**
         * Event timestamp
         */
        private final Timestamp timestamp;

        /**
         * The graph structures captured during resolution.
         */
        private final DependencyGraphCapture.GraphSnapshot result;

        private PendingResolution(long projectId, Timestamp timestamp, DependencyGraphCapture.GraphSnapshot result) {
            this.projectId = projectId;
            this.timestamp = timestamp;
            this.result = result;
        }
    }

    /**
     * Records only what the failure ordering needs: the id from the exception store, the simple
     * class name and the message.
     */
    private static final class FailureRecord {
        final Long failureId;
        final String exceptionType;
        @Nullable
        final String message;

        /**
         * Constructor
         *
         * @param id the unique failure identifier gathered by the exception store
         * @param type the simple name of the exception class
         * @param message the exception message, may be {@code null}
         */
        FailureRecord(Long id, String type, @Nullable String message) {
            this.failureId = Preconditions.checkNotNull(id);
            this.exceptionType = Preconditions.checkNotNull(type);
            this.message = message;
        }
    }
}
