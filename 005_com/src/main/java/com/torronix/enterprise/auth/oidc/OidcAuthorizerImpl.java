/*
 * Builds OIDC authorization-code request URIs, sends the browser to them and reads the provider's
 * callback query back into a success or error result. redirect either goes straight to redirectNow
 * or first sends a HEAD request to the configured probe URL, retried under redirectRetryConfig,
 * and only redirects to the provider once that succeeds. redirectNow relies on
 * buildAuthorizationUri, which gives a fresh AuthorizationUrlBuilder to the caller's consumer and
 * then turns what the consumer set into the URI. The builder reads the client id and authorization
 * URL from the injected OidcClientConfig.
 */
package com.torronix.enterprise.auth.oidc;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CallbackResult;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.ratpack.retry.Retryer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import ratpack.handling.Context;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.Status;
import ratpack.http.client.HttpClient;
import ratpack.http.client.RequestSpec;
import ratpack.util.MultiValueMap;

@Singleton
final class OidcAuthorizerImpl implements OidcAuthorizer {
    private static final Logger logger = LoggerFactory.getLogger(OidcAuthorizerImpl.class);

    private final OidcClientConfig config;
    private final Retryer retryService;
    private final HttpClient httpClient;

    @Inject
    OidcAuthorizerImpl(
        OidcClientConfig config,
        Retryer retryService,
        HttpClient httpClient
    ) {
        this.config = config;
        this.retryService = retryService;
        this.httpClient = httpClient;
    }

    /**
     * Redirects to the authorization endpoint, first probing the provider if configured.
     */
    @Override
    public void redirect(Context ctx, URI redirectBackTo, Consumer<? super AuthorizationRequestSpec> spec) {
        // Only this branch needs redirectRetryConfig, and requireNonNull throws here if it is
        // unset.
        if (config.probePreRedirect) {
            httpClient.request(config.preRedirectProbeUrl, RequestSpec::head)
                .map(response -> {
                    // Any status other than 200, including another 2xx such as 204, becomes an
                    // exception, so the retryer counts it as a failed attempt and tries again.
                    if (!response.getStatus().equals(Status.OK)) {
                        throw new IllegalStateException("response status is not 200, is " + response.getStatus());
                    }

                    return response;
                })
                .apply(retryService.retry(
                    Objects.requireNonNull(config.redirectRetryConfig),
                    spec0 -> spec0.logOnRetry(logger, Level.WARN, "Probing redirect URL pre redirect", false)
                ))
                .result(result -> {
                    // An error result means the probe still failed after the retryer stopped
                    // trying.
                    if (result.isError()) {
                        // Probe failed: redirect back to the current request URI.
                        ctx.redirect(ctx.getRequest().getUri());
                    } else {
                        // The probe response is discarded; it only decides whether the redirect to
                        // the provider goes ahead.
                        redirectNow(ctx, redirectBackTo, spec);
                    }
                });
        } else {
            redirectNow(ctx, redirectBackTo, spec);
        }
    }

    private void redirectNow(Context ctx, URI redirectBackTo, Consumer<? super AuthorizationRequestSpec> spec) {
        ctx.redirect(buildAuthorizationUri(redirectBackTo, spec));
    }

    @Override
    public URI buildAuthorizationUri(URI redirectBackTo, Consumer<? super AuthorizationRequestSpec> spec) {
        // A new builder on each call, so scopes, state, hint and prompt never carry over from one
        // request to the next.
        AuthorizationUrlBuilder builder = new AuthorizationUrlBuilder(redirectBackTo);

        // The consumer may call the with-methods in any order and more than once. Scopes
        // accumulate, while state, hint and prompt keep the last value set.
        spec.accept(builder);

        return builder.build();
    }

    @Override
    public CallbackResult<OidcAuthorizationError, AuthorizationCallback> parseCallback(Context ctx) {
        MultiValueMap<String, String> queryParams = ctx.getRequest().getQueryParams();

        // An error parameter wins: the result is an error even if code and state are also present.
        String error = queryParams.get("error");
        if (error != null) {
            return CallbackResult.error(new OidcAuthorizationError(error));
        }

        String code = queryParams.get("code");
        String state = queryParams.get("state");

        // With no error parameter, a missing code or state is thrown rather than returned as an
        // error result, so callers get a failure instead of a CallbackResult.
        if (code == null || state == null) {
            throw new IllegalStateException("missing code or state: code=" + code + ", state=" + state);
        }

        return CallbackResult.success(new AuthorizationCallback(code, state));
    }

    /**
     * Single-use spec that the caller's consumer fills and build reads. It is an inner, non-static
     * class so build can reach the outer config.
     */
    private final class AuthorizationUrlBuilder implements AuthorizationRequestSpec {
        private final List<String> scopes = new ArrayList<>();
        private final URI redirectUri;
        private boolean promptRequested;
        @Nullable
        private String idTokenHint;
        @Nullable
        private String state;

        AuthorizationUrlBuilder(URI redirectUri) {
            this.redirectUri = redirectUri;
        }

        @Override
        public AuthorizationRequestSpec withScopes(List<String> scope) {
            // Appends rather than replaces: withDefaultScopes then withEmailScopes gives "openid
            // offline_access client_role_list openid client_role_list email", with duplicates
            // kept.
            this.scopes.addAll(scope);
            return this;
        }

        @Override
        public AuthorizationRequestSpec withPromptNone() {
            this.promptRequested = true;
            return this;
        }

        @Override
        public AuthorizationRequestSpec withIdTokenHint(String idTokenHint) {
            this.idTokenHint = idTokenHint;
            return this;
        }

        @Override
        public AuthorizationRequestSpec withState(String state) {
            this.state = state;
            return this;
        }

        URI build() {
            // publicAuthorizationUrl and clientId must be configured, or requireNonNull throws.
            // client_id, response_type=code and redirect_uri are always sent.
            HttpUrlBuilder builder = HttpUrlBuilder.base(Objects.requireNonNull(config.publicAuthorizationUrl))
                .params(
                    "client_id", Objects.requireNonNull(config.clientId),
                    "response_type", "code",
                    "redirect_uri", redirectUri.toString()
                );

            // Optional parameters are added only when set. For example,
            // withScopes(["openid","email"]) plus withPromptNone adds scope=openid email and
            // prompt=none, with no state or id_token_hint.
            if (state != null) {
                builder.params("state", state);
            }

            if (!scopes.isEmpty()) {
                // All scopes are joined with spaces into one value, and an empty list leaves the
                // scope parameter out.
                builder.params("scope", String.join(" ", scopes));
            }

            if (promptRequested) {
                builder.params("prompt", "none");
            }

            if (idTokenHint != null) {
                builder.params("id_token_hint", idTokenHint);
            }

            return builder.build();
        }
    }
}
