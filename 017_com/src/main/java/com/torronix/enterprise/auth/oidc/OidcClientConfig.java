/*
 * Holds the settings an OIDC client needs: the token and public authorization URLs, the client id
 * and secret, whether to probe a URL before redirecting, and separate retry settings for redirects
 * and for token requests. Every field is public and final and is set once by the constructor, so
 * an instance cannot change after it is created.
 */
package com.torronix.enterprise.auth.oidc;

import com.torronix.enterprise.edgenode.ye;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.net.URI;

@KeepName
@KeepProperties
public final class OidcClientConfig {

    @ye
    public final URI tokenUrl;

    @ye
    public final URI publicAuthorizationUrl;

    /**
     * This is a primitive flag, so unlike the other fields it can never hold null and carries no
     * ye annotation.
     */
    public final boolean probePreRedirect;

    @ye
    public final URI preRedirectProbeUrl;

    @ye
    public final String clientId;

    @ye
    public final String clientSecret;

    @ye
    public final RetryConfig redirectRetryConfig;

    @ye
    public final RetryConfig tokenRetryConfig;

    public OidcClientConfig(
        @ye URI tokenUrl,
        @ye URI publicAuthorizationUrl,
        boolean probePreRedirect,
        @ye URI preRedirectProbeUrl,
        @ye String clientId,
        @ye String clientSecret,
        @ye RetryConfig redirectRetryConfig,
        @ye RetryConfig tokenRetryConfig) {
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
