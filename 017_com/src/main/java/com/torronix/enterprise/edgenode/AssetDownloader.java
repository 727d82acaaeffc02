package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.linecorp.armeria.client.RequestOptions;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.RequestTarget;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.SplitHttpResponse;
import com.linecorp.armeria.common.stream.StreamMessage;

import java.net.URI;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches assets from Develocity's asset endpoint (i.e. misses of the cache).
 * <p>
 * A {@code 307 Temporary Redirect} is followed to its {@code Location} target. Responses are split so
 * the body is streamed to the caller; a redirect target answering with anything but {@code 200} is
 * reported as {@code 502 Bad Gateway}.
 */
@Singleton
class AssetDownloader {
    private static final Logger LOG = LoggerFactory.getLogger(AssetDownloader.class);
    // Throttles repeated download-failure log lines.
    private final LogThrottle throttler = LogThrottle.create();
    private static final String ASSET_PATH_PREFIX = "/edge/controller-api/assets/";
    // Fallback extension when the response headers don't determine one.
    private static final String BIN_EXTENSION = "bin";

    private final EdgeNodeWebClients webClientService;
    private final EdgeNodeIdentityLoader identityProvider;
    private final EdgeNodeSessionState sessionProvider;
    private final RequestOptions requestOptions;

    @Inject
    AssetDownloader(EdgeNodeWebClients webClientService, EdgeNodeIdentityLoader identityProvider,
                    EdgeNodeSessionState sessionProvider, AssetCacheConfig config) {
        this.webClientService = webClientService;
        this.identityProvider = identityProvider;
        this.sessionProvider = sessionProvider;
        // Responses larger than the maximum asset size are rejected.
        requestOptions = RequestOptions.builder()
                .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, "AssetDl")
                .maxResponseLength(config.getReservedSize().getBytes())
                .build();
    }

    RequestOptions getRequestOptions() {
        return this.requestOptions;
    }

    /**
     * A downloaded asset's final response parts, streamed to the caller as they arrive. The
     * {@code extension} (no dot, {@link #BIN_EXTENSION} when unknown) is resolved from the response
     * headers before any redirect-chasing, so it is reported even when the download itself fails.
     */
    record AssetDownload(ResponseHeaders headers, StreamMessage<HttpData> body, String extension) {}

    CompletableFuture<AssetDownload> download(AssetKey id) {
        // On the redirect path nobody subscribes to this body, so it is aborted there.
        var split = request(id).split();
        // Only a 307 is followed; any other status, including other redirects or errors, is handed
        // to the caller as is.
        return split.headers().thenCompose(head ->
                HttpStatus.TEMPORARY_REDIRECT.equals(head.status())
                        ? followRedirect(id, head, split)
                        : CompletableFuture.completedFuture(new AssetDownload(head, split.body(),
                                AssetFileExtensions.extensionFromHeaders(head, BIN_EXTENSION))));
    }

    private CompletableFuture<AssetDownload> followRedirect(AssetKey id, ResponseHeaders redirect,
                                                            SplitHttpResponse split) {
        // Only the redirect headers are needed; the body is abandoned.
        split.body().abort();
        // The extension is taken from the redirect headers, not the final response, so a later
        // failure still reports it.
        String extension = AssetFileExtensions.extensionFromHeaders(redirect, BIN_EXTENSION);
        String location = redirect.get(HttpHeaderNames.LOCATION);
        // A blank Location counts as missing, since an empty target cannot be requested.
        if (StringUtils.isBlank(location)) {
            logFailure("no-location", "Develocity redirected the download of {}/{} without a Location header", id);
            return CompletableFuture.completedFuture(failure(extension));
        }
        // A refused target from requestLocation arrives here as a 502 and is then turned into a
        // failure below.
        var final$ = requestLocation(id, location).split();
        return final$.headers().thenApply(head -> {
            // Anything but 200 from the object store, including a further redirect, is a failure;
            // its body is aborted so the connection is released.
            if (!HttpStatus.OK.equals(head.status())) {
                LOG.error("Object store refused the download of {}/{}: {}", id.type(), id.version(), head.status());
                final$.body().abort();
                return failure(extension);
            }
            return new AssetDownload(head, final$.body(), extension);
        });
    }

    private void logFailure(String key, String message, AssetKey id) {
        // Keys group failures by kind, so repeats of one kind are counted and summarised instead
        // of logged one by one.
        throttler.log(key,
                () -> LOG.error(message, id.type(), id.version()),
                repeats -> LOG.error("The same asset download failure recurred {} more times since the last report", repeats));
    }

    private static AssetDownload failure(String extension) {
        // An empty 502 response.
        return new AssetDownload(ResponseHeaders.of(HttpStatus.BAD_GATEWAY), StreamMessage.<HttpData>of(), extension);
    }

    /**
     * A single attempt to get the asset. The caller must {@linkplain HttpResponse#split split} it
     * before consuming the body.
     */
    HttpResponse request(AssetKey id) {
        // Without a session, an empty token header is still sent rather than omitting it.
        var headers = RequestHeaders.builder()
                .method(HttpMethod.GET)
                .path(ASSET_PATH_PREFIX + id.type() + "/" + id.version())
                .add("X-Edge-Node-Key", identityProvider.getId())
                .add("X-Edge-Node-Session-Token", sessionProvider.getGrpcSessionToken().orElse(""))
                .build();

        return webClientService.internalClient().execute(HttpRequest.of(headers), this.requestOptions);
    }

    /**
     * Get the asset from the redirect {@code location}. Only absolute http and https targets are
     * followed.
     */
    private HttpResponse requestLocation(AssetKey id, String location) {
        URI uri;
        try {
            uri = URI.create(location);
        } catch (IllegalArgumentException e) {
            logFailure("unparseable", "Develocity redirected the download of {}/{} to an unparseable target", id);
            // Every expected failure is a 502 to the caller.
            return HttpResponse.of(HttpStatus.BAD_GATEWAY);
        }
        // Check the scheme first, independently of the rest of the target.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if (!("https".equals(scheme) || "http".equals(scheme))) {
            logFailure("non-http", "Refusing to follow the download redirect for {}/{} to a non-HTTP target", id);
            return HttpResponse.of(HttpStatus.BAD_GATEWAY);
        }
        // Parse the target for the client request.
        var target = RequestTarget.forClient(location);
        // An absolute URI without authority, such as "http:/x", passes the scheme check but has no
        // host to send to.
        if (target == null || uri.getAuthority() == null) {
            logFailure("unusable", "Develocity redirected the download of {}/{} to an unusable target", id);
            return HttpResponse.of(HttpStatus.BAD_GATEWAY);
        }

        var headers = RequestHeaders.builder()
                .method(HttpMethod.GET)
                .scheme(scheme)
                .authority(uri.getAuthority())
                .path(target.toString())
                .build();
        // The target is fetched with the external client and carries no node key or session token
        // headers.
        return webClientService.externalClient().execute(HttpRequest.of(headers), this.requestOptions);
    }
}
