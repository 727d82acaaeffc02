/*
 * Issues and checks signed JWTs that allow the upload of one file. createToken binds the file hash
 * and issuing node into a token valid for TOKEN_LIFETIME, and verifyToken accepts a token only for
 * that same hash and returns its expiry and node. Both use the algorithm from SigningKeySource and
 * the injected Clock, so a token verifies only against the key that signed it.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FileUploadTokens {

    private static final Logger LOG = LoggerFactory.getLogger(FileUploadTokens.class);

    // How long an upload token stays valid after it was issued.
    static final Duration TOKEN_LIFETIME = Duration.ofHours(1);

    // Audience of upload tokens
    private static final String AUDIENCE = "td-file-upload";

    // Claims holding the file hash namespace and value, and the issuing node
    private static final String CLAIM_HASH_NAME = "hn";
    private static final String CLAIM_HASH_VALUE = "hv";
    private static final String CLAIM_NODE = "node";

    // Tolerated clock skew, in seconds, for the issued-at claim
    private static final long CLOCK_SKEW_SECONDS = 5;

    private final Clock clock;
    private final SigningKeySource signingKeySource;

    @Inject
    public FileUploadTokens(Clock clock, SigningKeySource signingKeySource) {
        this.clock = clock;
        this.signingKeySource = signingKeySource;
    }

    public String createToken(FileHash fileHash, NodeId node) {
        // A single instant feeds both claims, so expiry is exactly one TOKEN_LIFETIME after issue;
        // a token issued at 10:00 expires at 11:00.
        Instant instant = clock.instant();
        return JWT.create()
            .withAudience(AUDIENCE)
            .withClaim(CLAIM_HASH_NAME, fileHash.getNamespace())
            .withClaim(CLAIM_HASH_VALUE, fileHash.getValue())
            .withClaim(CLAIM_NODE, node.value())
            .withIssuedAt(Date.from(instant))
            .withExpiresAt(Date.from(instant.plus(TOKEN_LIFETIME)))
            .sign(signingKeySource.signingAlgorithm());
    }

    public Optional<UploadToken> verifyToken(FileHash fileHash, String token) {
        final DecodedJWT jwt;
        try {
            // The cast reaches build(Clock), so expiry and issued-at are judged by the injected
            // clock; hash claims must equal this file's, so a token for another file fails.
            JWTVerifier verifier = ((JWTVerifier.BaseVerification) JWT.require(signingKeySource.signingAlgorithm())
                .withAudience(AUDIENCE)
                .acceptIssuedAt(CLOCK_SKEW_SECONDS)
                .withClaim(CLAIM_HASH_NAME, fileHash.getNamespace())
                .withClaim(CLAIM_HASH_VALUE, fileHash.getValue())
                .withClaimPresence(CLAIM_NODE))
                .build(clock);
            jwt = verifier.verify(token);
        } catch (JWTVerificationException e) {
            LOG.debug("Rejecting invalid file upload token", e);
            return Optional.empty();
        }

        String nodeValue = jwt.getClaim(CLAIM_NODE).asString();
        Instant expiresAtAsInstant = jwt.getExpiresAtAsInstant();
        // withClaimPresence only requires that the node claim exists, so a non-string node or a
        // token without exp still ends here as empty.
        if (nodeValue == null || expiresAtAsInstant == null) {
            LOG.debug("Rejecting file upload token with malformed claims");
            return Optional.empty();
        }

        return Optional.of(new UploadToken(new ExpiryTime(expiresAtAsInstant), new NodeId(nodeValue)));
    }
}
