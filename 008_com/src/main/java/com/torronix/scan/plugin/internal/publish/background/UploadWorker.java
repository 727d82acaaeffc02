/*
 * Runs one background upload in its own process. run reads an UploadSpec from standard input and
 * creates the uploading sentinel file. Then, while holding the lock file, it uploads the spooled
 * scan file and deletes it, so a later attempt finds nothing left to send. Failed results go to
 * the global failure log, and so does any exception thrown from the sentinel step onward. Two
 * system properties can inject a synthetic error or delay before that work starts.
 */
package com.torronix.scan.plugin.internal.publish.background;

import com.torronix.scan.agent.common.scan.api.UploadResult;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.response.Failure;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.PrintStreamScanLogger;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.BuildScanUploader2;
import com.torronix.scan.plugin.internal.publish.LockedOperations;
import com.torronix.scan.plugin.internal.publish.PublishFailureReporter;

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
import java.nio.file.Files;
import java.util.Collections;
import java.util.Optional;

/**
 * Entry point of the forked process that performs a background upload.
 */
@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
public final class UploadWorker {

    /**
     * When true, run throws right after reading the spec, outside the try block. No failure log
     * entry is written and the finally block doesn't run.
     */
    public static final String SYNTHETIC_ERROR_PROPERTY = "com.torronix.backgroundUpload.forkedProcessSyntheticError";
    /**
     * When set, run sleeps that many milliseconds after the synthetic error check and before the
     * sentinel file is created.
     */
    public static final String SYNTHETIC_SLEEP_PROPERTY = "com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis";

    public static void run() throws Throwable {
        final UploadSpec spec = readSpec();
        if (Boolean.getBoolean(SYNTHETIC_ERROR_PROPERTY)) {
            throw new RuntimeException("Synthetic error");
        }
        Long sleepFor = Long.getLong(SYNTHETIC_SLEEP_PROPERTY);
        if (sleepFor != null) {
            Thread.sleep(sleepFor);
        }
        try {
            // createNewFile fails when the sentinel already exists, so a second run with the same
            // files doesn't upload again. The resulting IOException is caught below and logged.
            if (!spec.files.uploadingFile().createNewFile()) {
                throw new IOException("Couldn't create sentinel file " + spec.files.uploadingFile());
            }
            uploadPayload(spec);
        } catch (Throwable e1) {
            // Any failure from the sentinel step, the upload or the reporting is recorded here
            // instead of leaving run, so the finally block still runs.
            UploadFailureLog.writeLogWithException(new PrintStreamScanLogger(System.out), spec.globalFailureLog, "Upload process failed", e1);
        } finally {
            // Both standard streams are closed before the upload's log file is deleted.
            // Files.delete throws if that file is missing, and that exception leaves run.
            System.err.close();
            System.out.close();
            Files.delete(spec.files.logFile().toPath());
        }
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN")
    private static void uploadPayload(UploadSpec spec) throws IOException, InterruptedException {
        // The outer Optional is empty when the lock wasn't obtained. The inner one is empty when
        // the scan file was already gone.
        Optional<Optional<Result<UploadResult>>> resultOptOpt = LockedOperations.withFileLock(spec.files.lockFile(), ignored -> {
            final File payloadFile = spec.files.scanFile();
            if (!payloadFile.exists()) {
                // nothing left to upload
                return Optional.empty();
            }

            try {
                return Optional.of(uploadFromFile(spec, payloadFile));
            } finally {
                // The scan file is deleted whether the upload returns or throws, so a later run
                // finds nothing to send.
                Files.delete(payloadFile.toPath());
            }
        });
        if (resultOptOpt.isPresent()) {
            // The lock was obtained, so the lock file can be removed.
            // A failure to delete it is ignored.
            try {
                Files.delete(spec.files.lockFile().toPath());
            } catch (IOException ignored) {
            }

            Optional<Result<UploadResult>> resultOpt = resultOptOpt.get();
            if (resultOpt.isPresent()) {
                // This upload wasn't a no-op
                reportResult(spec, resultOpt.get());
            }
        }
    }

    private static Result<UploadResult> uploadFromFile(UploadSpec spec, File payloadFile) throws MalformedURLException {
        // A new uploader on the system logger sends the file together with the URL, token and
        // SHA-512 digest from the spec. A malformed upload URL throws before any request is made.
        return new BuildScanUploader2(PrintStreamScanLogger.systemLogger()).upload(spec.connectionSpec, new URL(spec.uploadUrl), spec.uploadToken, spec.payloadSha512, createPayloadSource(payloadFile));
    }

    private static Payload createPayloadSource(File payloadFile) {
        return new Payload() {
            @Override
            public int length() {
                // The file length is cast to int, so the reported length is exact only for files
                // shorter than 2^31 bytes.
                return (int) payloadFile.length();
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                // Each call opens the file again, so the payload can be written out more than
                // once.
                try (InputStream input = new FileInputStream(payloadFile)) {
                    CollectionUtils.copy(input, outputStream);
                }
            }
        };
    }

    private static void reportResult(UploadSpec spec, Result<UploadResult> result) throws IOException, InterruptedException {
        // Only failures are logged: a failed request, or a request that succeeded but whose upload
        // result reports a failure. Successful uploads leave the log untouched.
        if (result.isFailure() || result.getValue().isFailed()) {
            // Unlike writeLogWithException, writeLogFile lets its exceptions out. A failure to log
            // therefore reaches the catch block in run, which tries the log once more.
            UploadFailureLog.writeLogFile(spec.globalFailureLog, out -> {
                // The PrintStream flushes on every println, so the reporter's output reaches the
                // channel before writeLogFile flushes and releases the lock.
                ScanLogger logger = new PrintStreamScanLogger(new PrintStream(out, true));
                PublishFailureReporter publishControllerLogger = new PublishFailureReporter(logger, spec.buildAgentToolVersion);
                ConnectionSpec connectionSpec = spec.connectionSpec;

                if (result.isFailure()) {
                    Failure failure = result.getFailure();

                    if (failure.networkError != null) {
                        publishControllerLogger.reportNetworkError(result.context, failure.networkError.exception, connectionSpec);
                    } else if (failure.unexpectedResponse != null) {
                        publishControllerLogger.reportUnexpectedResponse(result.context, failure.unexpectedResponse, connectionSpec);
                    } else if (failure.rejection != null) {
                        // The worker has no extra context to add here, so an empty set and an
                        // empty Optional are passed.
                        publishControllerLogger.reportRejection(result.context, failure.rejection, Collections.emptySet(), connectionSpec, Optional.empty());
                    } else {
                        // A Failure with none of the three parts set ends the write with this
                        // exception. The exception is then caught in run, which logs it as an
                        // upload process failure.
                        throw new IllegalStateException("unexpected request result state: " + result);
                    }
                } else if (result.getValue().isFailed()) {
                    logger.warn(result.getValue().getFailure().message);
                }
            });
        }
    }

    private static UploadSpec readSpec() {
        // The spec is read with Java serialization, so whatever starts this process must write it
        // to standard input as an object stream. Any failure here becomes a RuntimeException
        // thrown before the try block in run.
        try (ObjectInputStream in = new ObjectInputStream(System.in)) {
            return UploadSpec.readSpec(in);
        } catch (Exception e) {
            throw new RuntimeException("Failed to deserialize input", e);
        }
    }

    /**
     * Private, because only the static methods are used.
     */
    private UploadWorker() {
    }
}
