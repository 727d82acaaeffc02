/*
 * Outcome of TokenVerifier.verify2: Accepted carries the token's expiry and pool, Rejected gives
 * no reason, and the two mismatch cases carry an AgentRejection message for the agent.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;

public sealed interface AuthResult {

    /**
     * Shared instance for every plain rejection; Rejected has no components, so any two instances
     * are equal anyway.
     */
    AuthResult REJECTED = new Rejected();

    record Accepted(
        TokenValidity grant
    ) implements AuthResult {
        public TokenValidity getGrant() {
            return grant;
        }
    }


    record Rejected(
    ) implements AuthResult {
    }


    record VersionMismatch(
        AgentRejection failure
    ) implements AuthResult {
        public AgentRejection getFailure() {
            return failure;
        }
    }

    record LocationMismatch(
        AgentRejection failure
    ) implements AuthResult {
        public AgentRejection getFailure() {
            return failure;
        }
    }
}
