package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;

import java.util.Optional;

/**
 * Reads the cache isolation result stored on the request context by CacheIsolationAuthDecorator.
 */
public final class CacheIsolationAttributes {

    public static final AttributeKey<CacheAccessDecision> CACHE_ISOLATION_KEY =
            AttributeKey.valueOf(CacheIsolationAttributes.class, "CACHE_ISOLATION");

    private CacheIsolationAttributes() {
    }

    /**
     * Whether the request carries cache isolation without a conflict and with a trusted write level.
     */
    public static boolean isTrustedOnly(ServiceRequestContext ctx) {
        // Without a stored result, the request is never trusted-only.
        return getCacheIsolation(ctx)
            .filter(md -> !md.hasConflict())
            .filter(md -> md.writeLevel() == CacheAccessDecision.WriteLevel.TRUSTED)
            .isPresent();
    }

    /**
     * Whether the request carries cache isolation with a conflict or a read level that requires trusted entries.
     */
    public static boolean isTrustRequired(ServiceRequestContext ctx) {
        // A conflict is treated as requiring trust, so conflicting settings fall on the stricter
        // side. No result gives false.
        return getCacheIsolation(ctx)
          .map(md -> md.hasConflict() || md.readLevel() == CacheAccessDecision.ReadLevel.REQUIRE_TRUSTED)
          .orElse(false);
    }

    public static Optional<CacheAccessDecision> getCacheIsolation(ServiceRequestContext ctx) {
        return Optional.ofNullable(ctx.attr(CACHE_ISOLATION_KEY));
    }
}
