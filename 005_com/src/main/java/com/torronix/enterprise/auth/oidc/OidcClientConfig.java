/*
 * Immutable OIDC client settings shared by the authorizer and the token client. The nullable
 * fields are checked only where they are used. The authorization URI and the forwarded headers on
 * token requests need publicAuthorizationUrl. Every token request needs clientId, clientSecret and
 * tokenRetryConfig. redirectRetryConfig is needed only when probePreRedirect is true.
 */
package com.torronix.enterprise.auth.oidc;

import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.net.URI;

@KeepName
@KeepProperties
public final class OidcClientConfig {
    @Nullable
    public final URI tokenUrl;
    @Nullable
    public final URI publicAuthorizationUrl;
    /**
     * When true, redirect sends a HEAD request to preRedirectProbeUrl and waits for a 200 before
     * sending the browser on.
     */
    public final boolean probePreRedirect;
    @Nullable
    public final URI preRedirectProbeUrl;
    @Nullable
    public final String clientId;
    @Nullable
    public final String clientSecret;
    /**
     * Retry policy for the pre-redirect probe.
     */
    @Nullable
    public final RetryConfig redirectRetryConfig;
    /**
     * Retry policy for every token endpoint POST.
     */
    @Nullable
    public final RetryConfig tokenRetryConfig;

    public OidcClientConfig(
        @Nullable URI tokenUrl,
        @Nullable URI publicAuthorizationUrl,
        boolean probePreRedirect,
        @Nullable URI preRedirectProbeUrl,
        @Nullable String clientId,
        @Nullable String clientSecret,
        @Nullable RetryConfig redirectRetryConfig,
        @Nullable RetryConfig tokenRetryConfig
    ) {
        this.tokenUrl = tokenUrl;
        this.publicAuthorizationUrl = publicAuthorizationUrl;
        this.probePreRedirect = probePreRedirect;
        this.preRedirectProbeUrl = preRedirectProbeUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectRetryConfig = redirectRetryConfig;
        this.tokenRetryConfig = tokenRetryConfig;
    }
}
