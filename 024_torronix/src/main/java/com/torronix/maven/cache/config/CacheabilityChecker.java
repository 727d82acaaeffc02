/*
 * Decides whether the build cache as a whole, and its local and remote parts, may run, each as a
 * BuildCacheStatus. resolve first computes statuses from configuration alone. Only when the global
 * status is enabled does it contact the server through ConnectivityService for an entitlement
 * check. It then narrows the statuses by the granted roles and the offline flag. A failed check
 * replaces every enabled status with the failure status. The result is an immutable Cacheability
 * triple whose fields the configuration factory reads directly.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.common.auth.ConnectivityService;
import com.torronix.maven.common.auth.EntitlementResult;
import com.torronix.maven.common.auth.EntitlementRole;
import com.torronix.maven.common.auth.EntitlementToken;
import com.torronix.maven.common.configuration.PropertyEvaluator;
import com.torronix.maven.common.configuration.model.BuildCacheConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.core.cache.status.BuildCacheStatus;
import com.torronix.maven.extension.api.cache.BuildCacheApi;

import java.util.function.Supplier;

import javax.inject.Inject;

import static com.torronix.maven.common.auth.EntitlementRole.MAVEN_LOCAL_BUILD_CACHE;
import static com.torronix.maven.common.auth.EntitlementRole.MAVEN_REMOTE_BUILD_CACHE;
import static com.torronix.maven.common.entitlement.model.EntitlementStatus.NOT_ENTITLED;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.enabled;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.fromFailure;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.globalUnavailable;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.globallyDisabled;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.localDisabled;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.notConfigured;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.offline;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.remoteDisabled;
import static com.torronix.maven.core.cache.status.BuildCacheStatus.requiresClean;
import static java.util.Objects.requireNonNull;

class CacheabilityChecker {
    private final ConnectivityService connectivityService;

    @Inject
    public CacheabilityChecker(ConnectivityService geConnectivityService) {
        this.connectivityService = geConnectivityService;
    }

    // Cacheability is calculated based on the Gradle Enterprise server configuration, the build cache API settings and
    // `gradle.cache.*` properties, and is then checked against the server's entitlement.
    // Enabling is possible only when all these parts are enabled.
    Cacheability resolve(boolean clean,
                         GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration,
                         BuildCacheApi buildCacheApi,
                         BuildCacheConfiguration buildCacheConfiguration,
                         PropertyEvaluator propertyEvaluator) {

        Cacheability cacheabilityIgnoringEntitlement = computeCacheability(clean, gradleEnterpriseServerConfiguration, buildCacheApi, buildCacheConfiguration, propertyEvaluator);

        // The server is only contacted when global is enabled, so unconfigured, disabled or
        // requires-clean builds never make a network call.
        if (cacheabilityIgnoringEntitlement.global.isEnabled()) {
            EntitlementResult<EntitlementToken> result = connectivityService.checkEntitlement(gradleEnterpriseServerConfiguration);

            if (result.isSuccessful()) {
                return applyEntitlement(gradleEnterpriseServerConfiguration, result.getToken(), cacheabilityIgnoringEntitlement);
            } else {
                // Example: local disabled and remote enabled with a failed check gives local
                // localDisabled, while remote and global take the failure status.
                BuildCacheStatus global = fromFailure(result.getFailureReason());

                BuildCacheStatus local = cacheabilityIgnoringEntitlement.local.isEnabled() ? global : cacheabilityIgnoringEntitlement.local;
                BuildCacheStatus remote = cacheabilityIgnoringEntitlement.remote.isEnabled() ? global : cacheabilityIgnoringEntitlement.remote;

                return new Cacheability(global, local, remote);
            }
        } else {
            return cacheabilityIgnoringEntitlement;
        }
    }

    private static Cacheability computeCacheability(boolean clean, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, BuildCacheApi buildCacheApi, BuildCacheConfiguration buildCacheConfiguration, PropertyEvaluator propertyEvaluator) {
        // Starts as enabled and is only downgraded by the checks below; the order of those checks
        // sets precedence.
        BuildCacheStatus global = enabled();

        boolean localEnabled = requireNonNull(propertyEvaluator.evaluate("gradle.cache.local.enabled", Boolean.class, buildCacheApi.getLocal().isEnabled()));
        boolean remoteEnabled = requireNonNull(propertyEvaluator.evaluate("gradle.cache.remote.enabled", Boolean.class, buildCacheApi.getRemote().isEnabled()));

        BuildCacheStatus local = localEnabled ? enabled() : localDisabled();
        BuildCacheStatus remote = remoteEnabled ? enabled() : remoteDisabled();

        // A missing server URL outranks everything else, so all three statuses become
        // notConfigured even if properties enable the caches.
        if (gradleEnterpriseServerConfiguration.getUrl() == null) {
            local = global = remote = notConfigured();
        } else if (!localEnabled && !remoteEnabled) {
            global = globallyDisabled();
        } else if (!clean && buildCacheConfiguration.requireClean) {
            local = global = remote = requiresClean();
        }

        return new Cacheability(global, local, remote);
    }

    private static Cacheability applyEntitlement(GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, EntitlementToken entitlement, Cacheability cacheabilityIgnoringEntitlement) {
        BuildCacheStatus global = cacheabilityIgnoringEntitlement.global;

        BuildCacheStatus local = applyEntitlementToMode(cacheabilityIgnoringEntitlement.local, entitlement, MAVEN_LOCAL_BUILD_CACHE, BuildCacheStatus::localNotEntitled);
        BuildCacheStatus remote = applyEntitlementToMode(cacheabilityIgnoringEntitlement.remote, entitlement, MAVEN_REMOTE_BUILD_CACHE, BuildCacheStatus::remoteNotEntitled);

        // Offline only affects a remote cache that is still enabled after entitlement, and global
        // becomes offline only when local is also off for a reason other than entitlement.
        if (remote.isEnabled() && gradleEnterpriseServerConfiguration.isOffline()) {
            remote = offline();
            if (!local.isEnabled() && local.getEntitlementStatus() != NOT_ENTITLED) {
                global = offline();
            }
        }

        // Example: local not entitled and remote offline leaves global enabled above, so it
        // becomes globalUnavailable here because no part can run.
        if (global.isEnabled() && !local.isEnabled() && !remote.isEnabled()) {
            global = globalUnavailable();
        }

        return new Cacheability(global, local, remote);
    }

    /**
     * A part that was already disabled keeps its original reason; an enabled part either loses to
     * the not-entitled status for its mode or is returned as a new enabled status.
     */
    private static BuildCacheStatus applyEntitlementToMode(BuildCacheStatus cacheabilityIgnoringEntitlement, EntitlementToken entitlement, EntitlementRole requiredRole, Supplier<BuildCacheStatus> notEntitledCacheabilitySupplier) {
        if (!cacheabilityIgnoringEntitlement.isEnabled()) {
            // no need to apply entitlement to a mode that was already disabled
            return cacheabilityIgnoringEntitlement;
        } else {
            if (!entitlement.hasEntitlement(requiredRole)) {
                return notEntitledCacheabilitySupplier.get();
            }
        }
        return enabled();
    }

    /**
     * The private constructor limits creation to CacheabilityChecker, and the final fields make
     * each result fixed once built.
     */
    static final class Cacheability {
        final BuildCacheStatus global;
        final BuildCacheStatus local;
        final BuildCacheStatus remote;

        private Cacheability(BuildCacheStatus global, BuildCacheStatus local, BuildCacheStatus remote) {
            this.global = global;
            this.local = local;
            this.remote = remote;
        }
    }
}
