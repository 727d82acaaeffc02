/*
 * Gets OIDC token pairs from the token endpoint by authorization code, refresh token or password
 * grant. Each public method builds a request object, and postTokenRequest form-encodes its public
 * fields and POSTs them with forwarded host and proto headers taken from publicAuthorizationUrl. A
 * 2xx response is parsed, a JSON invalid_grant error becomes an empty result, and other responses
 * throw and are retried under tokenRetryConfig. The tokens that come back are then wrapped in a
 * TokenPair and rejected if they have no expiry or have already expired. The whole request runs
 * inside a profiler section named after the request class.
 */
package com.torronix.enterprise.auth.oidc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AccessToken;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.JsonReader;
import com.torronix.enterprise.buildcachenode.Profiler;
import com.torronix.enterprise.buildcachenode.RefreshToken;
import com.torronix.enterprise.buildcachenode.TokenPair;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.retry.Retryer;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.time.Clock;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import ratpack.exec.Promise;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;

@Singleton
final class OidcTokenClient implements OidcTokenService {
    private static final Logger logger = LoggerFactory.getLogger(OidcTokenClient.class);

    /**
     * Set on every token request from the host, port and scheme of publicAuthorizationUrl.
     */
    private static final String forwardedHostHeader = "X-Forwarded-Host";
    private static final String forwardedProtoHeader = "X-Forwarded-Proto";

    private final HttpClient httpClient;
    private final JsonReader<TokenResponse> tokenResponseReader;
    private final JsonReader<ErrorResponse> errorResponseReader;
    private final ObjectMapper objectMapper;
    private final Clock clock;
    private final Retryer retryService;
    private final OidcClientConfig config;
    private final Profiler profiler;


    @Inject
    public OidcTokenClient(
        HttpClient httpClient,
        ObjectMapper objectMapper,
        Clock clock,
        Retryer retryService,
        OidcClientConfig config,
        Profiler profiler
    ) {
        this.httpClient = httpClient;
        // Both readers are built once from the injected ObjectMapper and reused for every
        // response.
        this.tokenResponseReader = new JsonReader<>(objectMapper, TokenResponse.class);
        this.errorResponseReader = new JsonReader<>(objectMapper, ErrorResponse.class);
        this.objectMapper = objectMapper;
        this.clock = clock;
        this.retryService = retryService;
        this.config = config;
        this.profiler = profiler;
    }

    @Override
    public Promise<Optional<TokenPair>> exchangeCode(String code, URI redirect) {
        // toASCIIString percent-encodes any non-ASCII characters. Under the OIDC code flow this
        // value has to match the redirect_uri sent in the authorization request.
        return postTokenRequest(
            new AuthorizationCodeGrantRequest(
                Objects.requireNonNull(config.clientId),
                Objects.requireNonNull(config.clientSecret),
                code,
                redirect.toASCIIString()
            )
        );
    }

    @Override
    public Promise<Optional<TokenPair>> refreshToken(RefreshToken token) {
        // The refresh token's encoded form is sent as the refresh_token field.
        return postTokenRequest(
            new RefreshTokenGrantRequest(
                Objects.requireNonNull(config.clientId),
                Objects.requireNonNull(config.clientSecret),
                token.encoded
            )
        );
    }

    @Override
    public Promise<Optional<TokenPair>> passwordGrant(String username, String password) {
        // Uses the four-argument constructor, so scope is the email scope string "openid
        // client_role_list email".
        return postTokenRequest(
            new PasswordGrantRequest(
                Objects.requireNonNull(config.clientId),
                Objects.requireNonNull(config.clientSecret),
                username,
                password
            )
        );
    }

    @Override
    public Promise<Optional<TokenPair>> passwordGrantWithScope(String username, String password) {
        // Same as passwordGrant but with scope "openid offline_access client_role_list".
        return postTokenRequest(
            new PasswordGrantRequest(
                Objects.requireNonNull(config.clientId),
                Objects.requireNonNull(config.clientSecret),
                username,
                password,
                OidcScopes.defaultScopeString
            )
        );
    }

    private Promise<Optional<TokenPair>> postTokenRequest(TokenRequest body) {
        // The profiler label is the request class's simple name, for example
        // "PasswordGrantRequest".
        return profiler.profile(
            body.getClass().getSimpleName(),
            httpClient.post(config.tokenUrl, spec -> {
                // The headers are set inside the request spec, so every retry sends them again.
                spec.getHeaders()
                    .set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_X_WWW_FORM_URLENCODED)
                    .set(forwardedHostHeader, hostWithPort(Objects.requireNonNull(config.publicAuthorizationUrl)))
                    .set(forwardedProtoHeader, scheme(Objects.requireNonNull(config.publicAuthorizationUrl)));
                // The body is form-urlencoded, matching the Content-Type header.
                spec.getBody().text(formEncode(body));
            })
                .map(response -> {
                    // Any 2xx status is read as a token response; the body's status details are
                    // not inspected further.
                    if (response.getStatus().is2xx()) {
                        return Optional.of(tokenResponseReader.readValue(response.getBody().getBuffer()));
                    } else if (response.getBody().getContentType().isJson()) {
                        // Only JSON error bodies are parsed; a non-2xx response with another
                        // content type goes to the last branch.
                        ErrorResponse errorMessage = errorResponseReader.readValue(response.getBody().getBuffer());
                        // invalid_grant completes normally with an empty Optional, so it is not
                        // retried and callers see a rejected code, refresh token or credentials as
                        // no tokens.
                        if (isInvalidGrant(errorMessage)) {
                            return Optional.<TokenResponse>empty();
                        } else {
                            // Any other JSON error throws, which the retryer below treats as a
                            // failed attempt.
                            throw unexpectedResponse(response);
                        }
                    } else {
                        throw unexpectedResponse(response);
                    }
                })
                .apply(
                    retryService.retry(
                        Objects.requireNonNull(config.tokenRetryConfig),
                        retrySpec -> retrySpec.logOnRetry(logger, Level.WARN, "OIDC token request to " + config.tokenUrl, false)
                    )
                )
                .apply(FactoryUtils.toFunction(tokenResponse -> {

                    // The TokenPair's access token is built from the response's id_token, and its
                    // refresh token from refresh_token.
                    TokenPair tokenPair = new TokenPair(new RefreshToken(tokenResponse.refreshToken), new AccessToken(tokenResponse.idToken));
                    Date expiresAt = tokenPair.accessToken.getDecoded().getExpiresAt();
                    // These checks run after the retry step, so an expiry failure fails the
                    // promise without another request.
                    if (expiresAt == null) {
                        throw new IllegalStateException("access token has no expiry");
                    }
                    // isBefore is strict, so an expiry equal to clock.instant() passes and one a
                    // second earlier throws.
                    if (expiresAt.toInstant().isBefore(clock.instant())) {
                        throw new IllegalStateException("access token has already expired");
                    } else {
                        return tokenPair;
                    }
                }))
        );
    }

    private static String hostWithPort(URI publicAddress) {
        // URI.getPort returns -1 when no port is given. So port 8443 gives "host:8443", and no
        // explicit port gives just the host.
        return publicAddress.getHost() + (publicAddress.getPort() != -1 ? ":" + publicAddress.getPort() : "");
    }

    private static String scheme(URI publicAddress) {
        return publicAddress.getScheme();
    }

    private String formEncode(TokenRequest body) {
        // convertValue turns the public fields into a map keyed by field name, so client_id,
        // grant_type and the others become the form keys as written.
        Map<String, Object> fields = objectMapper.convertValue(body, new TypeReference<Map<String, Object>>() {
        });
        StringJoiner joiner = new StringJoiner("&");
        try {
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                // Null fields are left out, so a missing value is omitted rather than sent empty.
                // URLEncoder encodes a space as "+", so a username "a b" becomes username=a+b.
                if (field.getValue() != null) {
                    joiner.add(URLEncoder.encode(field.getKey(), "UTF-8") + "=" + URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this wraps a checked exception that cannot
            // occur in practice.
            throw new IllegalStateException(e);
        }
        return joiner.toString();
    }

    /**
     * Marker type for the grant request classes that formEncode serializes.
     */
    private interface TokenRequest {
    }

    @KeepProperties
    private static final class PasswordGrantRequest implements TokenRequest {
        public final String client_id, client_secret;
        /**
         * A constant field that is serialized like the others, so every form carries
         * grant_type=password.
         */
        public final String grant_type = "password";
        public final String scope;
        public final String username;
        public final String password;

        /**
         * Defaults scope to the email scope string.
         */
        public PasswordGrantRequest(String client_id, String client_secret, String username, String password) {
            this(client_id, client_secret, username, password, OidcScopes.emailScopeString);
        }

        public PasswordGrantRequest(String client_id, String client_secret, String username, String password, String scope) {
            this.client_id = client_id;
            this.client_secret = client_secret;
            this.username = username;
            this.password = password;
            this.scope = scope;
        }
    }

    @KeepProperties
    private static final class AuthorizationCodeGrantRequest implements TokenRequest {
        public final String client_id, client_secret;
        public final String grant_type = "authorization_code";

        public final String code;
        public final String redirect_uri;

        private AuthorizationCodeGrantRequest(String client_id, String client_secret, String code, String redirect_uri) {
            this.client_id = client_id;
            this.client_secret = client_secret;
            this.code = code;
            this.redirect_uri = redirect_uri;
        }
    }

    @KeepProperties
    private static final class RefreshTokenGrantRequest implements TokenRequest {
        public final String client_id, client_secret;
        public final String grant_type = "refresh_token";

        public final String refresh_token;

        private RefreshTokenGrantRequest(String client_id, String client_secret, String refresh_token) {
            this.client_id = client_id;
            this.client_secret = client_secret;
            this.refresh_token = refresh_token;
        }
    }

    @KeepProperties
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static final class TokenResponse {
        /**
         * Unknown response fields such as access_token or expires_in are ignored by the class's
         * JsonIgnoreProperties setting.
         */
        private final String idToken;
        private final String refreshToken;

        @JsonCreator
        public TokenResponse(String id_token, String refresh_token) {
            this.idToken = id_token;
            this.refreshToken = refresh_token;
        }
    }


    @KeepProperties
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static final class ErrorResponse {
        private final String error;

        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public ErrorResponse(String error) {
            this.error = error;
        }
    }

    /**
     * The message includes the token URL, status code, reason phrase and the full response body
     * text.
     */
    private IllegalStateException unexpectedResponse(ReceivedResponse r) {
        return new IllegalStateException(String.format("Unexpected response {tokenUrl: %s, responseCode: %s, responseStatus: %s, responseBody: %s}", config.tokenUrl, r.getStatusCode(), r.getStatus().getMessage(), r.getBody().getText()));
    }

    private static boolean isInvalidGrant(ErrorResponse errorMessage) {
        // An exact, case-sensitive match on the error field of the parsed body.
        return errorMessage.error.equals("invalid_grant");
    }
}
