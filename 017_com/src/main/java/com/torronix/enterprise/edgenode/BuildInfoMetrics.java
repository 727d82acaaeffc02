/*
 * Publishes a Prometheus gauge named edge.build.info whose value is always 1 and whose tags carry
 * build metadata read from classpath resources. The constructor does the registration, so the
 * gauge exists as soon as the injector creates this object. The build stamp and the version are
 * loaded independently of each other. A missing or unreadable resource only drops its own tags,
 * and the gauge is registered either way.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.inject.Inject;
import com.torronix.logging.init.sentry.BuildStamp;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Tag;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Optional;

import org.apache.commons.compress.utils.Lists;

public class BuildInfoMetrics {

    @Inject
    public BuildInfoMetrics(PrometheusMeterRegistry meterRegistry) {
        registerBuildInfo(meterRegistry);
    }

    private static void registerBuildInfo(PrometheusMeterRegistry meterRegistry) {
        // Gauge with a constant value of 1, labeled with the build metadata.
        ArrayList<Tag> tags = Lists.newArrayList();
        // The build stamp adds two tags. A stamp without a build id is tagged "unknown" rather
        // than left out, while the commit id is used as read.
        loadBuildStamp()
            .ifPresent((stamp) -> {
                tags.add(Tag.of("buildId", stamp.getBuildId().orElse("unknown")));
                tags.add(Tag.of("commitId", stamp.getCommitId()));
            });
        loadVersion()
            .ifPresent((version) -> tags.add(Tag.of("version", version)));
        Gauge.builder("edge.build.info", () -> 1)
            .tags(tags)
            .description("A metric with a constant '1' value labeled by version and commit hash from which Edge was built.")
            .register(meterRegistry);
    }

    private static Optional<BuildStamp> loadBuildStamp() {
        try (InputStream inputStream = BuildInfoMetrics.class.getResourceAsStream("/buildStamp.json")) {
            if (inputStream != null) {
                // Registers Jackson's java.time support so that any date or time values in the
                // stamp can be deserialized.
                ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule());
                return Optional.of(objectMapper.readValue(inputStream, BuildStamp.class));
            }
        } catch (Exception ignored) {
        }
        // Any failure to open or parse ends here, the same as an absent resource.
        return Optional.empty();
    }

    private static Optional<String> loadVersion() {
        try (InputStream inputStream = BuildInfoMetrics.class.getResourceAsStream("/version.txt")) {
            if (inputStream != null) {
                // Surrounding whitespace, such as a trailing newline, is trimmed so the tag holds
                // only the version text.
                return Optional.of(new String(inputStream.readAllBytes(), StandardCharsets.UTF_8).trim());
            }
        } catch (Exception ignored) {
        }
        return Optional.empty();
    }
}
