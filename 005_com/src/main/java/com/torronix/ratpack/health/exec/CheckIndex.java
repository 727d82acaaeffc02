/*
 * Builds, once, two lookup tables keyed by check name from the health checks that the providers
 * offer. One holds the check itself and the other the provider that supplied it. Any check whose
 * name an exclude pattern fully matches is skipped, and both maps are immutable and sorted by
 * name.
 */
package com.torronix.ratpack.health.exec;

import com.google.common.collect.ImmutableSortedMap;
import com.torronix.enterprise.edgenode.HealthCheckProvider;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ratpack.health.HealthCheck;

final class CheckIndex {

    final Map<String, HealthCheck> checksByName;
    final Map<String, HealthCheckProvider> providersByCheckName;

    private CheckIndex(Map<String, HealthCheck> checksByName, Map<String, HealthCheckProvider> providersByCheckName) {
        this.checksByName = checksByName;
        this.providersByCheckName = providersByCheckName;
    }

    static CheckIndex create(Iterable<HealthCheckProvider> providers, Set<Pattern> excludes) {
        ImmutableSortedMap.Builder<String, HealthCheck> checksByName = ImmutableSortedMap.naturalOrder();
        ImmutableSortedMap.Builder<String, HealthCheckProvider> providersByCheckName = ImmutableSortedMap.naturalOrder();

        for (HealthCheckProvider provider : providers) {
            for (HealthCheck healthCheck : provider.healthChecks()) {
                // Uses matches, so a pattern must cover the whole name: disk.* excludes diskSpace,
                // but disk alone does not. An empty excludes set excludes nothing.
                boolean excluded = excludes.stream()
                    .anyMatch(x -> x.matcher(healthCheck.getName()).matches());

                if (!excluded) {
                    checksByName.put(healthCheck.getName(), healthCheck);
                    providersByCheckName.put(healthCheck.getName(), provider);
                }
            }
        }

        // ImmutableSortedMap.Builder.build rejects duplicate keys, so two checks with the same
        // name, from one provider or from different ones, make create throw.
        return new CheckIndex(checksByName.build(), providersByCheckName.build());
    }
}
