/*
 * Reports this node's state to the server over gRPC as a StatusSnapshot. The snapshot holds node
 * statuses, an optional storage snapshot and the applied block rules version. A push happens on
 * every interval, for each exec event and for each new session token, and each push is skipped
 * while the connection status is disabled. buildSnapshot reads the volume size and then the least
 * recent access time from the catalog, and assembles the snapshot only after both reads have
 * settled, so a failed read drops only its own field. Three warn-once flags, shared across pushes,
 * stop a repeated read failure or unapplied storage settings from raising a warning on every push.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.Timestamp;
import com.torronix.edge.edge2controller.v1.NodeStatus;
import com.torronix.edge.edge2controller.v1.ReuseDistanceBucket;
import com.torronix.edge.edge2controller.v1.Status;
import com.torronix.edge.edge2controller.v1.StatusServiceGrpc;
import com.torronix.edge.edge2controller.v1.StatusSnapshot;
import com.torronix.edge.edge2controller.v1.StorageSnapshot;
import com.torronix.enterprise.edgenode.BlockRulesHolder;
import com.torronix.enterprise.edgenode.CachePurger;
import com.torronix.enterprise.edgenode.CapacityMetrics;
import com.torronix.enterprise.edgenode.CatalogStore;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EvictedMissTracker;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EvictionObserver;
import com.torronix.enterprise.edgenode.FileStoreManagerConfig;
import com.torronix.enterprise.edgenode.ExecEvent;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.MissingSessionTokenException;
import com.torronix.enterprise.edgenode.NodeStatusProvider;
import com.torronix.enterprise.edgenode.StartupReport;
import com.torronix.enterprise.edgenode.StorageBudget;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public class StatusPushService extends IntervalRecurringService implements ExecEvent.ExecEventListener, GrpcSessionTokenEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(StatusPushService.class);

    // the least recent access time is read with a quarter of the push interval
    private static final int PUSH_INTERVAL_DIVISOR = 4;

    private final CatalogStore store;
    private final CachePurger storageManager;
    private final StatusServiceGrpc.StatusServiceFutureStub statusStub;
    private final EdgeNodeIdentityLoader uniqueIdentifier;
    private final Enablable dvConnectionStatus;
    private final TokenExceptionThrottlingLoggerService throttlingLogger;
    private final String edgeId;
    private final Set<NodeStatusProvider> noticeProviders;
    private final BlockRulesHolder blockRules;
    private final Clock clock;
    private final StartupReport startupReport;
    private final EvictionObserver evictionMetrics;
    private final EvictedMissTracker evictedMissTracker;
    private final CapacityMetrics storageSnapshotMetrics;
    private final Duration pushInterval;

    // Failures to read parts of the snapshot are tolerated by leaving the affected status fields out.
    // The first failure of each streak is logged at WARN, the rest at DEBUG, and a successful read restores WARN.
    private final AtomicBoolean volumeSizeWarned = new AtomicBoolean();
    /**
     * Set once a push has left out the storage snapshot, and cleared when a snapshot is included
     * again.
     */
    private final AtomicBoolean storageWarned = new AtomicBoolean();
    /**
     * Tracks failures of the least-recent-access read. Unlike volumeSizeWarned, it is cleared by
     * any successful read, even one that returns nothing.
     */
    private final AtomicBoolean lruWarned = new AtomicBoolean();

    @Inject
    public StatusPushService(
            GrpcClient edgeGrpcClientProvider,
            EdgeNodeConfig edgeNodeConfig,
            CatalogStore store,
            CachePurger storageManager,
            Enablable dvConnectionStatusProvider,
            EdgeNodeSettings edgeNodeAppContext,
            EdgeNodeIdentityLoader instanceUniqueIdentifier,
            ExecController execController,
            TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService,
            Set<NodeStatusProvider> statusNoticeProviders,
            BlockRulesHolder blockRulesHolder,
            Clock clock,
            StartupReport startupReport,
            EvictionObserver evictionMetrics,
            EvictedMissTracker evictedMissTracker,
            CapacityMetrics storageSnapshotMetrics
    ) {
        // The config sync timeout is the recurring interval; pushInterval below is derived from
        // it.
        super("edge-node-status-push", execController, edgeNodeConfig.getConfigSyncTimeout(), RecurringService.StartMode.NEXT);
        this.store = store;
        this.storageManager = storageManager;
        this.dvConnectionStatus = dvConnectionStatusProvider;
        this.uniqueIdentifier = instanceUniqueIdentifier;
        this.edgeId = edgeNodeAppContext.getEdgeIdentifier();
        this.statusStub = edgeGrpcClientProvider.createStub(StatusServiceGrpc.StatusServiceFutureStub.class);
        this.throttlingLogger = tokenExceptionThrottlingLoggerService;
        this.noticeProviders = statusNoticeProviders;
        this.blockRules = blockRulesHolder;
        this.clock = clock;
        this.startupReport = startupReport;
        this.evictionMetrics = evictionMetrics;
        this.evictedMissTracker = evictedMissTracker;
        this.storageSnapshotMetrics = storageSnapshotMetrics;
        // Example: a config sync timeout of 60s gives a recurring interval of 60s and a
        // pushInterval of 15s, which is the argument to the catalog read.
        this.pushInterval = edgeNodeConfig.getConfigSyncTimeout().dividedBy(PUSH_INTERVAL_DIVISOR);
    }

    @Override
    public void execute() {
        LOG.debug("Performing status push");
        // Only a missing session token gets special handling, throttled under the "status-push"
        // key. Any other error reaches then() without being handled here.
        pushStatus()
                .onError(
                        MissingSessionTokenException.class,
                        noSessionException -> throttlingLogger.logThrottled(
                                "status-push",
                                () -> LOG.warn("Pushing status update to DV failed due to missing session token.", noSessionException)
                        )
                )
                .then();
    }

    @Override
    public Operation operationFor(ExecEvent event) {
        // Returns the push operation itself rather than starting it, so the event handling covers
        // the push.
        return pushStatus();
    }

    @Override
    public Operation onEvent(GrpcSessionTokenEvent event) {
        // A new session token triggers an immediate push instead of waiting for the next interval.
        return pushStatus();
    }

    /**
     * Pushes a status update to DV via gRPC. Skips when there is no edge session token.
     */
    private Operation pushStatus() {
        // While disabled, no snapshot is built and the catalog is not read.
        if (!dvConnectionStatus.isEnabled()) {
            LOG.debug("No edge session token provided");
            return Operation.noop();
        }

        // Catalog read failures are already turned into empty values inside buildSnapshot, so only
        // errors from the gRPC call fail the returned operation.
        return buildSnapshot()
                .flatMap(snapshot -> GrpcCalls.call(statusStub, StatusServiceGrpc.StatusServiceFutureStub::instanceStatus, snapshot))
                .operation();
    }

    /**
     * Builds the status snapshot. Volume size and LRU age come from the catalog and are left out when
     * their reads fail. A storage snapshot is included only once storage has applied its settings.
     */
    Promise<StatusSnapshot> buildSnapshot() {
        // Taken once, before the catalog reads, so the snapshot time does not include how long
        // those reads take.
        Instant now = clock.instant();

        // Collected synchronously, before the asynchronous catalog reads begin.
        List<NodeStatus> nodeStatuses = noticeProviders.stream()
                .flatMap(p -> p.getNodeStatuses().stream())
                .toList();

        // The two reads run one after the other. Each turns its own failure into an empty
        // Optional, so this chain does not fail because of a read error.
        return readVolumeSize().flatMap(volumeSize -> readLeastRecentAccess().map(leastRecentAccessTime -> {
            // An empty provider set still yields one NodeStatus, a placeholder with status OK, so
            // the list sent is never empty.
            var statusSnapshotBuilder = StatusSnapshot.newBuilder()
                    .setEdgeId(edgeId)
                    .setEdgeNodeId(uniqueIdentifier.getId())
                    .setSnapshotTime(toTimestamp(now))
                    .addAllNodeStatuses(nodeStatuses.isEmpty() ? List.of(placeholderNodeStatus()) : nodeStatuses);

            StorageBudget storageState = storageManager.getStorageState();
            // Until storage reflects the applied settings, the whole storage snapshot is left out,
            // including the volume size and LRU time read above.
            if (storageSettingsApplied(storageManager.getConfig(), storageState)) {
                storageWarned.set(false);
                statusSnapshotBuilder.setStorageSnapshot(buildStorageSnapshot(storageState, volumeSize, leastRecentAccessTime));
            } else if (storageWarned.compareAndSet(false, true)) {
                LOG.warn("The storage state does not reflect the applied storage settings yet. Status pushes leave out the storage snapshot until it does.");
            } else {
                LOG.debug("The storage state does not reflect the applied storage settings yet. This status push leaves out the storage snapshot.");
            }

            // Left unset when no rules version is known.
            blockRules.getRulesVersion().ifPresent(statusSnapshotBuilder::setAppliedRulesVersion);

            StatusSnapshot snapshot = statusSnapshotBuilder.build();
            // Recorded before the snapshot is returned for sending, so the metrics see it even if
            // the gRPC call then fails.
            storageSnapshotMetrics.recordSnapshot(snapshot);
            return snapshot;
        }));
    }

    /** Empty when the volume size is unknown or cannot be read. */
    private Promise<Optional<StorageSize>> readVolumeSize() {
        // mapError comes before map here, so map also sees the empty Optional produced by a
        // failure.
        return store.volumeSize()
                .mapError(failure -> {
                    if (volumeSizeWarned.compareAndSet(false, true)) {
                        LOG.warn("Could not read the volume size. Status pushes leave out volumeSize until the node reads it again.", failure);
                    } else {
                        LOG.debug("Could not read the volume size. This status push leaves out volumeSize.", failure);
                    }
                    return Optional.empty();
                })
                .map(volumeSize -> {
                    // The flag is reset only when a size was actually read; an empty result, from
                    // an unknown size or a failed read, leaves it unchanged.
                    volumeSize.ifPresent(size -> volumeSizeWarned.set(false));
                    return volumeSize;
                });
    }

    private Promise<Optional<Instant>> readLeastRecentAccess() {
        // Here map comes before mapError, so every successful read resets the flag, including one
        // that finds no entry.
        return store.leastRecentAccess(pushInterval)
                .map(lruTime -> {
                    lruWarned.set(false);
                    return lruTime;
                })
                .mapError(failure -> {
                    if (lruWarned.compareAndSet(false, true)) {
                        LOG.warn("Could not read the least recent access time from the catalog. Status pushes leave out lruEntryAccessedAt until the node reads it again.", failure);
                    } else {
                        LOG.debug("Could not read the least recent access time from the catalog. This status push leaves out lruEntryAccessedAt.", failure);
                    }
                    return Optional.empty();
                });
    }

    /**
     * @return whether a config has been applied and the state reflects it
     */
    private static boolean storageSettingsApplied(FileStoreManagerConfig config, StorageBudget state) {
        // A config equal to the default one means no settings have been applied, so the state
        // cannot reflect them yet.
        if (config.equals(FileStoreManagerConfig.create())) {
            return false;
        }
        // Only the requested target is compared; other config fields do not hold back the storage
        // snapshot. The storage state holds no requested max: the monitor folds the config's
        // override maximum into the state's free space.
        return state.getLimit().equals(config.getTargetSize());
    }

    /**
     * Assembles the storage snapshot. Volume size and LRU age are read by {@link #buildSnapshot()},
     * which passes them down for assembly.
     */
    private StorageSnapshot buildStorageSnapshot(StorageBudget state, Optional<StorageSize> volumeSize, Optional<Instant> leastRecentAccessTime) {
        EvictedMissTracker.Snapshot missSnapshot = evictedMissTracker.snapshot();
        // The last recent bucket supplies the aggregate miss counts; getLast throws if
        // recentBuckets is empty.
        EvictedMissTracker.BucketStats aggregate = missSnapshot.recentBuckets().getLast();
        StorageSnapshot.Builder builder = StorageSnapshot.newBuilder()
                .setTargetSize(state.getTotalRequired().getBytes())
                .setUsedSize(storageManager.getStatistics().totalBytes())
                .setAvailableSize(state.getCapacity().getBytes())
                .setEntries(storageManager.getStatistics().catalog().getItems())
                .setEffectiveTargetSize(state.getBaseSize().getBytes())
                .setCountersSince(toTimestamp(startupReport.getStartTime()))
                .setEvictionCount(evictionMetrics.getEvictedCount())
                .setRecentlyEvictedMissCount(aggregate.accesses())
                .setRecentlyEvictedMissBytes(aggregate.bytesEvicted())
                .setMissTrackerSaturated(missSnapshot.saturated());
        // Every recent bucket, including the last one used for the aggregate, is also sent as its
        // own reuse distance bucket.
        for (EvictedMissTracker.BucketStats bucket : missSnapshot.recentBuckets()) {
            builder.addReuseDistanceBuckets(ReuseDistanceBucket.newBuilder()
                    .setMaxDays(bucket.lookbackHours())
                    .setMissCount(bucket.accesses())
                    .setMissBytes(bucket.bytesEvicted()));
        }
        // The requested target size is sent only when the state has a limit.
        state.getLimit().ifPresent(requested -> builder.setRequestedTargetSize(requested.getBytes()));
        volumeSize.ifPresent(size -> builder.setVolumeSize(size.getBytes()));
        leastRecentAccessTime.ifPresent(time -> builder.setLruEntryAccessedAt(toTimestamp(time)));
        return builder.build();
    }

    private static Timestamp toTimestamp(Instant instant) {
        // Example: an Instant 1.5 seconds after the epoch becomes seconds 1 and nanos 500000000.
        // Instant.getNano is never negative, so earlier instants also carry a valid nanos value.
        return Timestamp.newBuilder().setSeconds(instant.getEpochSecond()).setNanos(instant.getNano()).build();
    }

    private static NodeStatus placeholderNodeStatus() {
        // Carries only the OK status, with no other fields set.
        return NodeStatus.newBuilder()
                .setStatus(com.torronix.edge.edge2controller.v1.Status.OK)
                .build();
    }
}
