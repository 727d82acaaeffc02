/*
 * Builds an EventDispatcher from a Guice injector holding one event operation factory and one
 * ExecEvent listener, each of which records its name. Within one execution it dispatches one event
 * normally, then one with an already marked cancellation token. Only the first dispatch may leave
 * calls, with the factory ahead of the listener.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;
import com.google.inject.multibindings.Multibinder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;

class EventDispatcherTest {

    @Test
    void runsEventFactoriesBeforeTheEventsListenersAndNothingOnceCancelled() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        EventDispatcher dispatcher = Guice.createInjector(new LifecycleEventsModule(), binder -> {
            Multibinder.newSetBinder(binder, EventOperationFactory.class).addBinding()
                .toInstance(event -> Operation.of(() -> calls.add("factory")));
            ExecutionEvent.bindListenerInstance(binder, ExecEvent.class,
                event -> Operation.of(() -> calls.add("listener")));
        }).getInstance(EventDispatcher.class);
        // The token is marked before any dispatch, so the second dispatch starts out cancelled.
        CancellationToken cancelled = CancellationToken.create();
        cancelled.mark();

        try (ExecController exec = new DefaultExecController(1)) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            // next chains the second dispatch after the first. onError fails the future, so an
            // error surfaces from done.get rather than as a timeout.
            exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null))
                .start(dispatcher.dispatch(new ExecEvent())
                    .next(dispatcher.dispatch(cancelled, new ExecEvent())));
            done.get(10, TimeUnit.SECONDS);
        }

        assertEquals(List.of("factory", "listener"), calls);
    }
}
