/*
 * Serves files listed in the asset manifest under the configured asset path. register adds one
 * handler for all requests, and that handler acts only on paths under the prefix. For those paths
 * it runs the security-headers handler first, then looks the request path up in the manifest and
 * renders the mapped file.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.asset.AssetsConfig;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.util.AsciiString;

import java.time.Duration;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;

/**
 * Serves assets from the asset manifest. Allows unauthenticated access to assets.
 */
@Singleton
public final class AssetRouteRegistry implements Action<Chain> {

    /**
     * 365 days is 31,536,000 seconds, so the header reads "max-age=31536000".
     */
    private static final long CACHE_MAX_AGE_SECONDS = Duration.ofDays(365).getSeconds();

    private static final AsciiString CACHE_MAX_AGE_HEADER = AsciiString.of("max-age=" + CACHE_MAX_AGE_SECONDS);
    private static final AsciiString NO_CACHE_HEADER = AsciiString.of("no-cache");

    private final Handler handler;
    private final AssetLookup manifest;

    @Inject
    AssetRouteRegistry(
        AssetsConfig config,
        SecurityHeadersHandler browserSecurityHandler,
        AssetLookup manifest
    ) {
        this.manifest = manifest;
        handler = Handlers.prefix(config.getAppPath(), Handlers.chain(
            browserSecurityHandler,
            ctx -> serve(ctx)
        ));
    }

    private void serve(Context ctx) {
        String path = ctx.getRequest().getPath();
        // The request path has no leading slash, so one is added before the lookup; "js/app.js" is
        // looked up as "/js/app.js".
        manifest.findMapping("/" + path)
            .ifPresentOrElse(mapping -> {
                // Files served through this route do not require authentication
                AuthDeclaration.UNAUTHENTICATED.declareFor(ctx);
                // Checksummed files may be cached for a year, and Vary: Accept-Encoding keeps
                // encoded variants apart; other files must be revalidated on every use.
                if (mapping.isChecksummed()) {
                    setMaxAgeHeaders(ctx);
                } else {
                    setNoCache(ctx);
                }
                ctx.render(mapping.getFile());
            }, () -> {
                // A miss is answered with 404 and marked no-cache.
                setNoCache(ctx);
                ctx.notFound();
            });
    }

    private static void setNoCache(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, NO_CACHE_HEADER);
    }

    private static void setMaxAgeHeaders(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, CACHE_MAX_AGE_HEADER);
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
