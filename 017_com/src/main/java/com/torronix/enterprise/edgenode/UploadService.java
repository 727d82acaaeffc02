package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;

import java.security.MessageDigest;
import java.util.List;
import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;
import ratpack.stream.Streams;

/**
 * Stores the input files that builds upload (FileTransferService) in the input file store ({@link ContentStore}) and
 * reads them back (FileTransferService, PeerFileService). Written: no part has it; members as its callers use them.
 * An upload that names a {@link ContentDigest#HEADER} is checked against the bytes received: on a mismatch the
 * stream fails before its end, so the store keeps nothing, and the result carries the actual digest (the
 * {@link ContentDigest#ACTUAL_DIGEST_HEADER} value the caller answers with). A store that refuses the file (no room)
 * gives {@link UploadResult.Rejected}.
 */
@Singleton
public class UploadService {

    private final ContentStore store;

    @Inject
    public UploadService(ContentStore store) {
        this.store = store;
    }

    public Promise<UploadResult> upload(FileHash hash, Publisher<? extends ByteBuf> body, long contentLength, Optional<String> contentDigest) {
        Optional<ContentDigest> expected = contentDigest.flatMap(ContentDigest::parse);
        if (expected.isEmpty()) {
            return store.store(hash, body, contentLength).map(UploadService::toResult);
        }
        MessageDigest digest = expected.get().newMessageDigest();
        Publisher<ByteBuf> digested = Streams.map(body, buffer -> {
            digest.update(buffer.nioBuffer());
            return buffer;
        });
        // Checked once the body ended, before the store sees its end.
        Publisher<ByteBuf> check = subscriber -> {
            byte[] actual = digest.digest();
            Publisher<ByteBuf> end = expected.get().matches(actual)
                ? Streams.empty()
                : Streams.<ByteBuf>flatYield(request -> Promise.error(new DigestMismatchException(ContentDigest.create(expected.get().getAlgorithm(), actual).toHeaderValue())));
            end.subscribe(subscriber);
        };
        return store.store(hash, Streams.concat(List.of(digested, check)), contentLength)
            .map(UploadService::toResult)
            .mapError(DigestMismatchException.class, mismatch -> new UploadResult.DigestMismatch(mismatch.actualDigest));
    }

    public <T> Promise<T> readWith(FileHash hash, ContentStore.ContentReader<T> reader) {
        return store.readContent(hash, reader);
    }

    private static UploadResult toResult(boolean stored) {
        return stored ? new UploadResult.Accepted() : new UploadResult.Rejected();
    }

    public sealed interface UploadResult {
        record Accepted() implements UploadResult {
        }

        record Rejected() implements UploadResult {
        }

        record DigestMismatch(String actualDigest) implements UploadResult {
        }
    }

    @SuppressWarnings("serial")
    private static final class DigestMismatchException extends Exception {
        final String actualDigest;

        DigestMismatchException(String actualDigest) {
            super("The content does not match its digest; actual digest " + actualDigest);
            this.actualDigest = actualDigest;
        }
    }
}
