/*
 * Uploads a file to the broker's content-addressed file endpoint. upload copies the file to a
 * temporary file while computing its SHA-256 digest. It then sends that copy with a bearer token
 * and a Content-Digest header through a transfer client whose retries are gated by shouldRetry.
 * When the transfer ends, handleUploadResult deletes the copy, except on a digest mismatch: then
 * it keeps the copy and throws an exception listing the declared, reported and current digests.
 * TempFiles separates temporary-file handling so that it can be replaced, and close releases the
 * transfer client.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferException;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploader {
    private static final Logger log = LoggerFactory.getLogger(FileUploader.class);

    interface TempFiles {
        Path createTempFile(String prefix, String suffix) throws IOException;

        void deleteTempFile(Path path) throws IOException;
    }

    private final com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient transferClient;
    private final URI baseUri;
    private final TempFiles tempFiles;

    public FileUploader(HttpClient client, URI baseUri, com.torronix.enterprise.testdistribution.common.client.filetransfer.RetryConfig retryConfig) {
        this(client, baseUri, retryConfig, new DefaultTempFiles());
    }

    FileUploader(HttpClient client, URI baseUri, com.torronix.enterprise.testdistribution.common.client.filetransfer.RetryConfig retryConfig, TempFiles tempFiles) {
        // The retry condition is narrowed so that only digest mismatches whose copy still hashes
        // to the declared value are retried.
        this(com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient.create(client, retryConfig.withRetryCondition((Predicate<FileTransferException> & Serializable) FileUploader::shouldRetry)), baseUri, tempFiles);
    }

    FileUploader(com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient client, URI baseUri, TempFiles tempFiles) {
        this.transferClient = client;
        this.baseUri = baseUri;
        this.tempFiles = tempFiles;
    }

    /**
     * Copy or digest errors thrown synchronously become a failed future, so callers see every
     * failure through the returned future.
     */
    public CompletableFuture<Void> upload(Path file, com.torronix.enterprise.testdistribution.common.model.ContentHash hash, String token, com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferListener listener) {
        try {
            return uploadFile(file, hash, token, listener);
        } catch (IOException | NoSuchAlgorithmException e) {
            return com.torronix.enterprise.util.concurrent.Futures.failed(e);
        }
    }

    private CompletableFuture<Void> uploadFile(Path file, com.torronix.enterprise.testdistribution.common.model.ContentHash hash, String token, com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferListener listener) throws IOException, NoSuchAlgorithmException {
        // The file is copied to a temporary file while its digest is computed. The file returned
        // in digest is the one sent and later deleted.
        com.torronix.enterprise.testdistribution.broker.protocol.digest.ContentDigests.FileWithDigest digest = digestFile(file);
        // The hash in the path addresses the content. Because the resolved path is absolute, it
        // replaces any path component of baseUri.
        URI uri = baseUri.resolve("/distribution-broker/files/" + hash.algorithm() + "/" + hash.value());
        Map<String, String> headers = new HashMap<>();
        headers.put(com.torronix.enterprise.testdistribution.common.client.websocket.HttpHeaders.AUTHORIZATION, "Bearer " + token);
        headers.put("Content-Digest", digest.digest().value());
        CompletableFuture<Void> transferFuture = transferClient.transfer(com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferRequest.upload(
            digest.file(),
            uri,
            headers
        ), listener);
        // handle runs on both success and failure. The result future completes with whatever
        // handleUploadResult returns or throws.
        CompletableFuture<Void> resultFuture = transferFuture.handle((BiFunction<Void, Throwable, Void> & Serializable) (__, ex) -> handleUploadResult(hash, digest, ex));
        // If the result future fails, for example when handleUploadResult throws or a caller
        // cancels it, the transfer is cancelled too. An already-finished transfer ignores the
        // cancel.
        resultFuture.whenComplete(com.torronix.enterprise.util.concurrent.Futures.onFailure((Consumer<Throwable> & Serializable) ex -> transferFuture.cancel(true)));
        return resultFuture;
    }

    /**
     * The mismatch check comes before deletion so that the copy stays on disk for inspection. Any
     * other failure, or success (null failure), deletes the copy first; a non-null failure is then
     * rethrown unchecked.
     */
    private Void handleUploadResult(com.torronix.enterprise.testdistribution.common.model.ContentHash hash, com.torronix.enterprise.testdistribution.broker.protocol.digest.ContentDigests.FileWithDigest fileAndDigest, @Nullable Throwable failure) {
        if (failure instanceof FileTransferException) {
            FileTransferException exception = (FileTransferException) failure;
            if (isDigestMismatch(exception)) {
                String declaredDigest = fileAndDigest.digest().value();
                String actualDigest = exception.header("X-Gradle-Enterprise-Actual-Content-Digest");
                // The copy is re-hashed now to show whether it changed since its digest was
                // declared. This is null if hashing fails.
                String currentDigest = digestOf(fileAndDigest.file());
                String message = String.format(
                    "Content digest mismatch during file upload for '%s/%s' (preserving file at %s)%n" +
                        "Declared in request:    %s%n" +
                        "Actual from response:   %s%n" +
                        "Current on file system: %s",
                    hash.algorithm(),
                    hash.value(),
                    fileAndDigest.file(),
                    declaredDigest,
                    actualDigest,
                    currentDigest);
                throw new FileUploadContentDigestMismatchException(message, failure);
            }
        }
        deleteUploadFile(fileAndDigest.file());
        if (failure != null) {
            throw com.torronix.enterprise.util.exceptions.Exceptions.unchecked(failure);
        }
        return null;
    }

    /**
     * A retry is allowed only when the copy on disk still hashes to the digest that was sent, so
     * resending the same bytes can succeed. If the file changed or cannot be read, the current
     * digest differs or is null, and the upload is not retried. Failures that are not mismatches
     * are never retried.
     */
    private static boolean shouldRetry(FileTransferException transferFailure) {
        if (isDigestMismatch(transferFailure)) {
            com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferRequest request = transferFailure.request();
            String uploadedDigest = request.headers().get("Content-Digest");
            String receivedDigest = transferFailure.header("X-Gradle-Enterprise-Actual-Content-Digest");
            String currentDigest = digestOf(request.file());
            log.warn("Detected content digest mismatch during file upload of {} (declared in request: {}, actual from response: {}, current on file system: {})", request.file(), uploadedDigest, receivedDigest, currentDigest);
            return Objects.equals(uploadedDigest, currentDigest);
        }
        return false;
    }

    @Nullable
    private static String digestOf(Path file) {
        try {
            return com.torronix.enterprise.testdistribution.broker.protocol.digest.ContentDigests.compute(file, "SHA-256").value();
        } catch (Exception ignore) {
            return null;
        }
    }

    private static boolean isDigestMismatch(FileTransferException transferFailure) {
        // A mismatch means status 400 together with the actual-digest response header. A 400
        // without that header is treated as an ordinary failure.
        return transferFailure.status() == HttpStatus.Code.BAD_REQUEST && transferFailure.header("X-Gradle-Enterprise-Actual-Content-Digest") != null;
    }

    private com.torronix.enterprise.testdistribution.broker.protocol.digest.ContentDigests.FileWithDigest digestFile(Path file) throws IOException, NoSuchAlgorithmException {
        // The prefix is the original file name, and the suffix is always ".tgz" whatever the
        // content.
        Path tempFile = tempFiles.createTempFile(file.getFileName().toString(), ".tgz");
        try {
            return com.torronix.enterprise.testdistribution.broker.protocol.digest.ContentDigests.copyWithDigest(file, tempFile, "SHA-256");
        } catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
            // The partial copy is removed before rethrowing, so a failed copy leaves no temporary
            // file behind.
            deleteUploadFile(tempFile);
            throw e;
        }
    }

    private void deleteUploadFile(Path tempFile) {
        try {
            tempFiles.deleteTempFile(tempFile);
        } catch (IOException e) {
            // Deletion errors are logged, not thrown, so cleanup never replaces the upload's own
            // outcome.
            log.error("Failed to delete temporary upload file {}", tempFile, e);
        }
    }

    public void close() {
        transferClient.close();
    }

    static class DefaultTempFiles implements TempFiles {
        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        @Override
        public Path createTempFile(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void deleteTempFile(Path path) throws IOException {
            // deleteIfExists makes deleting an already missing file a no-op instead of an error.
            Files.deleteIfExists(path);
        }
    }
}
