/*
 * Serves a stored file to another node. The storage read runs on a forked Ratpack execution, and
 * the method returns a response backed by a future that the read completes. Requests get 503 while
 * the activation gate is inactive, and 400 when the path parameters don't form a FileHash. A HEAD
 * for an existing entry gets only headers with its length; every other case goes to
 * FileTransferService.streamEntry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

/**
 * Serves stored files to other nodes. HEAD requests only report the file's length.
 */
@Singleton
public class PeerFileService implements HttpService {

    /**
     * The placeholder names must match the pathParam keys read in serve, and pathFor must build
     * the same shape.
     */
    public static final String PEER_FILES_PATH = "/distribution-broker/peer/files/{namespace}/{hash}";

    private static final Logger LOG = LoggerFactory.getLogger(PeerFileService.class);

    private final ActivationGate activation;
    private final UploadService transfer;
    private final ExecController execController;

    @Inject
    public PeerFileService(ActivationGate activation, UploadService transfer, ExecController execController) {
        this.activation = activation;
        this.transfer = transfer;
        this.execController = execController;
    }

    public static String pathFor(FileHash hash) {
        return "/distribution-broker/peer/files/" + hash.getNamespace() + "/" + hash.getValue();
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
            // Any runtime exception from parsing the namespace or hash becomes 400 rather than a
            // server error.
            return HttpResponse.of(HttpStatus.BAD_REQUEST);
        }
        boolean isHead = ctx.method() == HttpMethod.HEAD;

        // Streaming a file may take long; don't let the request timeout cut it off.
        ctx.clearRequestTimeout();

        // Returned at once through HttpResponse.of(future), and the client's response waits until
        // the forked execution completes it.
        CompletableFuture<HttpResponse> future = new CompletableFuture<>();
        execController.fork()
            .onError(t -> {
                LOG.error("Could not serve input file {} to another node", hash, t);
                // Completing the future here matters: without it, a failure in the execution would
                // leave the future, and so the response, pending.
                future.complete(HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR));
            })
            .start(transfer.readWith(hash, opt -> isHead && opt.isPresent()
                    ? FileTransferService.completeWith(future, HttpResponse.of(ResponseHeaders.builder(HttpStatus.OK).contentLength(opt.get().length()).build()))
                    : FileTransferService.streamEntry(hash, opt, future))
                .operation());
        return HttpResponse.of(future);
    }
}
