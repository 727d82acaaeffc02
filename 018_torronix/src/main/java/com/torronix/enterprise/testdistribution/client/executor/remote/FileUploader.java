/*
 * Uploads a local file or directory to the broker's file endpoint. The path is first packed as a
 * gzip-compressed tar into a temp file. That archive is then sent by the file transfer client,
 * with a bearer token, to a URI built from the content hash. The temp file is deleted once the
 * transfer completes in any way. Creating and deleting temp files goes through the TempFiles
 * interface; the package-private constructor accepts another implementation and another transfer
 * client.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.util.concurrent.ExceptionUnwrapper;
import com.torronix.enterprise.testdistribution.broker.protocol.archive.Archives;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferClient;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.FileTransferListener;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.UploadRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketHeaders;
import com.torronix.enterprise.testdistribution.common.messaging.ContentHash;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploader {

    private static final Logger LOG = LoggerFactory.getLogger(FileUploader.class);

    private final FileTransferClient fileTransfer;
    private final URI baseUri;
    private final TempFiles tempFiles;

    public FileUploader(HttpClient httpClient, URI baseUri) {
        this(
            FileTransferClient.create(httpClient),
            baseUri,
            new DefaultTempFiles()
        );
    }

    FileUploader(FileTransferClient transferClient, URI baseUri, TempFiles tempFiles) {
        this.fileTransfer = transferClient;
        this.baseUri = baseUri;
        this.tempFiles = tempFiles;
    }

    public CompletableFuture<Void> upload(
        Path path,
        ContentHash hash,
        String token,
        FileTransferListener listener
    ) {
        // Archiving failures are not thrown to the caller; they come back as an already-failed
        // future, so every error reaches callers through the returned future.
        try {
            return uploadFile(path, hash, token, listener);
        } catch (IOException e) {
            return ExceptionUnwrapper.failedFuture(e);
        }
    }

    private CompletableFuture<Void> uploadFile(
        Path path,
        ContentHash hash,
        String token,
        FileTransferListener listener
    ) throws IOException {
        Path archive = archiveToTempFile(path);
        // Because the resolved string starts with a slash, resolve drops any path on baseUri and
        // keeps only its scheme and authority; a base with path /ctx and a hash with algorithm a
        // and value v give /distribution-broker/files/a/v on the same host.
        URI uri = baseUri.resolve("/distribution-broker/files/" + hash.algorithm() + "/" + hash.value());
        CompletableFuture<Void> uploadFuture = fileTransfer.upload(
            UploadRequest.create(archive, uri, Collections.singletonMap(WebSocketHeaders.AUTHORIZATION, "Bearer " + token)),
            listener
        );
        // The returned future is this cleanup stage, so callers see completion only after the temp
        // archive has been removed.
        CompletableFuture<Void> cleanup = uploadFuture.whenComplete((v, e) -> deleteTempFile(archive));
        // Cancelling a dependent CompletableFuture does not cancel its source, so cancellation of
        // the returned stage is forwarded to the transfer here; if the transfer was already done,
        // cancel has no effect.
        cleanup.whenComplete((v, e) -> {
            if (ExceptionUnwrapper.isCancellation(e)) {
                uploadFuture.cancel(true);
            }
        });
        return cleanup;
    }

    /**
     * The archive takes the source's file name as its temp-file prefix and .tgz as its suffix; on
     * any failure while writing, the partial archive is deleted before the exception is rethrown.
     */
    private Path archiveToTempFile(Path path) throws IOException {
        Path archivePath = tempFiles.createTempFile(path.getFileName().toString(), ".tgz");
        try (OutputStream stream = Files.newOutputStream(archivePath)) {
            Archives.writeTarGz(path, stream);
        } catch (IOException | RuntimeException e) {
            deleteTempFile(archivePath);
            throw e;
        }
        return archivePath;
    }

    /**
     * Deletion errors are only logged, so a failed delete never turns the upload's future into a
     * failure and never replaces the exception being rethrown from archiving.
     */
    private void deleteTempFile(Path path) {
        try {
            tempFiles.deleteFile(path);
        } catch (IOException e) {
            LOG.error("Failed to delete temporary upload file " + path, e);
        }
    }

    /**
     * Shuts down the transfer client; InputFilesProvider calls this whenever it clears its
     * uploads.
     */
    public void shutdown() {
        fileTransfer.shutdown();
    }

    interface TempFiles {

        Path createTempFile(String prefix, String suffix) throws IOException;

        void deleteFile(Path file) throws IOException;

    }

    static class DefaultTempFiles implements TempFiles {

        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        @Override
        public Path createTempFile(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void deleteFile(Path file) throws IOException {
            // deleteIfExists makes cleanup of an archive that is already gone a no-op rather than
            // an error.
            Files.deleteIfExists(file);
        }

    }

}
