/*
 * Builds the node health report for the controller. handle waits for the node settings paired with
 * the effective UI access, then gathers five checks in a fixed order: replication, startup, config
 * error, storage and security. All five are stamped with the current clock instant. Each check
 * reads current state from its injected source at the moment the report is built, so repeated
 * calls can differ.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.HealthCheck2.HealthCheckRequest;
import com.torronix.enterprise.edgenode.HealthCheck2.HealthResponseView;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.handling.Context;

import static com.torronix.enterprise.edgenode.BuildableValue.build3;

@Singleton
final class StatusHandler extends ControllerEndpointRequest<HealthCheck2.HealthCheckRequest, HealthCheck2.HealthResponseView> {
    private final Clock clock;
    private final ConfigurationService settingsManager;
    private final SessionStatusSource replicationMonitor;
    private final CachePurger storeManager;
    private final StartupReport startupReport;
    private final NodeConfig appContext;

    @Inject
    StatusHandler(Clock clock, ConfigurationService settingsManager, SessionStatusSource replicationStatusMonitor,
                  CachePurger storeManager, StartupReport startupReport, NodeConfig appContext) {
        super(ControllerRpcRegistry.getMetricsRequest);
        this.clock = clock;
        this.settingsManager = settingsManager;
        replicationMonitor = replicationStatusMonitor;
        this.storeManager = storeManager;
        this.startupReport = startupReport;
        this.appContext = appContext;
    }

    @Override
    public Promise<HealthResponseView> handle(Context ctx, HealthCheckRequest request, @Nullable SessionToken sessionToken) {
        // right pairs the settings promise with the UI-access promise so both values are available
        // in one map step.
        return settingsManager.getNodeSettings()
            .right(settingsManager.getEffectiveUiAccess())
            .map(pair -> {

                NodeSettings settings = pair.left;
                Optional<EffectiveUiAccess> accessSettings = pair.right;

                // The order here fixes the order of checks in the response.
                var checks = List.of(
                    buildReplicationStatus(),
                    buildStartupStatus(),
                    buildErrorStatus(),
                    buildStoreStatus(settings),
                    buildWarnings(settings, accessSettings)
                );

                return build3(HealthResponseView.class, builder -> builder
                    .timestamp(clock.instant())
                    .checks(checks)
                );
            });
    }

    private HealthResponseView.ReplicationCheckView buildReplicationStatus() {

        // Each nullable status field becomes an Optional, so a missing parent, sync time or error
        // shows as absent rather than null.
        SessionStatus status = replicationMonitor.currentStatus();

        return build3(HealthResponseView.ReplicationCheckView.class, builder -> builder
            .parentKey(Optional.ofNullable(status.parentKey).map(SessionKey::value))
            .parentSetAt(Optional.ofNullable(status.parentSetAt))
            .hasSession(status.hasSession)
            .inSyncAt(Optional.ofNullable(status.inSyncAt))
            .errorSince(Optional.ofNullable(status.errorSince))
            .signInFailure(Optional.ofNullable(status.signInFailure))
            .lastErrorType(Optional.ofNullable(toErrorType(status.lastErrorType)))
        );
    }

    private HealthResponseView.StartupCheckView buildStartupStatus() {
        // Uptime is the span from the recorded start time to now; for example, a start at 10:00
        // and a call at 10:30 give 30 minutes.
        return build3(HealthResponseView.StartupCheckView.class, builder -> builder
            .uptime(Duration.between(startupReport.startTime(), clock.instant()))
            .dataDirectory(startupReport.dataDir().toAbsolutePath().toString())
            .warnings(startupFlags(startupReport))
        );
    }

    private HealthResponseView.ConfigCheckView buildErrorStatus() {

        // An empty retry state means the config is fine; otherwise its retry count is reported as
        // the error.
        Optional<Sized> error = settingsManager.getRetryState();

        return build3(HealthResponseView.ConfigCheckView.class, builder -> builder
            .ok(error.isEmpty())
            .error(error.map(StatusHandler::toErrorInfo))
        );
    }

    private static ConfigError2 toErrorInfo(Sized error) {
        return build3(ConfigError2.class, builder -> builder
            .retries(error.retries())
        );
    }

    private HealthResponseView.StorageCheck2View buildStoreStatus(NodeSettings settings) {
        StorageBudget budget = storeManager.getStorageState();
        // The effective max artifact size is computed from both the settings and the current
        // budget, and may differ from the requested value reported below.
        StorageSize size = settingsManager.computeStorageSize(settings, budget);

        // The cast assumes newBuilder returns the concrete StorageCheck2Builder for this view
        // type; any other builder type throws ClassCastException.
        return ((HealthCheck2Builders.StorageCheck2.StorageCheck2Builder) BuildableValue.newBuilder(HealthResponseView.StorageCheck2View.class))
            .setEffectiveTargetCacheSize(budget.getBaseSize().getBytes())
            .setRequestedTargetCacheSize(budget.getLimit().map(StorageSize::getBytes))
            .setRequestedFreeSpaceBufferSize(budget.getRetained().getBytes())
            .setCurrentSize(budget.getUsed().getBytes())
            .setFreeSpace(budget.getCapacity().getBytes())
            .setEffectiveMaxArtifactSize(size.getBytes())
            .setRequestedMaxArtifactSize(settings.maxArtifactSize().getBytes())
            .build();
    }

    private HealthResponseView.SecurityCheck2View buildWarnings(NodeSettings settings, Optional<EffectiveUiAccess> uiAccess) {

        List<HealthResponseView.SecurityCheck2View.SecurityWarning2> warnings = new ArrayList<>();

        // Warnings are added in a fixed order and returned as an immutable copy; no warnings
        // yields an empty list.
        if (isCacheInsecure(settings)) {
            warnings.add(HealthResponseView.SecurityCheck2View.SecurityWarning2.CACHE_IS_INSECURE);
        }

        if (isUiAccessInsecure(uiAccess)) {
            warnings.add(HealthResponseView.SecurityCheck2View.SecurityWarning2.CACHE_NODE_UI_IS_INSECURE);
        }

        return build3(HealthResponseView.SecurityCheck2View.class, builder -> builder
            .issues(List.copyOf(warnings))
        );
    }

    private boolean isCacheInsecure(NodeSettings settings) {
        // The cache counts as insecure only when isAutoClean is false and anonymous users have
        // READWRITE access.
        return !appContext.isAutoClean()
            && settings.defaultCredentials().getAnonymousLevel() == AccessPermission2.READWRITE;
    }

    private boolean isUiAccessInsecure(Optional<EffectiveUiAccess> uiAccess) {
        // Absent UI access settings never count as insecure; present settings with no credentials
        // do, unless isStrict is true.
        return !appContext.isStrict()
            && uiAccess.map(access -> access.credentials.isEmpty()).orElse(false);
    }

    /**
     * Each startup flag that is set adds one warning, and the three checks are independent, so
     * zero to three warnings can result.
     */
    private static List<HealthResponseView.StartupCheckView.StartupWarning> startupFlags(StartupReport startupReport) {

        List<HealthResponseView.StartupCheckView.StartupWarning> flags = new ArrayList<>();

        if (startupReport.usesDeprecatedCli()) {
            flags.add(HealthResponseView.StartupCheckView.StartupWarning.STARTED_USING_DEPRECATED_CLI);
        }

        if (startupReport.usesDefaultDataDir()) {
            flags.add(HealthResponseView.StartupCheckView.StartupWarning.USING_DEFAULT_DATA_DIR);
        }

        if (startupReport.usesUnoptimizedSsl()) {
            flags.add(HealthResponseView.StartupCheckView.StartupWarning.USING_UNOPTIMIZED_SSL);
        }

        return List.copyOf(flags);
    }

    @Nullable
    private static HealthResponseView.ReplicationCheckView.ReplicationErrorType toErrorType(@Nullable SessionStatus.ErrorType errorType) {

        // A null error type maps to null, which the caller wraps as an absent Optional.
        if (errorType == null) {
            return null;
        }

        switch (errorType) {
            case RPC:
                return HealthResponseView.ReplicationCheckView.ReplicationErrorType.RPC;
            case NETWORK:
                return HealthResponseView.ReplicationCheckView.ReplicationErrorType.NETWORK;
            case OTHER:
                return HealthResponseView.ReplicationCheckView.ReplicationErrorType.OTHER;
            default:
                // A new SessionStatus.ErrorType constant without a case here throws at runtime
                // rather than being silently dropped.
                throw UnhandledSwitchValueException.of(errorType);
        }
    }
}
