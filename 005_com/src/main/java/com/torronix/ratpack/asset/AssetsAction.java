/*
 * Serves scanned asset files under the configured app path. Each request under that prefix first
 * passes through the browser security handler and is then looked up in the AssetManifest by its
 * path. A found asset is rendered without authentication, with a year-long cache header if its
 * name is checksummed and no-cache otherwise. A missing asset gets no-cache and a 404.
 */
package com.torronix.ratpack.asset;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.util.AsciiString;

import java.time.Duration;
import java.util.Optional;

import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.ratpack.browsersecurity.BrowserSecurityHandler;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;

@Singleton
public final class AssetsAction implements Action<Chain> {

    /**
     * 365 days is 31,536,000 seconds, so the header reads "max-age=31536000".
     */
    private static final long MAX_AGE_SECONDS = Duration.ofDays(365).getSeconds();
    private static final AsciiString MAX_AGE_HEADER = AsciiString.of("max-age=" + MAX_AGE_SECONDS);
    private static final AsciiString NO_CACHE_HEADER = AsciiString.of("no-cache");

    private final AssetManifest manifest;
    private final Handler handler;

    @Inject
    AssetsAction(AssetsConfig config, BrowserSecurityHandler browserSecurityHandler, AssetManifest manifest) {
        this.manifest = manifest;

        this.handler = Handlers.prefix(config.getAppPath(), Handlers.chain(
            browserSecurityHandler,
            this::serveAsset
        ));
    }

    private void serveAsset(Context ctx) {
        String path = ctx.getRequest().getPath();
        // getPath has no leading slash, so one is added to match the request paths that the
        // manifest scan built.
        Optional<AssetMapping> assetOpt = manifest.find("/" + path);

        assetOpt.ifPresentOrElse(asset -> {
            // Authentication is waived only for assets that exist in the manifest.
            AuthDeclaration.UNAUTHENTICATED.register(ctx);

            if (asset.isChecksummed()) {
                setLongCacheHeaders(ctx);
            } else {
                setNoCacheHeader(ctx);
            }

            ctx.render(asset.getFile());
        }, () -> {
            setNoCacheHeader(ctx);
            ctx.notFound();
        });
    }

    private static void setNoCacheHeader(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, NO_CACHE_HEADER);
    }

    private static void setLongCacheHeaders(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, MAX_AGE_HEADER);
        // Caches must keep compressed and uncompressed copies of the same asset apart.
        ctx.header(HttpHeaderNames.VARY, HttpHeaderNames.ACCEPT_ENCODING);
    }

    public void register(Chain chain) {
        chain.all(handler);
    }

    @Override
    public void execute(Chain chain) throws Exception {
        register(chain);
    }
}
