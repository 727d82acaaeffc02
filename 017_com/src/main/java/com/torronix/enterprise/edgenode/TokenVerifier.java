/*
 * Checks the JWT an agent presents and turns it into an AuthResult. After the registration
 * arrives, it picks the public key named by the token's key ID and verifies an ES256 signature
 * with a fixed subject, audience and issuer. It then checks the token version and, if this server
 * has an AgentLocation, the claimed location. Only a token passing every step is Accepted,
 * carrying its expiry and pool.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

@Singleton
public class TokenVerifier {

    private static final Logger LOG = LoggerFactory.getLogger(TokenVerifier.class);

    private final AddressProvider issuerAddress;
    private final RegistrationSource registrationService;
    private final Optional<AgentLocation> location;

    @Inject
    public TokenVerifier(
        AddressProvider issuerAddress,
        RegistrationSource registrationService,
        Optional<AgentLocation> location
    ) {
        this.issuerAddress = issuerAddress;
        this.registrationService = registrationService;
        this.location = location;
    }

    public Promise<AuthResult> verify2(String token) {
        return registrationService.getRegistration().map(optional -> {
            // Without a registration no key is known, so every token is rejected.
            if (optional.isEmpty()) {
                LOG.warn("Rejecting agent token because of missing entitlement");
                return AuthResult.REJECTED;
            }

            RegistrationResult registration = optional.get();
            try {
                // Decoding reads the header and claims without checking the signature; an
                // undecodable token throws JWTDecodeException, a JWTVerificationException, and
                // ends as REJECTED.
                DecodedJWT jwt = JWT.decode(token);

                // For example, with keys k1 and k2 registered, a token with key ID k3 is rejected
                // before any signature check.
                if (!registration.keys().containsKey(jwt.getKeyId())) {
                    LOG.warn(
                        "Rejecting agent token as expected token signed with keys {}, but agent presented key {}, issued by {}",
                        registration.keys().keySet(),
                        jwt.getKeyId(),
                        jwt.getIssuer()
                    );
                    return AuthResult.REJECTED;
                }

                // The issuer must equal this server's address as an ASCII string, and time claims
                // get 10 seconds of leeway.
                JWTVerifier verifier = JWT.require(Algorithm.ECDSA256(registration.keys().get(jwt.getKeyId()).publicKey(), null))
                    .withSubject("Distribution Agent")
                    .withAudience("Distribution Server")
                    .withIssuer(issuerAddress.address().toASCIIString())
                    .acceptLeeway(10)
                    .build();

                verifier.verify(jwt);

                var claimedTokenVersion = jwt.getClaim("tokenVersion").asInt();
                // asInt returns null for a missing or non-integer claim, so such tokens also get
                // VersionMismatch.
                if (!Objects.equals(2, claimedTokenVersion)) {
                    LOG.info("Rejecting agent token due to token version mismatch: claimed={}, expected={}.", claimedTokenVersion, 2);
                    return new AuthResult.VersionMismatch(
                        new AgentRejection("Agent token version mismatch. This can happen after upgrading Develocity. Please restart the agent.")
                    );
                }

                var claimedLocation = jwt.getClaim("location").asString();
                // With no AgentLocation bound any claim passes; otherwise a missing claim passes
                // only on a standalone location, and a present claim must match ignoring case.
                var mismatch = location.flatMap(l -> l.verifyLocation(claimedLocation));
                if (mismatch.isPresent()) {
                    // location.get() cannot fail here, because a mismatch exists only when a
                    // location is present.
                    LOG.info("Rejecting agent token issued for location {}, as this is location {}",
                        claimedLocation, location.get().location()
                    );
                    return new AuthResult.LocationMismatch(mismatch.get());
                }

                // A missing poolId claim makes requireNonNull throw NullPointerException, which
                // fails the promise.
                return new AuthResult.Accepted(new TokenValidity(jwt.getExpiresAt().toInstant(), extractPoolId(jwt)));
            } catch (JWTVerificationException e) {
                LOG.warn("Rejecting agent token due to a verification failure of type {}", e.getClass().getName());
                LOG.debug("Rejecting agent token due to a verification failure", e);
                return AuthResult.REJECTED;
            }
        });
    }


    private static PoolId extractPoolId(DecodedJWT jwt) {
        return PoolId.of(Objects.requireNonNull(jwt.getClaim("poolId").asString(), "Missing pool ID in agent token"));
    }
}
