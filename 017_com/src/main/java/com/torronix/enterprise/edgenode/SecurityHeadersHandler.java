/*
 * Adds browser security headers to every response that passes through it, then hands the request
 * to the next handler. When the CSP feature is enabled, it first makes sure the execution holds a
 * nonce, so page rendering and the policy header use the same value. The headers are written in a
 * beforeSend hook, so they see the final status and any headers set by later handlers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.browsersecurity.BrowserSecurityConfig;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.AsciiString;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.MutableHeaders;

@Singleton
public final class SecurityHeadersHandler implements Handler {

    public static final CharSequence XSS_PROTECTION_VALUE = AsciiString.of("1; mode=block");
    public static final CharSequence HSTS_HEADER_NAME = AsciiString.of("strict-transport-security");
    /**
     * Two years in seconds: 365 days is 31,536,000 seconds, and doubling gives max-age=63072000.
     */
    public static final CharSequence HSTS_VALUE = AsciiString.of("max-age=" + Duration.ofDays(365).multipliedBy(2).getSeconds() + "; includeSubDomains;");
    public static final CharSequence FRAME_OPTIONS_DENY = AsciiString.of("deny");
    public static final CharSequence XSS_HEADER_NAME = AsciiString.of("x-xss-protection");
    public static final CharSequence CONTENT_TYPE_OPTIONS_HEADER = AsciiString.of("x-content-type-options");
    static final CharSequence NOSNIFF_VALUE = AsciiString.of("nosniff");

    private final ContentSecurityPolicyFeature cspFeature;
    private final ContentSecurityPolicyGenerator cspGenerator;
    private final BrowserSecurityConfig securityConfig;

    @Inject
    public SecurityHeadersHandler(
        ContentSecurityPolicyFeature contentSecurityPolicyFeature,
        ContentSecurityPolicyGenerator contentSecurityPolicyGenerator,
        BrowserSecurityConfig browserSecurityConfig
    ) {
        this.cspFeature = contentSecurityPolicyFeature;
        this.cspGenerator = contentSecurityPolicyGenerator;
        this.securityConfig = browserSecurityConfig;
    }

    @Override
    public void handle(Context ctx) {
        Operation.flatten(() -> {
            if (cspFeature.isEnabled()) {
                // currentNonce reuses an existing nonce or creates and registers one; only its
                // completion matters here.
                return ContentSecurityPolicyGenerator.currentNonce().operation();
            } else {
                return Operation.noop();
            }
        }).then(() -> {
            ctx.getResponse().beforeSend(response -> {
                MutableHeaders headers = response.getHeaders();
                // set replaces whatever value a later handler gave, unlike the frame-options check
                // below, which keeps an existing value.
                headers.set(CONTENT_TYPE_OPTIONS_HEADER, NOSNIFF_VALUE);
                if (!headers.contains(HttpHeaderNames.X_FRAME_OPTIONS)) {
                    headers.add(HttpHeaderNames.X_FRAME_OPTIONS, FRAME_OPTIONS_DENY);
                }
                if (securityConfig.addStrictTransportSecurity) {
                    headers.set(HSTS_HEADER_NAME, HSTS_VALUE);
                }
                // Skipped for 304 Not Modified. In other cases requireNonce reads the nonce that
                // was registered at the start of this handler.
                if (cspFeature.isEnabled() && response.getStatus().getCode() != HttpResponseStatus.NOT_MODIFIED.code()) {
                    headers.set(HttpHeaderNames.CONTENT_SECURITY_POLICY, cspGenerator.buildPolicy(ContentSecurityPolicyGenerator.requireNonce()));
                }
                headers.set(XSS_HEADER_NAME, XSS_PROTECTION_VALUE);
            });
            // ctx.next runs only after the nonce step completes, so later handlers can read the
            // nonce.
            ctx.next();
        });
    }
}
