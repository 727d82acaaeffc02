/*
 * Logs each batch of health check results at info level as an indented text summary. Checks are
 * split into Healthy and Unhealthy groups, each sorted by name, and empty groups are skipped.
 * Nothing is logged when info logging is off or there are no results. A check's message follows
 * its name after a colon when present.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

final class HealthCheckStatusLogger implements HealthCheckResultsEvent.Listener {

    private static final Logger logger = LoggerFactory.getLogger("com.torronix.health.Status");

    public HealthCheckStatusLogger() {
        // Injectable
    }

    @Override
    public Operation onResults(HealthCheckResults results) {
        return Operation.of(() -> {
            // Testing isInfoEnabled first avoids building a string that would be thrown away.
            if (logger.isInfoEnabled() && !results.getResults().isEmpty()) {
                StringBuilder status = new StringBuilder();
                status.append("Status:\n");
                // For example, db healthy and cache unhealthy with message "timeout" log
                // "Status:", "  Healthy:", "    - db", "  Unhealthy:", "    - cache: timeout", one
                // per line.
                groupResults(results).forEach(group -> {
                    if (!group.results().isEmpty()) {
                        appendGroup(status, group);
                    }
                });
                logger.info(status.toString());
            }
        });
    }

    private static List<Group> groupResults(HealthCheckResults results) {
        Map<String, HealthCheck.Result> healthy = new TreeMap<>();
        Map<String, HealthCheck.Result> unhealthy = new TreeMap<>();
        // TreeMaps keep each group sorted by check name regardless of the order of the incoming
        // results.
        results.getResults().forEach((s, result) -> (result.isHealthy() ? healthy : unhealthy).put(s, result));
        // The Healthy group always prints before Unhealthy.
        return List.of(new Group("Healthy", healthy), new Group("Unhealthy", unhealthy));
    }

    record Group(String label, Map<String, HealthCheck.Result> results) {
    }

    private static void appendGroup(StringBuilder status, Group group) {
        status.append("  ").append(group.label()).append(":\n");
        group.results().forEach((s, result) -> appendResult(status, s, result));
    }

    private static void appendResult(StringBuilder status, String name, HealthCheck.Result result) {
        status.append("    - ").append(name);
        Optional.ofNullable(result.getMessage()).ifPresent(s -> status.append(": ").append(s));
        status.append("\n");
    }

}
