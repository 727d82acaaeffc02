/*
 * Holds the details of one failed publish and serializes them as a single JSON object. Instances
 * come only from the static factories, which set the request id and URL from a request context
 * (except the internal-failure one) plus at most one failure detail, leaving the rest null. toJson
 * writes the fields in a fixed order, mostly emitting JSON null for absent values, and passes each
 * throwable through the stack-trace sanitizer before writing its class, message and frames.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.client.connection.response.ErrorResponse;
import com.torronix.scan.agent.client.connection.response.NetworkError;
import com.torronix.scan.agent.client.connection.response.RequestContext;
import com.torronix.scan.agent.client.protocol.publish.UploadRejection;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Describes a failure to publish a build scan and writes it as JSON.
 */
public final class PublishFailureReport {
    /**
     * Shared by all instances; each toJson call creates its own generator from it.
     */
    private final static JsonFactory JSON_FACTORY = new JsonFactory();
    private final StacktraceSanitizer stacktraceSanitizer;

    public final FailureType failureType;
    public final BuildAgentToolVersion toolVersion;

    /**
     * Wrapped read-only when non-null; null stays null and is written as JSON null rather than an
     * empty array.
     */
    public final List<? extends Throwable> captureFailures;
    public final Throwable spoolFailure;
    public final String publishRequestId;
    public final URL publishRequestUrl;
    public final ErrorResponse unexpectedResponse;
    public final Exception publishNetworkError;
    public final UploadRejection rejection;
    public final String uploadFailureMessage;
    public final Exception unexpectedPublishError;

    /**
     * Private so the factories decide which fields are set together; the failure list is wrapped
     * in an unmodifiable view.
     */
    private PublishFailureReport(FailureType failureType,
                                 BuildAgentToolVersion buildAgentToolVersion,
                                 List<? extends Throwable> captureFailures,
                                 Throwable spoolFailure,
                                 String publishRequestId,
                                 URL publishRequestUrl,
                                 ErrorResponse unexpectedResponse,
                                 Exception publishNetworkError,
                                 UploadRejection rejection,
                                 String uploadFailureMessage,
                                 Exception unexpectedPublishError,
                                 StacktraceSanitizer stacktraceSanitizer) {
        this.failureType = failureType;
        this.toolVersion = buildAgentToolVersion;
        this.captureFailures = captureFailures == null ? null : Collections.unmodifiableList(captureFailures);
        this.spoolFailure = spoolFailure;
        this.publishRequestId = publishRequestId;
        this.publishRequestUrl = publishRequestUrl;
        this.unexpectedResponse = unexpectedResponse;
        this.publishNetworkError = publishNetworkError;
        this.rejection = rejection;
        this.uploadFailureMessage = uploadFailureMessage;
        this.unexpectedPublishError = unexpectedPublishError;
        this.stacktraceSanitizer = stacktraceSanitizer;
    }

    public enum FailureType {
        CAPTURE,
        SPOOL,
        UPLOAD
    }

    /**
     * The generator writes into an in-memory buffer, and closing it in try-with-resources flushes
     * its output before the UTF-8 string is read. An IOException, or the IllegalStateException
     * from toolNames, propagates to the caller.
     */
    public String toJson() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try (JsonGenerator generator = JSON_FACTORY.createGenerator(stream)) {
            // Resolved before anything is written, so an unknown tool type fails with nothing in
            // the buffer.
            ToolVersionNames toolNames = toolNames();
            generator.writeStartObject();
            generator.writeStringField("failureType", failureType.name());
            // Key names depend on the tool: GRADLE writes gradleVersion and pluginVersion, MAVEN
            // writes mavenVersion and extensionVersion.
            generator.writeStringField(toolNames.toolVersionFieldName, toolVersion.toolVersion.asString());
            generator.writeStringField(toolNames.agentVersionFieldName, toolVersion.agentVersion.asString());

            generator.writeFieldName("captureFailures");
            if (captureFailures != null) {
                generator.writeStartArray();
                for (Throwable captureFailure : captureFailures) {
                    writeThrowable(captureFailure, generator);
                }
                generator.writeEndArray();
            } else {
                generator.writeNull();
            }

            generator.writeFieldName("spoolFailure");
            writeThrowable(spoolFailure, generator);

            // A null value is written as JSON null, so both keys appear even for an internal
            // failure that has no request context.
            generator.writeStringField("publishRequestId", publishRequestId);
            generator.writeStringField("publishRequestUrl", publishRequestUrl == null ? null : publishRequestUrl.toString());

            // Only the status, content type and server header are taken from the response.
            generator.writeFieldName("unexpectedIngestResponse");
            if (unexpectedResponse != null) {
                generator.writeStartObject();
                generator.writeNumberField("status", unexpectedResponse.status());
                generator.writeStringField("contentType", unexpectedResponse.contentType());
                generator.writeStringField("serverHeader", unexpectedResponse.serverHeader());
                generator.writeEndObject();
            } else {
                generator.writeNull();
            }

            generator.writeFieldName("publishNetworkError");
            writeThrowable(publishNetworkError, generator);

            // Unlike most sections, the rejection keys are left out entirely when there is no
            // rejection. Otherwise exactly one key is written, by precedence message, then reason,
            // then unknown reason; for example a rejection with both a reason and a message yields
            // only publishRejectionMessage. A rejection with none of the three writes the boolean
            // flag instead.
            if (rejection != null) {
                if (rejection.message != null) {
                    generator.writeStringField("publishRejectionMessage", rejection.message);
                } else if (rejection.reason != null) {
                    generator.writeStringField("publishRejectionReason", rejection.reason.name());
                } else if (rejection.unknownReason != null) {
                    generator.writeStringField("publishRejectionUnknownReason", rejection.unknownReason);
                } else {
                    generator.writeBooleanField("publishRejectionNoReasonOrMessage", true);
                }
            }

            // Omitted entirely when null rather than written as null.
            if (uploadFailureMessage != null) {
                generator.writeStringField("uploadFailureMessage", uploadFailureMessage);
            }

            generator.writeFieldName("unexpectedPublishError");
            writeThrowable(unexpectedPublishError, generator);

            generator.writeEndObject();
        } finally {
            stream.close();
        }
        return stream.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Writes JSON null for a null throwable; otherwise sanitizes the whole throwable first and
     * writes only its own frames, not those of causes or suppressed exceptions. getCanonicalName
     * returns null for anonymous or local classes, giving a null class value, and lineNumber can
     * be negative when a frame has no line information.
     */
    private void writeThrowable(@Nullable Throwable t, JsonGenerator json) throws IOException {
        if (t != null) {
            t = stacktraceSanitizer.deepSanitize(t);
            json.writeStartObject();
            json.writeStringField("class", t.getClass().getCanonicalName());
            json.writeStringField("message", t.getMessage());
            json.writeFieldName("stackTrace");
            json.writeStartArray();
            for (StackTraceElement stackTraceElement : t.getStackTrace()) {
                json.writeStartObject();
                json.writeStringField("className", stackTraceElement.getClassName());
                json.writeStringField("methodName", stackTraceElement.getMethodName());
                json.writeStringField("fileName", stackTraceElement.getFileName());
                json.writeNumberField("lineNumber", stackTraceElement.getLineNumber());
                json.writeEndObject();
            }
            json.writeEndArray();
            json.writeEndObject();
        } else {
            json.writeNull();
        }
    }

    /**
     * Maps the tool type to the pair of JSON keys for the two version strings; any type other than
     * GRADLE or MAVEN throws IllegalStateException.
     */
    private ToolVersionNames toolNames() {
        ToolType toolType = toolVersion.toolType;
        switch (toolType) {
            case GRADLE:
                return new ToolVersionNames("gradleVersion", "pluginVersion");
            case MAVEN:
                return new ToolVersionNames("mavenVersion", "extensionVersion");
            default:
                throw new IllegalStateException(String.format("Unknown build tool type '%s'.", toolType));
        }
    }

    /**
     * Pair of JSON key names: the first labels the build tool version, the second the agent
     * version.
     */
    private static final class ToolVersionNames {
        private final String toolVersionFieldName;
        private final String agentVersionFieldName;

        private ToolVersionNames(String buildToolVersion, String buildAgentVersion) {
            this.toolVersionFieldName = buildToolVersion;
            this.agentVersionFieldName = buildAgentVersion;
        }
    }

    /**
     * For exceptions thrown during the upload itself; no request id or URL is recorded, so those
     * keys serialize as null.
     */
    static PublishFailureReport uploadInternalFailure(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, Exception internalException) {
        return new PublishFailureReport(FailureType.UPLOAD, buildAgentToolVersion, null, null, null, null, null, null, null, null, internalException, stacktraceSanitizer);
    }

    /**
     * Records the request id and URL from the context together with the exception carried by the
     * network error.
     */
    static PublishFailureReport uploadNetworkFailure(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext context, NetworkError networkError) {
        return new PublishFailureReport(FailureType.UPLOAD, buildAgentToolVersion, null, null, context.requestId, context.requestUrl(), null, networkError.exception, null, null, null, stacktraceSanitizer);
    }

    static PublishFailureReport uploadUnexpectedResponse(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext context, ErrorResponse unexpectedResponse) {
        return new PublishFailureReport(FailureType.UPLOAD, buildAgentToolVersion, null, null, context.requestId, context.requestUrl(), unexpectedResponse, null, null, null, null, stacktraceSanitizer);
    }

    /**
     * The rejection may be null, in which case toJson writes no rejection keys but still records
     * the request id and URL.
     */
    static PublishFailureReport uploadRejection(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext resultContext, @Nullable UploadRejection rejection) {
        return new PublishFailureReport(FailureType.UPLOAD, buildAgentToolVersion, null, null, resultContext.requestId, resultContext.requestUrl(), null, null, rejection, null, null, stacktraceSanitizer);
    }
}
