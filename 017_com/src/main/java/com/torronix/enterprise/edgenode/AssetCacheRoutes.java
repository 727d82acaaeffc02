/*
 * When the cache is enabled, mounts the download and upload services on one path template,
 * /edge/assets/{type}/{version}. The two routes are told apart only by the HTTP method sets each
 * service declares. Both routes get the same service name, request size metrics and logging
 * decorators. They differ only in authentication: downloads go through the cache isolation check,
 * and uploads go through the upload auth check.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServerBuilder;

/**
 * Service routes for the local asset cache.
 */
@Singleton
public class AssetCacheRoutes implements ServerConfigurer {
    /**
     * Also names the cache's subfolder under the node cache dir and the service name tag, so
     * changing it moves the URL, the on-disk folder and the metrics label together.
     */
    static final String PATH_SEGMENT = "assets";
    private final AssetDownloadService assetService;
    private final AssetUploadService uploadService;
    private final CacheIsolationAuthDecorator authDecorator;
    private final AssetUploadAuthDecorator uploadAuthDecorator;
    private final RequestSizeMetricsDecorator payloadSizeMetricsDecorator;
    private final RequestLoggingDecorator mdcDecorator;
    private final AssetCacheConfig config;

    @Inject
    public AssetCacheRoutes(AssetDownloadService assetHttpService,
            AssetUploadService assetUploadHttpService,
            CacheIsolationAuthDecorator authDecorator,
            AssetUploadAuthDecorator uploadAuthDecorator,
            RequestSizeMetricsDecorator payloadSizeMetricsDecorator,
            RequestLoggingDecorator mdcDecorator,
            AssetCacheConfig config) {
        this.assetService = assetHttpService;
        this.uploadService = assetUploadHttpService;
        this.authDecorator = authDecorator;
        this.uploadAuthDecorator = uploadAuthDecorator;
        this.payloadSizeMetricsDecorator = payloadSizeMetricsDecorator;
        this.mdcDecorator = mdcDecorator;
        this.config = config;
    }

    @Override
    public void configure(ServerBuilder sb) {
        // With the cache disabled, nothing under /edge/assets is mounted by this configurer.
        if (!this.config.isEnabled()) {
            // the service is disabled, no need to mount the paths
            return;
        }
        // Restricting the methods keeps this route's decorators off upload requests that share the
        // same path.
        final Route getSingleRoute = Route.builder()
                .path("/edge/" + PATH_SEGMENT + "/{type}/{version}")
                .methods(AssetDownloadService.ALLOWED_METHODS)
                .build();
        sb.decorator(getSingleRoute, ServiceNameDecorators.serviceNameDecorator(PATH_SEGMENT));
        sb.decorator(getSingleRoute, this.payloadSizeMetricsDecorator);
        // This is the only decorator that differs from the upload route's chain.
        sb.decorator(getSingleRoute, this.authDecorator);
        sb.decorator(getSingleRoute, this.mdcDecorator);
        sb.service(this.assetService);

        final Route postUploadRoute = Route.builder()
                .path("/edge/" + PATH_SEGMENT + "/{type}/{version}")
                .methods(AssetUploadService.ALLOWED_METHODS)
                .build();
        sb.decorator(postUploadRoute, ServiceNameDecorators.serviceNameDecorator(PATH_SEGMENT));
        sb.decorator(postUploadRoute, this.payloadSizeMetricsDecorator);
        // Uploads use their own auth decorator instead of the cache isolation check used for
        // downloads.
        sb.decorator(postUploadRoute, this.uploadAuthDecorator);
        sb.decorator(postUploadRoute, this.mdcDecorator);
        sb.service(this.uploadService);
    }
}
