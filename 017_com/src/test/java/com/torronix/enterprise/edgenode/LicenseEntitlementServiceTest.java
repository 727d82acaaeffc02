/*
 * Builds LicenseEntitlementService through Guice with two listeners, one for FeaturesChangedEvent
 * and one for ConfigChangedEvent. Each listener logs whether TEST_DISTRIBUTION is granted at the
 * moment it fires. Features set with applyRecognizedFeatures take effect at once. Three
 * updateEntitlements calls then run in sequence on one execution, and together they must produce
 * exactly one call to each listener, in a fixed order.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.torronix.edge.edge2controller.v1.Feature;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;

class LicenseEntitlementServiceTest {

    @Test
    void grantsOnlyTheSentFeaturesAndAnnouncesAChangeOnce() throws Exception {
        // Listener calls in firing order. The list is copy-on-write because the listeners append
        // on the execution thread and the test thread reads the list afterwards.
        List<String> calls = new CopyOnWriteArrayList<>();
        // A one-element array lets the listener lambdas, which are bound before the service
        // exists, read the service once getInstance fills the slot.
        LicenseEntitlementService[] service = new LicenseEntitlementService[1];
        Injector injector = Guice.createInjector(new LifecycleEventsModule(), binder -> {
            ExecutionEvent.bindListenerInstance(binder, FeaturesChangedEvent.class, (FeaturesChangedEvent.FeaturesListener) event ->
                Operation.of(() -> calls.add("features td=" + service[0].hasFeature(Feature.TEST_DISTRIBUTION))));
            ExecutionEvent.bindListenerInstance(binder, ConfigChangedEvent.class, (ConfigChangedEvent.Listener) event ->
                Operation.of(() -> calls.add("config td=" + service[0].hasFeature(Feature.TEST_DISTRIBUTION))));
        });
        service[0] = injector.getInstance(LicenseEntitlementService.class);

        assertFalse(service[0].hasFeature(Feature.ARTIFACT_CACHE));
        // This direct call adds no log entry, since the final list holds only the two entries
        // produced by the updates.
        service[0].applyRecognizedFeatures(FeatureSelection.fromFeatureValues(List.of(Feature.ARTIFACT_CACHE_VALUE)));
        assertTrue(service[0].hasFeature(Feature.ARTIFACT_CACHE));
        assertFalse(service[0].hasFeature(Feature.TEST_DISTRIBUTION));

        var granted = FeatureSelection.fromFeatureValues(List.of(Feature.ARTIFACT_CACHE_VALUE, Feature.TEST_DISTRIBUTION_VALUE));
        try (ExecController exec = new DefaultExecController(1)) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            // onError fails the future, so an error in the chain surfaces from done.get instead of
            // as a timeout.
            exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null))
                .start(service[0].updateEntitlements(FeatureSelection.fromFeatureValues(List.of(Feature.ARTIFACT_CACHE_VALUE)))
                    .next(service[0].updateEntitlements(granted))
                    .next(Operation.flatten(() -> service[0].updateEntitlements(granted))));
            done.get(10, TimeUnit.SECONDS);
        }

        // The features listener fired once and saw TEST_DISTRIBUTION off, then the config listener
        // fired once and saw it on.
        assertEquals(List.of("features td=false", "config td=true"), calls);
    }
}
