/*
 * Packs a local file into a temporary .tgz archive and uploads it to a broker URL keyed by its
 * content hash, using a bearer token, and returns a future for the transfer. The archive is built
 * synchronously before the upload starts. Its temp file is deleted once the upload future
 * completes in any way, and cancelling the returned future also cancels the underlying transfer.
 * Temp-file creation and deletion go through TempFiles, so the package-private constructor can
 * supply another implementation.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.common.core.archive.ArchiveWriter;
import com.torronix.enterprise.testdistribution.infra.hash.ContentHash;
import com.torronix.enterprise.testdistribution.infra.net.channel.HttpHeaders;
import com.torronix.enterprise.testdistribution.infra.net.future.UploadErrors;
import com.torronix.enterprise.testdistribution.infra.net.http.HttpTransport;
import com.torronix.enterprise.testdistribution.infra.net.http.TransferEventListener;
import com.torronix.enterprise.testdistribution.infra.net.http.UploadRequest;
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

public class ArchiveUploader {

    private static final Logger LOG = LoggerFactory.getLogger(ArchiveUploader.class);

    private final HttpTransport transport;
    private final URI baseUri;
    private final TempFiles tempFiles;

    public ArchiveUploader(HttpClient client, URI baseUri) {
        this(HttpTransport.create(client), baseUri, new DefaultTempFiles());
    }

    ArchiveUploader(HttpTransport client, URI baseUri, TempFiles tempFiles) {
        this.transport = client;
        this.baseUri = baseUri;
        this.tempFiles = tempFiles;
    }

    public CompletableFuture<Void> upload(Path file, ContentHash hash, String serverToken, TransferEventListener uploadListener) {
        try {
            return uploadFile(file, hash, serverToken, uploadListener);
        } catch (IOException e) {
            // An IOException from building the archive is returned as a failed future from
            // UploadErrors instead of being thrown; runtime exceptions still reach the caller
            // directly.
            return UploadErrors.failed(e);
        }
    }

    private CompletableFuture<Void> uploadFile(Path file, ContentHash hash, String serverToken, TransferEventListener uploadListener) throws IOException {
        Path tempFile = createArchive(file);

        URI uri = baseUri.resolve("/distribution-broker/files/" + hash.getAlgorithm() + "/" + hash.getValue());
        CompletableFuture<Void> upload = transport.upload(
                UploadRequest.create(
                        tempFile,
                        uri,
                        Collections.singletonMap(HttpHeaders.AUTHORIZATION, "Bearer " + serverToken)
                ),
                uploadListener
        );
        // Runs after the transfer ends in success, failure or cancellation, so the temp archive is
        // removed in every case.
        CompletableFuture<Void> completion = upload.whenComplete((r, __) -> deleteTempFile(tempFile));
        // Cancelling the returned future does not cancel upload, the stage it depends on, so the
        // cancellation is forwarded here. The cancelled upload then completes, and the stage above
        // still deletes the temp file.
        completion.whenComplete((__, t) -> {
            if (UploadErrors.isCancellation(t)) {
                upload.cancel(true);
            }
        });

        return completion;
    }

    private Path createArchive(Path file) throws IOException {
        // The temp archive is named after the source file and gets a .tgz suffix.
        Path tempFile = tempFiles.createTempFile(file.getFileName().toString(), ".tgz");
        try (OutputStream out = Files.newOutputStream(tempFile)) {
            ArchiveWriter.write(file, out);
        } catch (IOException | RuntimeException e) {
            // Try-with-resources has already closed the stream at this point, so the partial
            // archive can be deleted before the error is rethrown.
            deleteTempFile(tempFile);
            throw e;
        }
        return tempFile;
    }

    private void deleteTempFile(Path tempFile) {
        try {
            tempFiles.deleteTempFile(tempFile);
        } catch (IOException e) {
            // Cleanup failures are only logged, so they never replace the upload result or the
            // original archive error.
            LOG.error("Failed to delete temporary upload file " + tempFile, e);
        }
    }

    public void close() {
        transport.close();
    }

    static class DefaultTempFiles implements TempFiles {

        @SuppressFBWarnings(
                value = "SECPTI",
                justification = "Only authenticated agents will request files from us"
        )
        @Override
        public Path createTempFile(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void deleteTempFile(Path file) throws IOException {
            // deleteIfExists makes deleting a file that is already gone a no-op rather than an
            // error.
            Files.deleteIfExists(file);
        }
    }

    interface TempFiles {

        Path createTempFile(String prefix, String suffix) throws IOException;

        void deleteTempFile(Path file) throws IOException;

    }

}
