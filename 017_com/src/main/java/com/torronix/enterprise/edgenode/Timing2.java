/*
 * Times an action with System.nanoTime and returns or passes on the elapsed nanoseconds or
 * milliseconds, or pairs a Callable's result with its elapsed time in Timed.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class Timing2 {

    private Timing2() { }

    public static long measureNanos(Runnable action) {
        long before = System.nanoTime();
        action.run();
        // If the action throws, the exception propagates and no time is reported.
        return System.nanoTime() - before;
    }

    public static void measureNanosTo(Runnable action, Consumer<Long> elapsedTimeConsumer) {
        elapsedTimeConsumer.accept(measureNanos(action));
    }

    public static long measureMillis(Runnable action) {
        // Integer division truncates, e.g. 1_999_999 ns gives 1 ms.
        return measureNanos(action) / 1_000_000;
    }

    public static void measureMillisTo(Runnable action, Consumer<Long> elapsedTimeConsumer) {
        elapsedTimeConsumer.accept(measureMillis(action));
    }

    public static <T> Timed<T> measure(Callable<T> action) throws Exception {
        long before = System.nanoTime();
        // Arguments evaluate left to right, so call() finishes before the second nanoTime read; if
        // call throws, the exception propagates and no Timed is built.
        return new Timed<>(action.call(), System.nanoTime() - before);
    }

    public static class Timed<T> {

        private final T value;
        private final long elapsedNanos;

        private Timed(T result, long elapsedTimeNanos) {
            this.value = result;
            this.elapsedNanos = elapsedTimeNanos;
        }

        public T getValue() {
            return value;
        }
        public long getElapsedNanos() {
            return elapsedNanos;
        }
        public long getElapsedMillis() {
            return elapsedNanos / 1_000_000;
        }
    }
}
