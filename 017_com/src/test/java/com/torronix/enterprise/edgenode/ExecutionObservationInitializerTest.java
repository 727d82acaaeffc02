package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.micrometer.common.KeyValue;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationHandler;
import io.micrometer.observation.ObservationRegistry;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.internal.DefaultExecController;

class ExecutionObservationInitializerTest {

    @Test
    void aForkStartedByForksIsObservedUnderItsDescriptionAndSite() throws Exception {
        List<Observation.Context> stopped = new CopyOnWriteArrayList<>();
        ObservationRegistry registry = ObservationRegistry.create();
        registry.observationConfig().observationHandler(new ObservationHandler<>() {
            @Override
            public boolean supportsContext(Observation.Context context) {
                return true;
            }

            @Override
            public void onStop(Observation.Context context) {
                stopped.add(context);
            }
        });
        ExecInitializer initializer = new ExecutionObservationInitializer(new ExecutionObservationSource(registry), false, true);

        try (ExecController exec = new DefaultExecController(1)) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            exec.fork().onError(done::completeExceptionally).start(outer ->
                Forks.fork(getClass(), "Warm Up", spec -> spec.add(ExecInitializer.class, initializer))
                    .onComplete(forked -> done.complete(null))
                    .start(forked -> { }));
            done.get(10, TimeUnit.SECONDS);
        }

        // The outer execution carries no ForkOrigin and is not observed.
        assertEquals(1, stopped.size());
        Observation.Context context = stopped.get(0);
        assertEquals("execution", context.getName());
        assertEquals("fork-warm up", context.getContextualName());
        assertEquals(KeyValue.of("fork.site", getClass().getName()), context.getLowCardinalityKeyValue("fork.site"));
        assertEquals(KeyValue.of("fork.description", "Warm Up"), context.getHighCardinalityKeyValue("fork.description"));
    }
}
