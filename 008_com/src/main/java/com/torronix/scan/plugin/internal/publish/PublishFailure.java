/*
 * Records why publishing a build scan failed and turns that record into a JSON report. Each static
 * factory picks one FailureType and fills only the fields that belong to that case, passing null
 * for the rest. toJson then writes the fields in a fixed order: unset ones become JSON null, or
 * are left out for the rejection and the upload failure message. Throwables go through the stack
 * trace sanitizer before their class, message and frames are written. The names of the version
 * keys depend on whether the build tool is Gradle or Maven.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.agent.common.scan.api.Rejection;
import com.torronix.scan.agent.common.http.response.Failure.NetworkError;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.common.http.response.ResponseInfo;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceSanitizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public final class PublishFailure {
    /**
     * The factories set these values: ofCaptureFailures uses CAPTURE, ofSpoolFailure uses SPOOL,
     * and the five other factories all use UPLOAD, including ofUnexpectedPublishError.
     */
    public enum FailureType {
        CAPTURE,
        SPOOL,
        UPLOAD
    }

    /**
     * One factory is shared by every instance, and each toJson call creates its own generator from
     * it.
     */
    private static final JsonFactory JSON_FACTORY = new JsonFactory();

    public final FailureType failureType;
    public final BuildAgentToolVersion buildAgentToolVersion;

    /**
     * Set only for CAPTURE failures. The constructor wraps the list in an unmodifiable view, so it
     * can't be changed through this field, but later changes to the list that was passed in still
     * show through.
     */
    public final List<? extends Throwable> captureFailures;

    public final Throwable spoolFailure;
    /**
     * The request id and the URL are copied from the request context by the four upload factories
     * that take one; ofUnexpectedPublishError has no context and leaves both null.
     */
    public final String publishRequestId;
    public final URL publishRequestUrl;
    public final ResponseInfo unexpectedResponse;
    public final Exception publishNetworkError;
    public final Rejection rejection;
    public final String uploadFailureMessage;
    public final Exception unexpectedPublishError;

    // Used to sanitize throwables before they are serialized
    private final StackTraceSanitizer stacktraceSanitizer;

    /**
     * Private, so instances come only from the factories, and each factory passes null for every
     * field unrelated to its case.
     */
    private PublishFailure(FailureType failureType, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures, Throwable spoolFailure, String publishRequestId, URL publishRequestUrl, ResponseInfo unexpectedResponse, Exception publishNetworkError, Rejection rejection, String uploadFailureMessage, Exception unexpectedPublishError, StackTraceSanitizer stacktraceSanitizer) {
        this.failureType = failureType;
        this.buildAgentToolVersion = buildAgentToolVersion;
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

    static PublishFailure ofCaptureFailures(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, List<? extends Throwable> captureFailures) {
        return new PublishFailure(FailureType.CAPTURE, buildAgentToolVersion, captureFailures, null, null, null, null, null, null, null, null, stacktraceSanitizer);
    }

    static PublishFailure ofSpoolFailure(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, Throwable spoolFailure) {
        return new PublishFailure(FailureType.SPOOL, buildAgentToolVersion, null, spoolFailure, null, null, null, null, null, null, null, stacktraceSanitizer);
    }

    static PublishFailure ofUploadNetworkError(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext context, NetworkError networkError) {
        // Only the exception carried by the network error is kept, not the NetworkError object
        // itself.
        return new PublishFailure(FailureType.UPLOAD, buildAgentToolVersion, null, null, context.requestId, context.url, null, networkError.exception, null, null, null, stacktraceSanitizer);
    }

    static PublishFailure ofUnexpectedResponse(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext context, ResponseInfo unexpectedResponse) {
        return new PublishFailure(FailureType.UPLOAD, buildAgentToolVersion, null, null, context.requestId, context.url, unexpectedResponse, null, null, null, null, stacktraceSanitizer);
    }

    static PublishFailure ofUploadRejection(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext resultContext, Rejection rejection) {
        return new PublishFailure(FailureType.UPLOAD, buildAgentToolVersion, null, null, resultContext.requestId, resultContext.url, null, null, rejection, null, null, stacktraceSanitizer);
    }

    static PublishFailure ofUploadFailure(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, RequestContext resultContext, String uploadFailureMessage) {
        return new PublishFailure(FailureType.UPLOAD, buildAgentToolVersion, null, null, resultContext.requestId, resultContext.url, null, null, null, uploadFailureMessage, null, stacktraceSanitizer);
    }

    static PublishFailure ofUnexpectedPublishError(StackTraceSanitizer stacktraceSanitizer, BuildAgentToolVersion buildAgentToolVersion, Exception internalException) {
        // With no request context here, publishRequestId and publishRequestUrl stay null and are
        // serialized as nulls.
        return new PublishFailure(FailureType.UPLOAD, buildAgentToolVersion, null, null, null, null, null, null, null, null, internalException, stacktraceSanitizer);
    }

    /**
     * Builds the report in memory as a single JSON object and then decodes the buffered bytes. The
     * rejection keys and uploadFailureMessage appear only when those fields are set. Every other
     * key is always written, holding null when its field is unset.
     */
    public String toJson() throws IOException {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The generator is closed at the end of this block, which flushes its buffered output into
        // os; os is read only after that, so no bytes are lost.
        try (JsonGenerator json = JSON_FACTORY.createGenerator(os)) {
            // Resolved before anything is written, so an unknown tool type throws
            // IllegalStateException before the object is opened.
            final BuildToolVersionNames versionPropertyNames = getVersionPropertyNames();

            json.writeStartObject();

            json.writeStringField("failureType", failureType.name());
            // For a Gradle build this key is gradleVersion and the next one is pluginVersion; for
            // Maven they are mavenVersion and extensionVersion.
            json.writeStringField(versionPropertyNames.toolVersionName, buildAgentToolVersion.toolVersion.asString());
            json.writeStringField(versionPropertyNames.agentVersionName, buildAgentToolVersion.agentVersion.asString());

            json.writeFieldName("captureFailures");
            // A null list is written as JSON null and an empty list as an empty array, so a reader
            // can tell the two cases apart.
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
            json.writeStringField("publishRequestUrl", publishRequestUrl == null ? null : publishRequestUrl.toString());

            // The key is unexpectedIngestResponse although the field is named unexpectedResponse.
            // Only the status, the content type and the server header are copied from the
            // response.
            json.writeFieldName("unexpectedIngestResponse");
            if (unexpectedResponse != null) {
                json.writeStartObject();

                json.writeNumberField("status", unexpectedResponse.getStatus());
                json.writeStringField("contentType", unexpectedResponse.getContentType());
                json.writeStringField("serverHeader", unexpectedResponse.getServerHeader());

                json.writeEndObject();
            } else {
                json.writeNull();
            }

            json.writeFieldName("publishNetworkError");
            writeThrowable(publishNetworkError, json);

            // At most one rejection key is written, chosen in order of precedence: message, then
            // reason, then unknown reason, and a true flag when all three are null. For example, a
            // rejection with both a message and a reason yields only publishRejectionMessage.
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
            // Closing a ByteArrayOutputStream has no effect, so its buffer can still be read after
            // this.
            os.close();
        }

        // The generator writes UTF-8, so the bytes are decoded as UTF-8.
        return os.toString("UTF-8");
    }

    /**
     * Writes JSON null for a missing throwable. Otherwise the class, message and frames come from
     * the sanitized throwable, not from the original. Only the top-level throwable is written
     * here; its causes and suppressed exceptions are not serialized.
     */
    private void writeThrowable(Throwable t, JsonGenerator json) throws IOException {
        if (t != null) {
            final Throwable sanitized = stacktraceSanitizer.deepSanitize(t);
            json.writeStartObject();
            // getCanonicalName returns null for anonymous and local classes, so for those the
            // class is written as null.
            json.writeStringField("class", sanitized.getClass().getCanonicalName());
            json.writeStringField("message", sanitized.getMessage());

            json.writeFieldName("stackTrace");
            json.writeStartArray();
            for (StackTraceElement e : sanitized.getStackTrace()) {
                json.writeStartObject();
                json.writeStringField("className", e.getClassName());
                json.writeStringField("methodName", e.getMethodName());
                json.writeStringField("fileName", e.getFileName());
                // The line number is written as the element holds it, so frames without a known
                // line keep whatever negative value they carry.
                json.writeNumberField("lineNumber", e.getLineNumber());
                json.writeEndObject();
            }
            json.writeEndArray();
            json.writeEndObject();
        } else {
            json.writeNull();
        }
    }

    /**
     * Maps the build tool to the JSON key names for its own version and for the agent's version.
     * Any type other than GRADLE or MAVEN throws IllegalStateException, and toJson then fails.
     */
    private BuildToolVersionNames getVersionPropertyNames() {
        final BuildTool buildToolType = buildAgentToolVersion.toolType;
        switch (buildToolType) {
            case GRADLE:
                return new BuildToolVersionNames("gradleVersion", "pluginVersion");

            case MAVEN:
                return new BuildToolVersionNames("mavenVersion", "extensionVersion");

            default:
                throw new IllegalStateException(String.format("Unknown build tool type '%s'.", buildToolType));
        }
    }

    /**
     * Pairs the two key names: the first is used for the tool version and the second for the agent
     * version.
     */
    private static final class BuildToolVersionNames {
        private final String toolVersionName;
        private final String agentVersionName;

        private BuildToolVersionNames(String buildToolVersion, String buildAgentVersion) {
            this.toolVersionName = buildToolVersion;
            this.agentVersionName = buildAgentVersion;
        }
    }
}
