package com.torronix.enterprise.edgenode;

/**
 * Where the Test Distribution broker is located relative to the Edge.
 */
public enum TestDistributionBrokerLocation {

    STANDALONE,

    EDGE,

    HYBRID;

    /**
     * {@code STANDALONE} is never remote, {@code EDGE} always, {@code HYBRID} only without a built-in Edge.
     */
    public boolean isRemote(boolean builtInEdge) {
        // Exhaustive over the constants with no default, so a new constant must be handled here
        // before this compiles.
        return switch (this) {
            case STANDALONE -> false;
            case EDGE -> true;
            case HYBRID -> !builtInEdge;
        };
    }

}
