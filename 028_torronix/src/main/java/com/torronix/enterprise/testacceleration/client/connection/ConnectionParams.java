/*
 * Checks a broker connection response for the two rejection media types, and for either one throws
 * a ClientException built from the client, the server URL and the payload. Other media types
 * return without effect. The payload is read as a map, and its reason and message entries are used
 * only when present.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.client.connector.ConnectorOptions;
import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

/**
 * Turns the server's refusal of the broker connection into an exception carrying its message when
 * the response is a user or build rejection; any other response passes.
 */
class ConnectionParams {

    private final ConnectorOptions serverOptions;
    private final ClientInfo clientInfo;
    @Nullable
    private final String accessKey;

    ConnectionParams(ConnectorOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    void handleMessage(HttpResponse response) {
        String mediaType = response.getMediaType();
        if ("application/vnd.gradle.distribution-user-rejection+json".equals(mediaType)
            || "application/vnd.gradle.distribution-build-rejection+json".equals(mediaType)) {
            try {
                Map<?, ?> rejection = response.readValue(Map.class);
                // A payload that reads as null leaves both parts null, so the text ends at the
                // colon.
                Object message = rejection == null ? null : rejection.get("message");
                Object reason = rejection == null ? null : rejection.get("reason");
                // Example: with reason X, message Y and no access key, the text is "name version
                // was rejected by url (no access key): X Y".
                throw new ClientException(clientInfo.getName() + " " + clientInfo.getVersion() + " was rejected by " + serverOptions.requireUrl()
                    + (accessKey == null ? " (no access key)" : "") + ": " + (reason == null ? "" : reason + " ") + (message == null ? "" : message));
            } catch (IOException e) {
                // A payload that cannot be read is reported as this exception instead of the
                // rejection.
                throw new UncheckedIOException("Failed to read rejection payload", e);
            }
        }
    }
}
