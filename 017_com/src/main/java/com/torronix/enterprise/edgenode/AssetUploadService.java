package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.util.TimeoutMode;
import com.linecorp.armeria.server.HttpServiceWithRoutes;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.Optional;
import java.util.Set;

/**
 * Front-door seeding: `PUT /edge/assets/{type}/{version}`.
 *
 * The declared length is validated against the configured size limit before anything is
 * written.
 */
@Singleton
public class AssetUploadService implements HttpServiceWithRoutes {

    static final String ROUTE_PATH = "/edge/assets/{type}/{version}";
    static final Set<HttpMethod> ALLOWED_METHODS = Set.of(HttpMethod.PUT);

    /** The extension used when the request's content type does not name one. */
    private static final String DEFAULT_EXTENSION = "jar";

    private final AssetSeeder seeder;
    private final AssetCacheConfig config;
    private final AssetMetrics metrics;

    @Inject
    public AssetUploadService(AssetSeeder seeder, AssetCacheConfig config, AssetMetrics metrics) {
        this.seeder = seeder;
        this.config = config;
        this.metrics = metrics;
    }

    @Override
    public Set<Route> routes() {
        // Only PUT is routed here; other methods never reach serve.
        return Set.of(Route.builder().path(ROUTE_PATH).methods(ALLOWED_METHODS).build());
    }

    @Override
    public HttpResponse serve(ServiceRequestContext ctx, HttpRequest req) {
        // A single timeout for both ends of the call: arrival to final response.
        ctx.setRequestTimeout(TimeoutMode.SET_FROM_START, config.getEntryTtl());

        // A type or version that does not parse is refused before the body is read.
        Optional<AssetKey> assetKey = AssetKey.of(ctx.pathParam("type"), ctx.pathParam("version"));
        if (assetKey.isEmpty()) {
            metrics.recordBadRequest();
            return reject(req, HttpStatus.BAD_REQUEST);
        }

        // -1 when no Content-Length header was sent, for example on a chunked upload.
        long contentLength = req.headers().contentLength();
        if (contentLength < 0) {
            // Without a length there is nothing to bound the write against, so the body cannot
            // be streamed to disk safely.
            metrics.recordBadRequest();
            return reject(req, HttpStatus.LENGTH_REQUIRED);
        }
        // The limit is inclusive: a body of exactly the reserved size is accepted.
        if (contentLength > config.getReservedSize().getBytes()) {
            // Checked before anything is written, so a larger body is refused without touching disk.
            metrics.recordRejectedSize();
            return reject(req, HttpStatus.REQUEST_ENTITY_TOO_LARGE);
        }

        // The seeder's status becomes the whole response. The request timeout set above still
        // applies while it runs.
        return HttpResponse.of(seeder
            .seed(ctx, req, assetKey.get(), AssetFileExtensions.extensionFromMediaType(req.headers().contentType(), DEFAULT_EXTENSION), contentLength)
            .thenApply(HttpResponse::of));
    }

    /**
     * Used only for refusals made before the body is consumed.
     */
    private static HttpResponse reject(HttpRequest req, HttpStatus status) {
        // The body is not read, so the request is aborted.
        req.abort();
        return HttpResponse.of(status);
    }

}
