/*
 * Times a block or a callable with System.nanoTime and hands the elapsed Duration to a callback.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.concurrent.Callable;

import ratpack.func.Action;
import ratpack.func.Block;

public final class Timing3 {

    private Timing3() {}

    public static void timeBlock(Action<Duration> callback, Block block) throws Exception {
        long start = System.nanoTime();
        // If the block throws, the exception propagates and the callback is not called.
        block.execute();
        callback.execute(Duration.ofNanos(System.nanoTime() - start));
    }

    public static <T> T timeCallable(Action<Duration> callback, Callable<T> supplier) throws Exception {
        long start = System.nanoTime();
        T returnVal = supplier.call();
        // The callback runs before the value is returned, so an exception from the callback takes
        // the place of the result.
        callback.execute(Duration.ofNanos(System.nanoTime() - start));
        return returnVal;
    }
}
