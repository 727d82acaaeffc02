/*
 * Wires ActivationService as the activation gate in a small Guice injector and drives entitlement
 * updates through LicenseEntitlementService, checking that the gate stays closed for an
 * artifact-cache grant and opens for Test Distribution. The service is also bound as a
 * ConfigChangedEvent listener, and a latch registered through onActivation records whether waiting
 * work ran. Each update runs to completion on its own short-lived exec controller through run.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.torronix.edge.edge2controller.v1.Feature;
import com.torronix.enterprise.java.storage.StorageSize;

import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;

class ActivationServiceTest {

    @Test
    void brokerWaitsForTheTestDistributionEntitlement(@TempDir Path dataDir) throws Exception {
        EdgeNodeConfigHolder configHolder = new EdgeNodeConfigHolder();
        configHolder.setConfig(brokerConfig());
        EdgeNodeSettings context = context(dataDir);
        // The broker's gate hears the config-changed event that follows applied features.
        Injector injector = Guice.createInjector(new LifecycleEventsModule(), binder -> {
            binder.bind(EdgeNodeConfigHolder.class).toInstance(configHolder);
            binder.bind(EdgeNodeSettings.class).toInstance(context);
            // Loaded from an empty JSON object, so every Test Distribution setting takes its
            // default, with dataDir passed as the directory.
            binder.bind(TestDistributionConfig.class).toInstance(TestDistributionConfig.load(JsonNodeFactory.instance.objectNode(), dataDir));
            // The gate under test is ActivationService, reached through its interface.
            binder.bind(ActivationGate.class).to(ActivationService.class);
            // Declares the FeaturesChangedEvent listener set without adding any listener to it.
            ExecutionEvent.declareListenerSet(binder, FeaturesChangedEvent.class);
            // Registers ActivationService as a ConfigChangedEvent listener, the route by which an
            // entitlement change reaches the gate.
            ExecutionEvent.bindListenerType(binder, ConfigChangedEvent.class, ActivationService.class);
        });
        // Taken from the same injector, so its events reach the listeners bound above.
        LicenseEntitlementService entitlements = injector.getInstance(LicenseEntitlementService.class);
        ActivationGate gate = injector.getInstance(ActivationGate.class);
        // The callback passed to onActivation counts it down; reaching zero means the waiting work
        // ran.
        CountDownLatch activated = new CountDownLatch(1);
        gate.onActivation(activated::countDown);

        // As from the stand-in, which grants no feature: the broker does not start.
        run(entitlements.updateEntitlements(FeatureSelection.fromFeatureValues(List.of(Feature.ARTIFACT_CACHE_VALUE))));
        assertFalse(gate.isActive());
        // A short 200 ms wait is enough to see that nothing activated and keeps the negative check
        // quick.
        assertFalse(activated.await(200, TimeUnit.MILLISECONDS));

        // Behind the gate: a server granting Test Distribution starts it and runs what waited.
        run(entitlements.updateEntitlements(FeatureSelection.fromFeatureValues(List.of(Feature.TEST_DISTRIBUTION_VALUE))));
        // Already active when run returns, because run waits for the update's whole execution to
        // finish.
        assertTrue(gate.isActive());
        // The callback may run on another thread, so the latch gets a longer timeout than the
        // negative check.
        assertTrue(activated.await(10, TimeUnit.SECONDS));
    }

    /**
     * The Edge's config naming everything the broker needs but the licence.
     */
    static EdgeConfig2 brokerConfig() {
        // One worker thread and 1 MiB sizes keep the node small; the Develocity URL points at a
        // loopback address.
        return EdgeConfig2.builder().setWorkerThreads(1).setCacheSize(StorageSize.ofMebibytes(1))
            .setSslEnabled(false).setMaxEntrySize(StorageSize.ofMebibytes(1)).setDevelocityEnabled(true).setAccessRestricted(false)
            .setDnsSettings(TestDistributionBrokerLocation.EDGE).setSecureOverride(true)
            .setTlsSettings(new ProjectAccessSettings(false, true)).setEdgeSettings(new SigningKey(new byte[]{1}))
            .setDevelocityUrl(URI.create("http://127.0.0.1:5071")).build();
    }

    static EdgeNodeSettings context(Path dataDir) {
        // Node settings over dataDir with an empty optional, a ten-second validation timeout and
        // the same loopback Develocity URL as brokerConfig.
        return EdgeNodeAppContext.builder()
            .setLayout(NodeConfigPaths.withValidationTimeout(dataDir, Optional.empty(), Duration.ofSeconds(10), true))
            .setVersion("1.0").setRegistrationSecret("s").setDevelocityUrl(HttpUri.of("http://127.0.0.1:5071"))
            .setEdgeIdentifier("edge-1").buildContext();
    }

    /**
     * Runs one operation to completion on a fresh single-thread controller, closed afterwards; a
     * failure surfaces from done.get as ExecutionException and a hang as TimeoutException after
     * ten seconds.
     */
    private static void run(Operation operation) throws Exception {
        try (ExecController exec = new DefaultExecController(1)) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            // If the execution fails, onError completes the future exceptionally, and the later
            // null completion from onComplete is ignored.
            exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(operation);
            done.get(10, TimeUnit.SECONDS);
        }
    }
}
