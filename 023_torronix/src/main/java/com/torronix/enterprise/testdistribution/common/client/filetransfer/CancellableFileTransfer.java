/*
 * Wraps a file transfer so every upload future it hands out can be cancelled at once. The
 * production chain is outer tracker, then retrying uploader, then inner tracker, then HTTP
 * uploader. Cancelling the outer tracker cancels the overall retry futures and then, through
 * onCancel, every single attempt still running in the inner tracker.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class CancellableFileTransfer implements FileTransfer {

    public static CancellableFileTransfer create(HttpClient client) {
        return createWrapped(new HttpFileUploader(client), RetryingFileUploader::new);
    }

    static CancellableFileTransfer createWrapped(FileTransfer delegate, UnaryOperator<FileTransfer> wrapperCreator) {
        final CancellableFileTransfer cancellableDelegate = new CancellableFileTransfer(delegate);
        return new CancellableFileTransfer(wrapperCreator.apply(cancellableDelegate), cancellableDelegate::cancelAll);
    }

    /**
     * A concurrent set is used because transfers remove themselves on whatever thread completes
     * them while cancelAll may be iterating.
     */
    private final Set<CompletableFuture<?>> inFlightTransfers = ConcurrentHashMap.newKeySet();
    private final FileTransfer delegate;
    private final Runnable onCancel;

    public CancellableFileTransfer(FileTransfer delegate) {
        this(delegate, () -> {});
    }

    CancellableFileTransfer(FileTransfer delegate, Runnable onCancel) {
        this.delegate = delegate;
        this.onCancel = onCancel;
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, TransferListener2 listener) {
        return track(delegate.upload(request, listener));
    }

    public void cancelAll() {
        inFlightTransfers.forEach(transfer -> transfer.cancel(true));
        onCancel.run();
    }

    private <T> CompletableFuture<T> track(CompletableFuture<T> transfer) {
        // Adding comes before registering the removal callback: whenComplete runs at once on an
        // already completed future, so the reverse order would leave that future in the set
        // forever.
        inFlightTransfers.add(transfer);
        transfer.whenComplete((r, t) -> inFlightTransfers.remove(transfer));
        return transfer;
    }

}
