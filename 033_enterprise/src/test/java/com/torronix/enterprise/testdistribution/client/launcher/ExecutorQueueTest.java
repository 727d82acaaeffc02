/*
 * Checks that failing an ExecutorQueue releases every thread blocked in take, each with an empty
 * result rather than an exception or a hang.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ExecutorQueueTest {

    @Test
    void failWakesEveryWaitingTake() throws Exception {
        ExecutorQueue queue = new ExecutorQueue(2);
        List<Thread> takers = new ArrayList<>();
        List<CompletableFuture<Optional<TestExecutor>>> results = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CompletableFuture<Optional<TestExecutor>> result = new CompletableFuture<>();
            Thread taker = new Thread(() -> {
                try {
                    // Errors go into the future, so a failing take surfaces in the get below
                    // instead of dying with the thread.
                    result.complete(queue.take());
                } catch (Throwable t) {
                    result.completeExceptionally(t);
                }
            });
            taker.setDaemon(true);
            taker.start();
            takers.add(taker);
            results.add(result);
        }
        try {
            for (Thread taker : takers) {
                // Waits until both takers are parked, so fail has to wake blocked waiters rather
                // than run before they block.
                while (taker.getState() != Thread.State.WAITING) {
                    Thread.sleep(10);
                }
            }

            queue.fail(new RuntimeException("executor failed"));

            for (CompletableFuture<Optional<TestExecutor>> result : results) {
                assertEquals(Optional.empty(), result.get(5, TimeUnit.SECONDS));
            }
        } finally {
            // Interrupts any taker still blocked after a failed assertion; they are also daemons,
            // so none keeps the JVM alive.
            takers.forEach(Thread::interrupt);
        }
    }
}
