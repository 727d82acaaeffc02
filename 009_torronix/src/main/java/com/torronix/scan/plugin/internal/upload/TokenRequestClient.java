/*
 * Requests a scan token before an upload. It builds a JSON body describing the build tool, the
 * agent version, the invocation id, the payload size and an optional access key, then POSTs it to
 * a URL derived from the server and tool type. The HTTP response is parsed into a ScanCreateResult
 * that the caller checks for errors or rejection. Network retries are delegated to the HTTP client
 * and announced through the build logger.
 */
package com.torronix.scan.plugin.internal.upload;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.HttpClient;
import com.torronix.scan.agent.http.request.ClientConfig;
import com.torronix.scan.agent.client.http.request.HttpRequest;
import com.torronix.scan.agent.http.request.RequestBody;
import com.torronix.scan.agent.client.http.request.RequestPayload;
import com.torronix.scan.agent.client.http.response.ApiResult;
import com.torronix.scan.agent.api.ScanCreateResult;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.tooling.info.BuildAgentToolVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Optional;

final class TokenRequestClient implements TokenRequestor {

    private final BuildLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;

    TokenRequestClient(BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    @Override
    public ApiResult<ScanCreateResult> requestToken(ConnectionSpec connectionSpec, String buildInvocationId, long payloadSize, Optional<String> accessKey) {
        // The tool type name, tool version and agent version all come from the same
        // BuildAgentToolVersion, so the URL and the body describe the same agent.
        URL resultTokenUrl = resolveTokenUrl(connectionSpec);
        // An absent access key becomes null, so the serializer omits the field.
        TokenRequest tokenRequest = new TokenRequest(buildAgentToolVersion.buildToolType.name(), buildAgentToolVersion.buildToolVersion.value(), buildAgentToolVersion.buildAgentVersion.value(), buildInvocationId, payloadSize, accessKey.orElse(null));
        // The body is serialized once into bytes, so the payload can be resent unchanged if the
        // client retries.
        return new HttpClient().send(new HttpRequest<>(createRetryHandler(connectionSpec), resultTokenUrl, HttpRequest.Method.POST, Optional.of(new RequestBody("application/vnd.gradle.scan-token-request+json", RequestPayload.of(serialize(tokenRequest)))), ScanCreateResult::fromResponse));
    }

    /**
     * Only adds the connection and a retry listener; the retry count and policy belong to the HTTP
     * client. The message pluralizes by count, so 1 gives "1 retry remaining" and 3 gives "3
     * retries remaining".
     */
    private ClientConfig createRetryHandler(ConnectionSpec connectionSpec) {
        return ClientConfig.build(builder -> builder.connectionSpec(connectionSpec).retryListener((exception, retriesRemaining) -> {
            String retryOrRetries = retriesRemaining == 1 ? "retry" : "retries";
            logger.lifecycle(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", exception, retriesRemaining, retryOrRetries));
        }));
    }

    /**
     * The path is resolved from "scans/publish" plus the tool type name, the agent version and
     * "token", so each tool type and agent version gets its own endpoint.
     */
    private URL resolveTokenUrl(ConnectionSpec connectionSpec) {
        return connectionSpec.server.resolveUrl("scans/publish", new String[]{buildAgentToolVersion.buildToolType.name(), buildAgentToolVersion.buildAgentVersion.value(), "token"});
    }

    /**
     * The generator writes into an in-memory stream, and its close at the end of the try flushes
     * the buffered JSON. That is why toByteArray is called only after the try block.
     */
    private static byte[] serialize(TokenRequest tokenRequest) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (JsonGenerator json = new JsonFactory().createGenerator(outputStream)) {
            json.writeStartObject();
            json.writeStringField("buildToolType", tokenRequest.buildToolType);
            json.writeStringField("buildToolVersion", tokenRequest.buildToolVersion);
            json.writeStringField("buildAgentVersion", tokenRequest.buildAgentVersion);
            json.writeStringField("providedBuildId", tokenRequest.providedBuildId);
            json.writeNumberField("payloadSize", tokenRequest.payloadSize);
            // A null key leaves the field out entirely instead of writing a JSON null.
            if (tokenRequest.accessKey != null) {
                json.writeStringField("accessKey", tokenRequest.accessKey);
            }
            json.writeEndObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return outputStream.toByteArray();
    }

    /**
     * Immutable holder for the token request fields; accessKey is null when no key was found.
     */
    private static final class TokenRequest {

        final String buildToolType;
        final String buildToolVersion;
        final String buildAgentVersion;
        final String providedBuildId;
        final long payloadSize;
        @Nullable
        final String accessKey;

        TokenRequest(String buildToolType, String buildToolVersion, String buildAgentVersion, String providedBuildId, long payloadSize, @Nullable String accessKey) {
            this.buildToolType = buildToolType;
            this.buildToolVersion = buildToolVersion;
            this.buildAgentVersion = buildAgentVersion;
            this.providedBuildId = providedBuildId;
            this.payloadSize = payloadSize;
            this.accessKey = accessKey;
        }

    }

}
