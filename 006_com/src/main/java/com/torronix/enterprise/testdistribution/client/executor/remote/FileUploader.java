/*
 * Uploads a file or directory to the broker's file store. upload packs the source into a temporary
 * .tgz with a SHA-256 digest and sends it through FileTransferClient to a URI built from the file
 * hash, with a bearer token and a Content-Digest header. The temporary archive is deleted once the
 * transfer ends. Archiving failures come back as a failed future rather than a thrown exception.
 * TempFiles lets the package-private constructor replace how temporary files are made and removed.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TransferRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.HeaderNames;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.enterprise.testdistribution.obfuscated.archive.Archiver;
import com.torronix.enterprise.testdistribution.obfuscated.concurrent.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploader {
    private static final Logger LOG = LoggerFactory.getLogger(FileUploader.class);

    private final FileTransferClient client;
    private final URI baseUri;
    private final TempFiles tempFiles;

    public FileUploader(HttpClient httpClient, URI baseUri) {
        this(FileTransferClient.create(httpClient), baseUri, new DefaultTempFiles());
    }

    FileUploader(FileTransferClient client, URI baseUri, TempFiles tempFiles) {
        this.client = client;
        this.baseUri = baseUri;
        this.tempFiles = tempFiles;
    }

    public CompletableFuture<Void> upload(Path source, FileHash fileHash, String accessToken, TransferListener listener) {
        try {
            // Checked exceptions from packing become a failed future, so callers handle every
            // failure through the returned future.
            return doUpload(source, fileHash, accessToken, listener);
        } catch (IOException | NoSuchAlgorithmException e) {
            return ExceptionUnwrapper.failedFuture(e);
        }
    }

    private CompletableFuture<Void> doUpload(Path source, FileHash fileHash, String accessToken, TransferListener listener) throws IOException, NoSuchAlgorithmException {
        Archiver.FileAndDigest fileAndDigest = packFile(source);
        // The path starts with a slash, so URI.resolve replaces any path in baseUri and keeps only
        // its scheme and authority; the hash namespace and value become the last two path
        // segments.
        URI fileUri = baseUri.resolve("/distribution-broker/files/" + fileHash.getNamespace() + "/" + fileHash.getValue());

        Map<String, String> headers = new HashMap<>();
        headers.put(HeaderNames.AUTHORIZATION, "Bearer " + accessToken);
        headers.put("Content-Digest", fileAndDigest.getDigest().toHeaderValue());

        CompletableFuture<Void> upload = client.upload(TransferRequest.create(fileAndDigest.getFile(), fileUri, headers), listener);
        // The temporary archive is deleted whether the upload succeeds, fails or is cancelled.
        CompletableFuture<Void> completion = upload.whenComplete((r, __) -> deleteTempFile(fileAndDigest.getFile()));
        // Cancelling the returned future does not reach the future it was derived from, so a
        // cancellation seen here is passed on to the underlying transfer explicitly.
        completion.whenComplete((__, t) -> {
            if (ExceptionUnwrapper.isCancellation(t)) {
                upload.cancel(true);
            }
        });

        return completion;
    }

    // Packs the source into a temporary .tgz file and computes its SHA-256 digest
    private Archiver.FileAndDigest packFile(Path source) throws IOException, NoSuchAlgorithmException {
        Path temp = tempFiles.createTempFile(source.getFileName().toString(), ".tgz");
        try {
            return Archiver.archive(source, temp, "SHA-256");
        } catch (IOException | NoSuchAlgorithmException e) {
            // Removes the partly written archive before rethrowing, since no caller ever gets its
            // path.
            deleteTempFile(temp);
            throw e;
        }
    }

    private void deleteTempFile(Path temp) {
        try {
            tempFiles.deleteTempFile(temp);
        } catch (IOException e) {
            // A failed delete is only logged, so it never changes the outcome of the upload.
            LOG.error("Failed to delete temporary upload file {}", temp, e);
        }
    }

    public void close() {
        client.close();
    }

    interface TempFiles {
        Path createTempFile(String prefix, String suffix) throws IOException;

        void deleteTempFile(Path file) throws IOException;
    }

    static class DefaultTempFiles implements TempFiles {
        @Override
        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        public Path createTempFile(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void deleteTempFile(Path file) throws IOException {
            // deleteIfExists makes deleting an already removed file a no-op.
            Files.deleteIfExists(file);
        }
    }
}
