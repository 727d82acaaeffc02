package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.time.Instant;

/**
 * What a verified agent token grants: the agent's pool, until the token expires ({@link TokenVerifier}).
 */
public record TokenValidity(Instant expiresAt, PoolId poolId) {
}
