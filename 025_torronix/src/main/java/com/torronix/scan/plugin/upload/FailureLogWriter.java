/*
 * Appends timestamped entries to a shared failure log file, with a caller-supplied writer filling
 * in the body of each entry. appendLog creates the file if needed, then, under a file lock taken
 * through FileLocking, writes a separator header followed by the body. writeLogSafely and
 * writeFailureLog wrap it so that failures are logged instead of thrown.
 */
package com.torronix.scan.plugin.upload;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.publish.FileLocking;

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

/**
 * Helper that writes timestamped entries to the global failure log.
 */
@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
final class FailureLogWriter {

    private static final DateTimeFormatter timestampFormat = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    /**
     * Writes a failure message, followed by the stack trace of the exception if there is one.
     */
    static void writeFailureLog(BuildLogger loggingController, File file, String message, @Nullable Throwable exception) {
        writeLogSafely(loggingController, file, out -> {
            // Text is encoded as UTF-8, the same as the header that appendLog writes.
            PrintStream printStream = new PrintStream(out, false, StandardCharsets.UTF_8.name());
            printStream.println(message);
            if (exception != null) {
                exception.printStackTrace(printStream);
            }
        });
    }

    /**
     * Reports any exception from the write to the logger instead of throwing it.
     */
    static void writeLogSafely(BuildLogger loggingController, File file, LogContentWriter writer) {
        try {
            appendLog(file, writer);
        } catch (Exception e) {
            loggingController.logException("Failed to write to upload failure log file", e);
        }
    }

    /**
     * Appends an entry to the file, in a timestamped fashion.
     */
    static void appendLog(File file, LogContentWriter writer) throws IOException, InterruptedException {
        try {
            // createNewFile returns false when the path already exists. That is accepted only if
            // the path is a regular file, so a directory at this path throws.
            if (!file.createNewFile() && !file.isFile()) {
                throw new IllegalStateException("Failed to create global failure log file");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create global failure log file", e);
        }

        // Only a present result from FileLocking.retry counts as written; otherwise the method
        // throws IllegalStateException below. When the lambda completes it always returns true.
        boolean written = FileLocking.retry(Duration.ofSeconds(5), Duration.ofMillis(100), () -> FileLocking.withLock(file, channel -> {
            // Once the file exceeds 10 × 1024 × 1024 = 10,485,760 bytes, the whole log is
            // discarded and the new entry starts at offset 0. Below that size the position moves
            // to the end, so the entry is appended.
            if (channel.size() > 10 * 1024 * 1024) // 10M
            {
                channel.truncate(0);
            } else {
                channel.position(channel.size());
            }

            OutputStream out = Channels.newOutputStream(channel);
            // Local time with the nanoseconds dropped, so each entry shows whole seconds.
            String header = "\n" +
                "---------------------------------------------------------------------\n" +
                "[" + timestampFormat.format(LocalDateTime.now().withNano(0)) + "]\n";
            out.write(header.getBytes(StandardCharsets.UTF_8));

            writer.write(out);
            out.flush();
            return true;
        })).isPresent();

        if (!written) {
            throw new IllegalStateException("Failed to write to upload global failure log file");
        }
    }

    interface LogContentWriter {
        void write(OutputStream outputStream) throws IOException;
    }

}
