/*
 * Publishes a spooled build event stream to a scan server in two phases: it first requests a scan
 * token, then uploads the events. The upload runs either in this process through the Uploader or
 * by launching a background upload that reads a spooled data file. If the launch fails, the same
 * file is uploaded in-process under a file lock. Token-request failures reach errorListener as
 * messages, and the granted scan's id and view URL go to publishedListener as soon as the token
 * arrives, before any upload. publish reports false when events are missing, the token is refused,
 * or the foreground upload fails.
 */
package com.torronix.scan.plugin.internal.upload;

import com.torronix.enterprise.agent.accesskeys.AccessKeyRegistry;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.request.RequestPayload;
import com.torronix.scan.agent.client.http.response.ApiResult;
import com.torronix.scan.agent.client.http.response.FailureDetail;
import com.torronix.scan.agent.api.Rejection;
import com.torronix.scan.agent.api.ScanAck;
import com.torronix.scan.agent.api.ScanCreateResult;
import com.torronix.scan.agent.api.UploadFailure;
import com.torronix.scan.agent.api.UploadResult;
import com.torronix.scan.plugin.internal.EventStreamUtils;
import com.torronix.scan.plugin.internal.capture.BuildEventStream;
import com.torronix.scan.plugin.internal.spool.SpoolingResult;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.meta.DocumentationLinks;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;
import com.torronix.scan.plugin.internal.upload.background.BackgroundUploadLauncher;
import com.torronix.scan.plugin.internal.upload.background.UploadFiles;
import com.torronix.scan.plugin.internal.upload.background.UploadSpec;
import com.torronix.scan.tooling.info.BuildAgentToolVersion;
import com.torronix.scan.tooling.info.BuildToolType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class BuildScanPublisher implements PublishController {

    /**
     * Splits server messages on "\n" only, so each line is logged separately; any "\r" stays in
     * the text.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\n");

    /**
     * Directory from which UploadFiles derives the spooled data file and lock file; it is also
     * handed to the background launcher.
     */
    private final File dataDir;
    private final File globalUploadFailureLog;
    private final AccessKeyRegistry accessKeyRegistry;
    private final PublishControllerLogger publishControllerLogger;
    private final BuildLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final StacktraceSanitizer stacktraceSanitizer;
    private final TokenRequestor tokenRequestor;
    private final Uploader uploader;
    /**
     * Evaluated at every dispatch, so the foreground or background choice follows the supplier's
     * value at publish time.
     */
    private final Supplier<Boolean> uploadInBackground;
    /**
     * Receives the text of token-request and upload HTTP or transport failures.
     */
    private final Consumer<? super String> errorListener;
    /**
     * Called once per granted token, with the scan id and view URL.
     */
    private final Consumer<? super PublishedBuildScan> publishedListener;

    BuildScanPublisher(
            File dataDir,
            File globalUploadFailureLog,
            AccessKeyRegistry accessKeyRegistry,
            PublishControllerLogger publishControllerLogger,
            TokenRequestor tokenRequestor,
            Uploader uploader,
            BuildLogger logger,
            BuildAgentToolVersion buildAgentToolVersion,
            StacktraceSanitizer stacktraceSanitizer,
            Supplier<Boolean> uploadInBackground,
            Consumer<? super String> errorListener,
            Consumer<? super PublishedBuildScan> publishedListener
    ) {
        this.dataDir = dataDir;
        this.globalUploadFailureLog = globalUploadFailureLog;
        this.accessKeyRegistry = accessKeyRegistry;
        this.publishControllerLogger = publishControllerLogger;
        this.logger = logger;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.stacktraceSanitizer = stacktraceSanitizer;
        this.tokenRequestor = tokenRequestor;
        this.uploader = uploader;
        this.uploadInBackground = uploadInBackground;
        this.errorListener = errorListener;
        this.publishedListener = publishedListener;
    }

    /**
     * Wires the default collaborators; the token client, controller logger and payload uploader
     * all share the given build logger.
     */
    public static PublishController create(
            File dataDir,
            File globalUploadFailureLog,
            AccessKeyRegistry accessKeyRegistry,
            BuildLogger logger,
            BuildAgentToolVersion buildAgentToolVersion,
            StacktraceSanitizer stacktraceSanitizer,
            Supplier<Boolean> uploadInBackground,
            Consumer<? super String> errorListener,
            Consumer<? super PublishedBuildScan> publishedListener) {

        TokenRequestor tokenRequestor = new TokenRequestClient(logger, buildAgentToolVersion);
        PublishControllerLogger publishControllerLogger = new PublishControllerLogger(logger, buildAgentToolVersion);
        return new BuildScanPublisher(dataDir, globalUploadFailureLog, accessKeyRegistry, publishControllerLogger, tokenRequestor, new PayloadUploader(logger), logger, buildAgentToolVersion, stacktraceSanitizer, uploadInBackground, errorListener, publishedListener);
    }

    @Override
    public boolean publish(ConnectionSpec connectionSpec, String buildInvocationId, SpoolingResult spooling) {
        logger.lifecycle("");
        logger.lifecycle("Publishing build scan...");

        BuildEventStream events = spooling.getEvents();
        // With no spooled events, nothing is sent and no listener is called.
        if (events == null) {
            return false;
        }

        ScanAck tokenAck = requestToken(connectionSpec, events, buildInvocationId);
        if (tokenAck == null) {
            return false;
        }

        return dispatchUpload(connectionSpec, events, tokenAck);
    }

    /**
     * Each call reads uploadInBackground once to pick the upload path.
     */
    private boolean dispatchUpload(ConnectionSpec connectionSpec, BuildEventStream events, ScanAck tokenAck) {
        if (uploadInBackground.get()) {
            return uploadInBackgroundAsync(connectionSpec, events, tokenAck);
        } else {
            return uploadInForeground(connectionSpec, tokenAck, events);
        }
    }

    /**
     * Any exception, including a runtime one from the uploader, is logged through reportError and
     * turns into false.
     */
    private boolean uploadInForeground(ConnectionSpec connectionSpec, ScanAck tokenAck, BuildEventStream events) {
        try {
            RequestPayload payload = new RequestPayload() {
                @Override
                public int length() {
                    return events.size();
                }

                @Override
                public void writeTo(OutputStream outputStream) throws IOException {
                    // A new stream is opened on every writeTo call, so an upload retried by
                    // PayloadUploader resends the events from the start.
                    try (InputStream input = events.inputStream()) {
                        EventStreamUtils.copy(input, outputStream);
                    }
                }
            };
            return uploadPayload(connectionSpec, tokenAck, events.sha512(), payload);
        } catch (Exception e) {
            reportError(e, connectionSpec);
            return false;
        }
    }

    /**
     * Returns null after logging on an error result, a rejection or an exception; otherwise it
     * returns the acknowledgement carrying the upload URL, the upload token and the view URL.
     */
    @Nullable
    private ScanAck requestToken(ConnectionSpec connectionSpec, BuildEventStream events, String buildInvocationId) {

        // An empty Optional means no key is registered for the server; it is sent as an omitted
        // field and is also passed to rejection logging.
        Optional<String> accessKeyOpt = accessKeyRegistry.findAccessKey(connectionSpec.server.accessKey);

        try {
            ApiResult<ScanCreateResult> tokenResult = tokenRequestor.requestToken(connectionSpec, buildInvocationId, events.size(), accessKeyOpt);
            // isError covers HTTP and transport failures, while a rejection below is a successful
            // response whose body refuses the scan.
            if (tokenResult.isError()) {
                PublishFailure failure = reportFailure(tokenResult, connectionSpec);
                notifyFailure(failure);
                return null;
            }
            if (tokenResult.value().isRejected()) {
                PublishFailure failure = reportRejection(tokenResult, connectionSpec, accessKeyOpt);
                notifyFailure(failure);
                return null;
            }

            ScanAck scanTokenAck = tokenResult.value().getTokenAck();
            // The scan is announced here, before the upload, so listeners receive the view URL
            // even if the upload later fails.
            notifyPublished(PublishedBuildScan.of(scanTokenAck.scanId, scanTokenAck.viewUrl));
            return scanTokenAck;
        } catch (Exception e) {
            // This path only logs; errorListener is not called for exceptions.
            reportError(e, connectionSpec);
            return null;
        }
    }

    /**
     * Wraps the cause in IllegalStateException before handing it to the controller logger together
     * with the connection.
     */
    private void reportError(Exception e, ConnectionSpec connectionSpec) {
        publishControllerLogger.logException(new IllegalStateException(e), connectionSpec);
    }

    /**
     * The events are spooled to the data file first because the background upload reads from that
     * file rather than from the in-memory stream. The spec carries the upload URL as a string, the
     * upload token and the checksum of the events.
     */
    private boolean uploadInBackgroundAsync(ConnectionSpec connectionSpec, BuildEventStream events, ScanAck tokenAck) {
        try {
            UploadFiles uploadFiles = UploadFiles.of(dataDir);
            events.spoolTo(uploadFiles.dataFile());
            UploadSpec uploadSpec = new UploadSpec(
                    uploadFiles,
                    globalUploadFailureLog,
                    buildAgentToolVersion, connectionSpec,
                    tokenAck.uploadUrl.toString(), tokenAck.uploadToken,
                    events.sha512()
            );

            // On a successful launch the view URL is logged now, while the upload itself continues
            // outside this method. Otherwise a warning is logged and the spooled file is uploaded
            // in-process.
            if (BackgroundUploadLauncher.launch(logger, globalUploadFailureLog, dataDir, uploadSpec)) {
                logPublishedAck(tokenAck);
            } else {
                logBackgroundFailure(buildAgentToolVersion.buildToolType);
                uploadFiles(connectionSpec, tokenAck, uploadFiles, events.sha512());
            }
        } catch (IOException e) {
            reportError(e, connectionSpec);
            return false;
        }
        return true;
    }

    /**
     * Uploads the spooled file while holding the lock file, so the file is sent and deleted by one
     * lock holder at a time. A missing data file yields false without a request. When the lock
     * cannot be taken, the Optional is empty and nothing is uploaded.
     */
    private void uploadFiles(ConnectionSpec connectionSpec, ScanAck tokenAck, UploadFiles files, byte[] digest) throws IOException {
        Optional<Boolean> lockedOpt = FileLocking.withFileLock(files.lockFile(), ignored -> {
            if (!files.dataFile().exists()) {
                return false;
            }
            try {
                RequestPayload payload = new RequestPayload() {
                    @Override
                    public int length() {
                        // The file length is narrowed from long to int for the payload.
                        return (int) files.dataFile().length();
                    }

                    @Override
                    public void writeTo(OutputStream outputStream) throws IOException {
                        try (InputStream input = new FileInputStream(files.dataFile())) {
                            EventStreamUtils.copy(input, outputStream);
                        }
                    }
                };
                return uploadPayload(connectionSpec, tokenAck, digest, payload);
            } finally {
                // The data file is removed whether the upload returned or threw; a failure to
                // delete it propagates as IOException.
                Files.delete(files.dataFile().toPath());
            }
        });
        // The lock file is removed only when this call held the lock, and a failed deletion is
        // ignored.
        if (lockedOpt.isPresent()) {
            try {
                Files.delete(files.lockFile().toPath());
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Falls back to the IOException's own message when the failure text cannot be built.
     */
    private void notifyFailure(PublishFailure failure) {
        String errorMessage;
        try {
            errorMessage = failure.message();
        } catch (IOException e) {
            errorMessage = e.getMessage();
        }
        errorListener.accept(errorMessage);
    }

    private void notifyPublished(PublishedBuildScan publishedBuildScan) {
        publishedListener.accept(publishedBuildScan);
    }

    /**
     * Three outcomes: an error result goes through reportFailure and errorListener; a result the
     * server marks failed is only logged; otherwise the acknowledgement is logged and true is
     * returned.
     */
    private boolean uploadPayload(ConnectionSpec connectionSpec, ScanAck tokenAck, byte[] sha512Checksum, RequestPayload payload) {
        ApiResult<UploadResult> uploadRequestResult = uploader.upload(connectionSpec, tokenAck.uploadUrl, tokenAck.uploadToken, sha512Checksum, payload);

        if (uploadRequestResult.isError()) {
            notifyFailure(reportFailure(uploadRequestResult, connectionSpec));
            return false;
        } else {
            UploadResult uploadResult = uploadRequestResult.value();
            if (uploadResult.isFailed()) {
                reportRejection(uploadRequestResult, connectionSpec);
                return false;
            } else {
                logPublishedAck(tokenAck);
                return true;
            }
        }
    }

    /**
     * Checks the failure detail in a fixed order: httpError, then exception, then unexpectedState.
     * The first non-null one decides both the log line and the returned failure. A detail with all
     * three null throws IllegalStateException.
     */
    public PublishFailure reportFailure(ApiResult<?> result, ConnectionSpec connectionSpec) {
        FailureDetail failure = result.failure();
        if (failure.httpError != null) {
            publishControllerLogger.logFailure(result.requestId, failure.httpError.statusCode, connectionSpec);
            return PublishFailure.create(stacktraceSanitizer, buildAgentToolVersion, result.requestId, failure.httpError);
        } else if (failure.exception != null) {
            publishControllerLogger.logFailure(result.requestId, failure.exception, connectionSpec);
            return PublishFailure.create(stacktraceSanitizer, buildAgentToolVersion, result.requestId, failure.exception);
        } else if (failure.unexpectedState != null) {
            publishControllerLogger.logFailure(failure.unexpectedState, connectionSpec);
            return PublishFailure.create(stacktraceSanitizer, buildAgentToolVersion, failure.unexpectedState);
        } else {
            throw new IllegalStateException("unexpected request result state: " + result);
        }
    }

    /**
     * The logger receives every registered access key through accessKeyRegistry.get(), along with
     * the key that was actually sent.
     */
    private PublishFailure reportRejection(ApiResult<ScanCreateResult> result, ConnectionSpec connectionSpec, Optional<String> accessKey) {
        Rejection rejection = result.value().getRejection();
        publishControllerLogger.logRejection(result.requestId, rejection, accessKeyRegistry.get(), connectionSpec, accessKey);
        return PublishFailure.create(stacktraceSanitizer, buildAgentToolVersion, result.requestId, rejection);
    }

    /**
     * Logs nothing at all when the logger is disabled; without a server message, a generic
     * unknown-rejection line with the request id is logged.
     */
    private void reportRejection(ApiResult<UploadResult> result, ConnectionSpec connectionSpec) {
        if (!logger.isEnabled()) {
            return;
        }
        logger.lifecycle("");
        UploadFailure failure = result.value().getFailure();
        if (failure.message == null) {
            publishControllerLogger.logUnknownRejection(result.requestId, connectionSpec);
        } else {
            logger.lifecycle(failure.message);
        }
    }

    /**
     * The view URL is logged first. Any server message follows only when the logger is enabled,
     * one styled line per "\n"-separated part; "a\nb" gives two lines.
     */
    private void logPublishedAck(ScanAck ack) {
        logger.log(BuildLogger.Style.Identifier, ack.viewUrl);
        if (logger.isEnabled() && ack.message != null) {
            logger.lifecycle("");
            NEWLINE_PATTERN.splitAsStream(ack.message).forEach(line -> logger.log(BuildLogger.Style.UserInput, line));
        }
    }

    /**
     * The documentation reference is chosen by build tool type so the warning points to
     * tool-specific guidance.
     */
    private void logBackgroundFailure(BuildToolType buildToolType) {
        logger.lifecycle("");
        logger.warn("The upload failed to start in the background and will now be performed by the build process.");
        logger.warn("For more information, please see " + DocumentationLinks.forBuildToolType(buildToolType) + ".");
        logger.lifecycle("");
    }

    /**
     * The default server maps to a fixed help address; any other server resolves a "help" path
     * against its own URL.
     */
    static String helpUrl(ConnectionSpec connectionSpec) {
        return connectionSpec.defaultServer ? "https://vendor.example/help/plugin" : connectionSpec.server.resolveUrl(new String[]{"help"}).toString();
    }
}
