package com.torronix.enterprise.edgenode;

import java.util.Iterator;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;

/**
 * Runs batches one after another (written: no part held it; its member is the one
 * IndexFileMigrationService calls, over OperationLoop).
 */
public final class BatchOperations {

    private BatchOperations() {
    }

    /**
     * Runs work on each batch in turn while the condition holds; the batches left once it no
     * longer holds are not run.
     */
    public static <T> Operation drainWhile(BooleanSupplier condition, Iterable<T> batches, Function<? super T, Operation> work) {
        Iterator<T> iterator = batches.iterator();
        java.util.function.Function<? super T, Operation> function = work.toFunction();
        return OperationLoop.of(() -> Promise.value(condition.getAsBoolean() && iterator.hasNext()
            ? Optional.of(function.apply(iterator.next()))
            : Optional.<Operation>empty())).asOperation();
    }
}
