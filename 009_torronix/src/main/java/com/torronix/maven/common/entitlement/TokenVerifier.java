/*
 * Checks JWT strings against the RSA key from PublicKeyProvider and turns them into
 * EntitlementToken objects. The built verifier requires an RS256 signature and the exact subject,
 * with one hour of leeway on time claims. parseToken then requires iat and exp and rejects a
 * validity span over 24 hours. Every rejection surfaces as GeneralSecurityException.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.extension.internal.dep.com.auth0.jwt.JWT;
import com.torronix.maven.extension.internal.dep.com.auth0.jwt.JWTVerifier;
import com.torronix.maven.extension.internal.dep.com.auth0.jwt.algorithms.Algorithm;
import com.torronix.maven.extension.internal.dep.com.auth0.jwt.exceptions.JWTVerificationException;
import com.torronix.maven.extension.internal.dep.com.auth0.jwt.interfaces.DecodedJWT;

import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class TokenVerifier {

    final static String SUBJECT = "Maven Extension Entitlements";

    /**
     * Passed as 3600 seconds, so, for example, a token is still accepted up to an hour after its
     * exp.
     */
    final static Duration LEEWAY = Duration.ofHours(1);

    /**
     * Measured from iat to exp: exactly 24 hours passes because the check is strictly greater
     * than, while 24 hours and one second fails.
     */
    final static Duration MAX_VALIDITY = Duration.ofHours(24);

    private final JWTVerifier verifier;

    @Inject
    public TokenVerifier(PublicKeyProvider keyProvider) {
        // The private key is null because this verifier only checks signatures and never signs.
        this.verifier = JWT.require(Algorithm.RSA256(keyProvider.getPublicKey(), null))
            .withSubject(SUBJECT)
            .acceptLeeway(LEEWAY.getSeconds())
            .build();
    }

    EntitlementToken parseToken(String token) throws GeneralSecurityException {
        DecodedJWT jwt = verifyToken(token);
        // Both dates are checked after the signature, so a correctly signed token without iat or
        // exp is still rejected.
        Date issuedAt = requireDate(jwt.getIssuedAt(), "issuedAt");
        Date expiresAt = requireDate(jwt.getExpiresAt(), "expiresAt");
        Duration validityPeriod = Duration.between(issuedAt.toInstant(), expiresAt.toInstant());
        if (validityPeriod.compareTo(MAX_VALIDITY) > 0) {
            throw new GeneralSecurityException("Token validity period must not exceed " + MAX_VALIDITY);
        }

        return EntitlementToken.fromJwt(jwt);
    }

    private DecodedJWT verifyToken(String token) throws GeneralSecurityException {
        try {
            return verifier.verify(token);
        } catch (JWTVerificationException e) {
            // The library's unchecked exception becomes a checked one, so callers handle a single
            // exception type.
            throw new GeneralSecurityException("Invalid token", e);
        }
    }

    private Date requireDate(Date date, String name) throws GeneralSecurityException {
        if (date == null) {
            throw new GeneralSecurityException("Invalid token: " + name + " must not be null");
        }
        return date;
    }
}
