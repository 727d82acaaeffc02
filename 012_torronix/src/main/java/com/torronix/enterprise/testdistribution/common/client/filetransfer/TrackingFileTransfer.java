/*
 * Keeps the set of transfers still running so that all of them can be cancelled at once. create()
 * stacks this tracking layer over retries over HTTP uploads. Each future the delegate returns is
 * added to a concurrent set and removes itself when it completes, whatever the outcome.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class TrackingFileTransfer implements FileTransfer {

    public static TrackingFileTransfer create(HttpClient httpClient, TransferRetryConfig retryConfig) {
        return new TrackingFileTransfer(new RetryingFileTransfer(new HttpFileTransfer(httpClient), retryConfig));
    }

    private final Set<CompletableFuture<?>> inFlight = ConcurrentHashMap.newKeySet();

    private final FileTransfer delegate;

    public TrackingFileTransfer(FileTransfer delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<Void> transfer(TransferRequest request, TransferListener transferListener) {
        CompletableFuture<Void> transfer = delegate.transfer(request, transferListener);
        return track(transfer);
    }

    public void cancelAll() {
        // Cancelling completes a future, which runs its removal callback; the concurrent key set
        // tolerates removals during this iteration.
        inFlight.forEach((Consumer<CompletableFuture<?>> & Serializable) future -> future.cancel(true));
    }

    private <T> CompletableFuture<T> track(CompletableFuture<T> transfer) {
        // Added before whenComplete is attached, so a future that has already finished is removed
        // at once instead of being left in the set.
        inFlight.add(transfer);
        transfer.whenComplete((BiConsumer<T, Throwable> & Serializable) (result, exception) -> inFlight.remove(transfer));
        return transfer;
    }

}
