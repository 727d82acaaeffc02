/*
 * Delivers a set of input files to a receiver, looking in the content store first and falling back
 * to other sources for missing files. For each missing hash it reads the store: a stored file is
 * announced to the receiver at once, while an absent one gets a shared pending future and is
 * fetched through ContentFetcher or, if that does not succeed, requested from the acquirer. The
 * store listener completes a pending future when a tracked hash is stored. That starts a new
 * execution which reads the file back and notifies the receiver.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecStarter;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.util.ParallelBatch;
import ratpack.exec.util.SerialBatch;
import ratpack.func.Action;

class InputFileProvider implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(InputFileProvider.class);

    private final ConcurrentMap<FileHash, CompletableFuture<Void>> pendingTransfers = new ConcurrentHashMap<>();
    /**
     * The listener is kept in a field so that close can remove the same instance the constructor
     * added.
     */
    private final ContentStore.StoreListener cacheListener = this::completePending;

    private final ContentStore fileCache;
    private final HashRetainer fileCacheTracker;
    private final ContentFetcher fetchSource;
    private final ReferenceSet<FileHash> hashTracker;

    public InputFileProvider(ContentStore fileCache, HashRetainer fileCacheTracker, ContentFetcher source) {
        this.fileCache = fileCache;
        this.fileCacheTracker = fileCacheTracker;
        this.fetchSource = source;
        this.hashTracker = new ReferenceSet<>(fileCacheTracker);
        fileCache.addListener(cacheListener);
    }

    @Override
    public void close() {
        hashTracker.close();
        fileCache.removeListener(cacheListener);
    }

    public int pendingCount() {
        return pendingTransfers.size();
    }

    void provideInputFiles(RequiredFilesStatusMessage requiredFiles, InputFileAcquirer inputFileAcquirer, InputFileReceiver inputFileReceiver) {
        // Hashes are tracked before the work is forked, so a store event that arrives early still
        // passes the contains check in completePending.
        hashTracker.addAll(requiredFiles.getMissingFiles());
        startExecution("Providing input files").start(execution -> {
            transferInputFiles(requiredFiles, inputFileAcquirer, inputFileReceiver);
            releaseFiles(requiredFiles);
        });
    }

    private void transferInputFiles(RequiredFilesStatusMessage requiredFiles, InputFileAcquirer inputFileAcquirer, InputFileReceiver inputFileReceiver) {
        // then(noop) subscribes to the batch, and that subscription is what runs the transfers.
        // Results are discarded because each transfer reports through the receiver.
        ParallelBatch.of((List) requiredFiles.getMissingFiles().stream()
            .map(hash -> transferFile(hash, inputFileAcquirer, inputFileReceiver))
            .collect(Collectors.toList())
        ).yield().then(Action.noop());
    }

    private void releaseFiles(RequiredFilesStatusMessage requiredFiles) {
        // Each present hash is read through the store, one after another, with a consumer that
        // does nothing with the content.
        SerialBatch.of((List) requiredFiles.getPresentFiles().stream().map(
                hash -> fileCache.readContent(hash, fileMaybe -> Promise.ofNull())
            ).collect(Collectors.toList())
        ).yield().then(Action.noop());
    }

    private Promise<?> transferFile(FileHash hash, InputFileAcquirer inputFileAcquirer, InputFileReceiver inputFileReceiver) {
        // The Boolean is true only when the file was already stored and the receiver was notified.
        // wiretap records the hit or miss without changing the value, and false leads to the
        // fetch.
        return fileCache.readContent(hash, inputFile -> sendIfCached(hash, inputFile, inputFileReceiver))
            .wiretap(result -> recordCacheResult(hash, result))
            .flatMap(fileWasCached -> fileWasCached
                ? Promise.value(true)
                : fetchFromSource(hash, inputFileAcquirer)
            );
    }

    private Promise<Boolean> sendIfCached(FileHash hash, Optional<ContentStore.StoredContent> storedFile, InputFileReceiver inputFileReceiver) {
        if (storedFile.isPresent()) {
            return notifyReceiver(inputFileReceiver, hash).map(ignored -> true);
        } else {
            // sendFile only registers the wait; the receiver is notified later, once
            // completePending completes this hash's future.
            sendFile(hash, inputFileReceiver);
            return Promise.value(false);
        }
    }

    private Promise<Boolean> fetchFromSource(FileHash hash, InputFileAcquirer inputFileAcquirer) {
        return Promise.flatten(() -> fetchSource.fetch(hash))
            .mapError(failure -> {
                // A fetch failure is logged and treated like an unsuccessful fetch, so the
                // acquirer is still asked.
                log.debug("Could not fetch input file with {} from another source", hash, failure);
                return false;
            })
            .flatMap(fetched -> {
                // A successful fetch skips the acquirer; the pending future from sendFile still
                // waits for the store listener to report the hash.
                if (fetched) {
                    log.debug("Requested input file with {} was fetched from another source", hash);
                    return Promise.value(false);
                }
                return inputFileAcquirer.acquireInputFile(hash)
                    .map(() -> false);
            });
    }

    private void recordCacheResult(FileHash hash, Result<Boolean> fileWasCachedResult) {
        if (fileWasCachedResult.isSuccess()) {
            if (fileWasCachedResult.getValue()) {
                log.debug("Requested input file with {} was provided from file cache", hash);
                fileCacheTracker.recordHit();
            } else {
                log.debug("Requested input file with {} was missing from file cache", hash);
                fileCacheTracker.recordMiss(hash);
            }
        }
    }

    private void completePending(FileHash hash) {
        if (hashTracker.contains(hash)) {
            pendingFor(hash).complete(null);
        }
    }

    private void sendFile(FileHash hash, InputFileReceiver inputFileReceiver) {
        CompletableFuture<Void> pending = pendingFor(hash);
        pending.thenRun(() -> {
            // The two-argument remove deletes only this future, so when several receivers share it
            // the first removal wins and the later ones do nothing.
            pendingTransfers.remove(hash, pending);
            // thenRun may run on whichever thread completed the future, so a fresh execution is
            // forked; errors while reading or notifying are logged by onError.
            startExecution("Sending input file")
                .onError(exception -> log.error("Failed to send input file with {} to receiver with ID {}", hash, inputFileReceiver.receiverId(), exception))
                .start(fileCache.readContent(hash, inputFile -> sendCachedFile(inputFileReceiver, hash, inputFile)).operation());
        }).exceptionally(exception -> {
            log.error("Failed to fork execution for sending input file with {} to receiver with ID {}", hash, inputFileReceiver.receiverId(), exception);
            return null;
        });
    }

    private static Promise<Void> sendCachedFile(InputFileReceiver inputFileReceiver, FileHash hash, Optional<ContentStore.StoredContent> storedFile) {
        if (storedFile.isEmpty()) {
            // An empty read here means the store lacks a file the listener just reported. The
            // exception fails the send execution and ends up in its onError log.
            throw new IllegalStateException("Input file was not present in file cache for receiver with ID " + inputFileReceiver.receiverId() + " despite just having been stored: " + hash);
        }
        return notifyReceiver(inputFileReceiver, hash);
    }

    private static Promise<Void> notifyReceiver(InputFileReceiver inputFileReceiver, FileHash fileHash) {
        Operation receiveFileOper = inputFileReceiver.receiveFile(fileHash);
        return receiveFileOper.promise()
            .onYield(() -> {
                log.debug("Notifying receiver with ID {} about input file with {}", inputFileReceiver.receiverId(), fileHash);
            });
    }

    private CompletableFuture<Void> pendingFor(FileHash hash) {
        // computeIfAbsent lets sendFile and completePending meet on one future in either order. If
        // the store event comes first, it creates an already completed future, and sendFile's
        // callback then runs immediately.
        return pendingTransfers.computeIfAbsent(hash, __ -> new CompletableFuture<>());
    }

    private static ExecStarter startExecution(String operationDescription) {
        return OperationStarter.fork(InputFileProvider.class, operationDescription);
    }

    interface InputFileAcquirer {
        Operation acquireInputFile(FileHash hash);
    }

    interface InputFileReceiver {
        UUID receiverId();

        Operation receiveFile(FileHash hash);
    }
}
