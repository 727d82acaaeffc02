/*
 * Turns each batch of health-check results into one multi-line INFO log message. onResults defers
 * the work into a Ratpack Operation. partitionResults splits the results by health into two
 * name-sorted groups. appendGroup and appendResult then write those groups into one shared
 * StringBuilder, and empty groups are skipped.
 */
package com.torronix.ratpack.health.exec.status;

import com.torronix.ratpack.health.exec.HealthCheckResultsEvent;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;

final class StatusLogger implements HealthCheckResultsEvent.Listener {

    private static final Logger LOG = LoggerFactory.getLogger("com.torronix.health.Status");

    public StatusLogger() {
    }

    @Override
    public Operation onResults(HealthCheckResults results) {
        return Operation.of(() -> {
            // Builds no text when INFO is off or no checks reported; otherwise an empty batch
            // would log a bare "Status:" header.
            if (LOG.isInfoEnabled() && !results.getResults().isEmpty()) {
                StringBuilder builder = new StringBuilder("Status:\n");
                // Example: a healthy "db" and an unhealthy "disk" with message "full" log
                // "Status:", "  Healthy:", "    - db", "  Unhealthy:", "    - disk: full" on
                // separate lines.
                partitionResults(results).forEach(group -> {
                    if (!group.results().isEmpty()) {
                        appendGroup(builder, group);
                    }
                });

                LOG.info(builder.toString());
            }
        });
    }

    private static List<Group> partitionResults(HealthCheckResults results) {
        // TreeMap keeps names alphabetical within each group, and the returned list always puts
        // Healthy before Unhealthy.
        Map<String, HealthCheck.Result> healthyResults = new TreeMap<>();
        Map<String, HealthCheck.Result> unhealthyResults = new TreeMap<>();

        results.getResults().forEach((name, result) ->
            (result.isHealthy() ? healthyResults : unhealthyResults).put(name, result));

        return List.of(
            new Group("Healthy", healthyResults),
            new Group("Unhealthy", unhealthyResults)
        );
    }

    private record Group(String name, Map<String, HealthCheck.Result> results) {}

    private static void appendGroup(StringBuilder status, Group group) {
        status.append("  ").append(group.name()).append(":\n");
        group.results().forEach((name, result) -> appendResult(status, name, result));
    }

    private static void appendResult(StringBuilder status, String name, HealthCheck.Result result) {
        status.append("    - ").append(name);
        // A null message drops the colon, so only the check name is printed.
        Optional.ofNullable(result.getMessage())
            .ifPresent(message -> status.append(": ").append(message));
        status.append("\n");
    }

}
