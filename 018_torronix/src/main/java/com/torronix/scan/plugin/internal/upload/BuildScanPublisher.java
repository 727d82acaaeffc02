/*
 * Publishes a spooled build scan in two steps: first a scan token is requested from the server,
 * then the spooled events are uploaded with it. publish drives the sequence. The upload runs in
 * this process, or, when uploadInBackground yields true, it is handed to a launched background
 * process, with a locked in-process upload as the fallback. Request failures and rejections reach
 * errorListener as messages, and a granted token reaches publishedListener before any upload.
 * Diagnostics go through publishControllerLogger and the CaptureLogger.
 */
package com.torronix.scan.plugin.internal.upload;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.accesskey.AccessKeys;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.connection.ConnectionSpec;
import com.torronix.scan.agent.connection.http.UploadPayload;
import com.torronix.scan.agent.connection.result.RequestFailure;
import com.torronix.scan.agent.connection.result.RequestResult;
import com.torronix.scan.agent.protocol.publish.ScanTokenAck;
import com.torronix.scan.agent.protocol.publish.ScanTokenRejection;
import com.torronix.scan.agent.protocol.publish.ScanTokenResponse;
import com.torronix.scan.agent.protocol.publish.UploadResult;
import com.torronix.scan.plugin.internal.InternalUtils;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;
import com.torronix.scan.plugin.internal.spool.SpooledEvents;
import com.torronix.scan.plugin.internal.spool.store.EventSpool;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;
import com.torronix.scan.plugin.internal.upload.background.BackgroundUploadFiles;
import com.torronix.scan.plugin.internal.upload.background.BackgroundUploadLauncher;
import com.torronix.scan.plugin.internal.upload.background.BackgroundUploadSpec;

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

public final class BuildScanPublisher implements ScanPublisher {
    /**
     * Splits ack messages on line feeds so each line is logged with its own style.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\n");

    private final File dataDir;
    private final File globalUploadFailureLog;
    private final AccessKeyRegistry accessKeyRegistry;
    private final PublishControllerLogger publishControllerLogger;
    private final CaptureLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final StacktraceSanitizer stacktraceSanitizer;
    private final TokenRequestor tokenRequestor;
    private final Uploader uploader;
    /**
     * Read on every publish call, so the foreground or background choice can differ between calls.
     */
    private final Supplier<Boolean> uploadInBackground;
    /**
     * Receives one message per failed or rejected request; a failure that the server reports
     * inside an upload result is only logged.
     */
    private final Consumer<? super String> errorListener;
    private final Consumer<? super PublishedBuildScan> publishedListener;

    BuildScanPublisher(
        File dataDir,
        File globalUploadFailureLog,
        AccessKeyRegistry accessKeyRegistry,
        PublishControllerLogger publishControllerLogger,
        TokenRequestor tokenRequestor,
        Uploader uploader,
        CaptureLogger logger,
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
     * Wires the default token requestor, uploader and controller logger around the shared
     * CaptureLogger and tool version; the package-private constructor accepts these directly.
     */
    public static ScanPublisher create(
        File dataDir,
        File globalUploadFailureLog,
        AccessKeyRegistry accessKeyRegistry,
        CaptureLogger logger,
        BuildAgentToolVersion buildAgentToolVersion,
        StacktraceSanitizer stacktraceSanitizer,
        Supplier<Boolean> uploadInBackground,
        Consumer<? super String> errorListener,
        Consumer<? super PublishedBuildScan> publishedListener
    ) {
        TokenRequestor tokenRequestor = new DefaultTokenRequestor(logger, buildAgentToolVersion);
        PublishControllerLogger publishControllerLogger = new PublishControllerLogger(logger, buildAgentToolVersion);

        return new BuildScanPublisher(
            dataDir,
            globalUploadFailureLog,
            accessKeyRegistry,
            publishControllerLogger,
            tokenRequestor,
            new DefaultUploader(logger),
            logger,
            buildAgentToolVersion,
            stacktraceSanitizer,
            uploadInBackground,
            errorListener,
            publishedListener
        );
    }

    @Override
    public boolean publish(ConnectionSpec connectionSpec, String buildInvocationId, EventSpool spooling) {
        logger.log("");
        logger.log("Publishing build scan...");

        SpooledEvents eventData = spooling.events();
        // With no spooled events there is nothing to publish, so false is returned without
        // contacting the server.
        if (eventData == null) {
            return false;
        }

        ScanTokenAck tokenAck = requestToken(connectionSpec, eventData, buildInvocationId);
        // A null ack means requestToken has already reported or logged the reason.
        if (tokenAck == null) {
            return false;
        }

        return publishEvents(connectionSpec, eventData, tokenAck);
    }

    private boolean publishEvents(
        ConnectionSpec connectionSpec,
        SpooledEvents eventData,
        ScanTokenAck tokenAck
    ) {
        // The background path returns true once spooling and launch handling succeed, whatever the
        // later upload outcome; only the foreground path returns the upload's own result.
        if (uploadInBackground.get()) {
            return publishFromSpool(connectionSpec, eventData, tokenAck);
        } else {
            return uploadEvents(connectionSpec, tokenAck, eventData);
        }
    }

    private boolean uploadEvents(
        ConnectionSpec connectionSpec,
        ScanTokenAck tokenAck,
        SpooledEvents eventData
    ) {
        try {
            // Each writeTo call opens a fresh stream from the spool and closes it after copying.
            UploadPayload payload = new UploadPayload() {
                @Override
                public int size() {
                    return eventData.size();
                }

                @Override
                public void writeTo(OutputStream outputStream) throws IOException {
                    try(InputStream inputStream = eventData.openStream()) {
                        InternalUtils.copy(inputStream, outputStream);
                    }
                }
            };

            return uploadPayload(connectionSpec, tokenAck, eventData.sha512Checksum(), payload);
        } catch (Exception e) {
            reportException(e, connectionSpec);
            return false;
        }
    }

    @Nullable
    private ScanTokenAck requestToken(
        ConnectionSpec connectionSpec,
        SpooledEvents eventData,
        String buildInvocationId
    ) {
        // Resolved before the request so that the same key can be cited when logging a rejection.
        Optional<String> accessKey = resolveAccessKey(connectionSpec);

        try {
            RequestResult<ScanTokenResponse> tokenRequestInfo =
                tokenRequestor.requestToken(connectionSpec, buildInvocationId, eventData.size(), accessKey);

            // The request failed with an error response, an unexpected response or an exception;
            // toFailure logs it and builds the message.
            if (tokenRequestInfo.isFailure()) {
                PublishFailure failure = toFailure(tokenRequestInfo, connectionSpec);
                reportFailure(failure);
                return null;
            }

            // The server answered but refused the token; the rejection, the registry location and
            // the key used are logged before errorListener is called.
            if (tokenRequestInfo.value().isRejected()) {
                PublishFailure failure = rejectionFailure(
                    tokenRequestInfo,
                    connectionSpec,
                    accessKey
                );
                reportFailure(failure);
                return null;
            }

            ScanTokenAck tokenAck = tokenRequestInfo.value().ack();
            // publishedListener learns the scan id and URL here, before the events are uploaded,
            // so a later upload failure does not retract it.
            notifyPublished(PublishedBuildScan.create(tokenAck.scanId, tokenAck.scanUrl));

            return tokenAck;
        } catch (Exception e) {
            reportException(e, connectionSpec);
            return null;
        }
    }

    // An access key given with the connection wins over one stored for the server's host.
    private Optional<String> resolveAccessKey(ConnectionSpec connectionSpec) {
        if (AccessKeys.isValid(connectionSpec.accessKey)) {
            return Optional.of(connectionSpec.accessKey);
        } else {
            // Only the host is passed to the registry lookup, which may return an empty Optional.
            return accessKeyRegistry.find(connectionSpec.address.host);
        }
    }

    private void reportException(
        Exception e,
        ConnectionSpec connectionSpec
    ) {
        // The original exception becomes the cause of a new IllegalStateException before it is
        // logged.
        publishControllerLogger.logException(new IllegalStateException(e), connectionSpec);
    }

    private boolean publishFromSpool(
        ConnectionSpec connectionSpec,
        SpooledEvents eventData,
        ScanTokenAck tokenAck
    ) {
        try {
            // The events are copied into the upload files under dataDir before the launch, so
            // another process can read them from disk.
            BackgroundUploadFiles uploadFiles = BackgroundUploadFiles.create(dataDir);
            eventData.writeTo(uploadFiles.eventsFile());

            // The spec carries the upload URL as a string, the upload token and the checksum,
            // which together describe the upload independently of this process.
            BackgroundUploadSpec uploadSpec = new BackgroundUploadSpec(
                uploadFiles,
                globalUploadFailureLog,
                buildAgentToolVersion,
                connectionSpec,
                tokenAck.uploadUrl.toString(),
                tokenAck.uploadToken,
                eventData.sha512Checksum()
            );

            boolean startedInDifferentProcess =
                BackgroundUploadLauncher.start(logger, globalUploadFailureLog, dataDir, uploadSpec);

            // Once another process has taken over, only the scan URL and message are printed; the
            // upload outcome is not known here.
            if (startedInDifferentProcess) {
                logAck(tokenAck);
            } else {
                logBackgroundFallback(buildAgentToolVersion.buildToolType);
                // The fallback upload returns nothing, so publishFromSpool returns true here even
                // if that upload fails.
                uploadFileWithLock(connectionSpec, tokenAck, uploadFiles, eventData.sha512Checksum());
            }
        } catch (IOException e) {
            reportException(e, connectionSpec);
            return false;
        }

        return true;
    }

    // Uploads the spooled file from this process while holding the lock file; both files are deleted afterwards.
    private void uploadFileWithLock(
        ConnectionSpec connectionSpec,
        ScanTokenAck tokenAck,
        BackgroundUploadFiles files,
        byte[] sha512Checksum
    ) throws IOException {
        // If the events file no longer exists, the lambda yields false without uploading anything.
        Optional<Boolean> uploadedWithLock = FileLocking.tryWithLock(files.lockFile(), ignored -> {
            if (!files.eventsFile().exists()) {
                return false;
            }

            try {
                UploadPayload payload = new UploadPayload() {
                    @Override
                    public int size() {
                        // The file length is narrowed from long to int to fit UploadPayload.size.
                        return (int) files.eventsFile().length();
                    }

                    @Override
                    public void writeTo(OutputStream outputStream) throws IOException {
                        try (InputStream inputStream = new FileInputStream(files.eventsFile())) {
                            InternalUtils.copy(inputStream, outputStream);
                        }
                    }
                };

                return uploadPayload(connectionSpec, tokenAck, sha512Checksum, payload);
            } finally {
                // The events file is deleted whether the upload succeeded, failed or threw;
                // Files.delete throws if the file has already vanished.
                Files.delete(files.eventsFile().toPath());
            }
        });

        // The lock file is removed only when tryWithLock returned a value, and a failed deletion
        // is ignored.
        if (uploadedWithLock.isPresent()) {
            try {
                Files.delete(files.lockFile().toPath());
            } catch (IOException ignore) {
                // ignore this
            }
        }
    }

    private void reportFailure(PublishFailure failure) {
        String message;
        try {
            // Building the message may involve I/O; if that fails, the exception's own message,
            // possibly null, is sent instead.
            message = failure.errorMessage();
        } catch (IOException e) {
            message = e.getMessage();
        }

        errorListener.accept(message);
    }

    private void notifyPublished(PublishedBuildScan publishedBuildScan) {
        publishedListener.accept(publishedBuildScan);
    }

    private boolean uploadPayload(
        ConnectionSpec connectionSpec,
        ScanTokenAck tokenAck,
        byte[] sha512Checksum,
        UploadPayload payload
    ) {
        // Two failure levels follow: the request itself can fail, or the server can accept the
        // request and then report a failed upload.
        RequestResult<UploadResult> uploadRequestResult = uploader.upload(
            connectionSpec,
            tokenAck.uploadUrl,
            tokenAck.uploadToken,
            sha512Checksum,
            payload
        );

        if (uploadRequestResult.isFailure()) {
            reportFailure(toFailure(uploadRequestResult, connectionSpec));
            return false;
        }

        UploadResult uploadResult = uploadRequestResult.value();

        if (uploadResult.isFailure()) {
            // Unlike a request failure, this case only writes to the log and does not call
            // errorListener.
            reportUploadFailure(uploadRequestResult, connectionSpec);
            return false;
        }

        logAck(tokenAck);
        return true;
    }


    /**
     * Checks the failure fields in a fixed order (error response, then unexpected response, then
     * exception), logs the first one present and builds the matching PublishFailure; a result with
     * none of them throws IllegalStateException.
     */
    public PublishFailure toFailure(RequestResult<?> result, ConnectionSpec connectionSpec) {
        RequestFailure failure = result.failure();

        if (failure.errorResponse != null) {
            publishControllerLogger.logErrorResponse(result.url, failure.errorResponse.code, connectionSpec);
            return PublishFailure.forErrorResponse(this.stacktraceSanitizer, this.buildAgentToolVersion, result.url, failure.errorResponse);
        } else if (failure.unexpectedResponse != null) {
            publishControllerLogger.logUnexpectedResponse(result.url, failure.unexpectedResponse, connectionSpec);
            return PublishFailure.forUnexpectedResponse(this.stacktraceSanitizer, this.buildAgentToolVersion, result.url, failure.unexpectedResponse);
        } else if (failure.exception != null) {
            publishControllerLogger.logException(failure.exception, connectionSpec);
            return PublishFailure.forException(this.stacktraceSanitizer, this.buildAgentToolVersion, failure.exception);
        } else {
            throw new IllegalStateException("unexpected request result state: " + result);
        }
    }

    private PublishFailure rejectionFailure(
        RequestResult<ScanTokenResponse> result,
        ConnectionSpec connectionSpec,
        Optional<String> accessKey
    ) {
        // Logs the rejection with the access-key registry location and the key that was sent, then
        // converts it into a PublishFailure.
        ScanTokenRejection rejection = result.value().rejection();
        publishControllerLogger.logRejection(
            result.url,
            rejection,
            accessKeyRegistry.location(),
            connectionSpec,
            accessKey
        );

        return PublishFailure.forRejection(this.stacktraceSanitizer, this.buildAgentToolVersion, result.url, rejection);
    }

    private void reportUploadFailure(
        RequestResult<UploadResult> result,
        ConnectionSpec connectionSpec
    ) {
        // With logging disabled nothing is written at all, not even the generic failure text.
        if (!logger.isEnabled()) {
            return;
        }

        logger.log("");
        com.torronix.scan.agent.protocol.publish.UploadFailure failure = result.value().failure();

        // A message supplied by the server is printed verbatim; without one, the controller logger
        // writes its generic upload failure text.
        if (failure.message == null) {
            publishControllerLogger.logUploadFailure(result.url, connectionSpec);
        } else {
            logger.log(failure.message);
        }
    }

    private void logAck(ScanTokenAck ack) {
        // The scan URL is always passed to logStyled; the blank line and the server message follow
        // only when logging is enabled and a message exists.
        logger.logStyled(CaptureLogger.Style.Identifier, ack.scanUrl);

        if (logger.isEnabled() && ack.message != null) {
            logger.log("");
            // Each line of the message is styled as user input.
            NEWLINE_PATTERN.splitAsStream(ack.message)
                .forEach(m -> logger.logStyled(CaptureLogger.Style.UserInput, m));
        }
    }

    private void logBackgroundFallback(com.torronix.enterprise.version.buildagent.BuildToolType buildToolType) {
        logger.log("");
        logger.warn("The upload failed to start in the background and will now be performed by the build process.");
        // The documentation link depends on the build tool type recorded in the agent version.
        logger.warn("For more information, please see " + com.torronix.scan.plugin.internal.meta.DocumentationLinks.backgroundUpload(buildToolType) + ".");
        logger.log("");
    }

    static String helpUrl(ConnectionSpec connectionSpec) {
        // Public servers get a fixed help page; any other server gets 'help' resolved relative to
        // its configured address.
        return connectionSpec.publicServer
            ? "https://torronix.com/help/plugin"
            : connectionSpec.address.resolve("help").toString();
    }
}
