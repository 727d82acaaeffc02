/*
 * Issues and checks RS256-signed JWT access tokens for an edge node principal. sign writes the
 * principal's claims plus expiry, not-before, issued-at, audience, issuer, token type and key ID.
 * verifyAsync reads the key ID from the unverified token, asks a caller-supplied lookup for the
 * matching public key, and then runs the private verify. That verify builds an auth0 verifier
 * bound to the given clock and audience, passes the parsed token to fromJwt, and turns each
 * library or claim exception into an Outcome instead of throwing. Audience and issuer both use
 * only the URI authority, so signer and verifier must pass URIs with the same host and port.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.access.token.AccessTokenVerificationResult.error;
import static com.torronix.enterprise.access.token.AccessTokenVerificationResult.success;
import static com.torronix.enterprise.edgenode.TokenClaims.ACCESS_TOKEN_TYPE;
import static com.torronix.enterprise.edgenode.TokenClaims.TOKEN_TYPE;

import com.auth0.jwt.JWT;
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
import com.torronix.enterprise.access.token.AccessTokenVerificationResult;
import com.torronix.enterprise.access.token.AccessTokenVerificationResult.Outcome;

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

public record AccessToken(
        AccessTokenPrincipal principal,
        Instant expiresAt
) {
    // At least some minimal leeway in time checks
    private static final int LEEWAY_SECONDS = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessToken.class);

    /**
     * Keeps only the authority part of the URI, the host plus any port, and drops the scheme, path
     * and query. Audience and issuer are both compared in this form, so URIs that differ only in
     * path still match.
     */
    private static String authorityOf(URI uri) {
        return uri.getAuthority();
    }

    /**
     * Decodes without checking signature or expiry, so it only answers whether the aud claim lists
     * this server's authority. A token that cannot be decoded, or that has no aud claim, gives
     * false rather than an exception.
     */
    public static boolean hasAudience(String token, URI authServerHostname) {
        try {
            var decodedJwt = JWT.decode(token);
            var audience = decodedJwt.getAudience();
            return audience != null && audience.contains(authorityOf(authServerHostname));
        } catch (JWTDecodeException e) {
            return false;
        }
    }

    private static AccessTokenVerificationResult verify(
            Clock clock, String token, URI authServerHostname, Optional<IdentifiedPublicKey> pk
    ) {
        // RS256 is the only accepted algorithm, the aud claim must contain the server authority,
        // and time claims get LEEWAY_SECONDS of slack. The cast is what allows build to take the
        // supplied clock, so expiry and not-before are judged against that clock.
        var verifier = ((JWTVerifier.BaseVerification) JWT.require(Algorithm.RSA256(keyProvider(pk)))
                .withAudience(authorityOf(authServerHostname))
                .acceptLeeway(LEEWAY_SECONDS))
                .build(clock);

        try {
            // fromJwt runs inside this try, so the MissingClaimException and TokenTypeException it
            // throws are mapped by the InvalidClaimException branch below rather than escaping.
            return success(fromJwt(verifier.verify(token)));
        } catch (SignatureVerificationException e) {
            // The key provider returns null when no key matches the token's key ID. A cause that
            // is an IllegalStateException with exactly this message is treated as that case and
            // gives UNKNOWN_PUBLIC_KEY; any other signature failure gives INVALID_SIGNATURE.
            if (e.getCause() instanceof IllegalStateException ise &&
                    Objects.equals(ise.getMessage(), "The given Public Key is null.")) {
                return AccessTokenVerificationResult.error(Outcome.UNKNOWN_PUBLIC_KEY);
            } else {
                return error(Outcome.INVALID_SIGNATURE);
            }
        } catch (TokenExpiredException e) {
            return error(Outcome.EXPIRED);
        } catch (AlgorithmMismatchException e) {
            // The algorithm is checked before the signature, so an empty key can reach this point.
            if (pk.isEmpty()) {
                return error(Outcome.UNKNOWN_PUBLIC_KEY);
            }
            var pubKey = pk.get();
            var jwt = JWT.decode(token);
            // Logs the token's algorithm and key ID next to the held key's ID and algorithm; this
            // log line is the only diagnostic kept for this outcome.
            LOGGER.warn("Access token requested algorithm {} with key {}, but key {} has algorithm {} - failing authentication",
                    jwt.getAlgorithm(), jwt.getKeyId(), pubKey.id(), pubKey.publicKey().getAlgorithm());
            return error(Outcome.ALGORITHM_MISMATCH);
        } catch (InvalidClaimException e) {
            if (e instanceof IncorrectClaimException ice) {
                // An iat or nbf claim later than the clock plus leeway means the token is not
                // valid yet. For example, nbf 10 seconds ahead with 2 seconds of leeway gives
                // TOO_SOON.
                if (ice.getClaimName().equals("iat") || ice.getClaimName().equals("nbf")) {
                    return error(Outcome.TOO_SOON);
                } else if (ice.getClaimName().equals("aud")) {
                    return error(Outcome.WRONG_AUDIENCE);
                }
            }
            // A token_type such as refresh_token gives IS_REFRESH_TOKEN. Any other wrong type, a
            // missing exp or token_type, or another bad claim falls through to INVALID_DATA.
            if (e instanceof TokenTypeException tte && tte.actualType.contains("refresh")) {
                return error(Outcome.IS_REFRESH_TOKEN);
            }
            return error(Outcome.INVALID_DATA);
        } catch (JWTDecodeException e) {
            return error(Outcome.PARSE_ERROR);
        }
    }

    /**
     * Verifies against one known key. A null key throws NullPointerException from Optional.of
     * rather than giving UNKNOWN_PUBLIC_KEY.
     */
    public static AccessTokenVerificationResult verify(
            Clock clock, String token, URI authServerHostname, IdentifiedPublicKey pk
    ) {
        return verify(clock, token, authServerHostname, Optional.of(pk));
    }

    // Determines which key to use by looking at the token's key ID claim, then verifies.
    public static Promise<AccessTokenVerificationResult> verifyAsync(
            Clock clock,
            String token,
            URI authServerHostname,
            Function<String, Promise<Optional<IdentifiedPublicKey>>> getPublicKey) {
        DecodedJWT decodedJwt;
        try {
            // This unverified decode only reads the key ID header. A malformed token stops here as
            // PARSE_ERROR, and the key lookup is never called.
            decodedJwt = JWT.decode(token);
        } catch (JWTDecodeException e) {
            return Promise.value(error(Outcome.PARSE_ERROR));
        }
        var keyId = decodedJwt.getKeyId();
        // Without a kid header no key can be chosen, so the lookup is skipped and the result is
        // INVALID_DATA.
        if (keyId == null) {
            return Promise.value(error(Outcome.INVALID_DATA));
        }
        // The lookup's Optional goes straight into verify. An empty one reaches the null-key
        // handling there and maps to UNKNOWN_PUBLIC_KEY.
        return Promise.value(keyId)
                .flatMap(getPublicKey)
                .map(maybePublicKey ->
                        verify(clock, token, authServerHostname, maybePublicKey));
    }

    /**
     * Supplies the single candidate key, for verification only. The public key is returned only
     * when its ID equals the token's kid, and every private-key method returns null.
     */
    private static RSAKeyProvider keyProvider(Optional<IdentifiedPublicKey> pk) {
        return new RSAKeyProvider() {
            @Override
            public @Nullable RSAPublicKey getPublicKeyById(String keyId) {
                return publicKeyFor(keyId);
            }

            public @Nullable RSAPublicKey publicKeyFor(String keyId) {
                // Example: with a held key of ID k1 and a token kid of k2, the filter empties and
                // null is returned, which verify reports as an unknown key.
                return pk.isEmpty() ? null : pk.filter(p -> p.id().equals(keyId)).map(IdentifiedPublicKey::publicKey).orElse(null);
            }

            @Override
            public @Nullable RSAPrivateKey getPrivateKey() {
                return privateKey();
            }

            public @Nullable RSAPrivateKey privateKey() {
                return null;
            }

            @Override
            public @Nullable String getPrivateKeyId() { return null; }
        };
    }

    /**
     * Runs only after the signature and standard claims pass. It also requires an exp claim and a
     * token_type equal to ACCESS_TOKEN_TYPE, then builds the principal from the remaining claims.
     */
    private static AccessToken fromJwt(DecodedJWT jwt) {
        var expiresAt = jwt.getExpiresAtAsInstant();
        if (expiresAt == null) {
            throw new MissingClaimException("No expiration date");
        }

        var typeClaimValue = jwt.getClaim(TOKEN_TYPE).asString();
        if (typeClaimValue == null) {
            throw new MissingClaimException("No %s".formatted(TOKEN_TYPE));
        }

        if (!typeClaimValue.equals(ACCESS_TOKEN_TYPE)) {
            throw new TokenTypeException(ACCESS_TOKEN_TYPE, typeClaimValue);
        }

        return new AccessToken(PrincipalClaims.parseAccessToken(jwt), expiresAt);
    }

    public String sign(Instant asOf, String keyId, RSAPrivateKey key, URI hostname) {
        // Signs with the given hostname as the only audience.
        return sign(asOf, keyId, key, hostname, Set.of());
    }

    /**
     * Not-before and issued-at are both asOf, so a verifier whose clock lags asOf by more than the
     * leeway reports TOO_SOON. The key ID header is what verifyAsync uses to pick the verification
     * key.
     */
    public String sign(Instant asOf, String keyId, RSAPrivateKey key, URI hostname, Set<URI> additionalHostnames) {
        var creator = JWT.create();
        // Consists of at least one value as per Set.of().
        var audience = Sets.union(additionalHostnames, Set.of(hostname))
                .stream()
                .map(AccessToken::authorityOf)
                .toArray(String[]::new);
        PrincipalClaims.writeClaims(principal(), creator);

        creator
                .withExpiresAt(expiresAt())
                .withNotBefore(asOf)
                .withIssuedAt(asOf)
                .withAudience(audience)
                .withIssuer(authorityOf(hostname))
                .withClaim(TOKEN_TYPE, ACCESS_TOKEN_TYPE)
                .withKeyId(keyId);

        return creator.sign(Algorithm.RSA256(key));
    }
}
