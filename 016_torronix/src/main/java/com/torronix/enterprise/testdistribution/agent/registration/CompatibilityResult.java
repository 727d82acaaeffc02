/*
 * Wraps an optional rejection reason; an empty Optional means the agent is compatible.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Encapsulates the result of a {@link CompatibilityChecker}.
 */
public class CompatibilityResult {
    private final Optional<String> rejectionReason;

    public CompatibilityResult(Optional<String> rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    /**
     * Runs the action only when a reason is present. Anything the action throws propagates, which
     * is how RpcRegistrar aborts registration.
     */
    public void ifRejected(Consumer<String> action) {
        rejectionReason.ifPresent(action);
    }
}
