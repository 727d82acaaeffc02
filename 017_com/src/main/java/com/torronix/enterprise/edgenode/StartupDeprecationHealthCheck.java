/*
 * Exposes one health check, StartedUsingDeprecatedCliOptions, which reports unhealthy whenever the
 * injected startup report says deprecated CLI options were used at start.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.Collection;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;

public class StartupDeprecationHealthCheck implements HealthCheckProvider {
    private final StartupReport startupReport;

    @Inject
    public StartupDeprecationHealthCheck(StartupReport startupReport) {
        this.startupReport = startupReport;
    }


    @Override
    public Collection<HealthCheck> healthChecks() {
        return ImmutableList.of(
            HealthCheck.of("StartedUsingDeprecatedCliOptions", registry -> checkDeprecatedOptions())
        );
    }

    private Promise<HealthCheck.Result> checkDeprecatedOptions() {
        // Both branches return promises that are already complete, because reading a boolean from
        // the report needs no blocking work.
        if (startupReport.getUsedDeprecatedCli()) {
            return Promise.value(HealthCheck.Result.unhealthy("Build cache node was started using deprecated CLI options."));
        }
        return Promise.value(HealthCheck.Result.healthy());
    }
}
