/*
 * Serves input files on the broker's request and shares one upload per content hash among all
 * subscriptions that ask for it. Subscriptions first register the files they may request. An
 * InputFileRequest is answered only for a registered subscription, with either the shared hash
 * file or one of that subscription's required files. Upload state lives in a map keyed by hash and
 * changes only through ConcurrentHashMap.compute, so joining, leaving and finishing an upload are
 * atomic per hash. Each running upload is a PendingUpload: its composite listener fans progress
 * out to subscribers, and its result future routes a failure to the subscribers still attached.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.util.concurrent.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.api.client.model.InputFile;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.api.messages.InputFileRequest;
import com.torronix.enterprise.testdistribution.broker.protocol.api.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.client.executor.TransferEventListener;
import com.torronix.enterprise.testdistribution.client.executor.event.FileChunkEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgress;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferFinishedEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferProgressEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferStartedEvent;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;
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

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides input files on the broker's request.
 * It understands which files can be requested in which subscription,
 * handles race conditions when multiple subscriptions request the same file concurrently,
 * keeps track of transfer errors to pass them back to the correct subscription,
 * and distributes file transfer progress events to the correct subscriptions.
 */
class InputFilesProvider implements AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(InputFilesProvider.class);

    private final FileUploader fileUploader;
    private final Clock clock;
    /**
     * Per subscription, the hashes it may request with their files, plus the listener and error
     * handler for its events; requests from subscriptions missing here are ignored.
     */
    private final ConcurrentMap<SubscriptionId, FileSource> fileSources = new ConcurrentHashMap<>();
    /**
     * Its hash is compared with every request, and its path is what gets uploaded when the hash
     * matches.
     */
    private final SharedFile hashSource = new SharedFile();
    /**
     * Per hash, this holds a PendingUpload while a transfer runs, or the NoOp handle after one
     * succeeded. There is no entry when none was started or the last one failed or was cancelled.
     */
    private final ConcurrentMap<ContentHash, UploadHandle> uploads = new ConcurrentHashMap<>();

    public InputFilesProvider(FileUploader fileUploader, Clock clock) {
        this.fileUploader = fileUploader;
        this.clock = clock;
    }

    ContentHash getCurrentHash() {
        return hashSource.hash();
    }

    void register(
        SubscriptionId subscriptionId,
        List<InputFile> requiredFiles,
        TransferEventListener transferListener,
        ErrorHandler errorHandler
    ) {
        Map<ContentHash, InputFile> requiredFilesMap = requiredFiles.stream()
            // When there are duplicate hashes, we just keep the first of the files
            .collect(Collectors.toMap(InputFile::getContentHash, Function.identity(), (file1, file2) -> file1));
        // Registering the same ID again replaces its entry; uploads it had already joined stay
        // joined.
        fileSources.put(subscriptionId, FileSource.of(requiredFilesMap, transferListener, errorHandler));
    }

    /**
     * Leaves every upload the subscription could have joined, its required hashes plus the current
     * shared hash, so its handlers stop getting events and errors; an upload left without
     * subscribers is cancelled.
     */
    void unregister(SubscriptionId subscriptionId) {
        FileSource fileSource = fileSources.remove(subscriptionId);
        if (fileSource != null) {
            fileSource.getRequiredFiles().keySet().forEach(hash -> releaseFile(subscriptionId, hash));
            releaseFile(subscriptionId, getCurrentHash());
        }
    }

    private void releaseFile(SubscriptionId subscriptionId, ContentHash hash) {
        // Runs inside compute, so it cannot interleave with a join or completion for the same
        // hash; an absent entry stays absent because null is returned for null.
        updateUploadState(hash, previousUpload -> {
            if (previousUpload != null) {
                previousUpload.unsubscribe(subscriptionId);
            }
            return previousUpload;
        });
    }

    public void onMessage(BrokerMessage message) {
        if (message instanceof InputFileRequest) {
            InputFileRequest request = (InputFileRequest) message;
            handleFileRequest(request);
        }
    }

    private void handleFileRequest(InputFileRequest request) {
        FileSource fileSource = fileSources.get(request.subscriptionId());
        if (fileSource == null) {
            LOG.debug("Ignoring input file request for {} requested from {}", request.hash(), request.subscriptionId().value());
        } else if (request.hash().equals(hashSource.hash())) {
            transferWithToken(fileSource, request.token(), request.subscriptionId());
        } else {
            transferFile(fileSource, request.hash(), request.token(), request.subscriptionId());
        }
    }

    /**
     * ProgressForwarder reports these transfers as shared-file events, not input-file events.
     */
    private void transferWithToken(FileSource fileSource, String token, SubscriptionId subscriptionId) {
        startUpload(
            hashSource.hash(),
            hashSource.path(),
            token,
            fileSource.getErrorHandler(),
            new ProgressForwarder(fileSource.getTransferListener()),
            subscriptionId
        );
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void transferFile(FileSource fileSource, ContentHash hash, String token, SubscriptionId subscriptionId) {
        // Only hashes among the subscription's required files are served; other requests are
        // dropped.
        InputFile fileToTransfer = fileSource.getRequiredFiles().get(hash);
        if (fileToTransfer == null) {
            LOG.debug("Ignoring input file request for {} not required by {}", hash, subscriptionId.value());
            return;
        }
        // The upload reads from the client-side path recorded for the input file.
        Path file = Paths.get(fileToTransfer.getClientPath().getPath());
        startUpload(
            hash,
            file,
            token,
            fileSource.getErrorHandler(),
            new FileEventForwarder(fileToTransfer, fileSource.getTransferListener(), clock),
            subscriptionId
        );

    }

    /**
     * Joins or creates the upload for the hash inside one compute call, then starts it after
     * compute returns; start creates the transfer at most once per PendingUpload. The completion
     * callback replaces the entry with the NoOp handle on success, so later requests for that hash
     * start nothing until clearUploads. On failure or cancellation it removes the entry, so the
     * next request starts a fresh upload.
     */
    private void startUpload(
        ContentHash hash,
        Path file,
        String token,
        ErrorHandler errorHandler,
        FileTransferListener listener,
        SubscriptionId subscriptionId
    ) {
        updateUploadState(hash, previousUpload -> {
            // Only the first requester's token and file are captured in the upload action; later
            // requesters for this hash reuse that transfer and just add their own handlers.
            if (previousUpload == null) {
                CompositeTransferListener compositeListener = new CompositeTransferListener();
                previousUpload = new PendingUpload(
                    file,
                    compositeListener,
                    () -> fileUploader.upload(file, hash, token, compositeListener)
                );
            }
            previousUpload.subscribe(subscriptionId, errorHandler, listener);
            return previousUpload;
        }).start(
            uploadFailure -> updateUploadState(
                hash,
                previousUpload -> uploadFailure == null ? NoOpUploadHandle.INSTANCE : null
            )
        );
    }

    /**
     * Returning null from the action removes the entry, and any other value replaces it; all
     * per-hash state changes go through here.
     */
    private UploadHandle updateUploadState(ContentHash hash, UnaryOperator<UploadHandle> action) {
        return uploads.compute(hash, (h, previousUpload) -> action.apply(previousUpload));
    }

    @Override
    public void close() {
        clearUploads();
        hashSource.close();
    }

    /**
     * Shuts down the uploader's transfer client, then drops every handle, NoOp entries included,
     * so hashes uploaded before are sent again when next requested.
     */
    public void clearUploads() {
        fileUploader.shutdown();
        uploads.clear();
    }

    interface UploadHandle {
        void subscribe(SubscriptionId subscriptionId, ErrorHandler errorHandler, FileTransferListener listener);

        void unsubscribe(SubscriptionId subscriptionId);

        void start(Consumer<Throwable> whenComplete);
    }

    /**
     * Stands for a hash that was already uploaded: joining, leaving and starting do nothing, so no
     * subscriber gets events or errors for it again.
     */
    private static class NoOpUploadHandle implements UploadHandle {
        static final UploadHandle INSTANCE = new NoOpUploadHandle();

        @Override
        public void subscribe(SubscriptionId subscriptionId, ErrorHandler errorHandler, FileTransferListener listener) {
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
        }

        @Override
        public void start(Consumer<Throwable> whenComplete) {
        }
    }

    static class PendingUpload implements UploadHandle {

        /**
         * Read again when the result arrives, so only subscriptions still attached then hear of a
         * failure.
         */
        private final Set<SubscriptionId> subscriptions = ConcurrentHashMap.newKeySet();
        /**
         * Completed when the transfer ends: with a FileUploadException on failure, or with null on
         * success or cancellation; each subscriber's error callback hangs off this future.
         */
        private final CompletableFuture<Throwable> uploadResult = new CompletableFuture<>();
        private final Path file;
        private final CompositeTransferListener compositeListener;
        private final Supplier<CompletableFuture<Void>> uploadAction;
        /**
         * Null until start runs; read and written only under this object's lock.
         */
        @Nullable
        private CompletableFuture<Void> uploadFuture;

        PendingUpload(Path file, CompositeTransferListener compositeListener, Supplier<CompletableFuture<Void>> uploadAction) {
            this.file = file;
            this.compositeListener = compositeListener;
            this.uploadAction = uploadAction;
        }

        @Override
        public void subscribe(SubscriptionId subscriptionId, ErrorHandler errorHandler, FileTransferListener listener) {
            // add returns false for a subscription already present, so a repeat request registers
            // no second error callback or listener.
            if (subscriptions.add(subscriptionId)) {
                uploadResult.thenAccept(uploadFailure -> {
                    if (isFailureFor(subscriptionId, uploadFailure)) {
                        errorHandler.onUploadError(uploadFailure);
                    }
                });
                compositeListener.addListener(subscriptionId, listener);
            }
        }

        /**
         * A subscription that left before completion gets no error, even though its callback is
         * still attached to uploadResult.
         */
        private boolean isFailureFor(SubscriptionId subscriptionId, @Nullable Throwable uploadFailure) {
            return uploadFailure != null && subscriptions.contains(subscriptionId);
        }

        /**
         * Removing the last subscriber cancels the transfer; the map entry stays until the
         * cancellation reaches the completion callback, which removes it.
         */
        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            subscriptions.remove(subscriptionId);
            compositeListener.removeListener(subscriptionId);
            if (subscriptions.isEmpty()) {
                cancel();
            }
        }

        @Override
        public synchronized void start(Consumer<Throwable> whenComplete) {
            if (uploadFuture == null) {
                uploadFuture = uploadAction.get();
                uploadFuture.whenCompleteAsync((v, uploadFailure) -> {
                    whenComplete.accept(uploadFailure);
                    if (uploadFailure != null && !ExceptionUnwrapper.isCancellation(uploadFailure)) {
                        uploadResult.complete(new FileUploadException("Failed to upload " + file, ExceptionUnwrapper.unwrap(uploadFailure)));
                    } else {
                        uploadResult.complete(null);
                    }
                });
            }
        }

        public synchronized void cancel() {
            if (uploadFuture != null) {
                uploadFuture.cancel(true);
            }
        }
    }


    /**
     * Fans one transfer's events out to every listener and replays the current state to late
     * joiners. A listener added mid-transfer first receives the last start event, then the last
     * progress event if there was one. All methods hold the object lock, so a replay cannot
     * interleave with a live event.
     */
    static class CompositeTransferListener implements FileTransferListener {

        private final Map<SubscriptionId, FileTransferListener> listeners = new HashMap<>();

        @Nullable
        private TransferStartedEvent lastStart;
        @Nullable
        private TransferProgressEvent lastProgress;

        synchronized void addListener(SubscriptionId subscriptionId, FileTransferListener listener) {
            listeners.put(subscriptionId, listener);
            if (lastStart != null) {
                listener.onTransferStarted(lastStart);
                if (lastProgress != null) {
                    listener.onTransferProgress(lastProgress);
                }
            }
        }

        synchronized void removeListener(SubscriptionId subscriptionId) {
            listeners.remove(subscriptionId);
        }

        @Override
        public synchronized void onTransferStarted(TransferStartedEvent fileTransferStarted) {
            lastStart = fileTransferStarted;
            // A new start clears old progress, so a replay never pairs this start with progress
            // from an earlier transfer.
            lastProgress = null;
            listeners.values().forEach(listener -> listener.onTransferStarted(fileTransferStarted));
        }

        @Override
        public synchronized void onTransferProgress(TransferProgressEvent fileTransferProgress) {
            lastProgress = fileTransferProgress;
            listeners.values().forEach(listener -> listener.onTransferProgress(fileTransferProgress));
        }

        @Override
        public synchronized void onTransferFinished(TransferFinishedEvent fileTransferFinished) {
            // With both cleared, listeners added after the finish get no replay at all.
            lastStart = null;
            lastProgress = null;
            listeners.values().forEach(listener -> listener.onTransferFinished(fileTransferFinished));
        }
    }

    /**
     * Forwards file transfer events for requested files to the executor event listener
     */
    private static class FileEventForwarder implements FileTransferListener {

        /**
         * Supplies the client path and directory flag reported with every event.
         */
        private final InputFile file;

        private final TransferEventListener listener;
        private final Clock clock;

        /**
         * Last transferred-byte count seen; reported as the chunk size on finish, or 0 if no
         * progress event arrived.
         */
        private long bytesTransferred;

        FileEventForwarder(InputFile file, TransferEventListener listener, Clock clock) {
            this.file = file;
            this.listener = listener;
            this.clock = clock;
        }

        @Override
        public void onTransferStarted(TransferStartedEvent fileTransferStarted) {
            listener.onInputFileEvent(FileTransferStarted.of(fileTransferStarted.timestamp(), getFilePath(), file.isDirectory()));
        }

        @Override
        public void onTransferProgress(TransferProgressEvent fileTransferProgress) {
            bytesTransferred = fileTransferProgress.transferredBytes();
            // Progress is stamped with the injected clock, while start and finish reuse the
            // transfer event's own timestamp.
            listener.onInputFileEvent(FileTransferProgress.of(clock.instant(), getFilePath(), file.isDirectory(), fileTransferProgress.totalBytes(), bytesTransferred));
        }

        @Override
        public void onTransferFinished(TransferFinishedEvent fileTransferFinished) {
            listener.onInputFileEvent(FileChunkEvent.of(fileTransferFinished.timestamp(), getFilePath(), file.isDirectory(), bytesTransferred));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        private Path getFilePath() {
            return Paths.get(file.getClientPath().getPath());
        }
    }

    /**
     * Forwards file transfer events for the shared file to the requesting subscription's listener
     */
    private static class ProgressForwarder implements FileTransferListener {

        private final TransferEventListener listener;
        /**
         * Last transferred-byte count seen; becomes the chunk size on finish, or 0 if no progress
         * event arrived.
         */
        private long bytesTransferred;

        ProgressForwarder(TransferEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTransferStarted(TransferStartedEvent fileTransferStarted) {
            // The reported path is the transfer request's file rather than a client path, and it
            // is always flagged as not a directory.
            listener.onSharedFileEvent(FileTransferStarted.of(fileTransferStarted.timestamp(), fileTransferStarted.request().file(), false));
        }

        @Override
        public void onTransferProgress(TransferProgressEvent fileTransferProgress) {
            bytesTransferred = fileTransferProgress.transferredBytes();
            listener.onSharedFileEvent(FileTransferProgress.of(fileTransferProgress.timestamp(), fileTransferProgress.request().file(), false, fileTransferProgress.totalBytes(), bytesTransferred));
        }

        @Override
        public void onTransferFinished(TransferFinishedEvent fileTransferFinished) {
            listener.onSharedFileEvent(FileChunkEvent.of(fileTransferFinished.timestamp(), fileTransferFinished.request().file(), false, bytesTransferred));
        }
    }

    /**
     * Immutable per-subscription record held in fileSources: required files keyed by hash, plus
     * the listener and error handler used for that subscription's uploads.
     */
    @Value.Immutable
    interface FileSource {

        static FileSource of(Map<ContentHash, InputFile> requiredFiles, TransferEventListener transferListener, ErrorHandler errorHandler) {
            return ImmutableFileSource.of(requiredFiles, transferListener, errorHandler);
        }

        Map<ContentHash, InputFile> getRequiredFiles();

        TransferEventListener getTransferListener();

        ErrorHandler getErrorHandler();
    }

    interface ErrorHandler {
        /**
         * Handler that ignores upload errors.
         */
        ErrorHandler NO_OP = (e) -> {};

        void onUploadError(Throwable throwable);
    }
}
