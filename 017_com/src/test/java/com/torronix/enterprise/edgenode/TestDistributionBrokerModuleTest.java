package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Injector;
import com.linecorp.armeria.client.WebClient;
import com.torronix.edge.edge2controller.v1.Feature;
import com.torronix.ratpack.http.client.HttpClientConfig;

import io.netty.buffer.ByteBufAllocator;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

class TestDistributionBrokerModuleTest {

    @Test
    void brokerRoutesRefuseUntilTheServerGrantsTestDistribution(@TempDir Path dataDir) throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            EdgeNodeConfig4 context = ActivationServiceTest.context(dataDir);
            ConfigProvider config = ConfigLoader.load(JacksonSetup.objectMapper(), ConfigParams.fromMap(Map.of()));
            // The broker module as the launcher installs it, on the server modules and the launcher's bindings.
            Injector injector = BuildCacheHandlerModuleTest.node(exec, ArtifactCacheRoutesTest.unused(EntryStore.class), new EdgeNodeModule29(), binder -> {
                binder.install(new LifecycleEventsModule());
                ExecutionEvent.declareListenerSet(binder, FeaturesChangedEvent.class);
                binder.bind(ConfigProvider.class).toInstance(config);
                binder.bind(EdgeNodeConfig4.class).toInstance(context);
                binder.bind(NodeConfigPaths.class).toInstance(context.dataDirs());
                binder.bind(EdgeNodeIdentityLoader.class).toInstance(EdgeNodeIdentityLoader.create(context));
                binder.bind(HttpClientConfig.class).toInstance(BuildableValue.defaultInstance(HttpClientConfig.class));
                binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                binder.bind(Switchable.class).toInstance(() -> false);
                binder.bind(Authorizer2.class).toInstance(ArtifactCacheRoutesTest.unused(Authorizer2.class));
            });
            HttpServer server = injector.getInstance(HttpServer.class);
            BuildCacheHandlerModuleTest.run(exec, server.start());
            try {
                WebClient client = WebClient.of("h1c://127.0.0.1:" + server.httpPort());
                // As with the stand-in, which grants nothing: builds and agents are turned away.
                assertEquals(503, client.get("/distribution-broker/build/gradle/com.torronix.develocity/4.0").aggregate().join().status().code());
                assertEquals(503, client.get("/distribution-broker/agent/1.0").aggregate().join().status().code());

                // Behind the gate: the server grants Test Distribution; an agent now meets the token check.
                injector.getInstance(EdgeNodeConfigHolder.class).setConfig(ActivationServiceTest.brokerConfig());
                BuildCacheHandlerModuleTest.run(exec, injector.getInstance(LicenseEntitlementService.class)
                    .updateEntitlements(FeatureSelection.fromFeatureValues(List.of(Feature.TEST_DISTRIBUTION_VALUE))));
                assertEquals(401, client.get("/distribution-broker/agent/1.0").aggregate().join().status().code());
            } finally {
                BuildCacheHandlerModuleTest.run(exec, server.stop());
            }
        }
    }
}
