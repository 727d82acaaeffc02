/*
 * Issues RSA-signed JWTs to CLI clients at two check-in endpoints. Both endpoints pick a key
 * generation from the CLI version stored on the request context and collect the usable cache
 * features as role claims. They then sign with the matching private key held in the connection
 * state. The legacy endpoint returns the bare token, while v2 wraps it with a compatibility
 * verdict as JSON. When no key exists for the generation, the reply is 403 with a text reason, and
 * serialization failures reach CacheExceptionHandler as 500.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.universalcache.UniversalCacheConfig;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ExceptionHandler;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.Header;
import com.linecorp.armeria.server.annotation.Path;

import java.io.UncheckedIOException;
import java.security.interfaces.RSAPrivateKey;
import java.time.Clock;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@ExceptionHandler(CacheExceptionHandler.class)
public class CheckInHandler implements AnnotatedService {

    private static final Logger log = LoggerFactory.getLogger(CheckInHandler.class);

    private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ISO_INSTANT;

    private static final String PRIVATE_KEY_UNAVAILABLE = "Private key is not available";

    /** Sent when the connected server has not provided the entitlement key this CLI version requires. */
    static final String NOT_ENTITLED_MESSAGE = "This Edge node has not received the entitlement key required by this CLI version. " +
                                               "Upgrade the Develocity server to 2026.3 or later.";

    /**
     * Static and shared by all requests: it is checked against the client's declared version and
     * echoed as a string in every v2 handshake.
     */
    private static final ApiVersion2 keyIdentifier = DefaultVersionHolder.parsedDefaults;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final ConnectionStatusTracker state;
    private final UniversalCacheConfig config;
    private final Clock clock;

    @Inject
    public CheckInHandler(final ConnectionStatusTracker state, final UniversalCacheConfig config, final Clock clock) {
        this.state = state;
        this.config = config;
        this.clock = clock;
    }

    /**
     * Plain-JWT response body.
     */
    @Get
    @Path("/artifact-cache/check-in")
    public HttpResponse checkIn(final ServiceRequestContext ctx) {
        // HttpResponse.of with a String gives a 200 plain-text response whose body is the token
        // itself.
        return respondWithToken(ctx, HttpResponse::of);
    }

    /**
     * JSON-bodied response carrying the JWT plus a {@link CompatibilityResponse}.
     */
    @Get
    @Path("/artifact-cache/check-in/v2")
    public HttpResponse checkInV2(
        final ServiceRequestContext ctx,
        @Header("X-Develocity-Client") @Nullable final String clientHeader
    ) {
        // The v2 body and its compatibility check are built only after a token was signed, so a
        // rejected check-in never parses the client header.
        return respondWithToken(ctx, s1 -> toResponse(buildCheckInBody(s1, clientHeader)));
    }

    private HttpResponse respondWithToken(
        final ServiceRequestContext ctx,
        final Function<String, HttpResponse> onTokenIssued
    ) {
        // When the context has no CLI version attribute the value is null, which generationFor
        // maps to GE_JWK.
        JwkVariant generation = generationFor(ctx.attr(ArtifactCacheCliVersionFilter.CLI_VERSION_KEY));
        // Only an empty key lookup reaches rejectCheckIn; exceptions from signing or from
        // onTokenIssued propagate to CacheExceptionHandler.
        return signToken(generation)
            .map(onTokenIssued)
            .orElseGet(() -> rejectCheckIn(generation));
    }

    /**
     * Signs a JWT with every entitled role (SETUP_CACHE first, then ARTIFACT_CACHE) using the private key for the requested CLI generation.
     * Returns empty when no key is available for that generation.
     */
    private Optional<String> signToken(JwkVariant generation) {
        // Roles keep the order SETUP_CACHE then ARTIFACT_CACHE and drop unusable features. With
        // only ARTIFACT_CACHE usable the result is ["ARTIFACT_CACHE"]; with neither it is an empty
        // array, and a token is still signed.
        String[] roles = Stream.of(
                isFeatureEnabled(CacheFeature.SETUP_CACHE) ? CacheFeature.SETUP_CACHE.name() : null,
                isFeatureEnabled(CacheFeature.ARTIFACT_CACHE) ? CacheFeature.ARTIFACT_CACHE.name() : null
            )
            .filter(Objects::nonNull)
            .toArray(String[]::new);
        Optional<RSAPrivateKey> privateKey = state.privateKey(generation);
        if (privateKey.isEmpty()) {
            return Optional.empty();
        }
        var issuedAt = clock.instant();
        // The expiry is the current instant of the injected clock plus the configured TTL, so with
        // a one-hour TTL a token issued at T expires at T plus one hour.
        var expiresAt = issuedAt.plus(config.cacheTtl());
        String token = createJwt(roles, privateKey.get(), issuedAt, expiresAt);
        logIssuance(roles, issuedAt, expiresAt);
        return Optional.of(token);
    }

    /**
     * When the caller requested the DV-JWK (entitlement key) generation and only a GE-JWK key is available, the connected server has not
     * provided the entitlement key the CLI requires, so the user is told to upgrade the server. In all other cases the plain
     * "private key not available" 403 is returned.
     */
    private HttpResponse rejectCheckIn(JwkVariant generation) {
        // The entitlement message is chosen only when the DV generation was requested and a GE_JWK
        // key exists. A DV request with no key of either kind, or a GE_JWK request without a key,
        // gets the generic reason.
        if (generation == JwkVariant.DV_JWK_2026_3 && state.privateKey(JwkVariant.GE_JWK).isPresent()) {
            log.warn(
                "Check-in rejected because the connected Develocity server did not provide the {} entitlement JWK generation this CLI version requires",
                generation
            );
            return forbidden(NOT_ENTITLED_MESSAGE);
        }
        log.warn("Check-in to Edge node failed because the private key is not available");
        return forbidden(PRIVATE_KEY_UNAVAILABLE);
    }

    private static TokenHandshake buildCheckInBody(final String token, @Nullable final String clientHeader) {
        Optional<ClientIdentity> requester = ClientIdentity.parse(clientHeader);
        VersionCompatibility.CompatibilityResult result = VersionCompatibility.check(keyIdentifier, requester);
        CompatibilityResponse handshake = new CompatibilityResponse(keyIdentifier.asString(), null, result.status(), result.reason());
        return new TokenHandshake(token, handshake);
    }

    private HttpResponse toResponse(TokenHandshake body) {
        try {
            // The Jackson exception is rethrown unchecked so it can leave the checkInV2 lambda;
            // CacheExceptionHandler then answers 500.
            return HttpResponse.of(HttpStatus.OK, MediaType.JSON_UTF_8, objectMapper.writeValueAsBytes(body));
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void logIssuance(final String[] roles, final Instant issuedAt, final Instant expiresAt) {
        // A token with no roles is still returned, which is why that case is logged at warn rather
        // than debug.
        if (roles.length > 0) {
            if (log.isDebugEnabled()) {
                log.debug(
                    "Returning JWT with roles {}, issued at {}, expiring at {}",
                    roles,
                    TIMESTAMP_FORMAT.format(issuedAt),
                    TIMESTAMP_FORMAT.format(expiresAt)
                );
            }
        } else {
            if (log.isWarnEnabled()) {
                log.warn("Returning JWT with no roles, issued at {}, expiring at {}", TIMESTAMP_FORMAT.format(issuedAt), TIMESTAMP_FORMAT.format(expiresAt));
            }
        }
    }

    private boolean isFeatureEnabled(CacheFeature feature) {
        return switch (state.availability(feature)) {
            // HISTORICALLY_OK counts as usable, so the feature still becomes a role while it holds
            // that state.
            case OK, HISTORICALLY_OK -> true;
            default -> false;
        };
    }

    /**
     * Picks the key generation for the given CLI version: the entitlement (DV-JWK) generation from {@link MinimumCliVersion#MINIMUM} on,
     * otherwise, and when no version is known, the GE-JWK generation.
     */
    private static JwkVariant generationFor(final @Nullable Version cliVersion) {
        // A version equal to MINIMUM is not older than it, so it already selects the DV
        // generation.
        if (cliVersion != null && !cliVersion.isOlderThan(MinimumCliVersion.MINIMUM)) {
            return JwkVariant.DV_JWK_2026_3;
        } else {
            return JwkVariant.GE_JWK;
        }
    }

    private String createJwt(final String[] roles, final RSAPrivateKey rsaPrivateKey, final Instant issuedAt, final Instant expiresAt) {
        return JWT.create()
            .withSubject(config.entitlementsLabel())
            .withIssuer(config.nodeType())
            .withIssuedAt(issuedAt)
            .withExpiresAt(expiresAt)
            .withArrayClaim("roles", roles)
            .sign(Algorithm.RSA256(null, rsaPrivateKey));
    }

    private static HttpResponse forbidden(final String reason) {
        // Both rejection cases send status 403 with the reason as the body under this vendor media
        // type.
        return HttpResponse.of(HttpStatus.FORBIDDEN, MediaType.parse("text/vnd.gradle.client-not-accepted-reason"), reason);
    }
}
