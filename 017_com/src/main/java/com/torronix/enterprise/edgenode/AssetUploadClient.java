package com.torronix.enterprise.edgenode;

import static java.util.concurrent.CompletableFuture.completedFuture;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.RequestOptions;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.RequestTarget;
import com.linecorp.armeria.common.stream.StreamMessage;

import java.net.URI;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang3.StringUtils;
import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uploads an asset artifact to Develocity.
 *
 * Before anything is sent, Develocity is asked for an upload URL:
 *
 *  - 200: a presigned upload URL follows; the artifact is sent to it.
 *  - 204: the artifact is sent inline to Develocity.
 *  - Any other success is answered with 502, since no artifact was sent.
 *  - Anything else is relayed unchanged.
 *
 * The artifact is streamed in both cases.
 */
@Singleton
class AssetUploadClient {

    private static final Logger LOG = LoggerFactory.getLogger(AssetUploadClient.class);

    /**
     * Logger for sensitive details of an upload, such as the presigned upload URL.
     */
    private static final Logger SENSITIVE_LOG = LoggerFactory.getLogger(AssetUploadClient.class.getName() + ".sensitive");

    private static final String ASSETS_PATH = "/edge/controller-api/assets/";
    /**
     * Shared by all three requests below, so they carry the same request label.
     */
    private static final RequestOptions REQUEST_OPTIONS =
        RequestOptions.builder()
            .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, "AssetUl")
            .build();

    private final EdgeNodeWebClients webClients;
    private final EdgeNodeIdentityLoader identityProvider;
    private final EdgeNodeSessionState sessionProvider;

    @Inject
    AssetUploadClient(EdgeNodeWebClients webClients, EdgeNodeIdentityLoader identityProvider, EdgeNodeSessionState sessionProvider) {
        this.webClients = webClients;
        this.identityProvider = identityProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Resolves to the status the seeder should report. Protocol outcomes never fail the future; a
     * transport or I/O failure does, and AssetSeeder turns that into 502.
     */
    CompletableFuture<HttpStatus> upload(AssetKey key, Path artifact, long contentLength) {
        return requestUploadUrl(key, contentLength)
            .thenCompose(response -> {
                HttpStatus status = response.status();
                if (HttpStatus.OK.equals(status)) {
                    // strip() drops surrounding whitespace, such as a trailing newline after the
                    // URL in the body.
                    return uploadToPresignedUrl(key, artifact, contentLength, response.contentUtf8().strip())
                        .thenApply(s -> {
                            // Any refusal by the object store becomes 502, not the store's own
                            // code. A 403 from the store is therefore counted by AssetSeeder as a
                            // failure, not as a client refusal.
                            if (!s.isSuccess()) {
                                LOG.error("Object store refused the upload of {}/{}: {}", key.type(), key.version(), s);
                                return HttpStatus.BAD_GATEWAY;
                            }
                            // Any 2xx from the store, such as 201, is reported as 200.
                            return HttpStatus.OK;
                        });
                }
                if (HttpStatus.NO_CONTENT.equals(status)) {
                    return uploadArtifact(key, artifact, contentLength);
                }
                // Any other response is relayed unchanged, so the seeder sees the same outcome it
                // would have got from Develocity directly. A success in a shape this node does not
                // recognise must not be echoed either: no presigned URL was issued and the
                // artifact was never sent. Answering 2xx here would tell the build it handed over
                // an artifact it did not.
                if (status.isSuccess()) {
                    LOG.error("Develocity answered {} for the upload URL of {}/{}, so the artifact was never sent", status, key.type(), key.version());
                    return completedFuture(HttpStatus.BAD_GATEWAY);
                }
                // Refusals such as 409, 400 or 404 pass through as they are; AssetSeeder logs each
                // of these with its own message.
                return completedFuture(status);
            });
    }

    /**
     * Asks for an upload URL. The response is aggregated because its body, the URL itself, is read
     * in full.
     */
    private CompletableFuture<AggregatedHttpResponse> requestUploadUrl(AssetKey key, long contentLength) {
        RequestHeaders headers =
            RequestHeaders.builder()
                .method(HttpMethod.POST)
                .path(ASSETS_PATH + key.type() + "/" + key.version() + "/upload-url")
                // This request has no body.
                .contentLength(0L)
                .add("X-Asset-Content-Length", Long.toString(contentLength))
                // Identify this edge node to Develocity.
                .add("X-Edge-Node-Key", identityProvider.getId())
                .add("X-Edge-Node-Session-Token", sessionProvider.getGrpcSessionToken().orElse(""))
                .build();
        return webClients.internalClient().execute(HttpRequest.of(headers), REQUEST_OPTIONS).aggregate();
    }

    /**
     * Inline path. The controller's status is returned unchanged, and upload relays it.
     */
    private CompletableFuture<HttpStatus> uploadArtifact(AssetKey key, Path artifact, long contentLength) {
        RequestHeaders headers =
            RequestHeaders.builder()
                .method(HttpMethod.PUT)
                .path(ASSETS_PATH + key.type() + "/" + key.version())
                .contentType(MediaType.OCTET_STREAM)
                .contentLength(contentLength)
                // Inline upload goes straight to the controller, so it needs the same
                // identification as the upload-URL request above.
                .add("X-Edge-Node-Key", identityProvider.getId())
                .add("X-Edge-Node-Session-Token", sessionProvider.getGrpcSessionToken().orElse(""))
                .build();
        // The Content-Length sent is the length the caller declared, not a measured size of the
        // file.
        return webClients.internalClient().execute(HttpRequest.of(headers, artifactPublisher(artifact)), REQUEST_OPTIONS)
            .aggregate()
            .thenApply(AggregatedHttpResponse::status);
    }

    /**
     * Every rejection below answers 502, because the unusable value came from Develocity and not
     * from the build.
     */
    private CompletableFuture<HttpStatus> uploadToPresignedUrl(AssetKey key, Path artifact, long contentLength, String uploadUrl) {
        if (StringUtils.isBlank(uploadUrl)) {
            // A 200 with no usable URL is a fault on Develocity's side, not a client error,
            // so it is answered with BAD_GATEWAY.
            LOG.error("Develocity returned no upload URL for {}/{}", key.type(), key.version());
            return completedFuture(HttpStatus.BAD_GATEWAY);
        }

        URI target;
        try {
            target = URI.create(uploadUrl);
        } catch (IllegalArgumentException e) {
            // java.net.URI messages quote the offending URL, which for a presigned upload URL is
            // the signed object-store URL, so the exception is not logged.
            LOG.error("Develocity redirected the upload of {}/{} to an unparseable target", key.type(), key.version());
            return completedFuture(HttpStatus.BAD_GATEWAY);
        }
        // Reject anything that is not http(s) before handing it to the object-store client.
        String scheme = target.getScheme() == null ? "" : target.getScheme().toLowerCase(Locale.ROOT);
        if (!"https".equals(scheme) && !"http".equals(scheme)) {
            LOG.error("Refusing to upload {}/{} to a non-HTTP redirect target", key.type(), key.version());
            return completedFuture(HttpStatus.BAD_GATEWAY);
        }
        // Split the URL the way an HTTP request line is built; a URL that cannot be split
        // has nowhere to send the artifact.
        RequestTarget requestTarget = RequestTarget.forClient(uploadUrl);
        // RequestTarget.forClient returns null for a target it cannot parse. A URL such as
        // "https:bucket/key" has a scheme but no authority.
        if (requestTarget == null || target.getAuthority() == null) {
            LOG.error("Develocity redirected the upload of {}/{} to an unusable target", key.type(), key.version());
            return completedFuture(HttpStatus.BAD_GATEWAY);
        }

        // The query carries the signature, so it is left out.
        SENSITIVE_LOG.debug("Presigned upload URL for {}/{}: {}", key.type(), key.version(),
            scheme + "://" + target.getRawAuthority() + target.getRawPath());

        // Only the scheme, authority and path are taken from the URL; no Develocity headers
        // are added.
        RequestHeaders headers =
            RequestHeaders.builder()
                .method(HttpMethod.PUT)
                .scheme(scheme)
                .authority(target.getAuthority())
                .path(requestTarget.toString())
                .contentType(MediaType.OCTET_STREAM)
                .contentLength(contentLength)
                .build();
        // Sent through the object-store client rather than the controller client. The raw status
        // is judged by upload.
        return webClients.externalClient().execute(HttpRequest.of(headers, artifactPublisher(artifact)), REQUEST_OPTIONS)
            .aggregate()
            .thenApply(AggregatedHttpResponse::status);
    }

    /**
     * Streams the file as the request is written, so the file must outlive the returned future.
     * AssetSeeder deletes it only once the whole chain has completed.
     */
    private static Publisher<HttpData> artifactPublisher(Path artifact) {
        return StreamMessage.of(artifact);
    }

}
