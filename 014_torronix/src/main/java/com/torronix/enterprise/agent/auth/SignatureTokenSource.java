/*
 * Obtains a short-lived access token by POSTing an HTTP-signed request, carrying the client
 * certificate, to the server address resolved with the segments api, auth and token. requestToken
 * builds a signer from the connection's mTLS settings, and sendSignedRequest signs and sends.
 * AuthResponse turns a 2xx plain-text body into the token and any other status into a failure
 * message plus the server's Date. That Date sets a per-address clock offset, which shifts the
 * signing time on the retry and on later calls. fetchToken turns any AuthenticationException or
 * RuntimeException into the right side of the Either.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.http.Header;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.HttpTransport;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.ServerUrl;
import com.torronix.scan.agent.http.client.HttpClientConfig;
import com.torronix.scan.agent.http.client.HttpRequest;
import com.torronix.scan.agent.http.client.HttpRequest.HttpMethod;
import com.torronix.scan.agent.http.client2.HttpResponse2;
import com.torronix.scan.agent.http.client2.RequestResult;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SigningInfo;

import java.io.IOException;
import java.security.SignatureException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SignatureTokenSource implements AccessTokenSource {
    private static final Logger log = LoggerFactory.getLogger(SignatureTokenSource.class);

    private static final String[] authPaths = {"api", "auth", "token"};

    private final TimeSource clock;
    private final HttpTransport client;

    /**
     * Holds server time minus local time per address, kept for the life of this instance. Once
     * measured, an offset is applied to the first attempt of every later request to that address.
     */
    private final ConcurrentMap<ServerAddress, Duration> clockOffsets = new ConcurrentHashMap<>();

    SignatureTokenSource(TimeSource clock, HttpTransport client) {
        this.clock = clock;
        this.client = client;
    }

    @Override
    public Either<String, Exception> fetchToken(ConnectionConfig2 connectionSpec) {
        try {
            return Either.left(requestToken(connectionSpec));
        } catch (AuthenticationException | RuntimeException e) {
            return Either.right(e);
        }
    }

    private String requestToken(ConnectionConfig2 connectionSpec) throws AuthenticationException {
        ServerAddress address = connectionSpec.address;

        // The signer and its key are built once per token request and reused for both attempts.
        RequestSigner signer = RequestSigner.create(SignedRequestConfig.create(connectionSpec, connectionSpec.settings.mtlsConfig.get()));

        try {
            // There are at most two attempts. A transport failure or any failure response on the
            // first attempt triggers one retry, and a failure on the second attempt is thrown.
            int attemptsRemaining = 2;
            while (true) {
                // The signing time is local time plus the stored offset, which stays zero until
                // the server has reported a Date.
                RequestResult<AuthResponse> res = sendSignedRequest(connectionSpec, clock.instant().plus(getClockOffset(address)), signer);
                attemptsRemaining--;

                if (res.isFailure()) {
                    if (attemptsRemaining <= 0) {
                        throw new AuthenticationException("Failed to obtain short-lived access token via signature authentication", res.getFailure().getException());
                    }
                } else {
                    AuthResponse authResponse = res.getValue();
                    if (authResponse.success != null) {
                        log.debug("Successfully obtained short-lived access token via signature authentication");
                        return authResponse.success.accessToken;
                    }
                    if (authResponse.failure != null && authResponse.failure.date != null) {
                        // The offset is stored before the attempt check, so even a final failure
                        // leaves it for the next call. If the server is 30 seconds ahead, the next
                        // signature is created 30 seconds past local time.
                        setClockOffset(address, Duration.between(clock.instant(), authResponse.failure.date));
                    }
                    if (attemptsRemaining <= 0) {
                        String message = authResponse.failure != null ? authResponse.failure.message : "unknown error";
                        throw new AuthenticationException(String.format("Signature authentication request failed (%s)", message));
                    } else {
                        log.debug("Signature authentication request failed; retrying with clock offset from server: {}", getClockOffset(address));
                    }
                }
            }
        } catch (SignatureException e) {
            throw new AuthenticationException("Failed to sign short-lived access token authentication request", e);
        }
    }

    private RequestResult<AuthResponse> sendSignedRequest(ConnectionConfig2 connectionSpec, Instant signingTime, RequestSigner signer) throws SignatureException {
        // The same label names the signature in both the signature and signature-input headers,
        // which ties the two headers together.
        final String signatureLabel = "sig";
        final HttpMethod method = HttpMethod.POST;

        ServerUrl requestUrl = connectionSpec.address.resolve(authPaths);
        SignedRequestConfig requestSettings = signer.getConfig();
        // The URI signed is the same one the request is sent to, since method, path and query are
        // covered components.
        SigningInfo signingData = signer.sign(method, requestUrl.uri, signingTime);

        HttpClientConfig requestBase = HttpClientConfig.create(connectionSpec.settings, builder -> {
            // Header values come from the signer's own config, so the client-cert and host values
            // sent are the ones covered by the signature. Each extra chain certificate gets its
            // own client-cert-chain header, and none is sent when the chain is empty.
            builder.header("signature", String.format("%s=%s", signatureLabel, signingData.getSerializedSignature()));
            builder.header("signature-input", String.format("%s=%s", signatureLabel, signingData.getSerializedSignatureMetadata()));
            builder.header("client-cert", requestSettings.clientCertHeader);
            requestSettings.clientCertChain.forEach(clientCertChainValue -> builder.header("client-cert-chain", clientCertChainValue));
            builder.header("x-develocity-host", requestSettings.signatureHost);
        });


        logRequestHeaderSizes(requestBase);

        return client.execute(new HttpRequest<>(requestBase, requestUrl, method, Optional.empty(), AuthResponse::parseResponse));
    }

    private static void logRequestHeaderSizes(HttpClientConfig requestBase) {
        // Work is done only at debug level. The totals estimate header bytes from the built
        // headers plus the two fixed entries added below, and leave out the request line.
        if (!log.isDebugEnabled()) {
            return;
        }
        HeaderSizeCounter headerSizeCounter = new HeaderSizeCounter();
        for (Header headerValue : requestBase.headers) {
            headerSizeCounter.addHeader(headerValue.getName(), headerValue.getValue().length());
        }
        // Add common headers that HttpTransport would add
        headerSizeCounter.addHeader("X-Request-Id", 36); // value is a UUID
        headerSizeCounter.addHeader("Accept-Encoding", "gzip".length());
        // Overall request end
        headerSizeCounter.addLineEnding();
        log.debug("Signature authentication request header sizes: total={}, per line: {}", headerSizeCounter.total, headerSizeCounter.line);
    }

    private static final class HeaderSizeCounter {
        /**
         * Each header line counts as name, ": ", value and CRLF, so the overhead is 4.
         * Accept-Encoding with gzip counts 15 + 4 + 4 = 23, and X-Request-Id with a 36-character
         * UUID counts 12 + 4 + 36 = 52.
         */
        private static final int HEADER_OVERHEAD = ": ".length() + "\r\n".length();
        int total = 0;
        final StringBuilder line = new StringBuilder();

        void addLineEnding() {
            // Counts the blank line that ends the header block. It adds to total but does not
            // appear in the per-line text.
            total += "\r\n".length();
        }

        void addHeader(String name, int valueLen) {
            int size = headerLength(name, valueLen);
            total += size;
            if (!PathUtils.isEmpty(line)) {
                line.append(", ");
            }
            // The per-line text is name=size pairs separated by ", ", such as "X-Request-Id=52,
            // Accept-Encoding=23".
            line.append(name).append("=").append(size);
        }

        private static int headerLength(String name, int valueLength) {
            return name.length() + HEADER_OVERHEAD + valueLength;
        }
    }

    private static final class SuccessResult {
        final String accessToken;

        SuccessResult(String accessToken) {
            this.accessToken = accessToken;
        }
    }

    private static final class FailureResult {
        final String message;

        final Instant date;

        FailureResult(String message, Instant date) {
            this.message = message;
            this.date = date;
        }
    }

    /**
     * Each factory sets exactly one of success and failure, and requestToken checks success first.
     */
    private static final class AuthResponse {
        final SuccessResult success;
        final FailureResult failure;

        AuthResponse(SuccessResult success, FailureResult failure) {
            this.success = success;
            this.failure = failure;

        }

        static AuthResponse success(String accessToken) {
            return new AuthResponse(new SuccessResult(accessToken), null);
        }

        static AuthResponse failure(FailureResult failure) {
            return new AuthResponse(null, failure);
        }

        private static AuthResponse parseResponse(HttpResponse2 authResponse) throws IOException {
            int statusCode = authResponse.getStatusCode();

            // Only 2xx counts as success; every other status, 3xx included, goes to parseFailure.
            if (200 <= statusCode && statusCode < 300) {
                return parseSuccess(authResponse);
            } else {
                return parseFailure(authResponse);
            }
        }

        private static AuthResponse parseSuccess(HttpResponse2 authResponse) throws IOException {
            // Success path: the body is the plain-text access token
            if (String.valueOf(authResponse.getContentType()).startsWith("text/plain")) {
                return AuthResponse.success(PathUtils.asString(authResponse.getBody()));
            }

            // A 2xx reply whose content type is not text/plain is not accepted as a token and is
            // thrown as an unexpected response.
            throw authResponse.toUnexpectedResponseException();
        }

        @SuppressWarnings("unchecked")
        private static AuthResponse parseFailure(HttpResponse2 authResponse) throws IOException {
            int statusCode = authResponse.getStatusCode();
            String detail;

            // Failure path
            // The result type is an RFC 7807 problem (JSON)
            if (String.valueOf(authResponse.getContentType()).startsWith("application/problem+json")) {
                Map<String, Object> problem = authResponse.readObjectMap();
                detail = extractProblemDetail(problem);
            } else {
                detail = PathUtils.asString(authResponse.getBody());
            }

            // Status 401 with detail "bad signature" gives "error status 401: bad signature",
            // while a null or empty detail gives just "error status 401".
            String message;
            if (detail != null && !detail.isEmpty()) {
                message = String.format("error status %d: %s", statusCode, detail);
            } else {
                message = String.format("error status %d", statusCode);
            }

            return AuthResponse.failure(new FailureResult(message, parseDate(authResponse)));
        }

        private static Instant parseDate(HttpResponse2 authResponse) {
            // requestToken uses this Date value to correct the clock offset. A missing header
            // yields null and leaves the offset unchanged, while a value not in RFC 1123 form
            // makes ZonedDateTime.parse throw.
            return Optional.ofNullable(authResponse.getHeader("date"))
                    .map(value -> ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME))
                    .map(ChronoZonedDateTime::toInstant)
                    .orElse(null);
        }

    }

    private void setClockOffset(ServerAddress address, Duration duration) {
        this.clockOffsets.put(address, duration);
    }

    Duration getClockOffset(ServerAddress address) {
        // An address that has never been measured gets a zero offset.
        return this.clockOffsets.getOrDefault(address, Duration.ZERO);
    }

    /**
     * Returns the first non-empty value of detail, title and message, or null if all are empty. A
     * non-string value under one of these keys makes its cast throw ClassCastException.
     */
    static String extractProblemDetail(Map<String, Object> problem) {
        // try using problem 'detail' by default
        String detail = (String) problem.get("detail");
        if (!PathUtils.isEmpty(detail)) {
            return detail;
        }
        String title = (String) problem.get("title");
        if (!PathUtils.isEmpty(title)) {
            return title;
        }
        String message = (String) problem.get("message");
        if (!PathUtils.isEmpty(message)) {
            return message;
        }
        return null;
    }

}
