package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.edgeproxy.EdgeProxyConfig;
import com.torronix.edge.node.http.client.WebClientConfig;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;
import com.torronix.ratpack.http.client.HttpClientConfig;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.api.trace.TracerProvider;

import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

class EdgeProxyHttpServiceTest {

    @Test
    void forwardsProxiedRoutesToTheServerThroughTheWebClients(@TempDir Path dataDir) throws Exception {
        // http(0) picks a free port, which is read back later with activeLocalPort. The "prefix:"
        // route matches any path under /scans/publish/, including the gradle/3.0/upload path used
        // below.
        Server develocity = Server.builder().http(0)
            .service("/build-agent/checkin/v1", (ctx, req) -> HttpResponse.of("checked in"))
            .service("prefix:/scans/publish/", (ctx, req) -> HttpResponse.of("uploaded"))
            .build();
        develocity.start().join();
        // The listener may run on an event-loop thread while the test thread reads the list, hence
        // a copy-on-write list.
        List<String> uploads = new CopyOnWriteArrayList<>();
        // Two event-loop threads are used. The try-with-resources closes the controller only after
        // the edge server and factories are stopped in the inner finally.
        try (ExecController exec = new DefaultExecController(2)) {
            EdgeNodeSettings context = EdgeNodeAppContext.builder()
                .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
                .setVersion("1.0")
                .setRegistrationSecret("secret")
                .setDevelocityUrl(HttpUri.of("http://127.0.0.1:" + develocity.activeLocalPort()))
                .setEdgeIdentifier("edge-1")
                .buildContext();
            EdgeNodeConfig edgeNodeConfig = BuildableValue.defaultInstance(EdgeNodeConfig.class);
            Tracer tracer = TracerProvider.noop().get("test");
            PrometheusMeterRegistry meterRegistry = new PrometheusMeterRegistry(PrometheusConfig.DEFAULT);
            // The factories take default HTTP and web client configs, an empty endpoint group, and
            // a peer decorator whose lookup limiter is 1 and whose failure tracker takes 1 and a
            // zero duration.
            EdgeNodeClientFactories factories = new EdgeNodeClientFactories(context, meterRegistry, BuildableValue.defaultInstance(HttpClientConfig.class),
                BuildableValue.defaultInstance(WebClientConfig.class), exec, EndpointGroup.of(),
                new EdgePeerMulticallDecoratorFactory(new PeerAddressResolver(context), edgeNodeConfig, tracer,
                    new PeerLookupLimiter(1), new PeerFailureTracker(1, Duration.ZERO, Clock.systemUTC())),
                edgeNodeConfig);
            // Of the listener's methods, only recordSignInAtWithResult records anything; the
            // others are empty.
            NodeSessionListener listener = new NodeSessionListener() {
                public void recordSignIn(StoreKey storeKey, String sessionId) {}
                public void recordSignInAt(StoreKey storeKey, long timestamp, String sessionId) {}
                public void recordSignInAtWithResult(StoreKey storeKey, long size, String address, boolean success) {
                    // Each call appends "key size". For the upload below that is
                    // sha256Hex("token") followed by " 4", since the body "scan" is four bytes.
                    uploads.add(storeKey.value() + " " + size);
                }
                public void recordSignOut(StoreKey storeKey, String sessionId) {}
                public void recordSignInWithResult(StoreKey storeKey, String sessionId, long timestamp, boolean success) {}
            };
            EdgeProxyHttpService proxy = new EdgeProxyHttpService(BuildableValue.defaultInstance(EdgeProxyConfig.class),
                context, new EdgeNodeWebClients(factories, context), Set.of(listener), tracer);
            // The false flag tells Armeria the event loop group is shared and must not be shut
            // down when this server stops, because the exec controller owns it.
            ServerBuilder builder = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false);
            // ProxyServerConfigurer installs the proxy's routes on the builder, wrapped in a
            // request-size metrics decorator that records into the Prometheus registry under
            // application identity "Edge".
            new ProxyServerConfigurer(proxy, new RequestSizeMetricsDecorator(new EntrySizeMetrics(
                new TieredMeterRegistries(new PrometheusRegistries(meterRegistry, new ApplicationIdentity("Edge", null, null)))))).configure(builder);
            Server edge = builder.build();
            edge.start().join();
            try {
                WebClient client = WebClient.of("http://127.0.0.1:" + edge.activeLocalPort());
                AggregatedHttpResponse checkIn = client.get("/build-agent/checkin/v1").aggregate().join();
                assertEquals("checked in", checkIn.contentUtf8());
                // The upload carries an X-Upload-Token header, which is what the listener should
                // see hashed.
                AggregatedHttpResponse upload = client.execute(RequestHeaders.builder(HttpMethod.POST, "/scans/publish/gradle/3.0/upload")
                    .add("X-Upload-Token", "token").build(), "scan").aggregate().join();
                assertEquals("uploaded", upload.contentUtf8());
                // Exactly one entry is expected, holding the hashed token and never the raw one.
                assertEquals(List.of(EdgeNodeHeaders.sha256Hex("token") + " 4"), uploads);
            } finally {
                edge.stop().join();
                // The factories are stopped with a null argument once the edge server no longer
                // uses their clients.
                factories.onStop(null);
            }
        } finally {
            develocity.stop().join();
        }
    }
}
