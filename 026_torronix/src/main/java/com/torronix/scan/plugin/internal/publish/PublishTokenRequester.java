/*
 * Requests a publish token from the scan server. requestToken resolves the token endpoint from the
 * server address, the tool type and the agent version. It serializes the build's identity, the
 * payload size and an optional access key as JSON, and POSTs that through a RequestExecutor that
 * logs each network retry. The parsed TokenResponse comes back inside the RequestResult without
 * interpretation, leaving success and failure handling to the caller.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.EndpointUrl;
import com.torronix.scan.agent.client.http.RequestExecutor;
import com.torronix.scan.agent.client.http.request.Payload;
import com.torronix.scan.agent.client.http.request.Request;
import com.torronix.scan.agent.client.http.request.RequestBody;
import com.torronix.scan.agent.client.http.request.RequestOptions;
import com.torronix.scan.agent.client.http.result.RequestResult;
import com.torronix.scan.agent.client.publish.protocol.TokenResponse;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Optional;

final class PublishTokenRequester implements TokenRequester {

    private final BuildLogger logger;

    PublishTokenRequester(BuildLogger logger) {
        this.logger = logger;
    }

    @Override
    public RequestResult<TokenResponse> requestToken(ConnectionSpec connectionSpec, BuildAgentToolVersion buildAgentToolVersion, String buildInvocationId, long payloadSize, Optional<String> accessKey) {
        EndpointUrl tokenUrl = scanTokenUrl(connectionSpec, buildAgentToolVersion);
        // The tool version goes into the body only; the URL carries the tool type and the agent
        // version.
        TokenRequest requestToken = new TokenRequest(
            buildAgentToolVersion.toolType.getId(),
            buildAgentToolVersion.toolVersion.asString(),
            buildAgentToolVersion.agentVersion.asString(),
            buildInvocationId,
            payloadSize,
            accessKey.orElse(null)
        );

        return new RequestExecutor().execute(
            new Request<>(
                withRetryLogging(connectionSpec),
                tokenUrl,
                Request.Method.POST,
                Optional.of(new RequestBody("application/vnd.gradle.scan-token-request+json", Payload.of(serializeRequest(requestToken)))),
                TokenResponse::parse
            )
        );
    }

    /**
     * Only the connection and retry logging are set here; unlike the uploader, no timeout or extra
     * headers are added.
     */
    private RequestOptions withRetryLogging(ConnectionSpec connectionSpec) {
        return RequestOptions.create(builder ->
            builder
                .connection(connectionSpec)
                .onRetry((error, remainingRetries) -> {
                    // Example: remainingRetries 1 prints "1 retry remaining" and 2 prints "2
                    // retries remaining".
                    String retryWord = remainingRetries == 1 ? "retry" : "retries";
                    logger.log(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", error, remainingRetries, retryWord));
                })
        );
    }

    private static EndpointUrl scanTokenUrl(ConnectionSpec connectionSpec, BuildAgentToolVersion buildAgentToolVersion) {
        // Built from the base path scans/publish followed by the segments tool type id, agent
        // version and token.
        return connectionSpec.server.resolve(
            "scans/publish",
            new String[]{
                buildAgentToolVersion.toolType.getId(),
                buildAgentToolVersion.agentVersion.asString(),
                "token"
            }
        );
    }

    private static byte[] serializeRequest(TokenRequest tokenRequest) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The generator is closed at the end of the try block, which flushes its buffered JSON
        // into out before toByteArray reads it.
        try (JsonGenerator jg = new JsonFactory().createGenerator(out)) {
            jg.writeStartObject();
            jg.writeStringField("buildToolType", tokenRequest.buildToolType);
            jg.writeStringField("buildToolVersion", tokenRequest.buildToolVersion);
            jg.writeStringField("buildAgentVersion", tokenRequest.buildAgentVersion);
            jg.writeStringField("providedBuildId", tokenRequest.providedBuildId);
            // Example body:
            // {"buildToolType":"t","buildToolVersion":"1","buildAgentVersion":"2","providedBuildId":"id","payloadSize":1024},
            // with accessKey appended only when present.
            jg.writeNumberField("payloadSize", tokenRequest.payloadSize);
            if (tokenRequest.accessKey != null) {
                jg.writeStringField("accessKey", tokenRequest.accessKey);
            }
            jg.writeEndObject();
        } catch (IOException e) {
            // Any IOException from the generator is rethrown unchecked, so requestToken declares
            // no checked exceptions.
            throw new RuntimeException(e);
        }

        return out.toByteArray();
    }

    /**
     * Request object for the publish token request
     */
    private static final class TokenRequest {
        /**
         * Only accessKey is marked nullable; every other field is always written to the JSON.
         */
        TokenRequest(String buildToolType, String buildToolVersion, String buildAgentVersion, String providedBuildId, long payloadSize, @Nullable String accessKey) {
            this.buildToolType = buildToolType;
            this.buildToolVersion = buildToolVersion;
            this.buildAgentVersion = buildAgentVersion;
            this.providedBuildId = providedBuildId;
            this.payloadSize = payloadSize;
            this.accessKey = accessKey;
        }

        final String buildToolType;
        final String buildToolVersion;
        final String buildAgentVersion;
        final String providedBuildId;
        final long payloadSize;
        @Nullable
        final String accessKey;
    }
}
