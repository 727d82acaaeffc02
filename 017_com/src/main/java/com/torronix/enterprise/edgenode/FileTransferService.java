/*
 * Serves the content-addressed file endpoint at FILES_PATH: a PUT streams an upload into the file
 * store, and any other method streams a stored entry back. Both paths answer 503 while the node is
 * inactive and 400 when FileHash rejects the namespace and hash. Uploads need an upload token
 * checked against the hash, and its scope names the node notified once the store accepts the file;
 * downloads need an agent token. The work runs as Ratpack promises whose outcome completes a
 * CompletableFuture behind the returned HttpResponse. A download that misses the store asks a
 * ContentFetcher for the entry, then reads the store again.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpObject;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.stream.AbortedStreamException;
import com.linecorp.armeria.common.stream.ClosedStreamException;
import com.linecorp.armeria.common.stream.SubscriptionOption;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.buffer.ByteBuf;
import io.netty.util.ReferenceCounted;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.stream.Streams;

@Singleton
public class FileTransferService implements HttpService {

    /**
     * Route template; serve reads the namespace and hash path params from it.
     */
    public static final String FILES_PATH = "/distribution-broker/files/{namespace}/{hash}";

    private static final Logger LOG = LoggerFactory.getLogger(FileTransferService.class);

    private final ActivationGate activation;
    private final FileUploadTokens uploadTokens;
    private final TokenVerifier agentTokens;
    private final UploadService fileStore;
    /**
     * get() is called again for each store miss instead of once at construction.
     */
    private final Provider<ContentFetcher> entrySource;
    private final InputFileStoredNotifier uploadNotifier;
    private final ExecController execController;
    private final ObjectMapper objectMapper;

    @Inject
    public FileTransferService(
        ActivationGate activation,
        FileUploadTokens uploadTokenService,
        TokenVerifier agentTokenVerifier,
        UploadService transfer,
        Provider<ContentFetcher> source,
        InputFileStoredNotifier uploadNotifier,
        ExecController execController,
        ObjectMapper objectMapper
    ) {
        this.activation = activation;
        this.uploadTokens = uploadTokenService;
        this.agentTokens = agentTokenVerifier;
        this.fileStore = transfer;
        this.entrySource = source;
        this.uploadNotifier = uploadNotifier;
        this.execController = execController;
        this.objectMapper = objectMapper;
    }

    @Override
    public HttpResponse serve(ServiceRequestContext ctx, HttpRequest req) {
        if (!activation.isActive()) {
            return HttpResponse.of(HttpStatus.SERVICE_UNAVAILABLE);
        }
        FileHash hash;
        try {
            hash = FileHash.of(ctx.pathParam("namespace"), ctx.pathParam("hash"));
        } catch (RuntimeException ex) {
            return HttpResponse.of(HttpStatus.BAD_REQUEST);
        }
        // Only PUT uploads; every other method, GET included, takes the download path.
        return ctx.method() == HttpMethod.PUT
            ? handleUpload(ctx, req, hash)
            : handleDownload(ctx, req, hash);
    }

    /**
     * Walks the whole cause chain, so a wrapped client abort or bad request still maps to 400
     * instead of a logged 500.
     */
    static boolean isAbortError(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof BadRequestException || t instanceof ClosedStreamException || t instanceof AbortedStreamException) {
                return true;
            }
        }
        return false;
    }

    private HttpResponse handleUpload(ServiceRequestContext ctx, HttpRequest req, FileHash hash) {
        var presented = HttpSupport.bearerToken(req);
        // The token is verified together with the requested hash; a missing token and an empty
        // verification result both give 401.
        var scope = presented.flatMap(t -> uploadTokens.verifyToken(hash, t));
        if (scope.isEmpty()) {
            return HttpSupport.unauthorized();
        }
        var target = scope.get().node();

        long contentLength = req.headers().contentLength();

        // The upload is streamed, so it must not be cut off by the request timeout.
        ctx.clearRequestTimeout();

        // Subscribe with pooled buffers; buffers that are not consumed are released on disposal.
        Publisher<HttpObject> rawBody = s -> req.subscribe(s, ctx.eventLoop(), SubscriptionOption.WITH_POOLED_OBJECTS);
        // Only data parts are kept and unwrapped to their ByteBuf. bindExec binds the stream to
        // the current execution and uses release as the disposer for buffers that are never
        // consumed.
        Publisher<ByteBuf> body =
            Streams.bindExec(
                new BufferPublisher(
                    Streams.map(
                        Streams.filter(rawBody, HttpData.class::isInstance),
                        obj -> ((HttpData) obj).byteBuf()
                    ),
                    () -> "input file entry " + hash
                ),
                ReferenceCounted::release
            );

        // The optional Content-Digest is passed to the store; a mismatch comes back as
        // DigestMismatch and a 400 carrying the computed digest.
        Optional<String> contentDigest = Optional.ofNullable(req.headers().get("Content-Digest"));

        LOG.debug("Entry {} - starting upload", hash);

        CompletableFuture<HttpResponse> future = new CompletableFuture<>();
        fileStore.upload(hash, body, contentLength, contentDigest)
            .map(result -> switch (result) {
                case UploadService.UploadResult.Accepted a -> {
                    // notify target node about new artefact in file store
                    execController.fork().start(uploadNotifier.notifyNode(hash, target));
                    yield HttpResponse.of(HttpStatus.CREATED);
                }
                // A store refusal maps to 507.
                case UploadService.UploadResult.Rejected r -> HttpResponse.of(HttpStatus.INSUFFICIENT_STORAGE);
                case UploadService.UploadResult.DigestMismatch d -> HttpResponse.of(
                    ResponseHeaders
                        .builder(HttpStatus.BAD_REQUEST)
                        .add("X-Gradle-Enterprise-Actual-Content-Digest", d.actualDigest())
                        .build()
                );
            })
            .onError(error -> {
                // Client aborts and bad input give 400 without error logging; anything else is
                // logged and gives 500.
                if (isAbortError(error)) {
                    future.complete(HttpResponse.of(HttpStatus.BAD_REQUEST));
                } else {
                    LOG.error("File store request error", error);
                    future.complete(HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR));
                }
            })
            .then(future::complete);
        return HttpResponse.of(future);
    }

    private HttpResponse handleDownload(ServiceRequestContext ctx, HttpRequest req, FileHash hash) {
        Optional<String> presented = HttpSupport.bearerToken(req);
        if (presented.isEmpty()) {
            return HttpSupport.unauthorized();
        }

        CompletableFuture<HttpResponse> future = new CompletableFuture<>();
        agentTokens.verify2(presented.get())
            .flatMap(result -> switch (result) {
                case AuthResult.Accepted ok -> {
                    // The download is streamed, so it must not be cut off by the request timeout.
                    ctx.clearRequestTimeout();
                    yield serveFromStore(hash, future);
                }
                case AuthResult.Rejected r -> completeWith(future, HttpSupport.unauthorized());
                // Mismatches return 403 with the failure as JSON, the same media type used for
                // websocket agent rejections.
                case AuthResult.VersionMismatch vm -> completeWith(
                    future,
                    HttpSupport.jsonResponse(objectMapper, HttpStatus.FORBIDDEN, "application/vnd.gradle.distribution-agent-rejection+json", vm.getFailure())
                );
                case AuthResult.LocationMismatch lm -> completeWith(
                    future,
                    HttpSupport.jsonResponse(objectMapper, HttpStatus.FORBIDDEN, "application/vnd.gradle.distribution-agent-rejection+json", lm.getFailure())
                );
            })
            .onError(error -> {
                LOG.error("File retrieve request error", error);
                future.complete(HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR));
            })
            .then(Action.noop());
        return HttpResponse.of(future);
    }

    /**
     * Serves the entry from the file store; if it is not there, fetches it from elsewhere and then
     * serves it, or responds with not found if it is still missing.
     */
    private Promise<Void> serveFromStore(FileHash hash, CompletableFuture<HttpResponse> future) {
        // First read: a present entry is streamed and yields true, while an absent one yields
        // false without touching the future.
        return fileStore.readWith(hash,
                entry -> entry.isPresent()
                    ? streamEntry(hash, entry, future).map(v -> true)
                    : Promise.value(false)
            )
            .flatMap(served -> served
                ? Promise.ofNull()
                : entrySource.get().fetch(hash)
                    .mapError(error -> {
                        LOG.debug("Entry {} - could not fetch it from elsewhere", hash, error);
                        return false;
                    })
                    .flatMap(fetched -> fileStore.readWith(hash, entry -> streamEntry(hash, entry, future)))
            );
    }

    /**
     * Completes {@code future} with {@code response} and returns a completed promise.
     */
    static Promise<Void> completeWith(CompletableFuture<HttpResponse> future, HttpResponse response) {
        future.complete(response);
        return Promise.ofNull();
    }

    /**
     * Completes {@code future} with a response streaming the entry, or with not found if there is
     * no entry. The returned promise completes once the streamed response has ended.
     */
    static Promise<Void> streamEntry(FileHash hash, Optional<ContentStore.StoredContent> maybeStored, CompletableFuture<HttpResponse> future) {
        if (maybeStored.isEmpty()) {
            LOG.debug("Entry {} - failed download because entry not present", hash);
            return completeWith(future, HttpResponse.of(HttpStatus.NOT_FOUND));
        }

        // The promise succeeds only when the response has ended, through down.success in the
        // completion hook below.
        return Promise.async(down -> {
            var stored = maybeStored.get();
            var body = Streams.transformable(stored.stream())
                .map(HttpData::wrap)
                .bindExec();

            // Suspend the execution until the body is subscribed or the response ends
            DefaultExecution.require().delimit(Action.throwException(), outerCont -> {
                // Makes sure the suspended execution resumes once, through whichever comes first:
                // subscription to the body or the end of the response.
                var subscribed = new AtomicBoolean();
                var publisher = new Publisher<HttpData>() {
                    @Override
                    public void subscribe(Subscriber<? super HttpData> subscriber) {
                        // A second subscriber is ignored, so the body can be streamed only once.
                        if (subscribed.compareAndSet(false, true)) {
                            // Subscribe to the body within the resumed execution
                            outerCont.resume(() -> body.subscribe(subscriber));
                        }
                    }
                };

                // Content-Length is taken from the stored length, so the header is known before
                // any byte is streamed.
                var response = HttpResponse.of(
                    ResponseHeaders.builder(HttpStatus.OK)
                        .contentLength(stored.length())
                        .build(),
                    publisher
                );
                response.whenComplete().whenComplete((v, error) -> {
                    if (subscribed.compareAndSet(false, true)) {
                        // The body was never subscribed, so resume the suspended execution here.
                        outerCont.resume(() -> {});
                    }
                    if (error == null) {
                        LOG.debug("Entry {} - finished download of {} bytes", hash, stored.length());
                    } else {
                        LOG.warn("Entry {} - failed download of {} bytes: {}", hash, stored.length(), error.toString());
                    }
                    // Called on success and on failure alike, so the outer chain continues however
                    // the download ended.
                    down.success(null);
                });

                // Complete the future with the response
                future.complete(response);
            });
        });
    }

}
