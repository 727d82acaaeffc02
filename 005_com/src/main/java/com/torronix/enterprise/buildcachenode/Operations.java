/*
 * Builds Ratpack Operations: timing one, chaining a stream of them, and wrapping a synchronous
 * Block, optionally as a named task with a priority.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Ticker;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import ratpack.exec.Operation;
import ratpack.func.Block;

public class Operations {

    public static Operation timed(Ticker ticker, Operation operation, Consumer<? super Duration> durationConsumer) {
        // The operation passes through a promise so that Promises.timingFunction can measure it
        // and hand the Duration to durationConsumer before it converts back.
        return operation
            .promise()
            .apply(Promises.timingFunction(ticker, durationConsumer))
            .operation();
    }

    public static Collector<Operation, ?, Operation> collector() {
        // Chains the operations with next in encounter order, starting from noop. An empty stream
        // yields noop.
        return Collectors.reducing(Operation.noop(), Operation::next);
    }

    /**
     * Promotes the given synchronous block of code into the result of executing that block
     */
    public static Operation fromBlock(Block block) {
        return Promises.syncPromise(() -> {
            block.execute();
            return null;
        }).operation();
    }

    public static <T> Operation named(String taskName, Block block) {
        // Runs the block as a named task at DEFAULT priority.
        return Operations.namedWithPriority(taskName, TaskPriority.DEFAULT, block);
    }

    public static <T> Operation namedWithPriority(String taskName, TaskPriority priority, Block block) {
        return Promises.namedTask(taskName, priority, () -> {
            block.execute();
            return null;
        }).operation();
    }

}
