/*
 * Packs a path into a temporary .tgz and uploads it over HTTP with a bearer token, to a path keyed
 * by its content hash. upload turns archiving I/O failures into a failed future instead of
 * throwing. The temporary file is deleted however the upload ends, and cancelling the returned
 * future cancels the transfer. Temp-file handling goes through TempFiles so it can be replaced,
 * and close shuts the upload client.
 */
package com.torronix.enterprise.executor.support;

import com.torronix.enterprise.testdistribution.protocol.shared.util.TgzArchiver;
import com.torronix.enterprise.testdistribution.transport.client.channel.ChannelHeaders;
import com.torronix.enterprise.testdistribution.transport.client.concurrent.Futures;
import com.torronix.enterprise.testdistribution.transport.client.http.UploadClient;
import com.torronix.enterprise.testdistribution.transport.client.http.UploadListener;
import com.torronix.enterprise.testdistribution.transport.client.http.UploadRequest;
import com.torronix.enterprise.testdistribution.transport.hashing.ContentHash;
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

    private final UploadClient client;
    private final URI baseUri;

    private final TempFiles tempFiles;

    public FileUploader(HttpClient httpClient, URI baseUri) {
        this(UploadClient.create(httpClient), baseUri, new TempFileFactory());
    }

    FileUploader(UploadClient client, URI baseUri, TempFiles tempFiles) {
        this.client = client;
        this.baseUri = baseUri;
        this.tempFiles = tempFiles;
    }

    public CompletableFuture<Void> upload(Path file, ContentHash hash, String token, UploadListener listener) {
        try {
            // Only IOException is converted; a RuntimeException from archiving still propagates to
            // the caller.
            return startUpload(file, hash, token, listener);
        } catch (IOException e) {
            return Futures.failed(e);
        }
    }

    private CompletableFuture<Void> startUpload(Path file, ContentHash hash, String token, UploadListener listener) throws IOException {
        Path tempFile = archive(file);
        // A leading slash makes resolve replace any path in baseUri. A base ending in /app/ still
        // yields /distribution-broker/files/<algorithm>/<value> at the root of the same host.
        URI uri = baseUri.resolve("/distribution-broker/files/" + hash.getAlgorithm() + "/" + hash.getValue());

        CompletableFuture<Void> upload = client.upload(
                UploadRequest.of(
                        tempFile,
                        uri,
                        Collections.singletonMap(ChannelHeaders.AUTHORIZATION, "Bearer " + token)
                ),
                listener
        );

        // whenComplete runs after success, failure or cancellation of the upload. The caller
        // receives this derived stage, not upload itself.
        CompletableFuture<Void> completion = upload.whenComplete((r, __) -> deleteTempFile(tempFile));

        // cancelling the returned future also cancels the running upload
        completion.whenComplete((__, t) -> {
            // CompletableFuture does not pass cancellation of a dependent stage back to its
            // source, so the running upload has to be cancelled explicitly.
            if (Futures.isCancellation(t)) {
                upload.cancel(true);
            }
        });

        return completion;
    }

    private Path archive(Path file) throws IOException {
        // The original file name becomes the prefix. Files.createTempFile inserts a random part
        // before the .tgz suffix, so uploads of same-named files do not collide.
        Path tempFile = tempFiles.createTempFile(file.getFileName().toString(), ".tgz");
        try (OutputStream out = Files.newOutputStream(tempFile)) {
            TgzArchiver.archive(file, out);
        } catch (IOException | RuntimeException e) {
            deleteTempFile(tempFile);
            throw e;
        }
        return tempFile;
    }

    /**
     * A deletion failure is only logged, so it never changes the upload's outcome.
     */
    private void deleteTempFile(Path tempFile) {
        try {
            tempFiles.deleteTempFile(tempFile);
        } catch (IOException e) {
            LOG.error("Failed to delete temporary upload file " + tempFile, e);
        }
    }

    public void close() {
        client.close();
    }

    static class TempFileFactory implements TempFiles {
        @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
        @Override
        public Path createTempFile(String prefix, String suffix) throws IOException {
            return Files.createTempFile(prefix, suffix);
        }

        @Override
        public void deleteTempFile(Path file) throws IOException {
            // deleteIfExists treats a file that is already gone as success.
            Files.deleteIfExists(file);
        }
    }

    interface TempFiles {
        Path createTempFile(String prefix, String suffix) throws IOException;

        void deleteTempFile(Path file) throws IOException;
    }
}
