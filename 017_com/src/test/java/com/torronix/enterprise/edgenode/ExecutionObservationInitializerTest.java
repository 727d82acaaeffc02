/*
 * Registers an observation handler that captures the first observation context to stop. It then
 * starts, inside an outer execution, a fork through Forks.fork with an
 * ExecutionObservationInitializer in its registry. The captured context must be named "execution",
 * with the contextual name "fork-" plus the lowercased description. The calling class must be its
 * low-cardinality fork.site value and the description as given its high-cardinality value.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.micrometer.common.KeyValue;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationHandler;
import io.micrometer.observation.ObservationRegistry;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.internal.DefaultExecController;

class ExecutionObservationInitializerTest {

    @Test
    void aForkStartedByForksIsObservedUnderItsDescriptionAndSite() throws Exception {
        CompletableFuture<Observation.Context> firstStopped = new CompletableFuture<>();
        ObservationRegistry registry = ObservationRegistry.create();
        // supportsContext accepts every context. CompletableFuture.complete keeps only the first
        // value, so later stops are ignored.
        registry.observationConfig().observationHandler(new ObservationHandler<>() {
            @Override
            public boolean supportsContext(Observation.Context context) {
                return true;
            }

            @Override
            public void onStop(Observation.Context context) {
                firstStopped.complete(context);
            }
        });
        ExecInitializer initializer = new ExecutionObservationInitializer(new ExecutionObservationSource(registry), false, true);

        Observation.Context context;
        try (ExecController exec = new DefaultExecController(1)) {
            // The outer execution ends first; it carries no ForkOrigin, so it is not observed.
            exec.fork().onError(firstStopped::completeExceptionally).start(outer ->
                Forks.fork(getClass(), "Warm Up", spec -> spec.add(ExecInitializer.class, initializer))
                    .start(forked -> { }));
            // The controller stays open until a context is captured or ten seconds pass.
            context = firstStopped.get(10, TimeUnit.SECONDS);
        }

        assertEquals("execution", context.getName());
        // The description "Warm Up" becomes "fork-warm up": lowercased, with the space kept.
        assertEquals("fork-warm up", context.getContextualName());
        assertEquals(KeyValue.of("fork.site", getClass().getName()), context.getLowCardinalityKeyValue("fork.site"));
        assertEquals(KeyValue.of("fork.description", "Warm Up"), context.getHighCardinalityKeyValue("fork.description"));
    }
}
