/*
 * Adds browser hardening headers to every response passing through it. The handler only registers
 * a callback and passes on to the next handler, so the headers are written just before sending,
 * after downstream code has set its own. Sniffing, XSS protection, strict transport and policy
 * headers are overwritten, while a frame options header set downstream is kept. The policy header
 * uses the nonce placed on the execution at the start, so markup that embeds that nonce matches
 * the header.
 */
package com.torronix.ratpack.browsersecurity;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyGenerator;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.AsciiString;

import java.time.Duration;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.MutableHeaders;

@Singleton
public final class BrowserSecurityHandler implements Handler {

    public static final CharSequence XSS_PROTECTION_VALUE = AsciiString.of("1; mode=block");
    public static final CharSequence STRICT_TRANSPORT_SECURITY = AsciiString.of("strict-transport-security");
    /**
     * Two years: 730 days times 86,400 seconds gives max-age=63072000.
     */
    public static final CharSequence HSTS_VALUE = AsciiString.of("max-age=" + Duration.ofDays(365).multipliedBy(2).getSeconds() + "; includeSubDomains;");
    public static final CharSequence FRAME_OPTIONS_VALUE = AsciiString.of("deny");

    public static final CharSequence XSS_PROTECTION_HEADER = AsciiString.of("x-xss-protection");
    public static final CharSequence CONTENT_TYPE_OPTIONS_HEADER = AsciiString.of("x-content-type-options");
    static final CharSequence NOSNIFF_VALUE = AsciiString.of("nosniff");

    private final ContentSecurityPolicyFeature cspFeature;
    private final ContentSecurityPolicyGenerator cspGenerator;
    private final BrowserSecurityConfig securityConfig;

    @Inject
    public BrowserSecurityHandler(
        ContentSecurityPolicyFeature cspFeature,
        ContentSecurityPolicyGenerator cspGenerator,
        BrowserSecurityConfig securityConfig
    ) {
        this.cspFeature = cspFeature;
        this.cspGenerator = cspGenerator;
        this.securityConfig = securityConfig;
    }

    @Override
    public void handle(Context ctx) {
        // make sure a nonce exists for this execution before the response is rendered
        cspFeature.ifEnabled(ContentSecurityPolicyGenerator::currentNonce);

        ctx.getResponse().beforeSend(response -> {
            MutableHeaders headers = response.getHeaders();

            // disable content type sniffing in the browser
            headers.set(CONTENT_TYPE_OPTIONS_HEADER, NOSNIFF_VALUE);

            // Added only when absent, so a response that already chose its own framing rule keeps
            // it.
            if (!headers.contains(HttpHeaderNames.X_FRAME_OPTIONS)) {
                headers.add(HttpHeaderNames.X_FRAME_OPTIONS, FRAME_OPTIONS_VALUE);
            }
            if (securityConfig.addStrictTransportSecurity) {
                headers.set(STRICT_TRANSPORT_SECURITY, HSTS_VALUE);
            }
            // Not Modified responses get no policy header; currentNonce finds the nonce already on
            // the execution, so header and page share one value.
            if (cspFeature.isEnabled() && response.getStatus().getCode() != HttpResponseStatus.NOT_MODIFIED.code()) {
                headers.set(HttpHeaderNames.CONTENT_SECURITY_POLICY, cspGenerator.buildPolicy(ContentSecurityPolicyGenerator.currentNonce()));
            }

            headers.set(XSS_PROTECTION_HEADER, XSS_PROTECTION_VALUE);
        });

        ctx.next();
    }

}
