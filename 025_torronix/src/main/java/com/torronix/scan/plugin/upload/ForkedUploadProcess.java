/*
 * Entry point of a separate upload process. run reads an UploadSpec from standard input and
 * applies two test hooks driven by system properties. It then claims the upload by creating the
 * sentinel file and uploads the payload file while holding the lock file. Failures and error
 * responses are appended to the global failure log. Once the upload step is reached, the output
 * streams are closed and the process marker file is deleted.
 */
package com.torronix.scan.plugin.upload;

import com.torronix.scan.common.http.api.upload.UploadResponse;
import com.torronix.scan.common.http.client.ConnectionSpec;
import com.torronix.scan.common.http.client.request.RequestBody;
import com.torronix.scan.common.http.client.response.RequestFailure;
import com.torronix.scan.common.http.client.response.RequestResult;
import com.torronix.scan.plugin.internal.StreamUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.PrintStreamLogger;
import com.torronix.scan.plugin.internal.publish.FileLocking;
import com.torronix.scan.plugin.internal.publish.PayloadUploader;
import com.torronix.scan.plugin.publish.PublishErrorReporter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
public final class ForkedUploadProcess {

    public static void run() throws Throwable {
        // This runs before the try block, so a failure here or in the two hooks below propagates
        // out of run without writing the failure log or deleting the marker file.
        UploadSpec spec = readSpec();

        // If this boolean property is true, the process fails right after reading its spec. The
        // long property below delays the process by that many milliseconds.
        if (Boolean.getBoolean("com.torronix.backgroundUpload.forkedProcessSyntheticError")) {
            throw new RuntimeException("Synthetic error");
        }

        Long sleepFor = Long.getLong("com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis");
        if (sleepFor != null) {
            Thread.sleep(sleepFor.longValue());
        }

        try {
            // createNewFile fails when the sentinel already exists. A second process for the same
            // files therefore stops here with an IOException, which goes to the failure log
            // instead of a second upload.
            if (!spec.files.sentinelFile().createNewFile()) {
                throw new IOException("Couldn't create sentinel file " + spec.files.sentinelFile());
            }
            uploadPayload(spec);
        } catch (Throwable e) {
            FailureLogWriter.writeFailureLog(new PrintStreamLogger(System.out), spec.globalFailureLog, "Upload process failed", e);
        } finally {
            System.err.close();
            System.out.close();
            Files.delete(spec.files.processMarkerFile().toPath());
        }
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static void uploadPayload(UploadSpec spec) throws IOException, InterruptedException {
        // The outer Optional is the result of FileLocking.withLock. The inner one is empty when
        // the payload file does not exist; in that case the lock file is still deleted but nothing
        // is reported. When the outer one is empty, the lock file is kept and nothing is reported.
        Optional<Optional<RequestResult<UploadResponse>>> resultOptOpt = FileLocking.withLock(spec.files.lockFile(), ignored -> {
            File payloadFile = spec.files.payloadFile();
            if (payloadFile.exists()) {
                try {
                    // The payload is deleted in the finally block whether the upload returns or
                    // throws, so this file is uploaded at most once.
                    return Optional.of(uploadFile(spec, payloadFile));
                } finally {
                    // delete the payload after this attempt
                    Files.delete(payloadFile.toPath());
                }
            } else {
                return Optional.empty();
            }
        });

        if (resultOptOpt.isPresent()) {
            // we got a result: remove the lock file
            try {
                Files.delete(spec.files.lockFile().toPath());
            } catch (IOException e) {
                // best-effort: intentionally ignore
            }

            Optional<RequestResult<UploadResponse>> resultOpt = resultOptOpt.get();
            if (resultOpt.isPresent()) {
                RequestResult<UploadResponse> result = resultOpt.get();
                reportResult(spec, result);
            }
        }
    }

    private static RequestResult<UploadResponse> uploadFile(UploadSpec spec, File payloadFile) throws MalformedURLException {
        return new PayloadUploader(PrintStreamLogger.defaultInstance()).upload(spec.connectionSpec,
            new URL(spec.uploadUrl),
            spec.uploadToken,
            spec.payloadSha512,
            payloadSource(payloadFile)
        );
    }

    /**
     * Each writeTo call reopens the file and copies it from the start, and contentLength reads the
     * file's size at each call.
     */
    private static RequestBody payloadSource(File payloadFile) {
        return new RequestBody() {
            @Override
            public int contentLength() {
                return (int) payloadFile.length();
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                try (InputStream input = new FileInputStream(payloadFile)) {
                    StreamUtils.copy(input, outputStream);
                }
            }
        };
    }

    private static void reportResult(UploadSpec spec, RequestResult<UploadResponse> result) throws IOException, InterruptedException {
        // A successful upload without a server error writes nothing. Otherwise a
        // PublishErrorReporter writes through a PrintStreamLogger that wraps the entry stream, so
        // its whole report lands inside one timestamped log entry.
        if (result.isFailure() || result.getSuccess().hasError()) {
            FailureLogWriter.appendLog(spec.globalFailureLog, out -> {
                BuildLogger logger = new PrintStreamLogger(new PrintStream(out, true, StandardCharsets.UTF_8.name()));
                PublishErrorReporter publishControllerLogger = new PublishErrorReporter(logger, spec.buildAgentToolVersion);
                ConnectionSpec connectionSpec = spec.connectionSpec;

                // Causes are checked in a fixed order: network error, then unexpected response,
                // then any other error. A failure with none of them throws IllegalStateException.
                if (result.isFailure()) {
                    RequestFailure failure = result.getFailure();

                    if (failure.networkError != null) {
                        publishControllerLogger.reportNetworkError(result.context, failure.networkError.exception, connectionSpec);
                    } else if (failure.unexpectedResponse != null) {
                        publishControllerLogger.reportUnexpectedResponse(result.context, failure.unexpectedResponse, connectionSpec);
                    } else if (failure.error != null) {
                        publishControllerLogger.reportPublishError(failure.error, connectionSpec);
                    } else {
                        throw new IllegalStateException("unexpected request result state: " + result);
                    }
                } else if (result.getSuccess().hasError()) {
                    logger.logError(result.getSuccess().getError().message);
                }
            });
        }
    }

    private static UploadSpec readSpec() {
        // Closing the ObjectInputStream also closes System.in. Any failure, including a malformed
        // stream, is rethrown as a RuntimeException.
        try (ObjectInputStream in = new ObjectInputStream(System.in)) {
            return UploadSpec.deserialize(in);
        } catch (Exception e) {
            throw new RuntimeException("Failed to deserialize input", e);
        }
    }

}
