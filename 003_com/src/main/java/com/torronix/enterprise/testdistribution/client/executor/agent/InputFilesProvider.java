/*
 * Serves file requests from the broker for content registered per subscription, sharing one upload
 * per content hash among all subscriptions that ask for it. addRequiredFiles stores a FileSource
 * per subscription. handleMessage looks that source up and routes the worker JAR hash to the
 * worker JAR and any other hash to the matching required file. Apart from reset, the uploads map
 * is changed only through compute, so creating, joining, releasing and finishing an upload for one
 * hash never interleave. A successful upload leaves a NoOpUpload marker so later requests for that
 * hash send nothing, while a failed or cancelled one is removed so the next request starts over.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.FileRequestMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.Message;
import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.transport.failure.FailureUtils;
import com.torronix.enterprise.testdistribution.common.transport.transfer.FileCompletedEvent;
import com.torronix.enterprise.testdistribution.common.transport.transfer.FileProgressEvent;
import com.torronix.enterprise.testdistribution.common.transport.transfer.FileStartedEvent;
import com.torronix.enterprise.testdistribution.common.transport.transfer.TransferEventListener;
import com.torronix.enterprise.testdistribution.common.content.ContentHash;
import com.torronix.enterprise.testdistribution.client.execution.TransferListener;
import com.torronix.enterprise.testdistribution.client.executor.event.TransferCompletedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.TransferStartedEvent;
import com.torronix.enterprise.testdistribution.session.protocol.RequiredFile;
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
 * Serves requests from agents to download input files.
 * <p>
 * An executor can concurrently request the worker JAR and multiple application files.
 * This class shares the upload of a specific file via all concurrent requests for that file.
 */
class InputFilesProvider implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(InputFilesProvider.class);

    private final FileUploader fileUploader;
    private final Clock clock;

    /**
     * One FileSource per subscription, added by addRequiredFiles and removed by
     * removeSubscription; a file request whose subscription has no entry is ignored.
     */
    private final ConcurrentMap<SubscriptionId, FileSource> fileSources = new ConcurrentHashMap<>();
    /**
     * Provides the worker JAR's hash and path, and is closed together with this provider.
     */
    private final WorkerJarProvider contentHashes = new WorkerJarProvider();

    /**
     * Keyed by content hash. It holds a FileUpload while an upload is shared and NoOpUpload.NO_OP
     * after one succeeded. There is no entry before the first request, after a failure or
     * cancellation, or after reset.
     */
    private final ConcurrentMap<ContentHash, Upload> uploads = new ConcurrentHashMap<>();

    public InputFilesProvider(FileUploader fileUploader, Clock clock) {
        this.fileUploader = fileUploader;
        this.clock = clock;
    }

    /**
     * The worker JAR hash doubles as the token handed out to callers; requests carrying this hash
     * are served the worker JAR.
     */
    ContentHash getNextToken() {
        return contentHashes.workerJarHash();
    }

    void addRequiredFiles(SubscriptionId subscriptionId, List<RequiredFile> requiredFiles, TransferListener transferListener, UploadErrorHandler errorHandler) {
        // Keys by content hash. If two required files share a hash, the merge function keeps the
        // first, so files A and B with hash h leave only A to be served for h.
        Map<ContentHash, RequiredFile> requiredFilesForJob = requiredFiles.stream()
            .collect(Collectors.toMap(
                RequiredFile::getContentHash,
                Function.identity(),
                (a, b) -> a
            ));

        // Replaces any earlier source stored for the same subscription.
        fileSources.put(subscriptionId, FileSource.create(requiredFilesForJob, transferListener, errorHandler));
    }

    void removeSubscription(SubscriptionId subscriptionId) {
        // Removing the source first makes new requests from this subscription be ignored while its
        // uploads are released.
        FileSource fileSource = fileSources.remove(subscriptionId);
        if (fileSource != null) {
            // Releases every required hash plus the worker JAR hash, since the subscription may
            // have joined uploads of either kind.
            fileSource.getRequiredFiles().keySet().forEach(hash -> releaseFile(subscriptionId, hash));
            releaseFile(subscriptionId, getNextToken());
        }
    }

    private void releaseFile(SubscriptionId subscriptionId, ContentHash hash) {
        // Runs inside compute, so unsubscribing cannot interleave with a request joining the same
        // upload. A missing entry stays missing because null is returned unchanged.
        updateUpload(hash, state -> {
            if (state != null) {
                state.unsubscribe(subscriptionId);
            }
            return state;
        });
    }

    public void handleMessage(Message message) {
        // Any other message type is ignored.
        if (message instanceof FileRequestMessage) {
            handleFileRequest((FileRequestMessage) message);
        }
    }

    private void handleFileRequest(FileRequestMessage command) {
        FileSource fileSource = fileSources.get(command.getSubscriptionId());
        if (fileSource == null) {
            log.debug("Ignoring input file request for {} requested from {}", command.getHash(), command.getSubscriptionId().getAgentId());
        } else if (command.getHash().equals(contentHashes.workerJarHash())) {
            sendFileToken(fileSource, command.getToken(), command.getSubscriptionId());
        } else {
            sendFile(fileSource, command.getHash(), command.getToken(), command.getSubscriptionId());
        }
    }

    private void sendFileToken(FileSource fileSource, String token, SubscriptionId subscriptionId) {
        // The worker JAR is reported through a ForwardingTransferListener, which takes paths and
        // timestamps from the transfer events rather than from a RequiredFile.
        startUpload(contentHashes.workerJarHash(), contentHashes.workerJar(), token, fileSource.getErrorHandler(), new ForwardingTransferListener(fileSource.getTransferListener()), subscriptionId);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void sendFile(FileSource fileSource, ContentHash hash, String token, SubscriptionId subscriptionId) {
        // Only hashes among this job's required files are served; other requests are dropped.
        RequiredFile requiredFile = fileSource.getRequiredFiles().get(hash);
        if (requiredFile == null) {
            log.debug("Ignoring input file request for {} not required by {}", hash, subscriptionId.getAgentId());
            return;
        }
        // The file is read from the client path recorded in the RequiredFile.
        Path file = Paths.get(requiredFile.getClientPath().getPath());

        startUpload(hash, file, token, fileSource.getErrorHandler(), new FileTransferListener(requiredFile, fileSource.getTransferListener(), clock), subscriptionId);
    }

    private void startUpload(ContentHash hash,
                             Path file,
                             String token,
                             UploadErrorHandler errorHandler,
                             TransferEventListener listener,
                             SubscriptionId subscriptionId) {

        // The first request for a hash creates the FileUpload, capturing that request's file and
        // token; a later request for the same hash only subscribes, so its own token and path are
        // not used. If the entry is NO_OP, subscribe and start do nothing and no file is sent.
        updateUpload(hash, existingUpload -> {
            Upload upload = existingUpload;
            if (existingUpload == null) {
                CompositeTransferListener compositeListener = new CompositeTransferListener();
                upload = new FileUpload(file, compositeListener, () -> fileUploader.upload(file, hash, token, compositeListener));
            }
            upload.subscribe(subscriptionId, errorHandler, listener);

            return upload;
        }).start(failure -> updateUpload(hash, __ -> failure == null ? NoOpUpload.NO_OP : null));
    }

    private Upload updateUpload(ContentHash hash, UnaryOperator<Upload> action) {
        // ConcurrentHashMap.compute applies the action atomically for the key, and a null result
        // removes the mapping.
        return uploads.compute(hash, (__, state) -> action.apply(state));
    }

    @Override
    public void close() {
        // Resetting first clears the uploads before the worker JAR provider is closed.
        reset();
        contentHashes.close();
    }

    public void reset() {
        // Clearing the map also drops the NO_OP markers, so after a reset every hash is uploaded
        // again on its next request.
        fileUploader.reset();
        uploads.clear();
    }

    /**
     * Receives an upload failure for a subscription; NO_OP discards it.
     */
    interface UploadErrorHandler {

        UploadErrorHandler NO_OP = __ -> {};

        void onUploadError(Throwable cause);
    }

    /**
     * One shared transfer of one hash. subscribe registers a subscription's callbacks, start
     * begins the transfer, and unsubscribe withdraws the callbacks.
     */
    interface Upload {

        void start(Consumer<Throwable> whenComplete);

        void unsubscribe(SubscriptionId subscriptionId);

        void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferEventListener listener);
    }

    /**
     * Fans one upload's transfer events out to every subscribed listener. It remembers the current
     * start and the latest progress event, so a listener added mid-transfer is brought up to date.
     * Every method holds the instance lock, so replayed and live events never interleave for one
     * listener.
     */
    static class CompositeTransferListener implements TransferEventListener {
        private final Map<SubscriptionId, TransferEventListener> listeners = new HashMap<>();
        @Nullable
        private FileStartedEvent lastStartedEvent;
        @Nullable
        private FileProgressEvent lastProgressEvent;

        synchronized void addListener(SubscriptionId subscriptionId, TransferEventListener listener) {
            listeners.put(subscriptionId, listener);
            // Replay example: a listener added after onStarted and two progress events receives
            // the start and only the second progress event. A listener added after onCompleted
            // gets nothing, since completion clears both events.
            if (lastStartedEvent != null) {
                listener.onStarted(lastStartedEvent);
                if (lastProgressEvent != null) {
                    listener.onProgress(lastProgressEvent);
                }
            }
        }

        synchronized void removeListener(SubscriptionId subscriptionId) {
            listeners.remove(subscriptionId);
        }

        @Override
        public synchronized void onStarted(FileStartedEvent event) {
            lastStartedEvent = event;
            // A new start discards progress from any earlier run so it is not replayed with the
            // new start.
            lastProgressEvent = null;
            listeners.values().forEach(l -> l.onStarted(event));
        }

        @Override
        public synchronized void onProgress(FileProgressEvent event) {
            lastProgressEvent = event;
            listeners.values().forEach(l -> l.onProgress(event));
        }

        @Override
        public synchronized void onCompleted(FileCompletedEvent event) {
            lastStartedEvent = null;
            lastProgressEvent = null;
            listeners.values().forEach(l -> l.onCompleted(event));
        }
    }

    static class FileUpload implements Upload {

        private final Set<SubscriptionId> subscriptions = ConcurrentHashMap.newKeySet();
        /**
         * Completed exactly once by start's callback, with null on success or cancellation and
         * with an UploadException otherwise; the subscribers' error handlers hang off it.
         */
        private final CompletableFuture<Throwable> uploadFailure = new CompletableFuture<>();
        private final Path file;
        private final CompositeTransferListener compositeListener;
        private final Supplier<CompletableFuture<Void>> uploadAction;

        @Nullable
        private CompletableFuture<Void> uploadFuture;

        FileUpload(Path file, CompositeTransferListener compositeListener, Supplier<CompletableFuture<Void>> uploadAction) {
            this.file = file;
            this.compositeListener = compositeListener;
            this.uploadAction = uploadAction;
        }

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferEventListener listener) {
            // A repeated subscribe for the same id gets false from add and is ignored, so each
            // subscription's error handler and listener are registered once.
            if (subscriptions.add(subscriptionId)) {
                uploadFailure.thenAccept(t -> {
                    // Membership is checked again when the upload finishes, so a subscription that
                    // left before the failure is not told about it.
                    if (shouldNotify(subscriptionId, t)) {
                        errorHandler.onUploadError(t);
                    }
                });
                compositeListener.addListener(subscriptionId, listener);
            }
        }

        private boolean shouldNotify(SubscriptionId subscriptionId, @Nullable Throwable throwable) {
            return throwable != null && subscriptions.contains(subscriptionId);
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            subscriptions.remove(subscriptionId);
            compositeListener.removeListener(subscriptionId);
            // When the last subscriber leaves, the running upload is cancelled. The cancellation
            // reaches start's callback as a non-null failure, so the provider drops the entry for
            // this hash.
            if (subscriptions.isEmpty()) {
                cancel();
            }
        }

        @Override
        public synchronized void start(Consumer<Throwable> whenComplete) {
            // The lock and the null check make start idempotent: only the first caller runs
            // uploadAction, and later joiners of the shared upload start nothing.
            if (uploadFuture == null) {
                uploadFuture = uploadAction.get();
                // The completion callback runs asynchronously, so the provider's compute on the
                // uploads map does not run inside a compute already in progress, such as the one
                // in releaseFile whose unsubscribe cancelled this future. The provider is updated
                // before uploadFailure completes, so the map entry changes before any error
                // handler runs.
                uploadFuture.whenCompleteAsync((__, t) -> {
                    whenComplete.accept(t);
                    // Cancellation counts as no failure for subscribers, so they get no error
                    // report.
                    if (t == null || FailureUtils.isCancellation(t)) {
                        uploadFailure.complete(null);
                    } else {
                        // The cause is unwrapped and wrapped again in an UploadException naming
                        // the file.
                        uploadFailure.complete(new UploadException("Failed to upload " + file, FailureUtils.unwrap(t)));
                    }
                });
            }
        }

        public synchronized void cancel() {
            // Before start has run there is nothing to cancel.
            if (uploadFuture != null) {
                uploadFuture.cancel(true);
            }
        }
    }

    /**
     * Turns the upload events of one required file into client transfer events, reported under the
     * file's client path and directory flag. Progress events take their time from the clock
     * instead of the event. Completion reports the byte count of the last progress event, or zero
     * if none arrived.
     */
    private static class FileTransferListener implements TransferEventListener {
        private final RequiredFile file;
        private final TransferListener listener;
        private final Clock clock;

        private long transferredBytes;

        FileTransferListener(RequiredFile file, TransferListener listener, Clock clock) {
            this.file = file;
            this.listener = listener;
            this.clock = clock;
        }

        @Override
        public void onStarted(FileStartedEvent event) {
            listener.publish(TransferStartedEvent.create(
                event.getTimestamp(),
                getClientPath(),
                file.isDirectory()
            ));
        }

        @Override
        public void onProgress(FileProgressEvent event) {
            transferredBytes = event.getTransferredBytes();
            listener.publish(TransferProgressEvent.create(
                clock.instant(),
                getClientPath(),
                file.isDirectory(),
                event.getTotalBytes(),
                transferredBytes
            ));
        }

        @Override
        public void onCompleted(FileCompletedEvent event) {
            listener.publish(TransferCompletedEvent.create(
                event.getTimestamp(),
                getClientPath(),
                file.isDirectory(),
                transferredBytes
            ));
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        private Path getClientPath() {
            return Paths.get(file.getClientPath().getPath());
        }
    }

    /**
     * Forwards worker JAR transfer events, taking path and timestamp from each event and always
     * marking the file as not a directory. Completion repeats the last progress byte count, or
     * zero if none arrived.
     */
    private static class ForwardingTransferListener implements TransferEventListener {
        private final TransferListener listener;
        private long transferredBytes;

        ForwardingTransferListener(TransferListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStarted(FileStartedEvent event) {
            listener.accept(TransferStartedEvent.create(
                event.getTimestamp(),
                event.getFile().getPath(),
                false
            ));
        }

        @Override
        public void onProgress(FileProgressEvent event) {
            transferredBytes = event.getTransferredBytes();
            listener.accept(TransferProgressEvent.create(
                event.getTimestamp(),
                event.getFile().getPath(),
                false,
                event.getTotalBytes(),
                transferredBytes
            ));
        }

        @Override
        public void onCompleted(FileCompletedEvent event) {
            listener.accept(TransferCompletedEvent.create(
                event.getTimestamp(),
                event.getFile().getPath(),
                false,
                transferredBytes
            ));
        }
    }

    /**
     * Marker left in the uploads map after a successful upload; because it ignores every call,
     * later requests for that hash send nothing.
     */
    private static class NoOpUpload implements Upload {

        static final Upload NO_OP = new NoOpUpload();

        @Override
        public void subscribe(SubscriptionId subscriptionId, UploadErrorHandler errorHandler, TransferEventListener listener) {
            // no-op
        }

        @Override
        public void unsubscribe(SubscriptionId subscriptionId) {
            // no-op
        }

        @Override
        public void start(Consumer<Throwable> whenComplete) {
            // no-op
        }
    }

    /**
     * Per-subscription data: the required files by hash plus the listener and error handler passed
     * to addRequiredFiles. The implementation is generated by the Immutables library.
     */
    @Value.Immutable
    interface FileSource {

        static FileSource create(Map<ContentHash, RequiredFile> requiredFiles,
                                 TransferListener transferListener,
                                 UploadErrorHandler errorHandler) {
            return ImmutableFileSource.create(requiredFiles, transferListener, errorHandler);
        }

        Map<ContentHash, RequiredFile> getRequiredFiles();

        TransferListener getTransferListener();

        UploadErrorHandler getErrorHandler();
    }
}
