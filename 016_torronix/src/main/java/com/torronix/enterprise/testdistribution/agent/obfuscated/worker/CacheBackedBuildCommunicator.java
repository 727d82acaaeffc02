/*
 * Serves a worker's file requests from a local content-addressed cache and fetches missing entries
 * through the broker. requestFiles splits the requests by whether their hash is cached and
 * registers one shared future per missing hash in pendingDownloads. It then reports both sets to
 * the broker, unpacks the cached files at once, and returns a future that finishes when the
 * missing files are downloaded and unpacked. handleDownloadCommand downloads a hash, stores it in
 * the cache and completes the matching pending future through completeDownload.
 * cancelPendingRequests and requestFiles both synchronize on this instance.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.FileCache;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancellationToken;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancelledException;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.RequiredFilesStatus;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ArchiveExtractor;
import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationProvider;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

class CacheBackedBuildCommunicator implements BuildCommunicator {

    private final MessageChannel<AgentMessage> brokerChannel;
    private final MessageChannel<Message> buildChannel;
    private final FileSender fileSender;
    private final FileCache cache;
    private final Unpacker unpacker;
    /**
     * One future per missing hash, shared by every request for that hash until it is completed or
     * cancelled; entries are removed on completion or by cancelPendingRequests.
     */
    private final ConcurrentMap<FileHash, CompletableFuture<?>> pendingDownloads = new ConcurrentHashMap<>();
    private final FileDownloader fileDownloader;

    public CacheBackedBuildCommunicator(
        MessageChannel<AgentMessage> brokerChannel,
        MessageChannel<Message> buildChannel,
        FileCache cache,
        RegistrationProvider registrationProvider,
        TrackingFileTransfer fileTransferClient
    ) {
        // Uses unpackArchive as the unpack step; the package-private constructor below accepts any
        // Unpacker.
        this(
            brokerChannel, buildChannel, cache, registrationProvider, fileTransferClient, CacheBackedBuildCommunicator::unpackArchive
        );
    }

    CacheBackedBuildCommunicator(
        MessageChannel<AgentMessage> brokerChannel,
        MessageChannel<Message> buildChannel,
        FileCache cache,
        RegistrationProvider registrationProvider,
        TrackingFileTransfer fileTransferClient,
        Unpacker unpacker
    ) {
        this.brokerChannel = brokerChannel;
        this.buildChannel = buildChannel;
        this.cache = cache;
        // FileSender is given buildChannel::send, so sent files travel over the same channel that
        // sendMessage uses.
        this.fileSender = new FileSender(buildChannel::send);
        // The cache also serves as the downloader's temp file creator, so downloaded files land in
        // files the cache creates.
        this.fileDownloader = new FileDownloader(registrationProvider, fileTransferClient, cache);
        this.unpacker = unpacker;
    }

    /**
     * Number of hashes still waiting for a download; it drops as completeDownload or
     * cancelPendingRequests removes entries.
     */
    int pendingDownloadCount() {
        return pendingDownloads.size();
    }

    @Override
    public synchronized CompletableFuture<?> requestFiles(List<FileRequest> requests) {
        try {
            ListMultimap<FileHash, FileRequest> missingFiles = ArrayListMultimap.create();
            ListMultimap<FileHash, FileRequest> presentFiles = ArrayListMultimap.create();

            partitionRequests(requests, missingFiles, presentFiles);

            // Register pending downloads and report the missing and present hashes to the broker
            // before unpacking the files that are already cached.
            final Map<FileHash, CompletableFuture<?>> downloadRequests = startDownloads(missingFiles, presentFiles);

            unpackPresentFiles(presentFiles);

            return awaitDownloads(missingFiles, downloadRequests);
        } catch (CancelledException ignored) {
            // Cancellation surfaces as a cancelled future rather than a failure. Any other
            // exception, such as an unpack error for a cached file, is returned as a failed future
            // instead of being thrown.
            return ExecutionErrors.cancelledFuture();
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private void partitionRequests(
        List<FileRequest> requests,
        Multimap<FileHash, FileRequest> missingFiles,
        Multimap<FileHash, FileRequest> presentFiles
    ) {
        // Memoizes the cache lookup per hash, so every request sharing a hash goes to the same
        // side and the cache is queried once per hash. Example: A and B for cached h1 and C for
        // uncached h2 give present {h1: A, B} and missing {h2: C}.
        final Map<FileHash, Boolean> fileExistsByKey = new HashMap<>();
        for (FileRequest request : requests) {
            FileHash key = hashOf(request);
            if (fileExistsByKey.computeIfAbsent(key, h -> cache.get(key).isPresent())) {
                presentFiles.put(key, request);
            } else {
                missingFiles.put(key, request);
            }
        }
    }

    private Map<FileHash, CompletableFuture<?>> startDownloads(
        Multimap<FileHash, FileRequest> missingFiles,
        Multimap<FileHash, FileRequest> presentFiles
    ) {
        final ImmutableMap.Builder<FileHash, CompletableFuture<?>> downloadRequests = ImmutableMap.builderWithExpectedSize(missingFiles.keySet().size());
        missingFiles.keySet().forEach(key -> {
            // computeIfAbsent makes a call for a hash that is still pending reuse the existing
            // future, so concurrent requests wait on one download.
            downloadRequests.put(key, pendingDownloads.computeIfAbsent(key, k -> new CompletableFuture<>()));
        });
        // Sends only the key sets, so each hash is reported once however many requests name it.
        brokerChannel.send(RequiredFilesStatus.create(missingFiles.keySet(), presentFiles.keySet()));
        return downloadRequests.build();
    }

    private void unpackPresentFiles(Multimap<FileHash, FileRequest> presentFiles) {
        // Cached files unpack on the calling thread, which is cancelled by interrupting it.
        CancellationToken cancellationToken = Thread.currentThread()::isInterrupted;
        presentFiles.forEach((key, request) -> {
            // The cache is queried again here; if the entry is gone, the IllegalStateException
            // fails the whole request in requestFiles.
            unpackToTarget(request, cache.get(key).orElseThrow(() ->
                new IllegalStateException("Cache should have contained the existing file for " + request)
            ), cancellationToken);
        });
    }

    private CompletableFuture<Void> awaitDownloads(
        Multimap<FileHash, FileRequest> missingFiles,
        Map<FileHash, CompletableFuture<?>> downloadRequests
    ) {
        if (missingFiles.isEmpty()) {
            return CompletableFuture.completedFuture(null);
        }

        TaskTracker tracker = new TaskTracker();

        // There is one stage per request, not per hash: each stage waits for its hash's shared
        // future and then unpacks, so two requests for h2 mean one download and two unpacks. The
        // unpack runs inside the tracker on the thread that completes the download future.
        CompletableFuture<Void> future = CompletableFuture.allOf(missingFiles.entries().stream().map(entry -> {
            FileHash hash = entry.getKey();
            FileRequest request = entry.getValue();
            return downloadRequests.get(hash).thenAccept(v -> {
                tracker.runTracked(cancellationToken ->
                    unpackToTarget(request, cache.get(hash).orElseThrow(() ->
                        new IllegalStateException("Cache should have contained the transferred file for " + request)
                    ), cancellationToken)
                );
            });
        }).toArray(CompletableFuture[]::new));

        // Registered on the returned future itself, so cancelling it, or any completion, sets the
        // tracker's token and blocks the completing thread until running unpacks end; runTracked
        // refuses later ones.
        future.whenComplete(ExecutionErrors.runOnComplete(e -> tracker.cancelAndAwait()));

        return future;
    }

    /**
     * Keys by content hash namespace and value, so identical content requested for different
     * targets shares one cache entry and one download.
     */
    private static FileHash hashOf(FileRequest request) {
        return FileHash.of(request.getContentHashNamespace(), request.getContentHashValue());
    }

    @Override
    public void sendFile(Path file, String targetPath) {
        fileSender.sendFile(file, targetPath);
    }

    @Override
    public void sendMessage(byte[] messageBytes) {
        buildChannel.send(WorkerMessage.create(Content.of(messageBytes)));
    }

    private void unpackToTarget(FileRequest fileRequest, Path cachedFile, CancellationToken cancellationToken) {
        cancellationToken.throwIfCancelled();

        try {
            unpacker.unpack(cachedFile, fileRequest.isDirectory(), fileRequest.getTargetPath(), cancellationToken);
        } catch (IOException e) {
            // An entry that cannot be unpacked is passed to quarantine under the request's hash.
            // The failure is then rethrown unchecked, because callers run this inside lambdas.
            cache.quarantine(hashOf(fileRequest));
            throw new UncheckedIOException(
                String.format("Failed to unpack cache entry '%s' to '%s'", cachedFile, fileRequest.getTargetPath()),
                e
            );
        }
    }

    public void handleDownloadCommand(DownloadInputFileFromBrokerCommand download) {
        FileHash hash = download.getHash();
        // The cache put happens before completeDownload, so waiting requests find the file when
        // their futures complete. A failed download or put completes the pending future
        // exceptionally instead.
        fileDownloader.download(hash)
            .thenAccept(file -> cache.put(hash, file))
            .whenComplete((v, t) -> completeDownload(hash, t));
    }

    private void completeDownload(FileHash hash, @Nullable Throwable t) {
        // Removing the entry first means later requests for this hash find the file in the cache
        // or start a new entry, instead of joining a finished future. With no entry, as after
        // cancelPendingRequests, the result is dropped, though a successful file stays cached.
        CompletableFuture<?> future = pendingDownloads.remove(hash);
        if (future != null) {
            if (t == null) {
                future.complete(null);
            } else {
                future.completeExceptionally(t);
            }
        }
    }

    synchronized void cancelPendingRequests() {
        // Pending transfers are cancelled first; then each future is cancelled, which ends the
        // awaitDownloads stages waiting on it.
        fileDownloader.shutdown();
        pendingDownloads.values().forEach(f -> f.cancel(false));
        pendingDownloads.clear();
    }

    private static void unpackArchive(Path cachedFile, boolean isDirectory, Path target, CancellationToken cancellationToken) throws IOException {
        // The input stream is closed once extraction returns or throws.
        try (InputStream inputStream = Files.newInputStream(cachedFile)) {
            ArchiveExtractor.extract(inputStream, isDirectory, target, cancellationToken);
        }
    }

    /**
     * Replaceable unpack step; only failures reported as IOException lead unpackToTarget to
     * quarantine the cache entry.
     */
    interface Unpacker {
        void unpack(Path cachedFile, boolean isDirectory, Path target, CancellationToken cancellationToken) throws IOException;
    }

}
