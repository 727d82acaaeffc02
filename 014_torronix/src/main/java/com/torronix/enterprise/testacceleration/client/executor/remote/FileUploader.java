/*
 * Packs a file on a dedicated thread pool into a temporary .tgz with a digest, then sends it with
 * a retrying transfer client. The target is a broker URL built from the file's hash, with a bearer
 * token and a Content-Digest header. If the transfer succeeds, or fails for any other reason, the
 * temp file is deleted. If the broker answers 400 with an actual-digest header, the file is kept
 * and a mismatch exception carries the declared, reported and recomputed digests. Cancelling the
 * returned future also cancels a transfer that is already running.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.concurrent.ThreadFactories;
import com.torronix.enterprise.java.exception.Exceptions;
import com.torronix.enterprise.java.holder.ObjectHolder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.enterprise.java.io.Closeables;
import com.torronix.enterprise.testdistribution.broker.protocol.upload.FilePacking;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferException;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferRequest;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.HttpFileTransferClient;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.RetryConfig;
import com.torronix.enterprise.testdistribution.common.hash.FileHash;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.client.CloseableHttpClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Packs files and uploads them to the distribution broker.
 */
public class FileUploader implements AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(FileUploader.class);

    private final FileTransferClient transferClient;
    private final URI brokerUri;
    private final TempFiles tempFiles;
    /**
     * Used only for packing; transfers run on the transfer client.
     */
    private final ExecutorService executor;
    /**
     * Read from the system property once, at construction.
     */
    private final String hashAlgorithm;

    public FileUploader(CloseableHttpClient httpClient, URI brokerBaseUri, Clock clock) {
        this(httpClient, brokerBaseUri, RetryConfig.DEFAULT, new DefaultTempFiles(), clock);
    }

    FileUploader(CloseableHttpClient httpClient, URI brokerBaseUri, RetryConfig retryConfig, TempFiles tempFiles, Clock clock) {
        // The retry predicate calls defaultHashAlgorithm() instead of reading the field. Arguments
        // to an explicit this(...) call cannot refer to the instance being built.
        this(FileTransferClient.withRetries(
            new HttpFileTransferClient(httpClient, clock),
            retryConfig.withRetryPredicate(exception -> isDigestMismatch(exception, defaultHashAlgorithm()))), brokerBaseUri, tempFiles
        );
    }

    FileUploader(FileTransferClient transferClient, URI brokerBaseUri, TempFiles tempFiles) {
        this.transferClient = transferClient;
        this.brokerUri = brokerBaseUri;
        this.tempFiles = tempFiles;

        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core threads may time out, so idle packing threads end after 10 seconds. The pool has at least 2
        // threads, or a quarter of the processors if that is more (16 processors gives 4). The
        // queue is unbounded, so extra packing jobs wait and are never rejected.
        int poolSize = Math.max(2, availableProcessors / 4);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
            poolSize,
            poolSize,
            10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            ThreadFactories.patterned("develocity-file-uploader-compressor-%s")
        );
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;

        this.hashAlgorithm = defaultHashAlgorithm();
    }

    /**
     * Read from a system property on each call, defaulting to SHA-256.
     */
    private static String defaultHashAlgorithm() {
        return System.getProperty("develocity.internal.testdistribution.brokerFileUploadHashAlgorithm", "SHA-256");
    }

    /**
     * transferTracker is set only after packing finishes. If the upload is cancelled while still
     * packing, ifPresent finds nothing, and only the packing stage is affected.
     */
    public CompletableFuture<Void> upload(Path path, FileHash hash, String accessToken, FileTransferListener transferListener) {
        LOG.debug("Preparing to upload file {} with hash {}", path, hash);
        ObjectHolder<CompletableFuture<Void>> transferTracker = ObjectHolderFactory.create();
        CompletableFuture<Void> uploadFuture = packFileAsync(path).thenCompose((fileAndDigest) -> {
            LOG.debug("Uploading file {} with hash {}", path, hash);
            // The leading slash makes resolve replace any path in brokerUri, keeping only its
            // scheme and authority.
            URI uri = brokerUri.resolve("/distribution-broker/files/" + hash.getAlgorithm() + "/" + hash.getValue());
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + accessToken);
            // The declared digest is the one that packing returned for the temp file.
            headers.put("Content-Digest", fileAndDigest.getDigest().getHeaderValue());

            CompletableFuture<Void> transferFuture =
                transferClient.transfer(FileTransferRequest.create(fileAndDigest.getFile(), uri, headers), transferListener);

            // Remembered so that cancelling the upload also cancels the running transfer
            transferTracker.set(transferFuture);

            // handle runs on both success and failure, so handleUploadResult decides whether to
            // delete the temp file and whether to rethrow.
            return transferFuture.handle((ignored, exception) -> handleUploadResult(hash, fileAndDigest, exception));
        });
        uploadFuture.whenComplete(Futures.onCancellation(t -> transferTracker.ifPresent(f -> f.cancel(true))));
        return uploadFuture;
    }

    /**
     * supplyChecked lets packFile's checked IOException and NoSuchAlgorithmException run inside a
     * Supplier. The explicit executor keeps packing off the common pool.
     */
    private CompletableFuture<FilePacking.PackedFile> packFileAsync(Path path) {
        return CompletableFuture.supplyAsync(() -> Exceptions.supplyChecked(() -> {
            LOG.debug("Packing file {}", path);
            long startNanos = System.nanoTime();
            FilePacking.PackedFile fileAndDigest = packFile(path);
            LOG.debug("Packed file {} in {}", path, Duration.ofNanos(System.nanoTime() - startNanos));
            return fileAndDigest;
        }), executor);
    }

    /**
     * The digest-mismatch branch throws before deleteTempFile, so the temp file named in the
     * message is left on disk. Every other outcome deletes it; a failure is then rethrown
     * unchecked, and success yields null.
     */
    private Void handleUploadResult(FileHash hash, FilePacking.PackedFile fileAndDigest, Throwable exception) {
        if (exception instanceof FileTransferException) {
            FileTransferException transferException = (FileTransferException) exception;
            if ((isBadRequestWithDigest(transferException))) {
                String declaredDigest = fileAndDigest.getDigest().getHeaderValue();
                String actualDigest = transferException.getResponseHeader("X-Gradle-Enterprise-Actual-Content-Digest");
                // Recomputed now, so the message shows whether the temp file changed on disk since
                // it was packed.
                String currentDigest = computeDigest(fileAndDigest.getFile(), hashAlgorithm);

                String errorMessage = String.format("Content digest mismatch during file upload for '%s/%s' (preserving file at %s)%n" +
                    "Declared in request:    %s%n" +
                    "Actual from response:   %s%n" +
                    "Current on file system: %s",
                    hash.getAlgorithm(), hash.getValue(), fileAndDigest.getFile(), declaredDigest, actualDigest, currentDigest);
                throw new FileUploadContentDigestMismatchException(errorMessage, exception);
            }
        }

        deleteTempFile(fileAndDigest.getFile());
        if (exception != null) {
            throw Exceptions.unchecked(exception);
       }
        return null;
    }

    // Retry only when the file on disk still matches the digest declared in the request
    private static boolean isDigestMismatch(FileTransferException exception, String hashAlgorithm) {
        // Returns false for anything other than a 400 carrying the actual-digest header.
        if (isBadRequestWithDigest(exception)) {
            FileTransferRequest request = exception.getRequest();
            String declaredDigest = request.getHeaders().get("Content-Digest");
            String actualDigest = exception.getResponseHeader("X-Gradle-Enterprise-Actual-Content-Digest");
            String currentDigest = computeDigest(request.getFile(), hashAlgorithm);

            LOG.warn("Detected content digest mismatch during file upload of {}"
                    + " (declared in request: {}, actual from response: {}, current on file system: {})",
                request.getFile(), declaredDigest, actualDigest, currentDigest
            );
            // computeDigest yields null on failure. Objects.equals treats two nulls as equal, so a
            // missing declared header and an unreadable file also count as a match.
            return Objects.equals(declaredDigest, currentDigest);
        }
        return false;
    }

    /**
     * Any failure gives null, because the digest is only used in messages and in the comparison
     * above.
     */
    private static String computeDigest(Path path, String hashAlgorithm) {
        try {
            return FilePacking.digest(path, hashAlgorithm).getHeaderValue();
        } catch (Exception suppression) { // NOSONAR - Ignoring, we're already running on the exceptional path
            return null;
        }
    }

    /**
     * The status code is boxed and may be null; the null check comes before unboxing so the
     * comparison with 400 cannot throw.
     */
    private static boolean isBadRequestWithDigest(FileTransferException exception) {
        Integer httpCode = exception.getStatusCode();
        return httpCode != null
            && httpCode == 400
            && exception.getResponseHeader("X-Gradle-Enterprise-Actual-Content-Digest") != null;
    }

    private FilePacking.PackedFile packFile(Path path) throws IOException, NoSuchAlgorithmException {
        // The prefix is the hash code of the last path element plus an underscore, which may be
        // negative, for example "-42_". The file goes in the default temp directory.
        String tempFilePrefix = path.getFileName().hashCode() + "_";
        return FilePacking.pack(path, tempFiles.create(tempFilePrefix, ".tgz"), hashAlgorithm);
    }

    private void deleteTempFile(Path tempFile) {
        try {
            tempFiles.delete(tempFile);
        } catch (IOException e) {
            LOG.error("Failed to delete temporary upload file {}", tempFile, e);
        }
    }

    /**
     * Stops only the transfer client; the packing pool keeps running until close.
     */
    public void stopTransfers() {
        transferClient.stop();
    }

    @Override
    public void close()  {
        executor.shutdownNow();
        Closeables.closeAll(
            transferClient,
            () -> executor.awaitTermination(30, TimeUnit.SECONDS)
        );
    }

    /**
     * Lets temp-file creation and deletion be replaced, for example in tests.
     */
    interface TempFiles {

        Path create(String prefix, String suffix) throws IOException;

        void delete(Path path) throws IOException;
    }

    static class DefaultTempFiles implements TempFiles {

        @Override
        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        public Path create(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void delete(Path path) throws IOException {
            // deleteIfExists does not fail when the file is already gone.
            Files.deleteIfExists(path);
        }
    }
}
