/*
 * Builds two maps keyed by check name from the checks of each provider: one holds the check itself
 * and the other the provider that supplied it, both sorted by name. A check whose whole name
 * matches any exclude pattern is left out of both maps. For example, the pattern "db.*" excludes
 * "db-main" but not "mydb", because matches() needs the entire name to match.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ratpack.health.HealthCheck;

public final class HealthCheckIndex {

    public final Map<String, HealthCheck> checks;

    public final Map<String, HealthCheckProvider> providers;

    private HealthCheckIndex(Map<String, HealthCheck> checksByName, Map<String, HealthCheckProvider> providersByCheckName) {
        this.checks = checksByName;
        this.providers = providersByCheckName;
    }

    public static HealthCheckIndex create(Iterable<HealthCheckProvider> providers, Set<Pattern> exclude) {
        ImmutableSortedMap.Builder<String, HealthCheck> checks = ImmutableSortedMap.naturalOrder();
        ImmutableSortedMap.Builder<String, HealthCheckProvider> checkToProvider = ImmutableSortedMap.naturalOrder();

        for (HealthCheckProvider provider : providers) {
            for (HealthCheck check : provider.healthChecks()) {
                if (!exclude.stream().anyMatch(pattern -> pattern.matcher(check.getName()).matches())) {
                    checks.put(check.getName(), check);
                    checkToProvider.put(check.getName(), provider);
                }
            }
        }

        // ImmutableSortedMap builders reject duplicate keys, so two providers offering the same
        // check name make build() throw.
        return new HealthCheckIndex(checks.build(), checkToProvider.build());
    }

}
