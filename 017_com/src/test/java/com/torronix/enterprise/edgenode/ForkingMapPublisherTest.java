/*
 * Feeds 1, 2 and 3 through a ForkingMapPublisher built with 2 and Promise::value, so each item
 * maps to itself. The subscriber first requests one item and asks for ten more only after a 200 ms
 * blocking pause, by which time upstream has finished. All three items must arrive in order before
 * the completion signal, so results held back for lack of demand are neither dropped nor overtaken
 * by onComplete.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.stream.Streams;

class ForkingMapPublisherTest {

    @Test
    void resultsWaitingForDemandAreEmittedBeforeCompletion() throws Exception {
        List<String> signals = new CopyOnWriteArrayList<>();
        CompletableFuture<Void> completed = new CompletableFuture<>();
        AtomicReference<Subscription> subscription = new AtomicReference<>();
        ForkingMapPublisher<Integer, Integer> publisher = new ForkingMapPublisher<>(Streams.publish(List.of(1, 2, 3)), 2, Promise::value);

        try (ExecController exec = new DefaultExecController(1)) {
            exec.fork().onError(completed::completeExceptionally).start(e -> {
                publisher.subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription.set(s);
                        // A demand of one lets only item 1 out until the later request.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Integer item) {
                        signals.add(String.valueOf(item));
                    }

                    @Override
                    public void onError(Throwable t) {
                        completed.completeExceptionally(t);
                    }

                    @Override
                    public void onComplete() {
                        signals.add("complete");
                        completed.complete(null);
                    }
                });
                // The rest is asked for once upstream has long completed.
                Blocking.op(() -> Thread.sleep(200)).then(() -> subscription.get().request(10));
            });
            completed.get(10, TimeUnit.SECONDS);
            // The extra pause after completion gives any signal that arrives late a chance to land
            // in the list before the assertion.
            Thread.sleep(200);
        }

        assertEquals(List.of("1", "2", "3", "complete"), signals);
    }
}
