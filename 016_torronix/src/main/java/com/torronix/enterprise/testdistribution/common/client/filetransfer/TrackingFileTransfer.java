/*
 * Wraps another FileTransfer and keeps each future it returns in a set until that future
 * completes, so cancelPending can cancel every transfer still running. The create methods stack a
 * RetryingFileTransferClient on a JettyFileTransfer and track that stack.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackingFileTransfer implements FileTransfer {

    private static final Logger logger = LoggerFactory.getLogger(TrackingFileTransfer.class);

    public static TrackingFileTransfer create(HttpClient client) {
        return create(client, RetryConfig.DEFAULT);
    }

    public static TrackingFileTransfer create(HttpClient client, RetryConfig retryConfig) {
        return new TrackingFileTransfer(new RetryingFileTransferClient(new JettyFileTransfer(client), retryConfig));
    }

    /**
     * Concurrent, because transfers finish on other threads while cancelPending iterates.
     */
    private final Set<CompletableFuture<?>> pending = ConcurrentHashMap.newKeySet();
    private final FileTransfer delegate;

    public TrackingFileTransfer(FileTransfer delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, UploadListener listener) {
        CompletableFuture<Void> transfer = delegate.upload(request, listener);
        return track(transfer);
    }

    @Override
    public CompletableFuture<Path> download(FileTransferRequest request, DownloadListener listener) {
        CompletableFuture<Path> transfer = delegate.download(request, listener);
        return track(transfer);
    }

    public void cancelPending() {
        logger.debug("Cancelling {} pending file transfers", pending.size());
        // Cancelling completes the future, which runs its whenComplete removal, so the set shrinks
        // as it is walked without concurrent modification errors.
        pending.forEach(future -> future.cancel(true));
    }

    private <T> CompletableFuture<T> track(CompletableFuture<T> transfer) {
        pending.add(transfer);
        // If the transfer is already done, this runs at once, so finished futures never stay in
        // the set.
        transfer.whenComplete((o, e) -> pending.remove(transfer));
        return transfer;
    }

}
