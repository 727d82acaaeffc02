/*
 * Holds the outcome of a test-distribution authorization: the optional expiry, project id and
 * principal display name taken from the response, plus an optional denial reason. Whether the
 * request was authorized is derived only from the denial, and an absent denial means authorized.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.TestDistributionDenial;

import java.time.Instant;
import java.util.Optional;

public record AuthorizationResult3(
    Optional<Instant> expiresAt,
    Optional<String> projectId,
    Optional<String> principalDisplayName,
    Optional<TestDistributionDenial> denial
) {
    public boolean isAuthorized() {
        return denial.isEmpty();
    }

    public Optional<Instant> expiresAt() {
        return expiresAt;
    }

    public Optional<String> projectId() {
        return projectId;
    }

    public Optional<String> principalDisplayName() {
        return principalDisplayName;
    }

    public Optional<TestDistributionDenial> denial() {
        return denial;
    }
}
