/*
 * Decides whether caching is possible globally and for the local and remote caches, in two stages.
 * It first judges the configuration alone: the enabled flags, the server URL and the requireClean
 * setting. Only when that leaves caching globally possible does it fetch an entitlement token;
 * roles and offline mode then refine the levels, and a failed fetch gives its own level to each
 * cache that was still enabled.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.common.configuration.PropertyEvaluator;
import com.torronix.maven.common.configuration.model.BuildCacheConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.entitlement.EntitlementToken;
import com.torronix.maven.common.entitlement.EntitlementsClient;
import com.torronix.maven.common.entitlement.EntitlementsResult;
import com.torronix.maven.common.entitlement.Role;
import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.maven.extension.api.cache.BuildCacheApi;

import java.util.Objects;
import java.util.function.Supplier;

import javax.inject.Inject;

class EntitlementResolver {

    /**
     * Used only by resolve, after the configuration-only check passes.
     */
    private final EntitlementsClient connectivityService;

    @Inject
    public EntitlementResolver(EntitlementsClient geConnectivityService) {
        this.connectivityService = geConnectivityService;
    }

    ResolvedCacheability resolve(
        boolean clean, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration,
        BuildCacheApi buildCacheApi, BuildCacheConfiguration buildCacheConfiguration, PropertyEvaluator evaluator
    ) {
        ResolvedCacheability cacheabilityIgnoringEntitlement = resolveIgnoringEntitlement(clean, gradleEnterpriseServerConfiguration, buildCacheApi, buildCacheConfiguration, evaluator);
        // Returning here skips the entitlement fetch whenever the configuration already makes
        // caching impossible.
        if (!cacheabilityIgnoringEntitlement.global.isCacheable()) {
            return cacheabilityIgnoringEntitlement;
        }

        EntitlementsResult<EntitlementToken> entitlementCheckResult = connectivityService.fetch(gradleEnterpriseServerConfiguration);
        if (entitlementCheckResult.isPresent()) {
            return applyEntitlement(gradleEnterpriseServerConfiguration, entitlementCheckResult.get(), cacheabilityIgnoringEntitlement);
        } else {
            // Caches that would otherwise be enabled take the failure of the entitlement check
            CacheabilityLevel global = CacheabilityLevel.forUnknownEntitlements(entitlementCheckResult.getError());
            return new ResolvedCacheability(
                global,
                cacheabilityIgnoringEntitlement.local.isCacheable() ? global : cacheabilityIgnoringEntitlement.local,
                cacheabilityIgnoringEntitlement.remote.isCacheable() ? global : cacheabilityIgnoringEntitlement.remote
            );
        }
    }

    private static ResolvedCacheability resolveIgnoringEntitlement(boolean clean, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, BuildCacheApi buildCacheApi, BuildCacheConfiguration buildCacheConfiguration, PropertyEvaluator evaluator) {
        CacheabilityLevel global = CacheabilityLevel.none();

        // Local and remote flags pass through the evaluator with the API values as defaults; a
        // null result throws NullPointerException.
        boolean isLocalEnabled = Objects.requireNonNull(evaluator.evaluate("gradle.cache.local.enabled", Boolean.class, buildCacheApi.getLocal().isEnabled()));
        boolean isRemoteEnabled = Objects.requireNonNull(evaluator.evaluate("gradle.cache.remote.enabled", Boolean.class, buildCacheApi.getRemote().isEnabled()));

        CacheabilityLevel local = isLocalEnabled ? CacheabilityLevel.none() : CacheabilityLevel.forLocalCacheDisabled();
        CacheabilityLevel remote = isRemoteEnabled ? CacheabilityLevel.none() : CacheabilityLevel.forRemoteCacheDisabled();

        // The checks run in priority order: a missing server URL sets all three levels, both
        // caches off sets only the global level and keeps each cache's own disabled level, and a
        // required clean build that is absent sets all three.
        if (gradleEnterpriseServerConfiguration.getUrl() == null) {
            local = remote = global = CacheabilityLevel.forNoGeServerConfigured();
        } else if (!isLocalEnabled && !isRemoteEnabled) {
            global = CacheabilityLevel.forBothCachesDisabled();
        } else if (!clean && Boolean.TRUE.equals(buildCacheConfiguration.requireClean)) {
            local = remote = global = CacheabilityLevel.forNonCleanBuild();
        }

        // Example: server URL set, local enabled, remote disabled, requireClean unset, so global
        // and local stay none() and remote keeps forRemoteCacheDisabled.
        return new ResolvedCacheability(global, local, remote);
    }

    private static ResolvedCacheability applyEntitlement(
        GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration,
        EntitlementToken token,
        ResolvedCacheability cacheabilityIgnoringEntitlement
    ) {
        CacheabilityLevel global = cacheabilityIgnoringEntitlement.global;
        // A cache already blocked by configuration keeps its level; an enabled one without its
        // role gets the not-entitled level.
        CacheabilityLevel local = resolveForRole(cacheabilityIgnoringEntitlement.local, token, Role.MAVEN_LOCAL_BUILD_CACHE, CacheabilityLevel::forNotEntitledLocalCache);
        CacheabilityLevel remote = resolveForRole(cacheabilityIgnoringEntitlement.remote, token, Role.MAVEN_REMOTE_BUILD_CACHE, CacheabilityLevel::forNotEntitledRemoteCache);

        // Offline mode only changes a remote cache that passed the role check; the global level
        // turns offline only when local is also blocked for a reason other than missing
        // entitlement.
        if (remote.isCacheable() && gradleEnterpriseServerConfiguration.isOffline()) {
            remote = CacheabilityLevel.forOfflineBuild();
            if (!local.isCacheable() && local.getCategory() != DisabledReason.NOT_ENTITLED) {
                global = CacheabilityLevel.forOfflineBuild();
            }
        }

        // Example: local lacks its role, remote is entitled but offline; remote becomes offline,
        // global is untouched above, and this check then sets the not-entitled global level.
        if (global.isCacheable() && !local.isCacheable() && !remote.isCacheable()) {
            global = CacheabilityLevel.forNotEntitledMavenCaching();
        }

        return new ResolvedCacheability(global, local, remote);
    }

    private static CacheabilityLevel resolveForRole(CacheabilityLevel cacheabilityIgnoringEntitlement, EntitlementToken token, Role requiredRole, Supplier<CacheabilityLevel> notEntitledCacheabilitySupplier) {
        // Configuration reasons take precedence over entitlement reasons, so a cache disabled by
        // configuration never reports missing entitlement.
        if (!cacheabilityIgnoringEntitlement.isCacheable()) {
            return cacheabilityIgnoringEntitlement;
        }
        if (!token.hasRole(requiredRole)) {
            return notEntitledCacheabilitySupplier.get();
        }
        return CacheabilityLevel.none();
    }

    /**
     * Built only inside this class through the private constructor; CacheConfigurationFactory
     * reads the three fields directly from the same package.
     */
    static final class ResolvedCacheability {
        final CacheabilityLevel global;
        final CacheabilityLevel local;
        final CacheabilityLevel remote;

        private ResolvedCacheability(CacheabilityLevel global, CacheabilityLevel local, CacheabilityLevel remote) {
            this.global = global;
            this.local = local;
            this.remote = remote;
        }
    }

}
