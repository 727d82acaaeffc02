/*
 * Asks the server for an upload token before a scan is sent. It writes a JSON body with the tool
 * type, tool version, agent version, build id, payload size and an optional access key, and POSTs
 * it to a URL built under scans/publish from the tool type and agent version. HttpClient parses
 * the response into a TokenResult, and the retry listener logs each network retry. No
 * application-level retry is done here.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.HttpClient;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.request.Request;
import com.torronix.scan.agent.common.http.request.RequestConfig;
import com.torronix.scan.agent.common.http.request.TypedPayload;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.agent.common.scan.api.TokenResult;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Optional;

import static com.torronix.scan.agent.common.http.request.Request.Method.POST;

public final class TokenRequestClient implements ScanMetadataUploader {

    /**
     * First path segment of the token URL; tokenUrl adds the tool type, the agent version and
     * "token" after it.
     */
    private static final String publishPath = "scans/publish";

    private final ScanLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;

    public TokenRequestClient(ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.logger = logger;
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    @Override
    public Result<TokenResult> upload(ConnectionSpec connectionSpec, String buildInvocationId, long payloadSize, Optional<String> accessKey) {
        URL resultTokenUrl = tokenUrl(connectionSpec);
        // An absent access key becomes null, which serializeTokenRequest then leaves out of the
        // JSON.
        TokenRequest tokenRequest = new TokenRequest(buildAgentToolVersion.toolType.getLowerCaseName(), buildAgentToolVersion.toolVersion.asString(), buildAgentToolVersion.agentVersion.asString(), buildInvocationId, payloadSize, accessKey.orElse(null));
        return new HttpClient().execute(new Request<>(
            retryPolicy(connectionSpec),
            resultTokenUrl,
            POST,
            Optional.of(new TypedPayload("application/vnd.gradle.scan-token-request+json", Payload.of(serializeTokenRequest(tokenRequest)))),
            TokenResult::parse
        ));
    }

    /**
     * Sets no read timeout of its own, so the RequestConfig default applies; the listener logs
     * each network retry with singular or plural wording.
     */
    private RequestConfig retryPolicy(ConnectionSpec connectionSpec) {
        return RequestConfig.create(builder -> builder
            .withConnectionSpec(connectionSpec)
            .retryListener((exception, retriesRemaining) -> {
                String retryOrRetries = (retriesRemaining == 1) ? "retry" : "retries";
                logger.info(String.format("Publishing build scan failed due to network error '%s' (%s %s remaining)...", exception, retriesRemaining, retryOrRetries));
            })
        );
    }

    private URL tokenUrl(ConnectionSpec connectionSpec) {
        // Segments are passed in the order publish path, lower-case tool type, agent version,
        // "token"; how they are joined is up to buildUrl.
        return connectionSpec.urls.buildUrl(publishPath, buildAgentToolVersion.toolType.getLowerCaseName(), buildAgentToolVersion.agentVersion.asString(), "token");
    }

    /**
     * The try-with-resources closes the generator, which flushes its buffered output into the
     * stream before toByteArray reads it.
     */
    private static byte[] serializeTokenRequest(TokenRequest tokenRequest) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (JsonGenerator json = new JsonFactory().createGenerator(outputStream)) {
            json.writeStartObject();
            json.writeStringField("buildToolType", tokenRequest.buildToolType);
            json.writeStringField("buildToolVersion", tokenRequest.buildToolVersion);
            json.writeStringField("buildAgentVersion", tokenRequest.buildAgentVersion);
            json.writeStringField("providedBuildId", tokenRequest.providedBuildId);
            // payloadSize is written as a JSON number, not a string.
            json.writeNumberField("payloadSize", tokenRequest.payloadSize);
            // A null key is omitted entirely rather than written as a JSON null.
            if (tokenRequest.accessKey != null) {
                json.writeStringField("accessKey", tokenRequest.accessKey);
            }
            json.writeEndObject();
        } catch (IOException e) {
            // IOException is rethrown unchecked so callers need no checked-exception handling.
            throw new RuntimeException(e);
        }
        return outputStream.toByteArray();
    }

    /**
     * Immutable holder of the token request fields; only accessKey may be null.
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
