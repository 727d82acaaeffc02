/*
 * Reports the node unhealthy while loading its configuration keeps failing, and healthy otherwise.
 * It exposes one check, named ConfigLoad, which reads the retry state from the injected
 * configuration service each time the check runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.Collection;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;

public class ConfigLoadHealthCheck implements HealthCheckProvider {
    private final ConfigurationService settingsManager;

    @Inject
    public ConfigLoadHealthCheck(ConfigurationService settingsManager) {
        this.settingsManager = settingsManager;
    }


    @Override
    public Collection<HealthCheck> healthChecks() {
        return ImmutableList.of(
            HealthCheck.of("ConfigLoad", registry -> checkConfigLoad())
        );
    }

    private Promise<HealthCheck.Result> checkConfigLoad() {
        // An empty retry state gives a healthy result. A present one gives an unhealthy result
        // whose message includes that state's retry count.
        return Promise.sync(() ->
            settingsManager.getRetryState()
                .map(retryState -> HealthCheck.Result.unhealthy(
                    "Build cache node is failing to load its configuration after %s retries.  It will be inoperable until this succeeds.",
                    retryState.getRetries()
                ))
                .orElseGet(HealthCheck.Result::healthy)
        );
    }

}
