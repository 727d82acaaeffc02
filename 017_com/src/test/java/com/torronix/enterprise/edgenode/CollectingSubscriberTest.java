/*
 * Feeds one element to CollectingSubscriber and completes it with a collector whose finisher
 * throws, then checks that this exact exception reaches the downstream's error instead of escaping
 * onComplete or turning into success. The downstream stores whichever signal it receives in one
 * reference, and the subscription does nothing because the test pushes elements itself.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collector;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Subscription;

import ratpack.exec.Downstream;

class CollectingSubscriberTest {

    @Test
    void finisherFailureOnCompleteGoesToDownstreamError() {
        IllegalStateException failure = new IllegalStateException("finisher failed");
        // Only the finisher matters here: it throws the very instance that assertSame compares at
        // the end.
        Collector<Object, List<Object>, Object> collector = Collector.of(
            ArrayList::new, List::add, (a, b) -> a, list -> {
                throw failure;
            });
        AtomicReference<Object> signal = new AtomicReference<>();
        Downstream<Object> downstream = new Downstream<>() {
            @Override
            public void success(Object value) {
                signal.set("success");
            }

            @Override
            public void error(Throwable throwable) {
                signal.set(throwable);
            }

            @Override
            public void complete() {
                signal.set("complete");
            }
        };
        CollectingSubscriber subscriber = new CollectingSubscriber(collector, downstream);
        subscriber.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
            }
        });
        subscriber.onNext("a");

        subscriber.onComplete();

        // assertSame, not assertEquals, so a wrapped or different exception with the same message
        // fails the test.
        assertSame(failure, signal.get());
    }
}
