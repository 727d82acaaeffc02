/*
 * Builds Ratpack operations: timing one through a ticker, folding a stream of them into a single
 * sequential operation, and running blocking blocks either on a virtual thread or as a named task
 * on an ExecLane, with the null result discarded.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import ratpack.exec.Operation;
import ratpack.func.Block;

public class Operations {
    public static Operation timed(Ticker ticker, Operation operation, Consumer<? super Duration> durationConsumer) {
        return operation.promise()
                .apply(PromiseUtils.peekDuration(ticker, durationConsumer))
                .operation();
    }

    public static Collector<Operation, ?, Operation> concatenating() {
        // Starts from noop and chains with next, so the operations run in stream order and an
        // empty stream yields noop.
        return Collectors.reducing(Operation.noop(), Operation::next);
    }

    public static Operation fromBlock(Block block) {
        return PromiseUtils
                .runOnVirtualThread(() -> {
                    block.execute();
                    return null;
                })
                .operation();
    }

    public static <T> Operation named(String taskName, Block block) {
        return Operations.named(taskName, ExecLane.DEFAULT, block);
    }

    public static <T> Operation named(String taskName, ExecLane priority, Block block) {
        return PromiseUtils.blockingTaskWithPriority(taskName, priority, () -> {
            block.execute();
            return null;
        })
                .operation(
                        // discards the value type
                );
    }
}
