/*
 * Records every future returned by a delegate so that cancelAll can cancel the uploads still
 * running. create and wrap build two layers: an inner tracker around the plain HTTP uploader and
 * an outer tracker around a wrapper built on that inner tracker (the retrying uploader, in
 * create). Cancelling the outer layer cancels its own futures and then runs the inner layer's
 * cancelAll, so attempts the wrapper started itself are cancelled too.
 */
package com.torronix.enterprise.transfer.upload;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

public class CancellableUploader implements FileUploader {

    public static CancellableUploader create(HttpClient httpClient) {
        return wrap(new HttpFileUploader(httpClient), RetryingFileUploader::new);
    }

    static CancellableUploader wrap(FileUploader delegate, UnaryOperator<FileUploader> wrapperCreator) {
        CancellableUploader cancellableDelegate = new CancellableUploader(delegate);
        return new CancellableUploader(wrapperCreator.apply(cancellableDelegate), cancellableDelegate::cancelAll);
    }

    /**
     * Futures remove themselves when they complete, so the set holds only unfinished transfers; a
     * concurrent set lets uploads and cancellation happen on different threads.
     */
    private final Set<CompletableFuture<?>> inFlight = ConcurrentHashMap.newKeySet();

    private final FileUploader delegate;
    private final Runnable onCancel;

    public CancellableUploader(FileUploader delegate) {
        this(delegate, () -> {});
    }

    CancellableUploader(FileUploader delegate, Runnable onCancel) {
        this.delegate = delegate;
        this.onCancel = onCancel;
    }

    @Override
    public CompletableFuture<Void> upload(UploadRequest request, UploadListener listener) {
        return track(delegate.upload(request, listener));
    }

    public void cancelAll() {
        inFlight.forEach(transfer -> transfer.cancel(true));
        // Runs after this layer's own futures are cancelled; in the outer layer built by wrap, it
        // cancels the inner layer's attempts.
        onCancel.run();
    }

    private <T> CompletableFuture<T> track(CompletableFuture<T> transfer) {
        inFlight.add(transfer);
        // If the future is already done, whenComplete runs at once and removes it, so finished
        // uploads never stay in the set.
        transfer.whenComplete((r, t) -> inFlight.remove(transfer));
        return transfer;
    }

}
