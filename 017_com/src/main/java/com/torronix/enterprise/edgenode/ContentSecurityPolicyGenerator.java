package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyConfig;

import java.util.Arrays;
import java.util.stream.Collectors;

import ratpack.exec.Execution;
import ratpack.exec.Promise;

@Singleton
public final class ContentSecurityPolicyGenerator {
    /*
     * Alter the CSP policy at your peril! Below every item on the chosen CSP policy is explained!
     */
    private final String policyPrefix;

    @Inject
    public ContentSecurityPolicyGenerator(ContentSecurityPolicyConfig config) {
        // Built once because only the nonce changes per response; the prefix ends inside the
        // script-src nonce source, which buildPolicy closes.
        policyPrefix =
                // If a CSP violation occurs it will be reported to the CspReportHandler
                "report-uri /" + config.handlerPath + "; "
                        // Resource origins default to our server
                        + "default-src 'self'; "
                        // Img-src are by default restricted to our server as well
                        + "img-src 'self' data: " + joinNonEmpty(config.allowedHosts, config.allowedImgSrcHosts) + "; "
                        // CSS files can be loaded from the allowed hosts or included inline on a per-element basis.
                        + "style-src 'self' 'unsafe-inline' " + joinNonEmpty(config.allowedHosts, config.allowedStyleSrcHosts) + "; "
                        // Fonts are loaded only from our server and the allowed hosts
                        + "font-src 'self' " + joinNonEmpty(config.allowedHosts, config.allowedFontSrcHosts) + "; "
                        // As precaution we disallow `<base href="">` by settings its base-uri
                        + "base-uri 'self'; "
                        // `<object>`, `<embed>` and `<applet>` are all executable content we don't want
                        + "object-src 'none'; "
                        // Client code can only connect to our origin and the configured hosts
                        + "connect-src 'self' " + joinNonEmpty(config.allowedHosts, config.allowedConnectSrcHosts) + "; "
                        // Scripts are handled per-element using a nonce to validate them. This means that each script
                        // we trust (and thus emit to the client) will need the nonce="" attribute on it.
                        + "script-src 'self' " + joinNonEmpty(config.allowedHosts, config.allowedScriptSrcHosts) + " 'nonce-";
    }

    /**
     * Blank entries are dropped so an unset host list adds no stray separators.
     */
    private static String joinNonEmpty(String... parts) {
        return Arrays.stream(parts)
                .filter(it -> !it.isBlank())
                .collect(Collectors.joining(" "));
    }

    /**
     * @return a promise for the current nonce, registering the generated value on the current {@link Execution} if necessary.
     */
    public static Promise<CspNonce> currentNonce() {
        // Reuses the nonce already on this execution, so every call during one request sees the
        // same value.
        return Execution.current().maybeGet(CspNonce.class).map(Promise::value).orElseGet(CspNonce::createAsync);
    }

    /**
     * @return the current {@link CspNonce} if it exists, otherwise throws
     */
    public static CspNonce requireNonce() {
        // Throws if currentNonce has not completed on this execution.
        return Execution.current().get(CspNonce.class);
    }

    /**
     * @return the current nonce, otherwise an empty string
     */
    public static String currentNonceValue() {
        return Execution.current().maybeGet(CspNonce.class).map(CspNonce::getNonceValue).orElse("");
    }

    /**
     * @return the `nonce` HTML attribute if a nonce is present, or an empty string otherwise
     */
    public static String nonceAttribute() {
        return Execution.current().maybeGet(CspNonce.class)
                .map(nonce -> " nonce=\"" + nonce.getNonceValue() + "\"")
                .orElse("");
    }

    /**
     * Builds up the CSP policy for the passed nonce
     */
    public String buildPolicy(CspNonce nonce) {
        String nonceValue = nonce.getNonceValue();
        // Sized for prefix, nonce and the two closing characters "';".
        StringBuilder policy = new StringBuilder(policyPrefix.length() + nonceValue.length() + 2);
        return policy
                .append(policyPrefix)
                .append(nonceValue)
                .append("';")
                .toString();
    }
}
