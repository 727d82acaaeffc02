/*
 * Collects the details of a failed build scan publication and serializes them to a JSON string for
 * diagnostics. Each static factory fills the fields for one kind of upload failure (internal
 * exception, network error, unexpected server response or rejection) and leaves the rest null.
 * toJson writes every data field, using JSON null for absent ones, except the rejection and
 * upload-message keys, which are left out when absent. Throwables pass through the
 * StacktraceSanitizer before their class, message and stack frames are written, and the version
 * property names depend on whether the agent type is Gradle or Maven.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.agent.transport.connection.result.NetworkError;
import com.torronix.scan.agent.transport.connection.result.ResultContext;
import com.torronix.scan.agent.transport.connection.result.UnexpectedResponse;
import com.torronix.scan.agent.transport.protocol.rejection.Rejection;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public final class PublishFailureReport {
    /**
     * One JsonFactory is shared by all instances; each toJson call creates its own generator from
     * it.
     */
    private static final JsonFactory jsonFactory = new JsonFactory();
    /**
     * Used only by writeThrowable, to sanitize each throwable before it is serialized.
     */
    private final StacktraceSanitizer stacktraceSanitizer;

    public final FailureType failureType;
    public final BuildAgentToolVersion buildAgentToolVersion;
    public final List<? extends Throwable> captureFailures;
    public final Throwable spoolFailure;
    public final String publishRequestId;
    public final URL publishRequestUrl;
    public final UnexpectedResponse unexpectedResponse;
    public final Exception publishNetworkError;
    public final Rejection rejection;
    public final String uploadFailureMessage;
    public final Exception unexpectedPublishError;

    private PublishFailureReport(
        FailureType failureType,
        BuildAgentToolVersion buildAgentToolVersion,
        List<? extends Throwable> captureFailures,
        Throwable spoolFailure,
        String publishRequestId,
        URL publishRequestUrl,
        UnexpectedResponse unexpectedResponse,
        Exception publishNetworkError,
        Rejection rejection,
        String uploadFailureMessage,
        Exception unexpectedPublishError,
        StacktraceSanitizer stacktraceSanitizer
    ) {
        this.failureType = failureType;
        this.buildAgentToolVersion = buildAgentToolVersion;
        // Wrapped in an unmodifiable view so the public field can't be used to change the list; a
        // null list stays null and is serialized as JSON null, not as an empty array.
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

    public String toJson() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try (JsonGenerator json = jsonFactory.createGenerator(os)) {
            // Resolved before anything is written, so an unsupported agent type throws
            // IllegalStateException and no partial JSON is returned.
            ToolVersionNames versionPropertyNames = toolVersionNames();

            json.writeStartObject();
            json.writeStringField("failureType", failureType.name());
            // For a GRADLE agent these two keys are gradleVersion and pluginVersion; for MAVEN
            // they are mavenVersion and extensionVersion.
            json.writeStringField(versionPropertyNames.toolVersionPropertyName, buildAgentToolVersion.toolVersion.asString());
            json.writeStringField(versionPropertyNames.agentVersionPropertyName, buildAgentToolVersion.agentVersion.asString());
            // This key separates absent from empty: a null list writes null, while an empty list
            // writes [].
            json.writeFieldName("captureFailures");
            if (captureFailures != null) {
                json.writeStartArray();
                for (Throwable t : captureFailures) {
                    writeThrowable(t, json);
                }
                json.writeEndArray();
            } else {
                json.writeNull();
            }
            json.writeFieldName("spoolFailure");
            writeThrowable(spoolFailure, json);
            json.writeStringField("publishRequestId", publishRequestId);
            // A null URL still produces the key, with a null value, like the other always-present
            // keys.
            json.writeStringField("publishRequestUrl", publishRequestUrl == null ? null : publishRequestUrl.toString());
            // Written under the key unexpectedIngestResponse; only the status code, content type
            // and server header of the response are recorded.
            json.writeFieldName("unexpectedIngestResponse");
            if (unexpectedResponse != null) {
                json.writeStartObject();
                json.writeNumberField("status", unexpectedResponse.statusCode());
                json.writeStringField("contentType", unexpectedResponse.contentType());
                json.writeStringField("serverHeader", unexpectedResponse.serverHeader());
                json.writeEndObject();
            } else {
                json.writeNull();
            }
            json.writeFieldName("publishNetworkError");
            writeThrowable(publishNetworkError, json);
            // At most one rejection key is written, chosen in the order message, reason,
            // unknownReason. For example, a rejection with both a message and a reason records
            // only publishRejectionMessage. A rejection with none of the three records
            // publishRejectionNoReasonOrMessage as true, and when there is no rejection no key is
            // written at all.
            if (rejection != null) {
                if (rejection.message != null) {
                    json.writeStringField("publishRejectionMessage", rejection.message);
                } else if (rejection.reason != null) {
                    json.writeStringField("publishRejectionReason", rejection.reason.name());
                } else if (rejection.unknownReason != null) {
                    json.writeStringField("publishRejectionUnknownReason", rejection.unknownReason);
                } else {
                    json.writeBooleanField("publishRejectionNoReasonOrMessage", true);
                }
            }
            if (uploadFailureMessage != null) {
                json.writeStringField("uploadFailureMessage", uploadFailureMessage);
            }
            json.writeFieldName("unexpectedPublishError");
            writeThrowable(unexpectedPublishError, json);
            json.writeEndObject();
        } finally {
            os.close();
        }
        // The generator writes UTF-8, so the bytes are decoded as UTF-8.
        return os.toString("UTF-8");
    }

    private void writeThrowable(Throwable t, JsonGenerator json) throws IOException {
        if (t != null) {
            // Only the throwable returned by deepSanitize is written, and only its own class,
            // message and frames; its cause and suppressed exceptions are not recorded.
            t = stacktraceSanitizer.deepSanitize(t);

            json.writeStartObject();
            json.writeStringField("class", t.getClass().getCanonicalName());
            json.writeStringField("message", t.getMessage());
            json.writeFieldName("stackTrace");
            json.writeStartArray();
            for (StackTraceElement e : t.getStackTrace()) {
                json.writeStartObject();
                json.writeStringField("className", e.getClassName());
                json.writeStringField("methodName", e.getMethodName());
                json.writeStringField("fileName", e.getFileName());
                // StackTraceElement uses negative line numbers when the line is unknown or the
                // method is native, so values here can be negative.
                json.writeNumberField("lineNumber", e.getLineNumber());
                json.writeEndObject();
            }
            json.writeEndArray();
            json.writeEndObject();
        } else {
            // An absent throwable is written as JSON null so its key is still present.
            json.writeNull();
        }
    }

    private ToolVersionNames toolVersionNames() {
        BuildAgentType buildToolType = buildAgentToolVersion.type;
         // Any agent type other than GRADLE and MAVEN throws, which makes toJson fail.
         switch (buildToolType) {
            case GRADLE:
                return new ToolVersionNames("gradleVersion", "pluginVersion");
            case MAVEN:
                return new ToolVersionNames("mavenVersion", "extensionVersion");
             default:
                 throw new IllegalStateException(String.format("Unknown build tool type '%s'.", buildToolType));
        }
    }

    /**
     * Serialized by its name as the failureType field.
     */
    public enum FailureType {
        CAPTURE, SPOOL, UPLOAD
    }

    /**
     * Report for an exception raised inside the publishing code; only unexpectedPublishError is
     * set, so no request id or URL is recorded.
     */
    static PublishFailureReport createFromInternalException(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, Exception internalException) {
        return new PublishFailureReport(
            FailureType.UPLOAD,
            buildAgentToolVersion,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            internalException,
            stacktraceSanitizer
        );
    }

    /**
     * Records the request id and URL of the failed request along with the underlying network
     * exception, which toJson writes as publishNetworkError.
     */
    static PublishFailureReport createFromNetworkError(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, ResultContext context, NetworkError networkError) {
        return new PublishFailureReport(
            FailureType.UPLOAD,
            buildAgentToolVersion,
            null,
            null,
            context.requestId,
            context.url,
            null,
            networkError.exception,
            null,
            null,
            null,
            stacktraceSanitizer
        );
    }
    /**
     * Keeps the whole UnexpectedResponse, of which toJson writes only the status, content type and
     * server header.
     */
    static PublishFailureReport createFromUnexpectedResponse(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, ResultContext context, UnexpectedResponse unexpectedResponse) {
        return new PublishFailureReport(
            FailureType.UPLOAD,
            buildAgentToolVersion,
            null,
            null,
            context.requestId,
            context.url,
            unexpectedResponse,
            null,
            null,
            null,
            null,
            stacktraceSanitizer
        );
    }

    /**
     * Keeps the Rejection as it is; toJson decides which of its fields to record.
     */
    static PublishFailureReport createFromRejection(StacktraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, ResultContext resultContext, Rejection rejection) {
        return new PublishFailureReport(
            FailureType.UPLOAD,
            buildAgentToolVersion,
            null,
            null,
            resultContext.requestId,
            resultContext.url,
            null,
            null,
            rejection,
            null,
            null,
            stacktraceSanitizer
        );
    }

    /**
     * Pair of JSON property names for the tool version and the agent version, chosen per build
     * agent type by toolVersionNames.
     */
    private static final class ToolVersionNames {
        private final String toolVersionPropertyName;
        private final String agentVersionPropertyName;

        private ToolVersionNames(String toolVersionPropertyName, String agentVersionPropertyName) {
            this.toolVersionPropertyName = toolVersionPropertyName;
            this.agentVersionPropertyName = agentVersionPropertyName;
        }
    }

}
