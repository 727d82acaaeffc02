/*
 * Turns a supplier of promised batches into a stream of single items. While downstream has demand,
 * it takes the next promise from the supplier, queues that batch's items and emits them as demand
 * allows. An empty Optional from the supplier completes the stream. A failed promise, or one that
 * completes without a value, disposes of the queued items and fails the stream. Items still queued
 * at cancel are passed to the disposer.
 */
package com.torronix.enterprise.edgenode;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import org.reactivestreams.Subscriber;

import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.stream.internal.ManagedSubscription;

class WorkQueueSubscription<T, L extends Collection<T>> extends ManagedSubscription<T> {

    private final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();
    final Supplier<Optional<Promise<L>>> workSupplier;
    final Action<T> disposer;

    WorkQueueSubscription(Subscriber<? super T> downstream, Action<T> disposer, Supplier<Optional<Promise<L>>> workSupplier, Action<T> disposeAction) {
        super(downstream, disposer);
        this.workSupplier = workSupplier;
        this.disposer = disposeAction;
    }

    @Override
    protected void onRequest(long n) {
        drainQueue();
        // Leftover items are drained first, and new work is fetched only if demand remains; e.g.
        // with 3 items queued and a request of 5, the 3 are emitted and then the next promise is
        // subscribed.
        if (hasDemand()) {
            subscribeNextWork();
        }
    }

    private void subscribeNextWork() {
        Optional<Promise<L>> nextWork = workSupplier.get();
        nextWork.ifPresentOrElse(promise ->
                promise
                        .onError(this::emitErrorAndDispose)
                        .onComplete(() -> emitErrorAndDispose(new IllegalStateException("Promise terminated without emitting result or error")))
                        .then(producedItems -> {
                            queue.addAll(producedItems);
                            drainQueue();
                            if (hasDemand()) {
                                subscribeNextWork();
                            }
                        }),
                this::emitComplete);
    }

    private void drainQueue() {
        T item;
        while (hasDemand() && (item = queue.poll()) != null) {
            emitNext(item);
        }
    }

    private void emitErrorAndDispose(Throwable error) {
        disposeQueued(Optional.of(error));
        emitError(error);
    }

    private void disposeQueued(Optional<Throwable> producedError) {
        T elementToDispose;
        while ((elementToDispose = queue.poll()) != null) {
            try {
                disposer.execute(elementToDispose);
            } catch (Exception disposerException) {
                // Disposer failures are attached to the stream error as suppressed exceptions; on
                // cancel there is no error, so they are dropped.
                producedError.ifPresent(error -> error.addSuppressed(disposerException));
            }
        }
    }

    @Override
    protected void onCancel() {
        // when the downstream signal has told us that it doesn't want any more items
        // then we probably need to dispose of buffered items
        disposeQueued(Optional.empty());
    }

}
