/*
 * Serves a GET route at "internal-health" that answers with an empty body: 200 when the node is
 * healthy and 503 otherwise. Each request checks health again. The node is healthy when the file
 * store's current size is no larger than its effective target plus a configured tolerance, and the
 * configuration session is empty.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.java.storage.StorageSize;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.http.Status;

/**
 * Endpoint that reports if the node is in a bad state.
 * <p>
 * The node is unhealthy when its stored size exceeds the target size plus the configured
 * tolerance, or when configuration errors are present.
 */
@Singleton
public final class InternalHealthCheckHandler implements Action<Chain> {

    private final BuildCacheNodeConfig bcnConfig;
    private final FileStoreManager fileStoreManager;
    private final UiSession configurationService;

    @Inject
    public InternalHealthCheckHandler(
        BuildCacheNodeConfig bcnConfig,
        FileStoreManager fileStoreManager,
        UiSession configurationService
    ) {
        this.bcnConfig = bcnConfig;
        this.fileStoreManager = fileStoreManager;
        this.configurationService = configurationService;
    }

    @Override
    public void execute(Chain chain) throws Exception {
        chain.get("internal-health", c -> c.getResponse()
            .status(getStatus())
            .send());
    }

    /**
     * Nothing is cached, so every request reads fresh storage and session state. The && in
     * isHealthy short-circuits, so the session is not consulted when the space check already
     * fails.
     */
    Status getStatus() {
        return isHealthy() ? Status.OK : Status.SERVICE_UNAVAILABLE;
    }

    private boolean isHealthy() {
        return hasSufficientSpace() && hasNoConfigurationErrors();
    }

    private boolean hasSufficientSpace() {
        FileStoreStorageState storageState = fileStoreManager.getStorageState();
        // Worked example: effective target 10 GiB and tolerance 1 GiB give a limit of 11 GiB. A
        // current size of exactly 11 GiB passes because the comparison is less-or-equal, while
        // 11.5 GiB yields 503.
        StorageSize fuzzyTarget = storageState.getEffectiveTargetSize()
            .plus(bcnConfig.getHealthCheckTargetSizeExceededTolerance());
        return Comparisons.isLessOrEqual(storageState.getCurrentSize(), fuzzyTarget);
    }

    private boolean hasNoConfigurationErrors() {
        // Any content in the session counts as an error; only an empty session lets the node
        // report OK.
        return configurationService.getSession().isEmpty();
    }

}
