/*
 * Decides whether a build may use the build cache, giving an overall, a local and a remote state
 * plus a flag saying whether new entries may be stored. resolve first derives a result from
 * configuration and the clean flag alone. Only when that overall state is cacheable and a server
 * is configured does it run a connectivity check. On success the returned token's roles and the
 * server's remote restriction narrow the remote state; on failure the failure replaces the remote
 * state and the overall state falls back to local. The helpers are static, and the only instance
 * state is the injected connectivity service.
 */
package com.torronix.maven.cache.extension.config;

import com.torronix.maven.cache.extension.cacheability.CacheabilityState;
import com.torronix.maven.common.configuration.CacheConfiguration;
import com.torronix.maven.common.configuration.ServerConfiguration;
import com.torronix.maven.common.connectivity.ConnectivityResult;
import com.torronix.maven.common.connectivity.GeConnectivityService;
import com.torronix.maven.common.connectivity.Role;
import com.torronix.maven.common.connectivity.Token;
import com.torronix.maven.common.logging.Logger;

import java.util.function.Supplier;

import javax.inject.Inject;

class CacheabilityResolver {

    private static final Logger LOG = com.torronix.maven.common.logging.Loggers.getLogger(CacheabilityResolver.class);

    private final GeConnectivityService connectivityService;

    @Inject
    public CacheabilityResolver(GeConnectivityService geConnectivityService) {
        this.connectivityService = geConnectivityService;
    }

    /**
     * Example: a server is configured, both caches are enabled and the check fails; local stays
     * cacheable, so global becomes that local state, remote becomes the connectivity failure and
     * canStore keeps its initial value.
     */
    Cacheability resolve(boolean clean, ServerConfiguration gradleEnterpriseServerConfiguration, CacheConfiguration.BuildCache buildCacheConfiguration) {
        Cacheability initial = initialCacheability(clean, gradleEnterpriseServerConfiguration, buildCacheConfiguration);
        // No network call is made when no server is set, because remote is then already
        // noServerConfigured, nor when the overall state is already not cacheable, such as with
        // both caches disabled.
        if (initial.global.isCacheable() && gradleEnterpriseServerConfiguration.getServer() != null) {
            ConnectivityResult response = connectivityService.check(gradleEnterpriseServerConfiguration);
            if (response.isSuccessful()) {
                // The cast relies on a successful check carrying a Token as its value.
                return applyEntitlements(gradleEnterpriseServerConfiguration, (Token) response.getValue(), initial);
            } else {
                CacheabilityState local = ensureAvailable(initial.local);
                CacheabilityState remoteFromServer = CacheabilityState.connectivityFailure(response.getFailure());
                // If local caching still works the build keeps using it; only when local is
                // unusable does the connectivity failure become the overall reason.
                CacheabilityState global = (local.isCacheable() ? local : remoteFromServer);
                // Remote is replaced by the failure only when it was cacheable, so a remote
                // disabled in configuration keeps its disabled reason.
                return new Cacheability(
                    global,
                    local,
                    initial.remote.isCacheable() ? remoteFromServer : initial.remote,
                    initial.canStore
                );
            }
        } else {
            return initial;
        }
    }

    /**
     * A missing server takes priority over the enable flags and the clean check. Example: no
     * server and local disabled gives global = noServerConfigured, local = localDisabled and
     * canStore = true.
     */
    private static Cacheability initialCacheability(boolean clean, ServerConfiguration gradleEnterpriseServerConfiguration, CacheConfiguration.BuildCache buildCacheConfiguration) {
        CacheabilityState global = CacheabilityState.cacheable();

        boolean localEnabled = buildCacheConfiguration.getLocal().isEnabled();
        boolean remoteEnabled = buildCacheConfiguration.getRemote().isEnabled();

        CacheabilityState local = localEnabled ? CacheabilityState.cacheable() : CacheabilityState.localDisabled();
        CacheabilityState remote = remoteEnabled ? CacheabilityState.cacheable() : CacheabilityState.remoteDisabled();

        boolean canStore = true;

        if (gradleEnterpriseServerConfiguration.getServer() == null) {
            remote = CacheabilityState.noServerConfigured();
            global = localEnabled ? local : remote;
        } else if (!localEnabled && !remoteEnabled) {
            // Reached only with a server configured; local and remote keep their own disabled
            // states while global records that both are off.
            global = CacheabilityState.bothDisabled();
        } else if (!clean) {
            if (buildCacheConfiguration.isRequireClean()) {
                canStore = false;
                LOG.warn("This build will only read from the build cache, since the clean lifecycle is not part of the build invocation.");
            } else {
                LOG.warn("Build cache entries produced by this build may be incorrect since the clean lifecycle is not part of the build invocation.");
                LOG.warn("You must only invoke the build without the clean lifecycle if the build is started from a clean working directory.");
            }
        }
        return new Cacheability(global, local, remote, canStore);
    }

    /**
     * Example: local disabled, remote enabled, and the token lacks MAVEN_REMOTE_BUILD_CACHE;
     * remote becomes remoteNotEntitled, the restriction step is skipped, and global becomes
     * noCacheAvailable because neither cache is usable.
     */
    private static Cacheability applyEntitlements(ServerConfiguration gradleEnterpriseServerConfiguration, Token token, Cacheability cacheabilityIgnoringEntitlement) {
        CacheabilityState global = cacheabilityIgnoringEntitlement.global;

        CacheabilityState local = ensureAvailable(cacheabilityIgnoringEntitlement.local);

        CacheabilityState remote = entitle(
                cacheabilityIgnoringEntitlement.remote,
                token,
                Role.MAVEN_REMOTE_BUILD_CACHE,
                CacheabilityState::remoteNotEntitled
        );

        // Restriction is applied only to a remote state that passed the entitlement check; global
        // takes the restricted reason only when local cannot take over.
        if(remote.isCacheable() && gradleEnterpriseServerConfiguration.isRemoteCacheRestricted()) {
            remote = CacheabilityState.remoteRestricted();
            if (!local.isCacheable()) {
                global = CacheabilityState.remoteRestricted();
            }
        }

        // Checking global first keeps a more specific reason already set above, such as
        // remoteRestricted, instead of overwriting it.
        if (global.isCacheable() && (!local.isCacheable()) && (!remote.isCacheable())) {
            global = CacheabilityState.noCacheAvailable();
        }

        return new Cacheability(
                global,
                local,
                remote,
                cacheabilityIgnoringEntitlement.canStore
        );
    }

    /**
     * The not-entitled state comes from a supplier, so it is built only when the role is missing;
     * an entitled input yields a fresh cacheable state rather than the input object.
     */
    private static CacheabilityState entitle(
            CacheabilityState cacheabilityIgnoringEntitlement,
            Token token,
            Role requiredRole,
            Supplier<CacheabilityState> notEntitledCacheabilitySupplier
    ) {
        // don't need to apply entitlements if cacheabilityIgnoringEntitlement is not cacheable
        if (!cacheabilityIgnoringEntitlement.isCacheable()) {
            return cacheabilityIgnoringEntitlement;
        }
        if (!token.hasRole(requiredRole)) {
            return notEntitledCacheabilitySupplier.get();
        } else {
            return CacheabilityState.cacheable();
        }
    }

    /**
     * A cacheable input is swapped for a fresh cacheable state and any other input is passed
     * through; no further check is made here.
     */
    private static CacheabilityState ensureAvailable(CacheabilityState cacheabilityIgnoringEntitlement) {
        // don't need to force availability if cacheabilityIgnoringEntitlement is not cacheable
        if (!cacheabilityIgnoringEntitlement.isCacheable()) {
            return cacheabilityIgnoringEntitlement;
        }
        return CacheabilityState.cacheable();
    }

    /**
     * Immutable result of resolution; its constructor is private, so only the enclosing resolver
     * builds instances, and callers in the package read the fields directly.
     */
    static final class Cacheability {
        final CacheabilityState global;
        final CacheabilityState local;
        final CacheabilityState remote;
        /**
         * False only when the clean lifecycle is absent and require-clean is set; later steps
         * carry it through unchanged.
         */
        final boolean canStore;

        private Cacheability(CacheabilityState global, CacheabilityState local, CacheabilityState remote, boolean canStore) {
            this.global = global;
            this.local = local;
            this.remote = remote;
            this.canStore = canStore;
        }
    }


}
