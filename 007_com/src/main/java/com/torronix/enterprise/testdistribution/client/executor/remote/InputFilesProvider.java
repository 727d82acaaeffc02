/*
 * Serves files that agents request for registered subscriptions, and lets identical content share
 * one upload. register records, for each subscription, its files by content hash together with a
 * transfer listener and an error handler. An AgentRegistration message then starts a FileUpload
 * for the requested hash or joins one already in progress. All changes to the per-hash state in
 * uploads go through ConcurrentHashMap.compute, so creating, joining and leaving an upload are
 * atomic per hash. A finished upload is replaced by NO_OP so the hash is not uploaded again, a
 * failed one is removed so it can be retried, and release leaves every upload a subscription
 * joined.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.TransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferCompleted;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferProgress;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.exceptions.ExceptionUtils;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.ContentHash;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentRegistration;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.model.RequiredFile;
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

    private static final Logger log = LoggerFactory.getLogger(InputFilesProvider.class);
    private final FileUploader fileUploader;
    private final Clock clock;

    /**
     * Filled by register and emptied only by release; a request whose subscription id is missing
     * here is ignored.
     */
    private final ConcurrentMap<SubscriptionId, UploadSource> sourcesBySubscription = new ConcurrentHashMap<SubscriptionId, UploadSource>();
    /**
     * Supplies the hash and the file used for empty content; it is closed only in close.
     */
    private final HashGenerator hashGenerator = new HashGenerator();
    /**
     * Per content hash: a FileUpload while that hash is uploading, NO_OP after it succeeded, and
     * no entry if it was never requested or its upload failed.
     */
    private final ConcurrentMap<ContentHash, InputFilesProvider.Upload> uploads = new ConcurrentHashMap<ContentHash, InputFilesProvider.Upload>();


    public InputFilesProvider(FileUploader fileUploader, Clock clock) {
        this.fileUploader = fileUploader;
        this.clock = clock;
    }

    ContentHash emptyHash() {
        return hashGenerator.emptyHash();
    }

    /**
     * Registering an id that is already present replaces its earlier UploadSource.
     */
    void register(SubscriptionId subscriptionId, List<RequiredFile> requiredFiles, TransferListener transferListener, InputFilesProvider.ErrorHandler errorHandler) {
        // keeps the first file when several share a content hash
        Map<ContentHash, RequiredFile> requiredFilesForJob = requiredFiles.stream()
            .collect(Collectors.toMap(RequiredFile::getContentHash, Function.identity(), (a, b) -> a));
        sourcesBySubscription.put(subscriptionId, UploadSource.create(requiredFilesForJob, transferListener, errorHandler));
    }

    /**
     * An unknown id does nothing. The empty hash is released separately because serveEmpty can
     * subscribe under it even though it is never among the registered content hashes.
     */
    void release(SubscriptionId subscriptionId) {
        UploadSource fileSource = sourcesBySubscription.remove(subscriptionId);
        if (fileSource != null) {
            fileSource.contentHashes().keySet().forEach(hash -> releaseUpload(subscriptionId, hash));
            releaseUpload(subscriptionId, emptyHash());
        }
    }

    /**
     * Runs inside compute, so the unsubscribe, and any cancel it triggers, cannot interleave with
     * a concurrent upload call for the same hash; a missing entry stays missing and NO_OP ignores
     * the unsubscribe.
     */
    private void releaseUpload(SubscriptionId subscriptionId, ContentHash hash) {
        updateUpload(hash, state -> {
            if (state != null) {
                state.unsubscribe(subscriptionId);
            }
            return state;
        });
    }

    public void onMessage(Message message) {
        if (message instanceof AgentRegistration) {
            handleRequest((AgentRegistration) message);
        }
    }

    /**
     * A request counts only for a subscription that is still registered, for example not after
     * release. The empty hash is answered with the generated empty file instead of a registered
     * file.
     */
    private void handleRequest(AgentRegistration command) {
        UploadSource fileSource = sourcesBySubscription.get(command.getSubscriptionId());

        if (fileSource == null) {
            log.debug("Ignoring input file request for {} requested from {}", command.getWorkerJarHash(),
                command.getSubscriptionId().getValue());
            return;
        }

        if (command.getWorkerJarHash().equals(hashGenerator.emptyHash())) {
            serveEmpty(fileSource, command.getSecret(), command.getSubscriptionId());
        } else {
            serveFile(fileSource, command.getWorkerJarHash(), command.getSecret(), command.getSubscriptionId());
        }
    }

    private void serveEmpty(InputFilesProvider.UploadSource fileSource, String token, SubscriptionId subscriptionId) {
        // TransferEventForwarder is used because no RequiredFile exists for empty content; it
        // takes the paths from the transfer events themselves.
        upload(hashGenerator.emptyHash(), hashGenerator.emptyFile(), token, fileSource.errorHandler(), new TransferEventForwarder(fileSource.transferListener()), subscriptionId);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void serveFile(InputFilesProvider.UploadSource fileSource, ContentHash hash, String token, SubscriptionId subscriptionId) {
        // Only hashes among the registered files are served; other requests are dropped.
        RequiredFile requiredFile = fileSource.contentHashes().get(hash);
        if (requiredFile == null) {
            log.debug("Ignoring input file request for {} not required by {}", hash, subscriptionId.getValue());
            return;
        }

        // The file uploaded is the RequiredFile's client path, resolved on the local file system.
        Path file = Paths.get(requiredFile.getClientPath().getPath());
        upload(hash, file, token, fileSource.errorHandler(), new TransferEventSender(requiredFile, fileSource.transferListener(), clock), subscriptionId);
    }

    // An upload already known for the same content hash is reused and the subscription is added to it.
    private void upload(ContentHash hash, Path file, String token, InputFilesProvider.ErrorHandler errorHandler, FileTransferListener listener, SubscriptionId subscriptionId) {
        // Example: subscriptions A and B request hash H. A's request creates the FileUpload and
        // starts it through onCompletion. B's request joins the same entry and receives the last
        // started and progress events replayed, and its onCompletion call is ignored. Once the
        // upload succeeds the entry becomes NO_OP, so a later request for H subscribes to nothing,
        // gets no transfer events and starts no upload.
        updateUpload(hash, existingUpload -> {
            if (existingUpload == null) {
                ListenerBroadcaster compositeListener = new ListenerBroadcaster();
                // The supplier is only stored here; fileUploader.upload runs when onCompletion is
                // first called on this upload.
                existingUpload = new FileUpload(file, compositeListener, () -> fileUploader.upload(file, hash, token, compositeListener));
            }

            // Subscribing the same subscription twice to one upload registers its handler and
            // listener only once, as FileUpload.subscribe checks the set.
            existingUpload.subscribe(subscriptionId, errorHandler, listener);

            return existingUpload;
        // a finished upload is remembered as a no-op, a failed one is dropped
        }).onCompletion(failure -> updateUpload(hash, ignored -> failure == null ? InputFilesProvider.NoUpload.NO_OP : null));
    }

    /**
     * Returns the value stored after the action runs; an action that returns null removes the
     * entry for that hash.
     */
    private InputFilesProvider.Upload updateUpload(ContentHash hash, UnaryOperator<Upload> action) {
        return uploads.compute(hash, (ignored, state) -> action.apply(state));
    }

    @Override
    public void close() {
        // Upload state is dropped first, then the hash generator is closed.
        clear();
        hashGenerator.close();
    }

    /**
     * Clears the uploader and all per-hash upload state, while registered subscriptions stay in
     * place; a later request for a hash starts a fresh upload.
     */
    public void clear() {
        fileUploader.clear();
        uploads.clear();
    }

    /**
     * Sends each transfer event to every subscribed listener and keeps the last started and
     * progress events, so a listener that joins mid-transfer can catch up. Every method is
     * synchronized, so a replay in add cannot interleave with a broadcast.
     */
    static class ListenerBroadcaster implements FileTransferListener {

        private final Map<SubscriptionId, FileTransferListener> listenersBySubscription = new HashMap<SubscriptionId, FileTransferListener>();

        @Nullable
        private TransferStarted lastStarted;
        @Nullable
        private TransferProgress lastProgress;

        synchronized void add(SubscriptionId subscriptionId, FileTransferListener listener) {
            listenersBySubscription.put(subscriptionId, listener);
            // A late listener gets the start event, then the latest progress event if one exists;
            // after completion both are null, so it gets nothing until the next start.
            if (lastStarted != null) {
                listener.onStarted(lastStarted);
                if (lastProgress != null) {
                    listener.onProgress(lastProgress);
                }
            }
        }

        synchronized void remove(SubscriptionId subscriptionId) {
            listenersBySubscription.remove(subscriptionId);
        }

        @Override
        public synchronized void onStarted(TransferStarted event) {
            lastStarted = event;
            // A new start discards progress from the previous transfer, so stale byte counts are
            // never replayed.
            lastProgress = null;
            listenersBySubscription.values().forEach((l) -> l.onStarted(event));
        }

        @Override
        public synchronized void onProgress(TransferProgress event) {
            lastProgress = event;
            listenersBySubscription.values().forEach((l) -> l.onProgress(event));
        }

        @Override
        public synchronized void onCompleted(TransferCompleted event) {
            lastStarted = null;
            lastProgress = null;
            listenersBySubscription.values().forEach((l) -> l.onCompleted(event));
        }
    }

    /**
     * Per content hash upload state, driven by InputFilesProvider through subscribe, unsubscribe
     * and onCompletion.
     */
    interface Upload {

        void subscribe(SubscriptionId subscriptionId, InputFilesProvider.ErrorHandler errorHandler, FileTransferListener listener);

        void unsubscribe(SubscriptionId subscriptionId);

        void onCompletion(Consumer<Throwable> whenComplete);
    }

    /**
     * Immutable record of one subscription's registered files by content hash, its transfer
     * listener and its error handler; create delegates to FileSourceFactory.
     */
    @Value.Immutable
    interface UploadSource {
        static InputFilesProvider.UploadSource create(Map<ContentHash, RequiredFile> requiredFiles, TransferListener transferListener, InputFilesProvider.ErrorHandler errorHandler) {
            return FileSourceFactory.create(requiredFiles, transferListener, errorHandler);
        }

        Map<ContentHash, RequiredFile> contentHashes();

        TransferListener transferListener();

        InputFilesProvider.ErrorHandler errorHandler();
    }

    interface ErrorHandler {
        /**
         * Handler that ignores every upload error.
         */
        ErrorHandler NONE = ignored -> {
        };

        void onUploadError(Throwable cause);
    }

    @ThreadSafe
    static class FileUpload implements InputFilesProvider.Upload {
        private final Set<SubscriptionId> subscriptions = ConcurrentHashMap.newKeySet();
        private final CompletableFuture<Throwable> completion = new CompletableFuture<Throwable>();
        private final Path file;
        private final ListenerBroadcaster listeners;
        private final Supplier<CompletableFuture<Void>> uploadAction;

        @GuardedBy("this")
        @Nullable
        private CompletableFuture<Void> uploadFuture;

        FileUpload(Path file, ListenerBroadcaster compositeListener, Supplier<CompletableFuture<Void>> uploadAction) {
            this.file = file;
            this.listeners = compositeListener;
            this.uploadAction = uploadAction;
        }

        @Override
        public void subscribe(SubscriptionId subscriptionId, ErrorHandler errorHandler, FileTransferListener listener) {
            // Set.add is false for a subscription already present, which keeps handlers and
            // listeners from being registered twice.
            if (subscriptions.add(subscriptionId)) {
                // The handler waits on completion and is only called if the subscription is still
                // present when the upload fails.
                completion.thenAccept(t -> {
                    if (shouldReport(subscriptionId, t)) {
                        errorHandler.onUploadError(t);
                    }
                });
                listeners.add(subscriptionId, listener);
            }
        }


        /**
         * A null throwable means the upload succeeded or was cancelled, and neither is reported.
         */
        private boolean shouldReport(SubscriptionId subscriptionId, @Nullable Throwable throwable) {
            return throwable != null && subscriptions.contains(subscriptionId);
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            subscriptions.remove(subscriptionId);
            listeners.remove(subscriptionId);
            // When the last subscriber leaves, the running upload is cancelled. The cancellation
            // completes completion with null, so no handler is called, while the non-null failure
            // passed to whenComplete removes the hash's entry.
            if (subscriptions.isEmpty()) {
                cancel();
            }
        }

        @Override
        public synchronized void onCompletion(Consumer<Throwable> whenComplete) {
            // Only the first call starts the upload; later calls, and the callbacks they pass, are
            // ignored.
            if (uploadFuture == null) {
                uploadFuture = uploadAction.get();
                uploadFuture.whenCompleteAsync((ignored, t) -> {
                    whenComplete.accept(t);
                    // Cancellation is not treated as an error; any other failure is unwrapped and
                    // wrapped again in a FileUploadException that names the file.
                    if (t != null && !ExceptionUtils.isCancellation(t)) {
                        completion.complete(new FileUploadException("Failed to upload " + file, ExceptionUtils.unwrap(t)));
                    } else {
                        completion.complete(null);
                    }
                });
            }
        }

        public synchronized void cancel() {
            // Cancelling before the upload has started does nothing.
            if (uploadFuture != null) {
                uploadFuture.cancel(true);
            }
        }
    }

    /**
     * Marks a hash whose upload has already succeeded; every operation does nothing, so no new
     * upload starts.
     */
    private static class NoUpload implements InputFilesProvider.Upload {
        static final InputFilesProvider.Upload NO_OP = new NoUpload();

        @Override
        public void subscribe(SubscriptionId subscriptionId, InputFilesProvider.ErrorHandler errorHandler, FileTransferListener listener) {

        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {

        }

        @Override
        public void onCompletion(Consumer<Throwable> whenComplete) {

        }
    }

    /**
     * Turns low-level transfer events for one RequiredFile into FileTransfer events reported with
     * its client path and directory flag. Progress events are stamped with clock.instant(), while
     * start and finish events keep the instant of the incoming event.
     */
    private static class TransferEventSender implements FileTransferListener {
        private final RequiredFile file;
        private final TransferListener listener;
        private final Clock clock;
        /**
         * The last total byte count seen, which the finish event carries; it stays 0 if no
         * progress event came first.
         */
        private long bytesSent;

        TransferEventSender(RequiredFile file, TransferListener listener, Clock clock) {
            this.file = file;
            this.listener = listener;
            this.clock = clock;
        }

        @Override
        public void onStarted(TransferStarted event) {
            listener.report(FileTransferStarted.create(
                event.instant(),
                clientPath(),
                file.isDirectory()
            ));
        }

        @Override
        public void onProgress(TransferProgress event) {
            bytesSent = event.totalBytes();
            listener.report(FileTransferProgressed.create(
                clock.instant(),
                clientPath(),
                file.isDirectory(),
                event.transferredBytes(),
                bytesSent
            ));
        }

        @Override
        public void onCompleted(TransferCompleted event) {
            listener.report(FileTransferFinished.create(
                event.instant(),
                clientPath(),
                file.isDirectory(),
                bytesSent
            ));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        private Path clientPath() {
            return Paths.get(file.getClientPath().getPath());
        }
    }

    /**
     * Forwards transfer events for the empty file, taking the path from each event and always
     * setting the directory flag to false; bytesSent carries the last total into the finish event.
     */
    private static class TransferEventForwarder implements FileTransferListener {

        private final TransferListener listener;

        private long bytesSent;

        TransferEventForwarder(TransferListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStarted(TransferStarted event) {
            listener.accept(FileTransferStarted.create(
                event.instant(),
                event.file().path(),
                false
            ));
        }

        @Override
        public void onProgress(TransferProgress event) {
            bytesSent = event.totalBytes();
            listener.accept(FileTransferProgressed.create(
                event.instant(),
                event.file().path(),
                false,
                event.transferredBytes(),
                bytesSent
            ));
        }

        @Override
        public void onCompleted(TransferCompleted event) {
            listener.accept(FileTransferFinished.create(
                event.instant(),
                event.file().path(),
                false,
                bytesSent
            ));
        }
    }
}
