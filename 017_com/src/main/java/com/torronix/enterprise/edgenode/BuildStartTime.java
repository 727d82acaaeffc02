package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

import ratpack.file.FileSystemBinding;
import ratpack.server.ServerConfig;

/**
 * Exposes the actual timestamp of the build.
 * For development this is equal to {@link AppStartTime#instant}.
 * For production this is the timestamp read from buildStamp.json.
 */
@Singleton
public final class BuildStartTime {

    public final Instant instant;

    /**
     * Production needs buildStamp.json in the base directory; a missing file or unparsable
     * timestamp fails construction with IOException or a parse error.
     */
    @Inject
    public BuildStartTime(ServerConfig serverConfig, AppStartTime appStartTime, ObjectMapper objectMapper) throws IOException {
        this.instant = serverConfig.isDevelopment()
                ? appStartTime.instant
                : readBuildStamp(serverConfig.getBaseDir(), objectMapper);
    }

    private static Instant readBuildStamp(FileSystemBinding baseDir, ObjectMapper objectMapper) throws IOException {
        byte[] bytes = Files.readAllBytes(baseDir.file("buildStamp.json"));
        // A missing "timestamp" field makes get return null, giving a NullPointerException.
        String timestamp = objectMapper.readTree(bytes).get("timestamp").textValue();
        // Needs an ISO-8601 UTC instant, for example 2020-01-01T00:00:00Z.
        return DateTimeFormatter.ISO_INSTANT.parse(timestamp, Instant::from);
    }

}
