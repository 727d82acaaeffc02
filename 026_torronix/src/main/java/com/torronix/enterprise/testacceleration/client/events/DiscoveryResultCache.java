/*
 * Stores and returns one discovery result, with no result until one is set. EMPTY never holds
 * anything: getResult always returns an empty Optional and setResult discards its argument.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.launcher.DiscoveryResult;

import java.util.Optional;

public interface DiscoveryResultCache {
    DiscoveryResultCache EMPTY = new DiscoveryResultCache() {
        @Override
        public Optional<DiscoveryResult> getResult() {
            return Optional.empty();
        }

        @Override
        public void setResult(DiscoveryResult discoveryResult) {
        }
    };

    Optional<DiscoveryResult> getResult();
    void setResult(DiscoveryResult discoveryResult);
}
