package com.torronix.enterprise.edgenode;

/**
 * The Edge's own Test Distribution settings that {@link ActivationService} reads.
 */
public interface TestDistributionConfig {

    /**
     * Whether the public address that issues the agents' tokens is configured on the Edge
     * ({@code GEBCN_TEST_DISTRIBUTION__CONTROLLER__PUBLIC_ADDRESS}), for a Develocity that does not
     * send it.
     */
    boolean hasPublicAddress();
}
