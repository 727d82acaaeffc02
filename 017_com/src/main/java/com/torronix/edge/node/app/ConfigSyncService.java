/*
 * Keeps the edge node's config in line with what the DV server reports. Each recurring run, gated
 * on the connection status, asks the config service for this node's config by node id and applies
 * block rules from the response. It then builds a config value from the response and, only when
 * that value differs from the one held, stores it, updates the build cache node's max artifact
 * size and dispatches a ConfigChangedEvent. On start it first writes the target cache size and the
 * size overrides into the build cache node settings.
 */
package com.torronix.edge.node.app;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.ConfigServiceGrpc;
import com.torronix.edge.edge2controller.v1.GetConfigRequest;
import com.torronix.edge.edge2controller.v1.GetConfigResponse;
import com.torronix.edge.edge2controller.v1.TestDistributionSettings;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.BlockRulesStartupLoader;
import com.torronix.enterprise.edgenode.BlockRulesSync;
import com.torronix.enterprise.edgenode.BuildCacheNodeCacheConfig;
import com.torronix.enterprise.edgenode.ConfigChangedEvent;
import com.torronix.enterprise.edgenode.ConfigurationService;
import com.torronix.enterprise.edgenode.EdgeConfig2;
import com.torronix.enterprise.edgenode.EdgeNodeConfig3;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgeNodeConfigHolder;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.GrpcSessionTokenEvent;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.MissingSessionTokenException;
import com.torronix.enterprise.edgenode.NodeConfigLifecycle;
import com.torronix.enterprise.edgenode.OperationStarter;
import com.torronix.enterprise.edgenode.ProjectAccessSettings;
import com.torronix.enterprise.edgenode.SigningKey;
import com.torronix.enterprise.edgenode.TargetCacheSize;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;
import com.torronix.enterprise.edgenode.TestDistributionBrokerLocation;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * Pulls the edge config from Develocity every getConfigSyncInterval (1 minute by default). While
 * the first sync is pending, a gRPC sign-in also forks a sync. Starts after the node config's first
 * load (NodeConfigLifecycle), which the settings update in onStart waits for.
 */
@Singleton
@DependsOn({
        // Ratpack starts the listed services before this one, so the first node config load and
        // the block rules startup load are done before onStart writes settings and schedules
        // syncs.
        NodeConfigLifecycle.class,
        BlockRulesStartupLoader.class,
})
public class ConfigSyncService extends IntervalRecurringService implements GrpcSessionTokenEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigSyncService.class);
    // 5 * 1024 = 5120 MiB, the exclusive volume size written on start when the target cache size
    // type is MAX_AVAILABLE.
    private static final int MAX_AVAILABLE_SIZE_MIB = 5 * 1024; // Use a 5GiB max available cap

    // Supplies the sync interval and the optional max artifact size override in MiB.
    private final EdgeNodeConfig edgeNodeConfig;
    // Supplies the node id sent in every config request.
    private final EdgeNodeIdentityLoader edgeNodeIdentityProvider;
    // Gates each recurring sync: execute skips the call while this reports disabled.
    private final Enablable dvConnectionStatusProvider;
    // Holds the last applied config; each built config is compared against it and replaces it when
    // different.
    private final EdgeNodeConfigHolder edgeConfigHolder;
    // Build cache node settings, updated on start and after each changed config.
    private final ConfigurationService buildCacheNodeConfigurationService;
    // Source of the optional fixed target cache size used on start.
    private final EdgeNodeSettings edgeNodeAppContext;
    private final ConfigServiceGrpc.ConfigServiceFutureStub configServiceStub;
    // Throttles the warning for a missing session token under the key "config-sync".
    private final TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService;
    // Applies block rules from each response before the config value is built.
    private final BlockRulesSync blockRulesSync;
    // Dispatches ConfigChangedEvent after a changed config has been stored.
    private final EventDispatcher dispatcher;

    // The last unknown broker location Develocity reported; used to warn only when it changes.
    private volatile int lastBrokerLocationValue = -1;

    // The DV public address we last warned is invalid; used to warn only when it changes.
    private volatile String lastInvalidPublicAddress;

    // Whether the first successful config sync is still pending; a gRPC sign-in forks one while it is.
    private volatile boolean initialSyncPending = true;

    @Inject
    public ConfigSyncService(EdgeNodeConfig edgeNodeConfig,
                             ExecController execController,
                             EdgeNodeIdentityLoader edgeNodeIdentityProvider,
                             Enablable dvConnectionStatusProvider,
                             GrpcClient edgeGrpcClientProvider,
                             EdgeNodeConfigHolder edgeConfigHolder,
                             ConfigurationService buildCacheNodeConfigurationService,
                             EdgeNodeSettings edgeNodeAppContext,
                             TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService,
                             EventDispatcher dispatcher,
                             BlockRulesSync blockRulesSync) {
        // The recurring interval is taken from the config once, here at construction.
        super("edge-node-config-sync", execController, edgeNodeConfig.getConfigSyncInterval(), RecurringService.StartMode.NEXT);
        this.edgeNodeConfig = edgeNodeConfig;
        this.edgeNodeIdentityProvider = edgeNodeIdentityProvider;
        this.dvConnectionStatusProvider = dvConnectionStatusProvider;
        this.edgeConfigHolder = edgeConfigHolder;
        this.buildCacheNodeConfigurationService = buildCacheNodeConfigurationService;
        this.edgeNodeAppContext = edgeNodeAppContext;
        // One future stub is created per service and reused by every sync.
        this.configServiceStub = edgeGrpcClientProvider.createStub(ConfigServiceGrpc.ConfigServiceFutureStub.class);
        this.tokenExceptionThrottlingLoggerService = tokenExceptionThrottlingLoggerService;
        this.blockRulesSync = blockRulesSync;
        this.dispatcher = dispatcher;
    }

    // Writes start-up cache settings, then lets the base class start the recurring syncs; the
    // settings update is started with then() and onStart does not return its result.
    @Override
    public void onStart(StartEvent event) throws Exception {
        // The update builds its value through context.newBuilder(): the target size always, and
        // the max artifact size and exclusive volume size only when present.
        buildCacheNodeConfigurationService.updateSettingsWithSave(context -> {
            TargetCacheSize targetCacheSize = getTargetCacheSize();
            BuildCacheNodeCacheConfig.Builder configUpdateBuilder = context.newBuilder().defaultTargetSize(targetCacheSize);
            // Only a configured override is applied here, e.g. an override of 100 becomes 100 MiB;
            // without one the builder's value is left as context.newBuilder() gave it.
            getConfiguredMaxArtifactSize().ifPresent(configUpdateBuilder::maxArtifactSize);
            // Sets the 5120 MiB exclusive volume only for a MAX_AVAILABLE target; other targets
            // leave it untouched.
            getMaxAvailableSize(targetCacheSize).ifPresent(configUpdateBuilder::exclusiveVolumeSize);
            return configUpdateBuilder.build();
        }, false).then();
        // Calling the base class last starts the interval runs only after the settings update has
        // been issued.
        super.onStart(event);
    }

    // Runs on each interval tick; skipped while the injected Enablable reports disabled, so no
    // config call goes out then.
    @Override
    public void execute() {
        if (!dvConnectionStatusProvider.isEnabled()) {
            LOG.debug("No edge session token provided");
            return;
        }

        // Fire-and-forget: then() starts the sync, and errors other than a missing token are not
        // handled here.
        createSyncOperation().then();
    }

    // Wraps the sync so a MissingSessionTokenException becomes a throttled warning; used by both
    // the recurring run and the sign-in fork.
    private Operation createSyncOperation() {
        return buildConfigSyncOperation()
                .onError(MissingSessionTokenException.class, noSessionToken -> tokenExceptionThrottlingLoggerService.logThrottled("config-sync", () -> LOG.warn("Config sync failed due to missing DV session token.", noSessionToken)));
    }

    // Chains the request, block rules, config build and the conditional apply; a failure at any
    // step skips all later steps.
    private Operation buildConfigSyncOperation() {
        // The request carries only this node's id.
        return GrpcCalls.callDv(configServiceStub, ConfigServiceGrpc.ConfigServiceFutureStub::getConfig, GetConfigRequest.newBuilder()
                .setNodeId(edgeNodeIdentityProvider.getId())
                .build())
                .nextOp(blockRulesSync::applyConfig)
                .map(response -> {
                    // Cleared only once getConfig and applyConfig have succeeded, so sign-ins keep
                    // forking syncs until one gets this far.
                    initialSyncPending = false;
                    // Every field is set from this response alone; nothing is carried over from
                    // the held config, so hasConfigChanged compares a complete new value.
                    EdgeConfig2.EdgeConfigBuilder configBuilder = BuildableValue.newBuilder(EdgeNodeConfig3.class);

                    // Sizes are converted here: the response's MiB value goes through
                    // StorageSize.ofMebibytes and its byte count through StorageSize.ofBytes, e.g.
                    // a value of 100 becomes 100 MiB in setCacheSize.
                    return configBuilder
                            .setWorkerThreads(response.getPushThrottle())
                            .setCacheSize(StorageSize.ofMebibytes(response.getMaxArtifactSizeMib()))
                            .setSslEnabled(response.getPresignedUrlEnabled())
                            .setMaxEntrySize(StorageSize.ofBytes(response.getMinDirectUploadSize()))
                            .setDevelocityEnabled(isReplicationEnabled(response))
                            .setAccessRestricted(response.getCacheIsolationEnabled())
                            .setDnsSettings(getBrokerLocation(response))
                            .setTlsSettings(getAccessSettings(response))
                            .setEdgeSettings(getSigningKey(response))
                            .setDevelocityUrl(getDevelocityPublicUri(response))
                            .setSecureOverride(getLocationEnabled(response))
                            .build();
                })
                .nextOpIf(this::hasConfigChanged,
                        newEdgeNodeCfg ->
                                Operation.of(() -> edgeConfigHolder.setConfig(newEdgeNodeCfg))
                                        .next(buildCacheNodeConfigurationService.updateSettingsWithSave(context -> context.newBuilder()
                                                .maxArtifactSize(getMaxArtifactSize(newEdgeNodeCfg))
                                                .build(), false))
                                        .next(Operation.flatten(() -> dispatcher.dispatch(new ConfigChangedEvent())))
                )
                .operation();
    }

    // An unset replication flag counts as enabled: unset gives true, set false gives false, set
    // true gives true.
    private static boolean isReplicationEnabled(GetConfigResponse response) {
        return !response.hasReplicationEnabled() || response.getReplicationEnabled();
    }

    // Maps the broker location to the edge's enum; missing test distribution settings or an
    // UNSPECIFIED value give empty.
    private Optional<TestDistributionBrokerLocation> getBrokerLocation(GetConfigResponse response) {
        if (!response.hasTestDistribution()) {
            return Optional.empty();
        }
        // The switch expression has no default, so it compiles only while these cases cover every
        // constant of the protobuf enum; a new constant needs its own case.
        return switch (response.getTestDistribution().getBrokerLocation()) {
            case BROKER_LOCATION_EDGE -> Optional.of(TestDistributionBrokerLocation.EDGE);
            case BROKER_LOCATION_STANDALONE -> Optional.of(TestDistributionBrokerLocation.STANDALONE);
            case BROKER_LOCATION_HYBRID -> Optional.of(TestDistributionBrokerLocation.HYBRID);
            case BROKER_LOCATION_UNSPECIFIED -> Optional.empty();
            // UNRECOGNIZED carries the raw number, compared with lastBrokerLocationValue so an
            // unchanged unknown value warns once, e.g. the same unknown value on ten syncs logs
            // one warning and a different one logs again.
            case UNRECOGNIZED -> {
                int brokerLocationValue = response.getTestDistribution().getBrokerLocationValue();
                // lastBrokerLocationValue starts at -1 and is not reset by a known location, so an
                // unknown value that returns after a known one does not warn again.
                if (brokerLocationValue != lastBrokerLocationValue) {
                    lastBrokerLocationValue = brokerLocationValue;
                    LOG.warn("Develocity reported Test Distribution broker location {}, which this Edge does not know; treating it as STANDALONE. Upgrade the Edge to host the broker.", brokerLocationValue);
                }
                // Unknown broker locations fall back to STANDALONE.
                yield Optional.of(TestDistributionBrokerLocation.STANDALONE);
            }
        };
    }

    // Returns settings only when the test distribution block and both its project access control
    // and anonymous project flags are present; any missing one gives empty, not a partial value.
    private static Optional<ProjectAccessSettings> getAccessSettings(GetConfigResponse response) {
        // Protobuf returns a default instance for an unset message, so this read before the
        // presence check does not fail.
        TestDistributionSettings testDistributionSettings = response.getTestDistribution();
        if (!response.hasTestDistribution() || !testDistributionSettings.hasProjectAccessControl() || !testDistributionSettings.hasAcceptAnonymousProjects()) {
            return Optional.empty();
        }
        return Optional.of(new ProjectAccessSettings(testDistributionSettings.getProjectAccessControl(), testDistributionSettings.getAcceptAnonymousProjects()));
    }

    // An unset key and an empty key are both treated as no key.
    private static Optional<SigningKey> getSigningKey(GetConfigResponse response) {
        TestDistributionSettings testDistributionSettings = response.getTestDistribution();
        if (!response.hasTestDistribution() || !testDistributionSettings.hasSigningKey() || testDistributionSettings.getSigningKey().isEmpty()) {
            return Optional.empty();
        }
        // ByteString.toByteArray returns a copy, so SigningKey gets its own array.
        return Optional.of(new SigningKey(testDistributionSettings.getSigningKey().toByteArray()));
    }

    // Keeps three states: empty when unset, otherwise the flag's true or false.
    private static Optional<Boolean> getLocationEnabled(GetConfigResponse response) {
        if (!response.hasTestDistribution() || !response.getTestDistribution().hasLocationEnabled()) {
            return Optional.empty();
        }

        return Optional.of(response.getTestDistribution().getLocationEnabled());
    }

    // Parses the public address to a URI; unset or unparsable addresses give empty.
    private Optional<URI> getDevelocityPublicUri(GetConfigResponse response) {
        if (!response.hasTestDistribution() || !response.getTestDistribution().hasDevelocityPublicAddress()) {
            // Clearing the remembered invalid address here and after a valid parse means the same
            // invalid address warns again if it comes back after being absent or valid.
            lastInvalidPublicAddress = null;
            return Optional.empty();
        }
        String develocityPublicAddress = response.getTestDistribution().getDevelocityPublicAddress();
        try {
            URI publicAddressUri = new java.net.URI(develocityPublicAddress);
            lastInvalidPublicAddress = null;
            return Optional.of(publicAddressUri);
        } catch (URISyntaxException e) {
            // Log only on change; the invalid address is reported again on every sync.
            if (!develocityPublicAddress.equals(lastInvalidPublicAddress)) {
                // Remembered only on a new invalid value, e.g. "a b" on two syncs in a row warns
                // once.
                lastInvalidPublicAddress = develocityPublicAddress;
                LOG.warn("Develocity reported the invalid public address '{}'; ignoring it", develocityPublicAddress);
            }
            return Optional.empty();
        }
    }


    // Uses equals on the whole value, so a response identical to the last applied one skips
    // storing, the settings update and the ConfigChangedEvent; the apply step sets the holder
    // first, so the next identical sync compares equal and the event is dispatched with the new
    // config already held.
    private boolean hasConfigChanged(EdgeNodeConfig3 edgeConfig) {
        return !edgeConfig.equals(edgeConfigHolder.getConfig());
    }

    // The configured override wins; otherwise the new config's cache size is used.
    private StorageSize getMaxArtifactSize(EdgeNodeConfig3 edgeConfig) {
        return getConfiguredMaxArtifactSize()
                .orElseGet(edgeConfig::getCacheSize);
    }

    // The override is in MiB, e.g. 512 gives StorageSize.ofMebibytes(512); empty when unset.
    private Optional<StorageSize> getConfiguredMaxArtifactSize() {
        return edgeNodeConfig
                .getMaxArtifactSizeOverride()
                .map(StorageSize::ofMebibytes);
    }

    // A configured target size becomes a fixed target; without one the fixed default is used.
    private TargetCacheSize getTargetCacheSize() {
        return edgeNodeAppContext
                .getTargetSize()
                .map(TargetCacheSize::fixed)
                .orElseGet(TargetCacheSize::fixedDefault);
    }

    // Forks a config sync on sign-in while the initial sync has not happened yet
    @Override
    public Operation onEvent(GrpcSessionTokenEvent event) {
        LOG.debug("Received DV gRPC sign-in event");
        // Only while no sync has succeeded; afterwards sign-ins are left to the recurring runs.
        // Each sign-in before then forks its own sync, and this fork does not check the connection
        // gate that execute uses.
        if (initialSyncPending) {
            LOG.debug("Forking config sync");
            var opStarter = OperationStarter.create(getClass(), "initial config sync");
            // Started on its own and not returned, so the event dispatch neither waits for the
            // sync nor fails with it.
            opStarter.start(createSyncOperation());
        }
        return Operation.noop();
    }

    // Only MAX_AVAILABLE gets a size, 5120 MiB; every other type gives empty.
    private static Optional<StorageSize> getMaxAvailableSize(TargetCacheSize targetCacheSize) {
        if (targetCacheSize.type() == TargetCacheSizeType.MAX_AVAILABLE) {
            return Optional.of(StorageSize.ofMebibytes(MAX_AVAILABLE_SIZE_MIB));
        }
        return Optional.empty();
    }

}
