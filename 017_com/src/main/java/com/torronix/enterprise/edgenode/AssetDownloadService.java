package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.assets.AssetCacheConfig;
import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.ResponseHeadersBuilder;
import com.linecorp.armeria.common.stream.StreamMessages;
import com.linecorp.armeria.common.util.BlockingTaskExecutor;
import com.linecorp.armeria.common.util.TimeoutMode;
import com.linecorp.armeria.server.HttpServiceWithRoutes;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves plugin assets.
 *
 * <ul>
 *   <li><b>Local hit:</b> find the asset in the on-disk cache and serve it from there.</li>
 *   <li><b>Local miss:</b> download the asset from Develocity into a temporary file, store it in the
 *       disk cache and serve it from the cache, so that later requests hit.</li>
 * </ul>
 *
 * Only {@code GET} and {@code HEAD} are routed here. Concurrent misses for the same asset share a
 * single upstream download.
 */
@Singleton
public class AssetDownloadService implements HttpServiceWithRoutes {

    private static final Logger LOG = LoggerFactory.getLogger(AssetDownloadService.class);

    static final String ROUTE_PATH = "/edge/assets/{type}/{version}";

    /** GET and HEAD only. */
    static final Set<HttpMethod> ALLOWED_METHODS = Set.of(HttpMethod.GET, HttpMethod.HEAD);

    private final AssetDiskCache diskCache;
    private final AssetDownloader assetClient;
    private final AssetMetrics metrics;
    private final AssetCacheConfig config;
    private final SingleFlight<AssetKey, AssetIndex.AssetIndexEntry> inFlight = new SingleFlight<>();

    @Inject
    public AssetDownloadService(AssetDiskCache diskCache, AssetDownloader assetClient, AssetMetrics metrics, AssetCacheConfig config) {
        this.diskCache = diskCache;
        this.assetClient = assetClient;
        this.metrics = metrics;
        this.config = config;
    }

    @Override
    public Set<Route> routes() {
        return Set.of(Route.builder().path(ROUTE_PATH).methods(ALLOWED_METHODS).build());
    }

    @Override
    public HttpResponse serve(ServiceRequestContext ctx, HttpRequest req) {
        // Each request, hit or miss, is capped at the configured cleanup interval from its start,
        // which also bounds how long a waiter on a shared download is held.
        ctx.setRequestTimeout(TimeoutMode.SET_FROM_START, config.getEntryTtl());

        Optional<AssetKey> maybeKey = AssetKey.of(ctx.pathParam("type"), ctx.pathParam("version"));
        if (maybeKey.isEmpty()) {
            metrics.recordBadRequest();
            return HttpResponse.of(HttpStatus.BAD_REQUEST);
        }
        AssetKey key = maybeKey.get();

        // Fast path: serve from the local cache while the cached file is still readable
        Optional<AssetIndex.AssetIndexEntry> locallyCached = diskCache.lookup(key);
        // A cache entry whose file has become unreadable falls through to a download instead of
        // failing the request.
        if (locallyCached.isPresent()) {
            HttpResponse response = serveFromDisk(ctx, locallyCached.get());
            if (response != null) {
                metrics.recordLocalHit(key.type());
                return response;
            }
        }
        // Concurrent misses for one key join a single fetch; each waiter then serves the stored
        // file itself with its own context.
        return HttpResponse.of(
                inFlight.deduplicate(key, () -> fetchAsset(ctx, key))
                        .thenApply(entry -> {
                            HttpResponse cached = serveFromDisk(ctx, entry);
                            if (cached == null) {
                                // The file was just stored, so an unreadable one here is reported
                                // as an error rather than triggering another download.
                                throw new IllegalStateException("stored asset is not readable: " + entry.path());
                            }
                            metrics.recordRemoteHit(key.type());
                            return cached;
                        })
                        .exceptionally(error -> toErrorResponse(key, error))
        );
    }

    /**
     * Downloads the asset from Develocity and stores it in the disk cache.
     */
    private CompletableFuture<AssetIndex.AssetIndexEntry> fetchAsset(ServiceRequestContext ctx, AssetKey key) {
        return assetClient.download(key).thenCompose(fetched -> storeFetched(ctx, key, fetched));
    }

    private CompletableFuture<AssetIndex.AssetIndexEntry> storeFetched(ServiceRequestContext ctx, AssetKey key, AssetDownloader.AssetDownload fetched) {
        HttpStatus status = fetched.headers().status();
        metrics.recordUpstream(key.type(), status.code());
        // Only a 200 is stored; any other body is aborted so the connection is not left holding
        // unread data.
        if (!HttpStatus.OK.equals(status)) {
            fetched.body().abort();
            if (status.isSuccess()) {
                // 203/206 and the like are success statuses that cannot describe an asset body
                throw new UnexpectedSuccessStatusException(status);
            }
            throw new UpstreamStatusException(status, fetched.headers());
        }

        Path temp = diskCache.newTempPath();
        // The file write and the index update run on the blocking executor without the request
        // context, since the shared download may outlive the request that started it.
        BlockingTaskExecutor io = ctx.blockingTaskExecutor().withoutContext();
        return StreamMessages.writeTo(fetched.body(), temp, ctx.eventLoop().withoutContext(), io)
                .thenApplyAsync(written -> storeTempAsset(key, fetched.extension(), temp), io)
                .whenComplete((entry, error) -> deleteTempFile(temp));
    }

    private AssetIndex.AssetIndexEntry storeTempAsset(AssetKey key, String extension, Path temp) {
        try {
            diskCache.link(key, extension, temp);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Reading the index back right after linking ensures the returned entry is the one that
        // serving will use.
        return diskCache.lookup(key).orElseThrow(() -> new IllegalStateException("stored but not indexed: " + key));
    }

    private static void deleteTempFile(Path temp) {
        try {
            Files.deleteIfExists(temp);
        } catch (IOException e) {
            // A leftover temp file is only logged; failing here would turn a served asset into an
            // error.
            LOG.debug("Could not delete the asset temp file {}", temp.getFileName(), e);
        }
    }

    /**
     * Serves a cached asset from disk. Returns {@code null} when the file behind the entry cannot be
     * served, so the caller falls back to a re-download.
     */
    @Nullable
    private HttpResponse serveFromDisk(ServiceRequestContext ctx, AssetIndex.AssetIndexEntry entry) {
        if (!Files.isReadable(entry.path())) {
            return null;
        }
        try {
            String extension = fileExtensionOf(entry.path());
            String fileName = entry.key().fileName(extension);
            return FileResponses.serve(entry.path(), ctx)
                    .mapHeaders(h -> h.toBuilder()
                            .contentType(mediaTypeFor(extension))
                            .add(HttpHeaderNames.CONTENT_DISPOSITION, "attachment; filename=\"" + fileName + "\"")
                            .set(HttpHeaderNames.CACHE_CONTROL, CacheControl.cacheControlFor(entry.key().version()))
                            .build());
        } catch (Exception e) {
            LOG.debug("Could not serve {} from disk, re-fetching instead", entry.path().getFileName(), e);
            return null;
        }
    }

    private static String fileExtensionOf(Path file) {
        String fileName = file.getFileName().toString();
        int dot = fileName.lastIndexOf('.');
        // A cache file with no dot is served as "bin".
        return dot < 0 ? "bin" : fileName.substring(dot + 1);
    }

    private static MediaType mediaTypeFor(String extension) {
        return "jar".equals(extension) ? MediaType.parse("application/java-archive") : MediaType.OCTET_STREAM;
    }

    private HttpResponse toErrorResponse(AssetKey key, Throwable error) {
        // Stages after deduplicate report their failures wrapped in CompletionException; the
        // wrapper is removed so the typed upstream exception can be recognised.
        Throwable cause = error instanceof CompletionException ? error.getCause() : error;
        if (cause instanceof UpstreamStatusException upstream) {
            if (HttpStatus.NOT_FOUND.equals(upstream.status)) {
                // a version that was never published
                metrics.recordNotFound();
            } else {
                metrics.recordError();
            }
            // the upstream status and its Retry-After explain the miss to the plugin,
            // but none of the upstream headers leak anything else to the client
            return HttpResponse.of(upstream.toResponseHeaders());
        }
        metrics.recordError();
        LOG.warn("Failed to serve asset {}/{}", key.type(), key.version(), cause);
        // Stream, disk and unexpected-status failures all surface as 502, since the node itself
        // received a well-formed request.
        return HttpResponse.of(HttpStatus.BAD_GATEWAY);
    }

    /** A non-success answer from Develocity. */
    static final class UpstreamStatusException extends RuntimeException {

        final HttpStatus status;

        private final ResponseHeaders upstreamHeaders;

        UpstreamStatusException(HttpStatus status, ResponseHeaders upstreamHeaders) {
            super("Develocity responded " + status);
            this.status = status;
            this.upstreamHeaders = upstreamHeaders;
        }

        ResponseHeaders toResponseHeaders() {
            ResponseHeadersBuilder builder = ResponseHeaders.builder(status);
            String retryAfter = upstreamHeaders.get(HttpHeaderNames.RETRY_AFTER);
            if (retryAfter != null) {
                builder.add(HttpHeaderNames.RETRY_AFTER, retryAfter);
            }
            return builder.build();
        }
    }

    /** A success status that cannot describe an asset body, e.g. 203 or 206. */
    static final class UnexpectedSuccessStatusException extends RuntimeException {

        UnexpectedSuccessStatusException(HttpStatus status) {
            super("Develocity responded " + status + ", which cannot be an asset body");
        }
    }
}
