/*
 * Verifies and issues RS256-signed JWT access tokens that carry a Principal and an expiry.
 * Verification runs through verifyWithOptionalKey, which turns each library exception into an
 * AccessTokenVerificationResult outcome instead of throwing. verify supplies a known key, while
 * verifyAsync first reads the token's key id and looks the key up asynchronously. A verified
 * payload becomes an AccessToken through fromJwt and PrincipalClaims.toPrincipal. Signing writes
 * the same claims through PrincipalClaims.writeClaims, so claim names must stay in step on both
 * sides.
 */
package com.torronix.enterprise.access.token;

import static com.torronix.enterprise.access.token.AccessTokenConstants.CLAIM_TOKEN_TYPE;
import static com.torronix.enterprise.access.token.AccessTokenConstants.TOKEN_TYPE_ACCESS;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.AlgorithmMismatchException;
import com.auth0.jwt.exceptions.IncorrectClaimException;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.MissingClaimException;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.auth0.jwt.interfaces.RSAKeyProvider;
import com.google.common.collect.Sets;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.PublicKeyEntry;

import java.net.URI;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Clock;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.func.Function;

/**
 * Represents the contents of an access token.
 * <p>
 * Access tokens can be verified using either a known {@link PublicKeyEntry}, or, if their issuer is known to us, by fetching the {@code PublicKeyEntry}
 * for them by {@code keyId}.
 */
public record AccessToken(Principal principal, Instant expiresAt) {
    /**
     * Clock skew allowed on the exp, nbf and iat checks: a token whose exp is t still verifies at
     * t+1s but is EXPIRED at t+3s.
     */
    private static final int LEEWAY_SECONDS = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger(AccessToken.class);

    private static String authorityOf(URI hostname) {
        return hostname.getAuthority();
    }

    /**
     * Reads the aud claim of an unverified token, so signature and expiry are not checked. An
     * undecodable token, or one without aud, gives false.
     */
    public static boolean hasAudience(String token, URI audience) {
        try {
            java.util.List<String> tokenAudience = JWT.decode(token).getAudience();
            return tokenAudience != null && tokenAudience.contains(authorityOf(audience));
        } catch (JWTDecodeException e) {
            return false;
        }
    }

    /**
     * An empty key makes the key provider return null. The library then fails either the signature
     * or the algorithm check, and both cases are mapped to UNKNOWN_PUBLIC_KEY below.
     */
    private static AccessTokenVerificationResult verifyWithOptionalKey(Clock clock, String token, URI audienceHostname, Optional<PublicKeyEntry> optionalPublicKey) {
        // The cast exposes build(Clock), so time claims are judged by the injected clock. The aud
        // claim must contain the authority of audienceHostname.
        JWTVerifier verifier = ((JWTVerifier.BaseVerification) JWT
            .require(Algorithm.RSA256(keyProviderFor(optionalPublicKey)))
            .withAudience(authorityOf(audienceHostname))
            .acceptLeeway(LEEWAY_SECONDS))
            .build(clock);

        try {
            // fromJwt runs inside the try, so its claim exceptions map to outcomes below. A
            // MissingClaimException or a PrincipalClaims InvalidClaimException becomes
            // INVALID_DATA, and a TokenTypeException may become IS_REFRESH_TOKEN.
            return AccessTokenVerificationResult.success(
                fromJwt(verifier.verify(token))
            );
        } catch (SignatureVerificationException e) {
            // A null public key from the provider surfaces as a signature failure whose cause
            // carries this exact message. The code tells an unknown key apart from a bad signature
            // by that message alone.
            if (e.getCause() instanceof IllegalStateException cause &&
                Objects.equals(cause.getMessage(), "The given Public Key is null.")
            ) {
                return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.UNKNOWN_PUBLIC_KEY);
            } else {
                return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.INVALID_SIGNATURE);
            }
        } catch (TokenExpiredException e) {
            // Raised when exp plus the leeway has passed by the injected clock.
            return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.EXPIRED);
        } catch (AlgorithmMismatchException e) {
            // The algorithm is checked before the signature, so an empty key can reach this point.
            if (optionalPublicKey.isEmpty()) {
                return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.UNKNOWN_PUBLIC_KEY);
            }
            // With a key present, decoding again repeats the parse that verification already
            // passed. The warning records both sides of the mismatch.
            PublicKeyEntry publicKeyEntry = optionalPublicKey.get();
            DecodedJWT decoded = JWT.decode(token);

            LOGGER.warn(
                "Access token requested algorithm {} with key {}, but key {} has algorithm {} - failing authentication",
                decoded.getAlgorithm(), decoded.getKeyId(), publicKeyEntry.keyId(), publicKeyEntry.key().getAlgorithm()
            );
            return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.ALGORITHM_MISMATCH);
        } catch (InvalidClaimException e) {
            // An IncorrectClaimException on iat or nbf maps to TOO_SOON, and one on aud maps to
            // WRONG_AUDIENCE. Any other claim name falls through to the checks below.
            if (e instanceof IncorrectClaimException incorrect) {
                if (incorrect.getClaimName().equals("iat") || incorrect.getClaimName().equals("nbf")) {
                    return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.TOO_SOON);
                } else if (incorrect.getClaimName().equals("aud")) {
                    return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.WRONG_AUDIENCE);
                }
            }

            // fromJwt throws TokenTypeException for any token_type other than access_token. A type
            // containing refresh, such as refresh_token, is reported separately; any other type
            // becomes INVALID_DATA.
            if (e instanceof TokenTypeException typeException && typeException.actualType.contains("refresh")) {
                return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.IS_REFRESH_TOKEN);
            }

            return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.INVALID_DATA);
        } catch (JWTDecodeException e) {
            // Reached when the token is not a well-formed JWT, for example when it has fewer than
            // three dot-separated parts.
            return AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.PARSE_ERROR);
        }
    }

    /**
     * For callers already holding the key. The key still applies only when its keyId equals the
     * token's kid; otherwise the result is UNKNOWN_PUBLIC_KEY.
     */
    public static AccessTokenVerificationResult verify(Clock clock, String token, URI audienceHostname, PublicKeyEntry publicKey) {
        return verifyWithOptionalKey(clock, token, audienceHostname, Optional.of(publicKey));
    }

    public static Promise<AccessTokenVerificationResult> verifyAsync(
        Clock clock,
        String token,
        URI audienceHostname,
        Function<String, Promise<Optional<PublicKeyEntry>>> keyLookup
    ) {
        // The token is decoded up front only to read kid for the lookup. A parse failure or a
        // missing kid returns at once without calling keyLookup.
        DecodedJWT decoded;
        try {
            decoded = JWT.decode(token);
        } catch (JWTDecodeException e) {
            return Promise.value(AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.PARSE_ERROR));
        }

        String keyId = decoded.getKeyId();
        if (keyId == null) {
            return Promise.value(AccessTokenVerificationResult.error(AccessTokenVerificationResult.Outcome.INVALID_DATA));
        }

        // The lookup's Optional goes straight to verifyWithOptionalKey, so an empty result ends as
        // UNKNOWN_PUBLIC_KEY rather than an error. A failed lookup promise propagates as a
        // failure.
        return Promise
            .value(keyId)
            .flatMap(keyLookup)
            .map(knownPublicKey -> verifyWithOptionalKey(clock, token, audienceHostname, knownPublicKey));
    }

    /**
     * Adapts a single optional key to the library's RSAKeyProvider. A token without kid passes
     * null here, so equals fails and no key is returned.
     */
    private static RSAKeyProvider keyProviderFor(Optional<PublicKeyEntry> maybePublicKey) {
        return new RSAKeyProvider() {
            @Nullable
            public RSAPublicKey publicKeyFor(String keyId) {
                if (maybePublicKey.isEmpty() || !maybePublicKey.get().keyId().equals(keyId)) {
                    return null;
                }
                return maybePublicKey.get().key();
            }

            // Only verification is supported, so there is no private key
            @Nullable
            public RSAPrivateKey privateKey() {
                return null;
            }

            @Nullable
            @Override
            public String getPrivateKeyId() {
                return null;
            }

            @Nullable
            @Override
            public RSAPrivateKey getPrivateKey() {
                return privateKey();
            }

            @Nullable
            @Override
            public RSAPublicKey getPublicKeyById(String keyId) {
                return publicKeyFor(keyId);
            }
        };
    }

    /**
     * Runs after the signature and the standard claims pass. exp must be present, token_type must
     * be exactly access_token, and then the principal claims are parsed; each failure throws into
     * verifyWithOptionalKey's handlers.
     */
    private static AccessToken fromJwt(DecodedJWT jwt) {
        Instant expiresAt = jwt.getExpiresAtAsInstant();
        if (expiresAt == null) {
            throw new MissingClaimException("No expiration date");
        }

        String tokenType = jwt.getClaim(CLAIM_TOKEN_TYPE).asString();
        if (tokenType == null) {
            throw new MissingClaimException("No %s".formatted(CLAIM_TOKEN_TYPE));
        }
        if (!tokenType.equals(TOKEN_TYPE_ACCESS)) {
            throw new TokenTypeException(TOKEN_TYPE_ACCESS, tokenType);
        }

        return new AccessToken(PrincipalClaims.toPrincipal(jwt), expiresAt);
    }

    /**
     * Issues a token whose only audience is the authority of hostname, which is also its issuer.
     */
    public String sign(Clock clock, String keyId, RSAPrivateKey privateKey, URI hostname) {
        return signWithHostnames(clock, keyId, privateKey, hostname, Set.of());
    }

    /**
     * Signs this token's principal and expiry, with the primary authority as issuer. nbf and iat
     * are both set to now, so with the 2-second leeway a verifier whose clock is 1 second behind
     * still accepts the token.
     */
    public String signWithHostnames(Clock clock, String keyId, RSAPrivateKey privateKey, URI primaryHostname, Set<URI> hostnames) {
        JWTCreator.Builder builder = JWT.create();
        // Sets.union drops a primaryHostname repeated in hostnames. Deduplication happens on URIs,
        // before they are mapped to authorities.
        String[] audience = Sets
            .union(hostnames, Set.of(primaryHostname))
            .stream()
            .map(AccessToken::authorityOf)
            .toArray(String[]::new);

        PrincipalClaims.writeClaims(principal, builder);
        builder
            .withExpiresAt(expiresAt)
            .withNotBefore(clock.instant())
            .withIssuedAt(clock.instant())
            .withAudience(audience)
            .withIssuer(authorityOf(primaryHostname))
            .withClaim(CLAIM_TOKEN_TYPE, TOKEN_TYPE_ACCESS)
            .withKeyId(keyId);

        // Only the private key is needed to sign. keyId is written as the header kid, which the
        // verifying key provider matches against.
        return builder.sign(Algorithm.RSA256(privateKey));
    }
}
