/*
 * Works out when the running build was produced. In development mode it uses the application start
 * time; otherwise it reads an instant from buildStamp.json in the server base directory. Guice
 * calls the injecting constructor, and `@Singleton` limits that to one instance per injector. The
 * other constructor lets callers supply a fixed instant directly.
 */
package com.torronix.ratpack.appmeta.version;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.AppStartTime;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

import ratpack.server.ServerConfig;

@Singleton
public final class BuildTimestamp {
    public final Instant timestamp;

    public BuildTimestamp(Instant timestamp) {
        this.timestamp = timestamp;
    }

    @Inject
    public BuildTimestamp(ServerConfig serverConfig, AppStartTime appStartTime, ObjectMapper objectMapper) throws IOException {
        this.timestamp = readTimestamp(serverConfig, appStartTime, objectMapper);
    }

    /**
     * Expects a top-level text field "timestamp" in ISO_INSTANT form, i.e. UTC ending in Z. A
     * missing file raises `IOException`, and a missing or non-text field makes the call fail.
     */
    private static Instant readTimestamp(
        ServerConfig serverConfig, AppStartTime serverStartTime, ObjectMapper objectMapper
    ) throws IOException {
        // In development mode the file is never read.
        if (serverConfig.isDevelopment()) {
            return serverStartTime.instant;
        }

        byte[] buildTimestampJson = Files.readAllBytes(serverConfig.getBaseDir().file("buildStamp.json"));
        JsonNode doc = objectMapper.readTree(buildTimestampJson);
        String timestampString = doc.get("timestamp").textValue();
        return DateTimeFormatter.ISO_INSTANT.parse(timestampString, Instant::from);
    }
}
