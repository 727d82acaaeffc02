/*
 * Checks EntitlementResolver.resolve, which sets the global, local and remote cacheability levels
 * before any goal runs. If the server refuses the entitlement, all three levels get the server's
 * reason. With no server configured, or with a non-clean build that must be clean, the resolver
 * decides without calling the entitlements client.
 */
package com.torronix.maven.cache.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.maven.cache.impl.BuildCacheImpl;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.PropertyEvaluator;
import com.torronix.maven.common.configuration.model.BuildCacheConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.model.ServerConfiguration;
import com.torronix.maven.common.entitlement.EntitlementsClient;
import com.torronix.maven.common.entitlement.EntitlementsResult;

import java.net.URI;
import java.util.function.Consumer;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.junit.jupiter.api.Test;

class EntitlementResolverTest {

    /**
     * Resolves with both caches enabled. A null url means no server is configured, a null
     * requireClean leaves the setting unset, and the property evaluator does nothing, so no
     * property changes the configuration.
     */
    private static EntitlementResolver.ResolvedCacheability resolve(String url, boolean clean, Boolean requireClean, EntitlementsClient client) {
        ServerConfiguration server = new ServerConfiguration();
        // Leaving the URL null is what the no-server case depends on.
        server.url = url == null ? null : URI.create(url);
        BuildCacheImpl api = new BuildCacheImpl();
        api.getLocal().setEnabled(true);
        api.getRemote().setEnabled(true);
        BuildCacheConfiguration configuration = new BuildCacheConfiguration();
        configuration.requireClean = requireClean;
        return new EntitlementResolver(client).resolve(clean, GradleEnterpriseServerConfiguration.from(server, new DefaultMavenExecutionRequest(), null),
            api, configuration, new PropertyEvaluator() {
                @Override
                public <T> void resolveProperty(ConfigurationUtils property, Class<T> type, Consumer<? super T> action) {
                }
            });
    }

    @Test
    void aRefusedEntitlementDisablesBothCachesWithTheServersReason() {
        // The client stands in for the server's answer and returns an error result with the
        // refusal text.
        EntitlementResolver.ResolvedCacheability resolved = resolve("http://127.0.0.1:5071/", false, null,
            server -> EntitlementsResult.error("The server refused the entitlement request."));
        // The expected level is built from the same text, so the three equality checks show the
        // reason reaches every level unchanged.
        CacheabilityLevel refused = CacheabilityLevel.forUnknownEntitlements("The server refused the entitlement request.");
        assertEquals(refused, resolved.global);
        assertEquals(refused, resolved.local);
        assertEquals(refused, resolved.remote);
    }

    @Test
    void nothingIsFetchedWithoutAServerOrForANonCleanBuildThatMustBeClean() {
        // A fetch fails the test at once, so both checks below prove the resolver decides before
        // asking the client.
        EntitlementsClient unreachable = server -> {
            throw new AssertionError("fetched");
        };
        // Even a clean build gets no entitlement without a server, and the local level reports
        // that no server is configured.
        assertEquals(CacheabilityLevel.forNoGeServerConfigured(), resolve(null, true, null, unreachable).local);
        // A server is set, but clean is false while requireClean is true, so the global level is
        // the non-clean-build level.
        assertEquals(CacheabilityLevel.forNonCleanBuild(), resolve("http://127.0.0.1:5071/", false, true, unreachable).global);
    }
}
