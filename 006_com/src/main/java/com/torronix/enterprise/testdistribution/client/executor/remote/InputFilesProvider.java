/*
 * Serves input files that remote agents ask for over the broker channel. register records, for
 * each subscription, the files it may fetch, keyed by content hash. onMessage receives
 * UploadInputFileToBrokerCommand messages and uploads either the worker jar or one of those
 * registered files through FileUploader. Uploads are shared per file hash in a concurrent map that
 * is only changed through compute. An absent entry means not uploaded or last attempt failed, an
 * UploadTask means in progress, and NoOpUpload means already uploaded. Every subscriber of an
 * upload gets its transfer events and error, and unsubscribing the last subscriber cancels the
 * transfer.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorEventListener;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferFinished;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferProgress;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.agent.UploadInputFileToBrokerCommand;
import com.torronix.enterprise.testdistribution.obfuscated.command.OptionalSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.concurrent.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class InputFilesProvider implements AutoCloseable {
    private static final Logger LOG = LoggerFactory.getLogger(InputFilesProvider.class);

    private final FileUploader fileUploader;
    private final Clock clock;
    private final ConcurrentMap<SubscriptionId, FileSource> fileSources = new ConcurrentHashMap<>();
    private final WorkerJarProvider workerJar = new WorkerJarProvider();
    private final ConcurrentMap<FileHash, Upload> uploads = new ConcurrentHashMap<>();

    public InputFilesProvider(FileUploader fileUploader, Clock clock) {
        this.fileUploader = fileUploader;
        this.clock = clock;
    }

    FileHash workerJarHash() {
        return workerJar.workerJarHash();
    }

    void register(SubscriptionId subscriptionId, List<OptionalSerializer> requiredFiles, ExecutorEventListener transferListener, UploadErrorHandler errorHandler) {
        // Duplicate content hashes keep the first entry instead of making toMap throw; for
        // example, two entries with hash H leave only the first under H.
        Map<FileHash, OptionalSerializer> requiredFilesForJob = requiredFiles.stream().collect(Collectors.toMap(OptionalSerializer::getContentHash, Function.identity(), (a, b) -> a));
        // Registering the same id again replaces its earlier file set.
        fileSources.put(subscriptionId, FileSource.create(requiredFilesForJob, transferListener, errorHandler));
    }

    void unsubscribe(SubscriptionId subscriptionId) {
        FileSource fileSource = fileSources.remove(subscriptionId);
        if (fileSource != null) {
            // Each required hash and the worker jar hash are released, because the worker jar is
            // served to any subscription without being in its required files.
            fileSource.getRequiredFiles().keySet().forEach(hash -> releaseFile(subscriptionId, hash));
            releaseFile(subscriptionId, workerJarHash());
        }
    }

    private void releaseFile(SubscriptionId subscriptionId, FileHash hash) {
        // Returning the state unchanged keeps the entry; for an absent hash, returning null adds
        // nothing.
        updateUpload(hash, state -> {
            if (state != null) {
                state.unsubscribe(subscriptionId);
            }
            return state;
        });
    }

    public void onMessage(Payload message) {
        if (message instanceof UploadInputFileToBrokerCommand) {
            handleCommand(((UploadInputFileToBrokerCommand) message));
        }
    }

    private void handleCommand(UploadInputFileToBrokerCommand command) {
        FileSource fileSource = fileSources.get(command.getSubscriptionId());
        if (fileSource == null) {
            LOG.debug("Ignoring input file request for {} requested from {}", command.getInputFileHash(), command.getSubscriptionId().getValue());
        } else if (command.getInputFileHash().equals(workerJar.workerJarHash())) {
            uploadWorkerJar(fileSource, command.getToken(), command.getSubscriptionId());
        } else {
            uploadFile(fileSource, command.getInputFileHash(), command.getToken(), command.getSubscriptionId());
        }
    }

    private void uploadWorkerJar(FileSource fileSource, String token, SubscriptionId subscriptionId) {
        startUpload(workerJar.workerJarHash(), workerJar.workerJarFile(), token, fileSource.getErrorHandler(), new ProgressListener(fileSource.getTransferListener()), subscriptionId);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void uploadFile(FileSource fileSource, FileHash inputFileHash, String token, SubscriptionId subscriptionId) {
        // Only hashes the subscription registered are served; other requests are dropped.
        OptionalSerializer requiredFile = fileSource.getRequiredFiles().get(inputFileHash);
        if (requiredFile == null) {
            LOG.debug("Ignoring input file request for {} not required by {}", inputFileHash, subscriptionId.getValue());
            return;
        }
        // The agent's hash only selects a registered entry; the local path comes from that entry,
        // never from the command.
        Path uploadFile = Paths.get(requiredFile.getClientPath().getPath());
        startUpload(inputFileHash, uploadFile, token, fileSource.getErrorHandler(), new FileSourceListener(requiredFile, fileSource.getTransferListener(), clock), subscriptionId);
    }

    /**
     * onComplete runs after compute has stored the entry. Only the first call on an UploadTask
     * starts the transfer and registers this callback, and on NoOpUpload it does nothing. On
     * success the entry becomes NoOpUpload; on failure or cancellation it is removed, so a later
     * request starts a new upload. For example, if A and B both ask for hash H, A's call starts
     * the upload and B's only adds B's listener and error handler.
     */
    private void startUpload(FileHash fileHash, Path file, String token, UploadErrorHandler errorHandler, TransferListener listener, SubscriptionId subscriptionId) {
        // compute runs this atomically per hash, so two requests for the same hash cannot both
        // create a task.
        updateUpload(fileHash, upload -> {
            // The supplier captures the first requester's file and token; later requests only
            // subscribe to the existing task.
            if (upload == null) {
                CompositeTransferListener compositeListener = new CompositeTransferListener();
                upload = new UploadTask(file, compositeListener, () -> fileUploader.upload(file, fileHash, token, compositeListener));
            }
            upload.subscribe(subscriptionId, errorHandler, listener);
            return upload;
        }).onComplete(failure -> updateUpload(fileHash, __ -> failure == null ? NoOpUpload.INSTANCE : null));
    }

    private Upload updateUpload(FileHash fileHash, UnaryOperator<Upload> action) {
        // ConcurrentHashMap.compute runs the action atomically for that hash, and a null result
        // removes the entry.
        return uploads.compute(fileHash, (__, state) -> action.apply(state));
    }

    @Override
    public void close() {
        clearAll();
        workerJar.close();
    }

    public void clearAll() {
        // Closes the uploader's transfer client and forgets every upload state, so any later
        // request starts a fresh upload; registrations in fileSources stay.
        fileUploader.close();
        uploads.clear();
    }

    /**
     * Marks a hash as already uploaded: subscribing, unsubscribing and waiting for completion all
     * do nothing, so repeated requests never upload again.
     */
    private static class NoOpUpload implements Upload {
        static final Upload INSTANCE = new NoOpUpload();

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferListener listener) {
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
        }

        @Override
        public void onComplete(Consumer<Throwable> whenComplete) {
        }
    }

    /**
     * One transfer of one file, shared by every subscription that asked for it; the transfer
     * starts lazily on the first onComplete call.
     */
    @ThreadSafe
    static class UploadTask implements Upload {
        private final Set<SubscriptionId> subscriptionIds = ConcurrentHashMap.newKeySet();
        /**
         * Completed when the transfer ends, with a FileUploadException on failure or with null on
         * success or cancellation; each subscriber's error handler waits on it.
         */
        private final CompletableFuture<Throwable> failure = new CompletableFuture<>();
        private final Path file;
        private final CompositeTransferListener compositeListener;
        private final Supplier<CompletableFuture<Void>> uploadAction;

        /**
         * Set by the first onComplete and null until then, so a cancel before that does nothing.
         */
        @Nullable
        @GuardedBy("this")
        private CompletableFuture<Void> uploadFuture;

        UploadTask(Path file, CompositeTransferListener compositeListener, Supplier<CompletableFuture<Void>> uploadAction) {
            this.file = file;
            this.compositeListener = compositeListener;
            this.uploadAction = uploadAction;
        }

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferListener listener) {
            // Set.add returns false for an id already subscribed, so repeat requests from one
            // subscription add no second error handler and keep the first listener.
            if (subscriptionIds.add(subscriptionId)) {
                // If the transfer has already ended, thenAccept runs this check at once on the
                // calling thread.
                failure.thenAccept(t -> {
                    if (shouldReport(subscriptionId, t)) {
                        errorHandler.onUploadError(t);
                    }
                });
                compositeListener.addListener(subscriptionId, listener);
            }
        }

        private boolean shouldReport(SubscriptionId subscriptionId, @Nullable Throwable t) {
            // Just because the upload failed, it doesn't necessarily mean the subscriber needs to know about it
            // (they may have unsubscribed in the meantime). So we check if they are still subscribed.
            return t != null && subscriptionIds.contains(subscriptionId);
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            // Removing the id first makes shouldReport skip this subscriber if the transfer fails
            // later.
            subscriptionIds.remove(subscriptionId);
            compositeListener.removeListener(subscriptionId);
            // With no subscribers left, a started transfer is cancelled, and the completion
            // callback then removes the map entry.
            if (subscriptionIds.isEmpty()) {
                cancel();
            }
        }

        @Override
        public synchronized void onComplete(Consumer<Throwable> whenComplete) {
            if (uploadFuture == null) {
                uploadFuture = uploadAction.get();
                // whenCompleteAsync runs this on the default asynchronous executor rather than on
                // the thread that completes the transfer. The map entry is updated before failure
                // is completed, so error handlers already see the hash released.
                uploadFuture.whenCompleteAsync((__, t) -> {
                    whenComplete.accept(t);
                    // Cancellation is not reported as a failure: failure completes with null and
                    // no error handler runs, though the map entry is still removed.
                    if (t != null && !ExceptionUnwrapper.isCancellation(t)) {
                        failure.complete(new FileUploadException("Failed to upload " + file, ExceptionUnwrapper.unwrap(t)));
                    } else {
                        failure.complete(null);
                    }
                });
            }
        }

        /**
         * Synchronized with onComplete so it sees uploadFuture once it is assigned.
         */
        public synchronized void cancel() {
            if (uploadFuture != null) {
                uploadFuture.cancel(true);
            }
        }
    }

    interface Upload {
        void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferListener listener);

        void unsubscribe(SubscriptionId subscriptionId);

        void onComplete(Consumer<Throwable> whenComplete);
    }

    interface UploadErrorHandler {
        UploadErrorHandler NONE = __ -> {
        };

        void onUploadError(Throwable failure);
    }

    /**
     * Fans transfer events out to each subscription's listener and keeps the latest start and
     * progress events so a late subscriber can catch up. For example, a listener added after the
     * start and a progress event of 40 of 100 bytes receives that start and then that progress at
     * once. After transferFinished both are cleared, so nothing is replayed.
     */
    static class CompositeTransferListener implements TransferListener {
        /**
         * A plain HashMap; every access to it is inside a synchronized method.
         */
        private final Map<SubscriptionId, TransferListener> listeners = new HashMap<>();
        @Nullable
        private TransferStarted lastStartEvent;
        @Nullable
        private TransferProgress lastProgressEvent;

        synchronized void addListener(SubscriptionId subscriptionId, TransferListener listener) {
            listeners.put(subscriptionId, listener);
            if (lastStartEvent != null) {
                listener.transferStarted(lastStartEvent);
                if (lastProgressEvent != null) {
                    listener.transferProgressed(lastProgressEvent);
                }
            }
        }

        synchronized void removeListener(SubscriptionId subscriptionId) {
            listeners.remove(subscriptionId);
        }

        @Override
        public synchronized void transferStarted(TransferStarted event) {
            lastStartEvent = event;
            // A new start discards progress from an earlier transfer so that progress is not
            // replayed after this start.
            lastProgressEvent = null;
            listeners.values().forEach(l -> l.transferStarted(event));
        }

        @Override
        public synchronized void transferProgressed(TransferProgress event) {
            lastProgressEvent = event;
            listeners.values().forEach(l -> l.transferProgressed(event));
        }

        @Override
        public synchronized void transferFinished(TransferFinished event) {
            lastStartEvent = null;
            lastProgressEvent = null;
            listeners.values().forEach(l -> l.transferFinished(event));
        }
    }

    /**
     * Turns transfer events for a registered input file into executor input-file events, tagged
     * with the entry's client path and directory flag.
     */
    private static class FileSourceListener implements TransferListener {
        private final OptionalSerializer requiredFile;
        private final ExecutorEventListener listener;
        private final Clock clock;
        private long transferredBytes;

        FileSourceListener(OptionalSerializer requiredFile, ExecutorEventListener transferListener, Clock clock) {
            this.requiredFile = requiredFile;
            this.listener = transferListener;
            this.clock = clock;
        }

        @Override
        public void transferStarted(TransferStarted event) {
            listener.onInputFileTransfer(FileTransferStartedEvent.of(event.getTimestamp(), clientPath(), requiredFile.isDirectory()));
        }

        @Override
        public void transferProgressed(TransferProgress event) {
            // Remembered so the finished event reports the last transferred count, or zero if no
            // progress arrived.
            transferredBytes = event.getTransferredBytes();
            // Progress events are stamped with this clock, while start and finish events keep the
            // transfer event's timestamp.
            listener.onInputFileTransfer(FileTransferProgressEvent.of(clock.instant(), clientPath(), requiredFile.isDirectory(), event.getTotalBytes(), transferredBytes));
        }

        @Override
        public void transferFinished(TransferFinished event) {
            listener.onInputFileTransfer(FileTransferFinishedEvent.of(event.getTimestamp(), clientPath(), requiredFile.isDirectory(), transferredBytes));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        private Path clientPath() {
            return Paths.get(requiredFile.getClientPath().getPath());
        }
    }

    /**
     * The immutable registration of one subscription: its required files by hash, its event
     * listener and its error handler.
     */
    @Value.Immutable
    interface FileSource {
        static FileSource create(Map<FileHash, OptionalSerializer> requiredFiles, ExecutorEventListener transferListener, UploadErrorHandler errorHandler) {
            return ImmutableFileSource.of(requiredFiles, transferListener, errorHandler);
        }

        Map<FileHash, OptionalSerializer> getRequiredFiles();

        ExecutorEventListener getTransferListener();

        UploadErrorHandler getErrorHandler();
    }

    /**
     * Reports worker jar transfers as worker-jar events, using the transfer request's file, the
     * event timestamps and a directory flag of false.
     */
    private static class ProgressListener implements TransferListener {
        private final ExecutorEventListener listener;
        private long transferredBytes;

        ProgressListener(ExecutorEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void transferStarted(TransferStarted event) {
            listener.onWorkerJarTransfer(FileTransferStartedEvent.of(event.getTimestamp(), event.getRequest().getFile(), false));
        }

        @Override
        public void transferProgressed(TransferProgress event) {
            transferredBytes = event.getTransferredBytes();
            listener.onWorkerJarTransfer(FileTransferProgressEvent.of(event.getTimestamp(), event.getRequest().getFile(), false, event.getTotalBytes(), transferredBytes));
        }

        @Override
        public void transferFinished(TransferFinished event) {
            listener.onWorkerJarTransfer(FileTransferFinishedEvent.of(event.getTimestamp(), event.getRequest().getFile(), false, transferredBytes));
        }
    }
}
