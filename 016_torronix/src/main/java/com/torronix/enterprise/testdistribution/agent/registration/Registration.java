/*
 * Value type for a successful registration: broker URI, token and refresh interval. create rejects
 * nulls, and the generated toString prints the token as <redacted>.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import java.net.URI;
import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface Registration {
    static Registration create(URI distributionBrokerUri, String token, Duration refreshInterval) {
        return ImmutableRegistration.create(distributionBrokerUri, token, refreshInterval);
    }

    URI getDistributionBrokerUri();

    @Value.Redacted
    String getToken();

    Duration getRefreshInterval();
}
