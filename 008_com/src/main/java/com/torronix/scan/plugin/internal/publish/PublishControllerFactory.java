/*
 * Holds no state of its own. create captures its arguments in a returned lambda, and the two
 * private helpers share the failure handling of the token and upload steps. Each call of the
 * controller runs, in order, the token request, the listener notification, the upload and the
 * printing of the address. It stops with false at the first failure, and an exception from any
 * step is caught and also turned into false.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.response.Failure;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.agent.common.scan.api.ScanUploadToken;
import com.torronix.scan.agent.common.scan.api.TokenResult;
import com.torronix.scan.agent.common.scan.api.UploadResult;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.background.BackgroundUpload;
import com.torronix.scan.plugin.internal.publish.background.PendingUploadFiles;
import com.torronix.scan.plugin.internal.publish.background.UploadSpec;
import com.torronix.scan.plugin.internal.stacktrace.StackTraceSanitizer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Makes the controller that publishes a scan: a token request to the server (which announces the
 * scan), then the upload, forked to the embedded background-upload jar when background upload is
 * on (in this process if the fork does not start), else in this process; then the scan address is
 * printed. Failures are reported and answer false.
 */
public final class PublishControllerFactory {

    private PublishControllerFactory() {
    }

    public static PublishController create(
        File dataDir,
        File globalUploadFailureLog,
        AccessKeyRegistry accessKeys,
        ScanLogger logger,
        BuildAgentToolVersion buildAgentToolVersion,
        StackTraceSanitizer stackTraceSanitizer,
        Supplier<Boolean> uploadInBackground,
        Consumer<? super String> errorListener,
        Consumer<? super PublishedBuildScan2> publishedListener
    ) {
        // One reporter is made per create call and shared by every publish the returned controller
        // runs.
        PublishFailureReporter reporter = new PublishFailureReporter(logger, buildAgentToolVersion);
        return (connectionSpec, buildInvocationId, spooling) -> {
            EventStream events = spooling.getEvents();
            // With no spooled events, the controller answers false before it logs anything or
            // contacts the server.
            if (events == null) {
                return false;
            }
            logger.lifecycle("");
            logger.lifecycle("Publishing build scan...");
            // An access key set on the connection spec takes priority. Only when that key is null
            // is the registry asked for a key matching the server's hostname, and that lookup may
            // return an empty Optional.
            Optional<String> accessKey = connectionSpec.accessKey != null ? Optional.of(connectionSpec.accessKey) : accessKeys.findKey(connectionSpec.mode.hostname);
            try {
                // The token request sends the number of events. A transport failure and a server
                // rejection are handled separately below; each is reported and passed to the error
                // listener.
                Result<TokenResult> token = new TokenRequestClient(logger, buildAgentToolVersion).upload(connectionSpec, buildInvocationId, events.size(), accessKey);
                if (token.isFailure()) {
                    report(reporter, token.getFailure(), connectionSpec);
                    errorListener.accept(token.getFailure().toString());
                    return false;
                } else if (token.getValue().isRejected()) {
                    // A rejection is reported together with the registry's known hosts and the
                    // access key that was used. String.valueOf turns a null rejection message into
                    // the text null for the listener.
                    reporter.reportRejection(token.context, token.getValue().getRejection(), accessKeys.knownHosts(), connectionSpec, accessKey);
                    errorListener.accept(String.valueOf(token.getValue().getRejection().message));
                    return false;
                }
                ScanUploadToken ack = token.getValue().getTokenAck();
                // The published listener gets the scan id and view address before any upload, so
                // it fires even when the upload later fails.
                publishedListener.accept(PublishedBuildScan2.create(ack.scanId, ack.viewUrl));
                // The checksum is computed before the background branch moves the events, and the
                // same value goes with either upload path.
                byte[] checksum = events.checksum();
                boolean uploaded;
                if (uploadInBackground.get()) {
                    PendingUploadFiles files = PendingUploadFiles.createInDataDir(dataDir);
                    events.moveTo(files.scanFile());
                    UploadSpec spec = new UploadSpec(files, globalUploadFailureLog, buildAgentToolVersion, connectionSpec, ack.uploadUrl.toString(), ack.uploadToken, checksum);
                    // If forkUpload returns false, the scan is uploaded in this process from the
                    // bytes of the file the events were just moved to. A true result from the fork
                    // counts as uploaded.
                    uploaded = BackgroundUpload.forkUpload(logger, globalUploadFailureLog, dataDir, spec)
                        || upload(reporter, logger, errorListener, connectionSpec, ack, checksum, Files.readAllBytes(files.scanFile().toPath()));
                } else {
                    try (InputStream in = events.openStream()) {
                        uploaded = upload(reporter, logger, errorListener, connectionSpec, ack, checksum, in.readAllBytes());
                    }
                }
                // The view address is printed, after a blank line, only when the upload succeeded.
                if (uploaded) {
                    logger.lifecycle("");
                    logger.lifecycle(ack.viewUrl);
                }
                return uploaded;
            } catch (Exception e) {
                // Any exception, including a failed file read, ends here. The reporter receives
                // the result of deepSanitize, the error listener receives the exception's own
                // toString, and the controller answers false.
                reporter.reportPublishException((Exception) stackTraceSanitizer.deepSanitize(e), connectionSpec);
                errorListener.accept(e.toString());
                return false;
            }
        };
    }

    /**
     * Uploads the payload using the address and token from the token acknowledgement. A transport
     * failure is reported and passed to the error listener. A failure stated in the server's reply
     * is only logged in the failure style, and the error listener is not called. The method
     * answers true only when neither kind of failure happened.
     */
    private static boolean upload(PublishFailureReporter reporter, ScanLogger logger, Consumer<? super String> errorListener, ConnectionSpec connectionSpec, ScanUploadToken ack, byte[] checksum, byte[] payload) {
        Result<UploadResult> upload = new BuildScanUploader2(logger).upload(connectionSpec, ack.uploadUrl, ack.uploadToken, checksum, Payload.of(payload));
        if (upload.isFailure()) {
            report(reporter, upload.getFailure(), connectionSpec);
            errorListener.accept(upload.getFailure().toString());
            return false;
        } else if (upload.getValue().isFailed()) {
            logger.styled(ScanLogger.LogStyle.Failure, "Publishing build scan failed: " + upload.getValue().getFailure().message);
            return false;
        }
        return true;
    }

    private static void report(PublishFailureReporter reporter, Failure failure, ConnectionSpec connectionSpec) {
        // A non-null network error selects the network-error report; every other failure is
        // reported as an unexpected response.
        if (failure.networkError != null) {
            reporter.reportNetworkError(failure.context, failure.networkError.exception, connectionSpec);
        } else {
            reporter.reportUnexpectedResponse(failure.context, failure.unexpectedResponse, connectionSpec);
        }
    }
}
