/*
 * Publishes a build's event stream to a scan server in two steps: a token request that yields the
 * scan id, URL, upload target and upload token, then an upload of the events themselves. publish
 * asks for the token and reports the scan to the published listener as soon as the token is
 * acknowledged. dispatchUpload then either streams the events directly from the EventStream or
 * copies them into the data directory for a forked uploader, falling back to an in-process upload
 * of that file under a file lock. Request-level failures and server-declared failures are handled
 * separately, and every log message is gated by the PublishOutcome flags.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.client.http.ConnectionSpec;
import com.torronix.scan.agent.client.http.EndpointUrl;
import com.torronix.scan.agent.client.http.request.Payload;
import com.torronix.scan.agent.client.http.result.RequestError;
import com.torronix.scan.agent.client.http.result.RequestResult;
import com.torronix.scan.agent.client.publish.protocol.PublishToken;
import com.torronix.scan.agent.client.publish.protocol.TokenFailure;
import com.torronix.scan.agent.client.publish.protocol.TokenResponse;
import com.torronix.scan.agent.client.publish.protocol.UploadFailure;
import com.torronix.scan.agent.client.publish.protocol.UploadResponse;
import com.torronix.scan.plugin.internal.IoUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.meta.DocumentationLinks;
import com.torronix.scan.plugin.internal.publish.upload.UploadFiles;
import com.torronix.scan.plugin.internal.publish.upload.UploadForker;
import com.torronix.scan.plugin.internal.publish.upload.UploadSpec;
import com.torronix.scan.plugin.internal.stacktrace.StacktraceSanitizer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class BuildScanPublisher implements PublishController {

    /**
     * Splits the server's acknowledgement message so each line is logged on its own.
     */
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\n");

    /**
     * Directory in which the background path stages the scan file and its lock file.
     */
    private final File dataDir;
    /**
     * Handed both to the forker and to each UploadSpec as the shared failure log file.
     */
    private final File globalUploadFailureLog;
    private final AccessKeyRegistry accessKeyRegistry;
    private final PublishControllerLogger publishControllerLogger;
    private final BuildLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final StacktraceSanitizer stacktraceSanitizer;
    private final TokenRequester tokenRequestor;
    private final Uploader uploader;
    /**
     * Read on every dispatch, so the choice between the background and inline upload can differ
     * between calls of publish.
     */
    private final Supplier<Boolean> uploadInBackground;
    /**
     * Receives rendered text for token failures and for uploads that fail at the request level;
     * server-declared upload failures are only logged and never reach it.
     */
    private final Consumer<? super String> errorListener;
    /**
     * Called once per acknowledged token, before any upload, so a listener can see a scan whose
     * upload later fails.
     */
    private final Consumer<? super PublishedBuildScan> publishedListener;

    /**
     * Package-private so the token requester, uploader and controller logger can be supplied
     * directly instead of through create.
     */
    BuildScanPublisher(
        File dataDir,
        File globalUploadFailureLog,
        AccessKeyRegistry accessKeyRegistry,
        PublishControllerLogger publishControllerLogger,
        TokenRequester tokenRequestor,
        Uploader uploader,
        BuildLogger logger,
        BuildAgentToolVersion clientBuildAgentToolVersion,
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
        this.buildAgentToolVersion = clientBuildAgentToolVersion;
        this.stacktraceSanitizer = stacktraceSanitizer;
        this.tokenRequestor = tokenRequestor;
        this.uploader = uploader;
        this.uploadInBackground = uploadInBackground;
        this.errorListener = errorListener;
        this.publishedListener = publishedListener;
    }

    public static PublishController create(
        File dataDir,
        File globalUploadFailureLog,
        AccessKeyRegistry accessKeyRegistry,
        BuildLogger logger,
        BuildAgentToolVersion buildAgentToolVersion,
        StacktraceSanitizer stacktraceSanitizer,
        Supplier<Boolean> uploadInBackground,
        Consumer<? super String> errorListener,
        Consumer<? super PublishedBuildScan> publishedListener
    ) {
        // Wires the default requester, uploader and controller logger around the same logger the
        // publisher uses for its own output.
        return new BuildScanPublisher(
            dataDir,
            globalUploadFailureLog,
            accessKeyRegistry,
            new PublishControllerLogger(logger, buildAgentToolVersion),
            new PublishTokenRequester(logger),
            new BuildScanUploader(logger),
            logger,
            buildAgentToolVersion,
            stacktraceSanitizer,
            uploadInBackground,
            errorListener,
            publishedListener
        );
    }

    @Override
    public boolean publish(
            ConnectionSpec connectionSpec,
            BuildAgentToolVersion producerBuildAgentToolVersion,
            String buildInvocationId,
            EventStream events,
            PublishOutcome loggingMode,
            boolean accessKeyProvisionRequiresExplicitServerAddress
    ) {
        // The header is printed only when non-error output is wanted, like every other non-error
        // message here.
        if (loggingMode.nonError) {
            logger.log("");
            logger.log("Publishing build scan...");
        }
        // Null means the token failure was already reported and logged, so no upload is attempted.
        TokenAck tokenAck = requestToken(connectionSpec, events, producerBuildAgentToolVersion, buildInvocationId, accessKeyProvisionRequiresExplicitServerAddress, loggingMode);
        if (tokenAck == null) {
            return false;
        }

        return dispatchUpload(connectionSpec, events, tokenAck, loggingMode);
    }

    private boolean dispatchUpload(ConnectionSpec connectionSpec, EventStream events, TokenAck tokenAck, PublishOutcome loggingMode) {
        if (uploadInBackground.get()) {
            return publishFromDataDir(connectionSpec, events, tokenAck, loggingMode);
        } else {
            return uploadWithStream(connectionSpec, tokenAck, events, loggingMode);
        }
    }

    private boolean uploadWithStream(ConnectionSpec connectionSpec, TokenAck tokenAck, EventStream events, PublishOutcome loggingMode) {
        try {
            // Each writeTo opens a fresh stream from the events, so writing the payload again for
            // a retried upload sends it from the start.
            Payload producer = new Payload() {
                @Override
                public int length() {
                    return events.size();
                }

                @Override
                public void writeTo(OutputStream os) throws IOException {
                    try (InputStream inputStream = events.openStream()) {
                        IoUtils.copy(inputStream, os);
                    }
                }
            };

            // Any exception from the upload, checked or unchecked, is caught below and turned into
            // false.
            return uploadPayload(connectionSpec, tokenAck, events.checksum(), producer, loggingMode);
        } catch (Exception e) {
            if (loggingMode.error) {
                logError(e, connectionSpec);
            }
            return false;
        }
    }

    @Nullable
    private TokenAck requestToken(ConnectionSpec connectionSpec, EventStream events, BuildAgentToolVersion buildAgentToolVersion, String buildInvocationId, boolean accessKeyProvisionRequiresExplicitServerAddress, PublishOutcome loggingMode) {
        // The key is looked up outside the try, so an exception from the registry propagates out
        // of this method.
        Optional<String> accessKey = accessKeyFor(connectionSpec);
        try {
            // The declared payload size is the size of the same events that the upload later
            // sends.
            RequestResult<TokenResponse> tokenResult = tokenRequestor.requestToken(connectionSpec, buildAgentToolVersion, buildInvocationId, events.size(), accessKey);
            // Request-level failure: an HTTP error, an invalid response or an exception, as
            // classified by toFailure.
            if (tokenResult.isFailure()) {
                notifyFailure(toFailure(tokenResult, connectionSpec, loggingMode));
                return null;
            }

            // The request itself succeeded but the server's response reports a failure; it is
            // logged together with where access keys were looked up.
            if (tokenResult.getValue().isFailure()) {
                notifyFailure(toTokenFailure(tokenResult, connectionSpec, accessKey, accessKeyProvisionRequiresExplicitServerAddress, loggingMode));
                return null;
            }

            // A response that is not a failure must carry the acknowledgement; requireNonNull
            // turns a missing one into an exception caught below.
            PublishToken ack = Objects.requireNonNull(tokenResult.getValue().getAck());
            notifyPublished(PublishedBuildScan.of(ack.buildScanId, ack.buildScanUrl));

            // The last of the URLs the exchange recorded is kept as the base for resolving a
            // relative upload URL.
            return new TokenAck(ack, tokenResult.exchange.urls.get(tokenResult.exchange.urls.size() - 1));
        } catch (Exception e) {
            if (loggingMode.error) {
                logError(e, connectionSpec);
            }
            return null;
        }
    }

    private Optional<String> accessKeyFor(ConnectionSpec connectionSpec) {
        return accessKeyRegistry.find(connectionSpec.server.host(), connectionSpec.accessKeyOverride);
    }

    private void logError(Exception e, ConnectionSpec connectionSpec) {
        publishControllerLogger.logFailure(new IllegalStateException(e), connectionSpec);
    }

    /**
     * Returns false when writing or reading the upload files fails; a failed in-process fallback
     * upload is reported by uploadPayload and still returns true.
     */
    private boolean publishFromDataDir(ConnectionSpec connectionSpec, EventStream events, TokenAck tokenAck, PublishOutcome loggingMode) {
        try {
            // The events are copied to a file so that a forked process can read and upload them.
            UploadFiles uploadFiles = UploadFiles.create(dataDir);
            events.copyTo(uploadFiles.scanFile());
            // The upload URL is resolved once here and travels in the spec together with the
            // upload token and checksum.
            UploadSpec uploadSpec = new UploadSpec(uploadFiles, globalUploadFailureLog, buildAgentToolVersion, connectionSpec, uploadUrl(tokenAck), tokenAck.ack.uploadToken, events.checksum());

            // When the fork starts, the scan URL is logged right away, although the upload itself
            // is still running elsewhere.
            if (forkUpload(uploadSpec)) {
                logAcknowledgement(tokenAck.ack, loggingMode);
            } else {
                if (loggingMode.nonError) {
                    logFallbackNotice(buildAgentToolVersion.toolType);
                }
                // Fallback upload of the staged file from within this process, guarded by the lock
                // file of that upload.
                uploadFromFile(connectionSpec, tokenAck, uploadFiles, events.checksum(), loggingMode);
            }
        } catch (IOException e) {
            if (loggingMode.error) {
                logError(e, connectionSpec);
            }
            return false;
        }

        return true;
    }

    private boolean forkUpload(UploadSpec uploadSpec) {
        return UploadForker.launch(logger, globalUploadFailureLog, dataDir, uploadSpec);
    }

    private void uploadFromFile(ConnectionSpec connectionSpec, TokenAck tokenAck, UploadFiles uploadFiles, byte[] sha512Checksum, PublishOutcome loggingMode) throws IOException {
        // tryLock does not wait: if another process holds the lock, the action is skipped and
        // upload is empty.
        Optional<Boolean> upload = LockedOperations.withFileLock(uploadFiles.scanLockFile(), channel -> {
            // A missing scan file means it was already consumed, so nothing is sent and the action
            // yields false.
            if (!uploadFiles.scanFile().exists()) {
                return false;
            }

            try {
                Payload producer = new Payload() {
                    @Override
                    public int length() {
                        // The staged file's length is narrowed to int for the payload.
                        return (int) uploadFiles.scanFile().length();
                    }

                    @Override
                    public void writeTo(OutputStream outputStream) throws IOException {
                        try (InputStream inputStream = Files.newInputStream(uploadFiles.scanFile().toPath())) {
                            IoUtils.copy(inputStream, outputStream);
                        }
                    }
                };

                return uploadPayload(connectionSpec, tokenAck, sha512Checksum, producer, loggingMode);
            } finally {
                // The staged file is deleted whether the upload succeeded or failed, so it is sent
                // at most once; a failed delete throws out of the lock action.
                Files.delete(uploadFiles.scanFile().toPath());
            }
        });

        // The lock file is removed only when this call actually held the lock, and a failed delete
        // is ignored.
        if (upload.isPresent()) {
            try {
                Files.delete(uploadFiles.scanLockFile().toPath());
            } catch (IOException ignored) {
            }
        }
    }

    private void notifyFailure(PublishFailure publishFailure) {
        String message;
        try {
            // Rendering can itself fail; the exception's message is then passed on, so the
            // listener is still called.
            message = publishFailure.render();
        } catch (IOException e) {
            message = e.getMessage();
        }
        errorListener.accept(message);
    }

    private void notifyPublished(PublishedBuildScan publishedBuildScan) {
        publishedListener.accept(publishedBuildScan);
    }

    private boolean uploadPayload(ConnectionSpec connectionSpec, TokenAck tokenAck, byte[] sha512Checksum, Payload payload, PublishOutcome loggingMode) {
        // Uses the same resolution of the upload URL as the forked path, so both paths send to the
        // same target.
        RequestResult<UploadResponse> uploadResult = uploader.upload(connectionSpec, uploadUrl(tokenAck), tokenAck.ack.uploadToken, sha512Checksum, payload);
        if (uploadResult.isFailure()) {
            notifyFailure(toFailure(uploadResult, connectionSpec, loggingMode));
            return false;
        }
        // The server answered but declined the upload; this is logged only, never sent to the
        // error listener.
        if (uploadResult.getValue().isFailure()) {
            reportUploadFailure(uploadResult, connectionSpec, loggingMode);
            return false;
        }
        // The scan URL is confirmed only after the server accepted the upload.
        logAcknowledgement(tokenAck.ack, loggingMode);
        return true;
    }

    private static EndpointUrl uploadUrl(TokenAck tokenAck) {
        // Example: with a final URL whose path is /a/b/token, an upload URL of c/d resolves to
        // /a/b/c/d on the same host, /c/d replaces the whole path, and an absolute URL is used
        // unchanged.
        URI uri = URI.create(tokenAck.ack.uploadUrl);
        if (uri.isAbsolute()) {
            return EndpointUrl.of(uri);
        } else {
            // a relative upload URL is resolved against the final URL of the token request
            return EndpointUrl.of(toUri(tokenAck.finalUrl).resolve(uri));
        }
    }

    private static URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            // A final URL that is not a valid URI surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * The error fields are checked in a fixed order (HTTP error, invalid response, then
     * exception), and the first non-null one decides both the log entry and the returned failure;
     * logging happens only in error mode, but a failure is always returned.
     */
    public PublishFailure toFailure(RequestResult<?> errorResponse, ConnectionSpec connectionSpec, PublishOutcome loggingMode) {
        RequestError error = errorResponse.getError();
        if (error.httpError != null) {
            if (loggingMode.error) {
                publishControllerLogger.logFailure(errorResponse.exchange, error.httpError.status, connectionSpec);
            }
            return PublishFailure.create(
                    stacktraceSanitizer,
                    buildAgentToolVersion,
                    errorResponse.exchange,
                    error.httpError
            );
        }

        if (error.invalidResponse != null) {
            if (loggingMode.error) {
                publishControllerLogger.logFailure(errorResponse.exchange, error.invalidResponse, connectionSpec);
            }
            return PublishFailure.create(
                    stacktraceSanitizer,
                    buildAgentToolVersion,
                    errorResponse.exchange,
                    error.invalidResponse
            );
        }

        if (error.exception != null) {
            if (loggingMode.error) {
                publishControllerLogger.logFailure(error.exception, connectionSpec);
            }
            return PublishFailure.create(
                    stacktraceSanitizer,
                    buildAgentToolVersion,
                    error.exception
            );
        }

        // A failed result with none of the three fields set is treated as a programming error.
        throw new IllegalStateException("unexpected request result state: " + errorResponse);
    }

    private PublishFailure toTokenFailure(RequestResult<TokenResponse> errorResponse, ConnectionSpec connectionSpec, Optional<String> accessKey, boolean accessKeyProvisionRequiresExplicitServerAddress, PublishOutcome loggingMode) {
        // Present because the caller has already checked that the response is a failure.
        TokenFailure failure = errorResponse.getValue().getFailure();

        if (loggingMode.error) {
            // The log includes the access key sources, the key used and the
            // explicit-server-address flag, so it can relate the refusal to how the key was found.
            publishControllerLogger.logFailure(errorResponse.exchange, failure, accessKeyRegistry.getSources(), connectionSpec, accessKey, accessKeyProvisionRequiresExplicitServerAddress);
        }

        return PublishFailure.create(
                stacktraceSanitizer,
                buildAgentToolVersion,
                errorResponse.exchange,
                failure
        );
    }

    private void reportUploadFailure(RequestResult<UploadResponse> uploadResult, ConnectionSpec connectionSpec, PublishOutcome loggingMode) {
        // Nothing is logged unless lifecycle logging is enabled and error output is wanted.
        if (!logger.isLifecycleEnabled() || !loggingMode.error){
            return;
        }

        logger.log("");
        UploadFailure response = uploadResult.getValue().getFailure();
        // Without a server message, a generic failure entry is logged via the controller logger;
        // otherwise the server's text is shown as it is.
        if (response.message == null) {
            publishControllerLogger.logFailure(uploadResult.exchange, connectionSpec);
        } else {
            logger.log(response.message);
        }
    }

    private void logAcknowledgement(PublishToken token, PublishOutcome loggingMode) {
        // The scan URL needs only non-error mode; the server's extra message also needs lifecycle
        // logging and error mode.
        if (loggingMode.nonError) {
            logger.log(BuildLogger.Style.Identifier, token.buildScanUrl);
            if (logger.isLifecycleEnabled() && loggingMode.error && token.message != null) {
                logger.log("");
                // Example: the message "one\ntwo" is logged as two UserInput lines, one and two.
                NEWLINE_PATTERN.splitAsStream(token.message).forEach(line -> {
                    logger.log(BuildLogger.Style.UserInput, line);
                });
            }
        }
    }

    private void logFallbackNotice(ToolType toolType) {
        logger.log("");
        logger.warn("The upload failed to start in the background and will now be performed by the build process.");
        logger.warn("For more information, please see " + DocumentationLinks.backgroundUploadUrl(toolType) + ".");
        logger.log("");
    }

    static String helpUrl(ConnectionSpec connectionSpec) {
        // Connections to the public server get a fixed help page; any other connection resolves a
        // help segment against its configured server.
        return connectionSpec.usesPublicServer ? "https://vendor.example/help/plugin" : connectionSpec.server.resolve(new String[]{"help"}).asString();
    }

    /**
     * Response object for the publish token request
     */
    private static final class TokenAck {

        TokenAck(PublishToken ack, URL finalUrl) {
            this.ack = ack;
            this.finalUrl = finalUrl;
        }

        final PublishToken ack;
        /**
         * Where the token exchange ended; the base for relative upload URLs.
         */
        final URL finalUrl;
    }

}
