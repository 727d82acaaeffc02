/*
 * Downloads a cache entry by hash from the distribution broker into a temp file and returns a
 * future for that file's path. Each download reads the current registration for the broker URI and
 * bearer token, and takes a fresh temp file from the TempFileCreator; a failed transfer deletes
 * that file. One TransferListener is shared by all downloads and logs the timing and size of each
 * request. shutdown asks the transfer client to cancel its pending transfers.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.java.storage.SizeFormat;
import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.TempFileCreator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.obfuscated.time.DurationFormatter;
import com.torronix.enterprise.testdistribution.agent.registration.Registration;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationProvider;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.DownloadFinishedEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.DownloadListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.DownloadProgressEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.DownloadStartedEvent;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferRequest;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.HeaderContributor;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FileDownloader {

    private static final Logger log = LoggerFactory.getLogger(FileDownloader.class);

    private final TransferListener listener = new TransferListener();
    private final RegistrationProvider registrationProvider;
    private final TrackingFileTransfer fileTransferClient;
    private final TempFileCreator tempFileCreator;

    FileDownloader(
        RegistrationProvider registrationProvider,
        TrackingFileTransfer fileTransferClient,
        TempFileCreator tempFileCreator
    ) {
        this.registrationProvider = registrationProvider;
        this.fileTransferClient = fileTransferClient;
        this.tempFileCreator = tempFileCreator;
    }

    /**
     * Errors thrown before the transfer starts, such as a registration or temp file failure, are
     * returned as a failed future, so callers handle every failure through the future.
     */
    CompletableFuture<Path> download(FileHash hash) {
        try {
            return startDownload(hash);
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private CompletableFuture<Path> startDownload(FileHash hash) throws IOException {
        Registration registration = registrationProvider.getRegistration();
        // The path starts with '/', so URI.resolve keeps the broker URI's scheme and authority and
        // replaces its path; any path on the broker URI is dropped.
        URI uri = registration.getDistributionBrokerUri().resolve("/distribution-broker/files/" + hash.getNamespace() + "/" + hash.getValue());
        Path targetPath = tempFilePath(hash);
        // The token is read from the registration on each download, so a renewed registration
        // applies to downloads started after it.
        CompletableFuture<Path> transferring = fileTransferClient.download(FileTransferRequest.of(targetPath, uri, Map.of(HeaderContributor.AUTHORIZATION_HEADER, "Bearer " + registration.getToken())), listener);
        // The original future is returned rather than this stage, so a caller may see the failure
        // before the temp file is deleted.
        transferring.whenComplete((path, t) -> {
            if (t != null) {
                // remove the temp file when the download fails
                deleteTempFile(targetPath);
            }
        });
        return transferring;
    }

    private Path tempFilePath(FileHash hash) throws IOException {
        return tempFileCreator.createTempFile(hash);
    }

    /**
     * A failed deletion is logged, not thrown, so it cannot replace the download's own failure.
     */
    private static void deleteTempFile(Path path) {
        try {
            Files.deleteIfExists(path);
        } catch (IOException deletionFailure) {
            log.error("Failed to delete temporary file: {}", path, deletionFailure);
        }
    }

    /**
     * Delegates to the transfer client; futures already returned by download complete as that
     * client completes them, and failed ones still lose their temp file.
     */
    void shutdown() {
        fileTransferClient.cancelPending();
    }

    private static class TransferListener implements DownloadListener {
        /**
         * Holds timing for each in-flight request: onStarted adds it and onFinished removes it.
         * Keying by request keeps concurrent downloads apart.
         */
        private final ConcurrentMap<FileTransferRequest, DownloadTiming> activeDownloads = new ConcurrentHashMap<>();

        @Override
        public void onStarted(DownloadStartedEvent event) {
            FileTransferRequest request = event.getRequest();
            activeDownloads.put(request, new DownloadTiming());
            log.debug("[rid={}] Starting download of file from {}", request.getRequestId(), request.getUri());
        }

        @Override
        public void onProgress(DownloadProgressEvent event) {
            // Keeps the latest total byte count, which onFinished formats as the download size.
            activeDownloads.get(event.getRequest()).sizeBytes = event.getTotalBytes();
        }

        @Override
        public void onFinished(DownloadFinishedEvent event) {
            FileTransferRequest request = event.getRequest();
            DownloadTiming timing = activeDownloads.remove(request);
            Duration duration = timing.elapsed();
            String size = SizeFormat.format(timing.sizeBytes);
            // Cancellation is tested before success, so a cancelled download logs at debug rather
            // than as a failure at warn.
            if (ExecutionErrors.isCancellation(event.getFailure())) {
                log.debug("[rid={}] Cancelled download of file from {} in {} ({})", request.getRequestId(), request.getUri(), DurationFormatter.format(duration), size);
            } else if (event.getFailure() == null) {
                log.debug("[rid={}] Finished download of file from {} in {} ({})", request.getRequestId(), request.getUri(), DurationFormatter.format(duration), size);
            } else {
                log.warn("[rid={}] Failed to download file from {} in {} ({})", request.getRequestId(), request.getUri(), DurationFormatter.format(duration), size, event.getFailure());
            }
        }

        private static class DownloadTiming {
            private final Instant startedAt = Instant.now();

            @Nullable
            private Long sizeBytes;

            Duration elapsed() {
                return Duration.between(startedAt, Instant.now());
            }
        }
    }

}
