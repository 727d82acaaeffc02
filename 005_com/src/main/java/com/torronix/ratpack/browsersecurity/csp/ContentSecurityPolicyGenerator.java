/*
 * Builds the policy header text once from configuration and appends a per-request nonce on each
 * call. It also reads and creates the nonce kept on the current execution, so header and page
 * markup share one value.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.stream.Collectors;

import ratpack.exec.Execution;

@Singleton
public final class ContentSecurityPolicyGenerator {

    private final String policy;

    @Inject
    public ContentSecurityPolicyGenerator(ContentSecurityPolicyConfig config) {
        String handlerPath = config.handlerPath;
        String allowedHosts = config.allowedHosts;
        String allowedImgSrcHosts = config.allowedImgSrcHosts;
        String allowedStyleSrcHosts = config.allowedStyleSrcHosts;
        String allowedFontSrcHosts = config.allowedFontSrcHosts;
        String allowedScriptSrcHosts = config.allowedScriptSrcHosts;
        String allowedConnectSrcHosts = config.allowedConnectSrcHosts;

        // The text ends open after 'nonce- so buildPolicy only appends the value and closing
        // quote.
        this.policy =
                "report-uri /" + handlerPath + "; " +
                "default-src 'self'; " +
                "img-src 'self' data: " + joinNonBlank(allowedHosts, allowedImgSrcHosts) + "; " +
                "style-src 'self' 'unsafe-inline' " + joinNonBlank(allowedHosts, allowedStyleSrcHosts) + "; " +
                "font-src 'self' " + joinNonBlank(allowedHosts, allowedFontSrcHosts) + "; " +
                "connect-src 'self' " + joinNonBlank(allowedHosts, allowedConnectSrcHosts) + "; " +
                // don't allow setting of <base> from another domain
                "base-uri 'self'; " +
                "object-src 'none'; " +
                // the nonce for script validation is appended per request
                "script-src 'self' " + joinNonBlank(allowedHosts, allowedScriptSrcHosts) + " 'nonce-";
    }

    /**
     * Blank parts are dropped before joining, so an empty allowedHosts with an image list x gives
     * just x, and two blanks give an empty string.
     */
    private static String joinNonBlank(String... parts) {
        return Arrays.stream(parts).filter(p -> !p.isBlank()).collect(Collectors.joining(" "));
    }

    public static CspNonce currentNonce() {
        // Creates and registers a nonce on first call in an execution, so repeated calls in one
        // request return the same one.
        return Execution.current().maybeGet(CspNonce.class).orElseGet(CspNonce::createForExecution);
    }

    public static String currentNonceValue() {
        // Unlike currentNonce, this and nonceAttribute never create a nonce; without one they
        // return an empty string, so markup gets no attribute.
        return Execution.current().maybeGet(CspNonce.class).map(CspNonce::asString).orElse("");
    }

    public static String nonceAttribute() {
        return Execution.current().maybeGet(CspNonce.class).map(n -> " nonce=\"" + n.asString() + "\"").orElse("");
    }

    public String buildPolicy(CspNonce nonce) {
        String value = nonce.asString();
        // The two extra characters are the closing quote and semicolon: nonce abc ends the policy
        // with 'nonce-abc';.
        return new StringBuilder(this.policy.length() + value.length() + 2)
            .append(this.policy).append(value).append("';").toString();
    }

}
