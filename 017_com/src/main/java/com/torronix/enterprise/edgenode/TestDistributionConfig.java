package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Path;

/**
 * The Edge's Test Distribution settings as the broker's configuration: {@link BrokerConfiguration}
 * ({@code load} = its {@code of}), read by {@link ActivationService} and TestDistributionBrokerModule.
 */
public interface TestDistributionConfig {

    static TestDistributionConfig load(JsonNode edgeSettings, Path storeDirectory) {
        return BrokerConfiguration.of(edgeSettings, storeDirectory);
    }

    /**
     * Whether the public address that issues the agents' tokens is configured on the Edge
     * ({@code GEBCN_TEST_DISTRIBUTION__CONTROLLER__PUBLIC_ADDRESS}), for a Develocity that does not
     * send it.
     */
    boolean hasPublicAddress();

    <T> T section(Class<T> type);

    FeatureControl featureState(Class<? extends Feature3> feature);

    boolean isFeatureEnabled(Class<? extends Feature3> feature);
}
