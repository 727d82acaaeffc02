/*
 * Appends timestamped entries to a shared failure log file under a file lock. logMessage and
 * logMessageWithException write a message and optional stack trace as UTF-8, writeLog reports any
 * resulting Exception to the build logger instead of throwing, and appendToLog creates, locks and
 * writes the file. Each entry starts with a separator line and a timestamp to the second, and a
 * file over 10 MiB is emptied before the next entry.
 */
package com.torronix.scan.plugin.internal.publish.upload;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.publish.LockedOperations;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Optional;

@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
final class FailureLog {

    private static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    static void logMessage(BuildLogger logger, File failureLog, String message) {
        logMessageWithException(logger, failureLog, message, null);
    }

    static void logMessageWithException(BuildLogger logger, File failureLog, String message, @Nullable Throwable exception) {
        writeLog(logger, failureLog, stream -> {
            // The PrintStream is not closed, since that would close the channel-backed stream that
            // appendToLog flushes after this writer returns.
            PrintStream printStream = new PrintStream(stream, false, StandardCharsets.UTF_8.name());
            printStream.println(message);
            if (exception != null) exception.printStackTrace(printStream);
        });
    }

    static void writeLog(BuildLogger logger, File failureLog, StreamWriter writer) {
        try {
            appendToLog(failureLog, writer);
        } catch (Exception e) {
            logger.errorWithException("Failed to write to upload failure log file", e);
        }
    }

    static void appendToLog(File failureLog,
                            StreamWriter writer) throws IOException, InterruptedException {
        try {
            // createNewFile returns false when the path already exists; that passes only if the
            // path is a regular file, so a directory there fails.
            if (!failureLog.createNewFile() && !failureLog.isFile()) {
                throw new IllegalStateException("Failed to create global failure log file");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create global failure log file", e);
        }

        // The locked write goes to retryUntilPresent with 5 second and 100 ms durations; an empty
        // result means no write completed and becomes an IllegalStateException below.
        Optional<Boolean> result = LockedOperations.retryUntilPresent(Duration.ofSeconds(5), Duration.ofMillis(100), () ->
            LockedOperations.withFileLock(failureLog, channel -> {
                // The cap is 10,485,760 bytes: a larger file is truncated to zero so this entry
                // starts it afresh; otherwise the position moves to the end to append.
                if (channel.size() > 10 * 1024 * 1024) {
                    channel.truncate(0);
                } else {
                    channel.position(channel.size());
                }

                OutputStream stream = Channels.newOutputStream(channel);
                // Nanos are zeroed so ISO_LOCAL_DATE_TIME prints whole seconds only.
                stream.write(("\n---------------------------------------------------------------------\n[" + timestampFormatter.format(LocalDateTime.now().withNano(0)) + "]\n").getBytes(StandardCharsets.UTF_8));
                writer.write(stream);
                stream.flush();
                return true;
            })
        );

        if (!result.isPresent()) {
            throw new IllegalStateException("Failed to write to upload global failure log file");
        }
    }

    interface StreamWriter {
        void write(OutputStream stream) throws IOException;
    }
}
