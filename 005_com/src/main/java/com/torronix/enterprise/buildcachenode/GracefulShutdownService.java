/*
 * Tracks every execution from its start and, on stop, holds shutdown until the others finish. init
 * adds each execution's ref to a shared set and removes it on completion; onStop switches the
 * state to STOPPING, and while stopping each completion either logs the remaining executions or,
 * when one ref is left, moves to STOPPED and fulfils executionsDone. define orders stopping so
 * CacheService instances stop before this service, and every other service stops after it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.exec.util.Promised;
import ratpack.func.Predicate;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StopEvent;

@Singleton
public final class GracefulShutdownService implements ExecInitializer, Service, ServiceDependencies {

    private static final Logger log = LoggerFactory.getLogger(GracefulShutdownService.class);

    private enum State {
        RUNNING,
        STOPPING,
        STOPPED
    }

    private final Promised<Void> executionsDone = new Promised<>();
    private final Set<ExecutionRef> activeRefs = ConcurrentHashMap.newKeySet();

    private final AtomicReference<State> state = new AtomicReference<>(State.RUNNING);

    @Override
    public void init(Execution execution) {
        ExecutionRef ref = execution.getRef();
        activeRefs.add(ref);
        // Executions started while stopping are still tracked, so they also delay STOPPED.
        if (state.get() == State.STOPPING) {
            log.info("New execution started while stopping");
        }
        execution.onComplete(() -> {
            activeRefs.remove(ref);
            if (state.get() == State.STOPPING) {
                if (activeRefs.size() == 1) {
                    // just the current one
                    if (state.compareAndSet(State.STOPPING, State.STOPPED)) {
                        // The compareAndSet above can succeed only once, so only one racing
                        // completion fulfils the promise.
                        executionsDone.success(null);
                    }
                } else {
                    logPendingExecutions();
                }
            }
        });
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        // state model attempts to flag when we are stopping and when executions have stopped
        state.set(State.STOPPING);
        // Example: refs {stop, A, B} log A and B here; A's completion then logs B, and B's
        // completion leaves one ref and moves to STOPPED.
        if (activeRefs.size() > 1) {
            // more than just us running
            logPendingExecutions();
            // Subscribing in the stop execution keeps that execution open until the promise is
            // fulfilled.
            executionsDone.promise().then((it) -> log.info("Executions completed."));
        } else {
            state.set(State.STOPPED);
        }
    }

    private void logPendingExecutions() {
        ExecutionRef current = Execution.current().getRef();
        List<String> strings = new ArrayList<>(activeRefs.size());
        activeRefs.forEach(executionRef -> {
            //skip ourselves
            if (executionRef != current) {
                // Only executions with a RequestIdentity in their registry are listed, by
                // execution id; nothing is logged if none have one.
                executionRef.maybeGet(RequestIdentity.class).ifPresent(requestIdentity ->
                    strings.add(requestIdentity.executionId()));
            }
        });
        if (!strings.isEmpty()) {
            log.info("Waiting for {} executions to complete: {}", strings.size(), strings);
        }
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        spec.dependsOn(GracefulShutdownService.class, Predicate.TRUE, Object.class,
            obj -> !(obj.getClass() == GracefulShutdownService.class || obj instanceof CacheService)
        );
        spec.dependsOn(CacheService.class, GracefulShutdownService.class);
    }

}
