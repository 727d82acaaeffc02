package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Clock;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class ArtifactCacheRoutesTest {

    @Test
    void cacheRouteRefusesWhileNoEntitlementIsGranted() throws Exception {
        TieredMeterRegistries registries = new TieredMeterRegistries(new PrometheusRegistries(
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), new ApplicationIdentity("Edge", null, null)));
        try (ExecController exec = new DefaultExecController(2)) {
            // The route's own service (UniversalCacheHttpService) is not built: an answer stands in for it.
            ServerBuilder builder = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false)
                .service("/artifact-cache/cache/{*key}", (ctx, req) -> HttpResponse.of(HttpStatus.OK));
            // The routes as ArtifactCacheModule binds them; the tracker has seen no feature from the server.
            new ArtifactCacheRoutes(new ClientDescriptorFilter(AccessControl.ACCEPT_ALL, ChallengeResponder.NO_CHALLENGE),
                new CacheIsolationAuthDecorator((credentials, action, projectId) -> Promise.value(null), new CredentialsParser(CacheFactory.create()),
                    new TokenExceptionThrottlingLoggerService(exec, BuildableValue.defaultInstance(EdgeNodeConfig.class), Clock.systemUTC())),
                new CacheAccessFilter(ControlReference.of(BuildableValue.defaultInstance(CacheConfig.class))),
                new EntitlementDecorator(new ConnectionStatusTracker(Clock.systemUTC())),
                new RequestSizeMetricsDecorator(new EntrySizeMetrics(registries)), new ArtifactCacheCliVersionFilter(),
                new RequestLoggingDecorator(), new DeprecationHeaderFunction(), new UniversalCacheMetrics(registries)).configure(builder);
            Server server = builder.decorator(new ShutdownGrpcDecorator(CancellationToken2.none(), null)).build();
            server.start().join();
            try {
                AggregatedHttpResponse response = WebClient.of("h1c://127.0.0.1:" + server.activeLocalPort())
                    .get("/artifact-cache/cache/0123456789abcdef").aggregate().join();
                assertEquals(403, response.status().code());
                assertEquals("Neither SETUP_CACHE nor ARTIFACT_CACHE are enabled", response.contentUtf8());
            } finally {
                server.stop().join();
            }
        }
    }
}
