/*
 * Serves input files for broker upload commands, keeping a file source per subscription and one
 * upload per file hash. A command is looked up by subscription id. It then serves either the
 * worker jar, when the hash equals rootHash, or one of that subscription's required files, through
 * transferFile. transferFile creates or joins the upload for the hash inside
 * ConcurrentHashMap.compute and then starts it. When the upload finishes, success replaces the map
 * entry with a no-op marker and failure or cancellation removes it. Releasing a subscription
 * unsubscribes it from each of its files and the worker jar, and an upload left without
 * subscribers is cancelled. reset cancels through the uploader and forgets every upload.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.concurrent.Futures;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorEventSink;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionCompletedEvent2;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testdistribution.api.executor.spec.RequiredFile;
import com.torronix.enterprise.testdistribution.broker.protocol.model.values.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.UploadInputFileToBrokerCommand;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferFinished;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferProgress;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferStarted;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;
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

/**
 * Serves input files to the connected server on demand.
 * <p>
 * Files are requested by an {@link UploadInputFileToBrokerCommand} and are identified by their hash.
 * A request for {@link InputFilesProvider#rootHash()} serves the worker jar instead of a required file.
 * <p>
 * An upload of the same file is shared between subscriptions and cancelled once no subscription needs it anymore.
 */
class InputFilesProvider implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(InputFilesProvider.class);

    private final FileUploader fileUploader;
    private final Clock clock;
    /**
     * One FileSource per subscription id; registering the same id again replaces the earlier
     * source.
     */
    private final ConcurrentMap<SubscriptionId, FileSource> fileSources = new ConcurrentHashMap<>();
    private final WorkerJarResource hashes = new WorkerJarResource();

    /**
     * Per hash: a FileUploadTask while pending or running, NO_OP after success, absent if never
     * requested, failed, cancelled or cleared by reset.
     */
    private final ConcurrentMap<FileHash, Upload> uploadTasks = new ConcurrentHashMap<>();

    public InputFilesProvider(FileUploader fileUploader, Clock clock) {
        this.fileUploader = fileUploader;
        this.clock = clock;
    }

    FileHash rootHash() {
        return hashes.getWorkerJarHash();
    }

    void registerSubscription(SubscriptionId subscriptionId, List<RequiredFile> requiredFiles, ExecutorEventSink transferListener, UploadErrorHandler errorHandler) {
        // Duplicate content hashes keep the first file; two RequiredFiles with hash H map to the
        // first, whose path is then served for H.
        Map<FileHash, RequiredFile> files = requiredFiles.stream().collect(Collectors.toMap(RequiredFile::getContentHash, Function.identity(), (a, b) -> a));
        fileSources.put(subscriptionId, FileSource.create(files, transferListener, errorHandler));
    }

    void releaseSubscription(SubscriptionId subscriptionId) {
        FileSource files = fileSources.remove(subscriptionId);
        if (files != null) {
            files.getRequiredFiles().keySet().forEach(file -> releaseFile(subscriptionId, file));
            // The worker jar is released too because any subscription may have requested it;
            // releaseFile changes nothing when no upload exists for a hash.
            releaseFile(subscriptionId, rootHash());
        }
    }

    private void releaseFile(SubscriptionId subscriptionId, FileHash hash) {
        // Runs inside compute, so unsubscribing, and any cancel it triggers, is atomic with other
        // updates for the same hash; returning the same upload keeps the entry.
        updateUpload(hash, upload -> {
            if (upload != null) {
                upload.unsubscribe(subscriptionId);
            }
            return upload;
        });
    }

    public void onMessage(ProtocolMessage message) {
        if (message instanceof UploadInputFileToBrokerCommand) {
            handleFileRequest((UploadInputFileToBrokerCommand) message);
        }
    }

    private void handleFileRequest(UploadInputFileToBrokerCommand command) {
        FileSource fileSource = fileSources.get(command.getSubscriptionId());
        // Requests for subscriptions never registered or already released are logged at debug and
        // dropped.
        if (fileSource == null) {
            log.debug("Ignoring input file request for {} requested from {}", command.getHash(), command.getSubscriptionId().getValue());
            return;
        }

        // Checked before the required-file lookup, so the worker jar is served although it is not
        // among the subscription's required files.
        if (command.getHash().equals(hashes.getWorkerJarHash())) {
            serveByToken(fileSource, command.getToken(), command.getSubscriptionId());
        } else {
            serveFile(fileSource, command.getHash(), command.getToken(), command.getSubscriptionId());
        }
    }

    private void serveByToken(FileSource fileSource, String token, SubscriptionId subscriptionId) {
        // ForwardingTransferListener reports paths taken from the transfer events, not from a
        // RequiredFile.
        transferFile(hashes.getWorkerJarHash(), hashes.getWorkerJarPath(), token,
            fileSource.getErrorHandler(),
            new ForwardingTransferListener(fileSource.getTransferListener()),
            subscriptionId);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void serveFile(FileSource fileSource, FileHash hash, String token, SubscriptionId subscriptionId) {
        // Only hashes among this subscription's required files are served; other requests are
        // dropped.
        RequiredFile requiredFile = fileSource.getRequiredFiles().get(hash);
        if (requiredFile == null) {
            log.debug("Ignoring input file request for {} not required by {}", hash, subscriptionId.getValue());
            return;
        }
        // Events for this file carry its client path and directory flag via
        // ClientFileTransferListener.
        transferFile(hash, Paths.get(requiredFile.getClientPath().getPath()), token,
            fileSource.getErrorHandler(),
            new ClientFileTransferListener(requiredFile, fileSource.getTransferListener(), clock),
            subscriptionId);
    }

    private void transferFile(FileHash hash, Path file, String token, UploadErrorHandler errorHandler, FileTransferListener listener, SubscriptionId subscriptionId) {
        // The first request for a hash creates the task, whose supplier captures that request's
        // file and token. Later requests from any subscription join the same task and reuse them.
        updateUpload(hash, upload -> {
            if (upload == null) {
                CompositeTransferListener compositeListener = new CompositeTransferListener();
                upload = new FileUploadTask(file, compositeListener, () -> fileUploader.upload(file, hash, token, compositeListener));
            }
            upload.subscribe(subscriptionId, errorHandler, listener);
            return upload;
        }).onComplete(error ->
            updateUpload(hash, upload -> error != null ? null : NoOpUpload.NO_OP)
        );
    }

    private Upload updateUpload(FileHash hash, UnaryOperator<Upload> action) {
        // compute runs atomically per key; a function result of null removes the entry.
        return uploadTasks.compute(hash, (k, v) -> action.apply(v));
    }

    @Override
    public void close() {
        // Uploads are cancelled and forgotten before the worker jar resource is closed.
        reset();
        hashes.close();
    }

    public void reset() {
        // Cancels first, then clears, so later requests for any hash create fresh tasks.
        fileUploader.cancelAll();
        uploadTasks.clear();
    }

    @Value.Immutable
    interface FileSource {

        static FileSource create(Map<FileHash, RequiredFile> requiredFiles, ExecutorEventSink transferListener, UploadErrorHandler errorHandler) {
            return ImmutableFileSource.create(requiredFiles, transferListener, errorHandler);
        }

        Map<FileHash, RequiredFile> getRequiredFiles();

        ExecutorEventSink getTransferListener();

        UploadErrorHandler getErrorHandler();

    }

    interface UploadErrorHandler {
        /**
         * Handler that ignores every error.
         */
        UploadErrorHandler NO_OP = error -> {};

        void onUploadError(Throwable error);
    }

    /**
     * One transfer of one hash, shared by every subscription that requested it.
     */
    interface Upload {
        void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, FileTransferListener listener);

        void unsubscribe(SubscriptionId subscriptionId);

        void onComplete(Consumer<Throwable> whenComplete);
    }

    /**
     * Marks a hash whose upload succeeded; subscribe, unsubscribe and onComplete all do nothing.
     */
    private static class NoOpUpload implements Upload {

        static final Upload NO_OP = new NoOpUpload();

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, FileTransferListener listener) {
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
        }

        @Override
        public void onComplete(Consumer<Throwable> whenComplete) {
        }

    }

    @ThreadSafe
    static class FileUploadTask implements Upload {

        /**
         * Subscriptions that still get errors and events; emptying it via unsubscribe cancels the
         * upload.
         */
        private final Set<SubscriptionId> subscriptions = ConcurrentHashMap.newKeySet();
        /**
         * Completes with the wrapped failure, or with null after success or cancellation.
         */
        private final CompletableFuture<Throwable> uploadResult = new CompletableFuture<>();
        private final Path file;
        private final CompositeTransferListener compositeListener;
        private final Supplier<CompletableFuture<Void>> uploadAction;

        @GuardedBy("this")
        @Nullable
        private CompletableFuture<Void> uploadFuture;

        FileUploadTask(Path file, CompositeTransferListener compositeListener, Supplier<CompletableFuture<Void>> uploadAction) {
            this.file = file;
            this.compositeListener = compositeListener;
            this.uploadAction = uploadAction;
        }

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, FileTransferListener listener) {
            // A repeat subscribe from the same subscription is ignored, so its first handler and
            // listener stay registered.
            if (subscriptions.add(subscriptionId)) {
                // If uploadResult is already complete, the callback runs at once.
                uploadResult.thenAccept(error -> {
                    if (shouldReportError(subscriptionId, error)) {
                        errorHandler.onUploadError(error);
                    }
                });
                compositeListener.addListener(subscriptionId, listener);
            }
        }

        private boolean shouldReportError(SubscriptionId subscriptionId, @Nullable Throwable error) {
            // Null means success or cancellation; a subscription that left before completion is
            // not told of the error.
            return error != null && subscriptions.contains(subscriptionId);
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            subscriptions.remove(subscriptionId);
            compositeListener.removeListener(subscriptionId);
            // With subscribers A and B, A leaving keeps the upload running and B leaving cancels
            // it; cancel affects only an upload that onComplete has already started.
            if (subscriptions.isEmpty()) {
                cancel();
            }
        }

        @Override
        public synchronized void onComplete(Consumer<Throwable> whenComplete) {
            if (uploadFuture == null) {
                // Started under the lock, so concurrent first calls start the upload once.
                uploadFuture = uploadAction.get();
                // whenComplete runs before uploadResult completes, so the provider's map entry is
                // updated first. A cancellation still reaches whenComplete as a non-null error,
                // which removes the entry.
                uploadFuture.whenCompleteAsync((v, error) -> {
                    whenComplete.accept(error);
                    if (error != null && !Futures.isCancellation(error)) {
                        // The message names the file path and keeps the unwrapped cause.
                        uploadResult.complete(new FileUploadException("Failed to upload " + file, Futures.unwrap(error)));
                    } else {
                        uploadResult.complete(null);
                    }
                });
            }
        }

        public synchronized void cancel() {
            if (uploadFuture != null) {
                // Cancelling makes the completion callback above run with a cancellation error.
                uploadFuture.cancel(true);
            }
        }

    }

    static class CompositeTransferListener implements FileTransferListener {

        /**
         * Plain HashMap, touched only inside synchronized methods.
         */
        private final Map<SubscriptionId, FileTransferListener> listeners = new HashMap<>();

        @Nullable
        private FileTransferStarted lastStarted;
        @Nullable
        private FileTransferProgress lastProgress;

        synchronized void addListener(SubscriptionId subscriptionId, FileTransferListener listener) {
            listeners.put(subscriptionId, listener);
            // A listener added after a start and a progress event receives onStarted then
            // onProgress; one added after finish receives nothing.
            if (lastStarted != null) {
                // replay the last fired event to keep the listener synchronized
                listener.onStarted(lastStarted);
                if (lastProgress != null) {
                    listener.onProgress(lastProgress);
                }
            }
        }

        synchronized void removeListener(SubscriptionId subscriptionId) {
            listeners.remove(subscriptionId);
        }

        @Override
        public synchronized void onStarted(FileTransferStarted event) {
            lastStarted = event;
            lastProgress = null; // new file transfer, forget the old state
            // Listeners are called while this object's lock is held.
            listeners.values().forEach(listener -> listener.onStarted(event));
        }

        @Override
        public synchronized void onProgress(FileTransferProgress event) {
            lastProgress = event;
            listeners.values().forEach(listener -> listener.onProgress(event));
        }

        @Override
        public synchronized void onFinished(FileTransferFinished event) {
            lastStarted = null;
            lastProgress = null;
            listeners.values().forEach(listener -> listener.onFinished(event));
        }

    }

    private static class ForwardingTransferListener implements FileTransferListener {

        private final ExecutorEventSink listener;
        /**
         * Last progress count, reused by the finished event.
         */
        private long bytesTransferred;

        ForwardingTransferListener(ExecutorEventSink listener) {
            this.listener = listener;
        }

        @Override
        public void onStarted(FileTransferStarted event) {
            // All three stages go through the sink's onStarted, each with its own event type; the
            // worker jar is always flagged as not a directory.
            listener.onStarted(ExecutorEvent.started(event.getInstant(), event.getFile().getPath(), false));
        }

        @Override
        public void onProgress(FileTransferProgress event) {
            bytesTransferred = event.getBytesTransferred();
            // Carries total size and bytes transferred so far, timestamped with the event's
            // instant.
            listener.onStarted(ExecutionCompletedEvent2.create(event.getInstant(), event.getFile().getPath(), false, event.getSize(), bytesTransferred));
        }

        @Override
        public void onFinished(FileTransferFinished event) {
            // Reports the last count seen from onProgress, or zero if no progress arrived.
            listener.onStarted(ExecutionFailedEvent.create(event.getInstant(), event.getFile().getPath(), false, bytesTransferred));
        }

    }

    private static class ClientFileTransferListener implements FileTransferListener {

        private final RequiredFile file;
        private final ExecutorEventSink listener;
        private final Clock clock;

        /**
         * Last progress count, reused by the finished event.
         */
        private long bytesTransferred;

        ClientFileTransferListener(RequiredFile file, ExecutorEventSink listener, Clock clock) {
            this.file = file;
            this.listener = listener;
            this.clock = clock;
        }

        @Override
        public void onStarted(FileTransferStarted event) {
            // All three stages go through the sink's onFinished, each with its own event type,
            // using the required file's client path and directory flag.
            listener.onFinished(ExecutorEvent.started(event.getInstant(), toPath(), file.isDirectory()));
        }

        @Override
        public void onProgress(FileTransferProgress event) {
            bytesTransferred = event.getBytesTransferred();
            // Timestamped with the provider's clock rather than the event's instant.
            listener.onFinished(ExecutionCompletedEvent2.create(clock.instant(), toPath(), file.isDirectory(), event.getSize(), bytesTransferred));
        }

        @Override
        public void onFinished(FileTransferFinished event) {
            listener.onFinished(ExecutionFailedEvent.create(event.getInstant(), toPath(), file.isDirectory(), bytesTransferred));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        private Path toPath() {
            return Paths.get(file.getClientPath().getPath());
        }

    }

}
