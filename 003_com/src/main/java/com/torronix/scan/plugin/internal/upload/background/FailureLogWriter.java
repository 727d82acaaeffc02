/*
 * Appends timestamped entries to a shared failure log file under a file lock, so concurrent
 * writers do not interleave their entries. writeMessage and writeMessageAndException format a
 * message with an optional stack trace, writeLog turns any error into a debug log line, and
 * appendLog creates the file if needed and does the locked write through FileLocks, restarting the
 * log once it passes 10 MiB.
 */
package com.torronix.scan.plugin.internal.upload.background;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.upload.FileLocks;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.channels.Channels;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
final class FailureLogWriter {

    /**
     * Used with nanos set to zero, so timestamps are given to the whole second.
     */
    private static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    static void writeMessage(LoggingController loggingController, File file, String message) {
        writeMessageAndException(loggingController, file, message, null);
    }

    static void writeMessageAndException(LoggingController loggingController, File file, String message, @Nullable Throwable exception) {
        writeLog(loggingController, file, out -> {
            PrintStream printStream = new PrintStream(out);
            printStream.println(message);
            if (exception != null) {
                exception.printStackTrace(printStream);
            }
        });
    }

    static void writeLog(LoggingController loggingController, File file, Writer writer) {
        try {
            appendLog(file, writer);
        } catch (Exception e) {
            // Errors are only logged at debug level, so a broken log file does not surface as an
            // exception to the upload code.
            loggingController.debug("Failed to write to upload failure log file", e);
        }
    }

    static void appendLog(File file, Writer writer) throws IOException, InterruptedException {
        try {
            // createNewFile returns false when the file already exists, which is fine as long as
            // it is a regular file.
            if (!file.createNewFile() && !file.isFile()) {
                throw new IllegalStateException("Failed to create global failure log file");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create global failure log file", e);
        }

        // The two durations are handed to FileLocks.retryUntilPresent; an empty Optional from it
        // is treated as a failed write.
        boolean written = FileLocks.retryUntilPresent(
            Duration.ofSeconds(5),
            Duration.ofMillis(100),
            () ->
                FileLocks.withLockedChannel(file, channel -> {
                    // Start the log over once it grows beyond 10 MiB, otherwise append
                    if (channel.size() > (10L * 1024 * 1024)) {
                        // Truncating to zero also moves the position to 0, so a log of 10 MiB plus
                        // one byte is replaced by just this entry.
                        channel.truncate(0);
                    } else {
                        channel.position(channel.size());
                    }
                    OutputStream outputStream = Channels.newOutputStream(channel);
                    // Each entry starts with a separator line and the timestamp in square
                    // brackets.
                    String header = "\n---------------------------------------------------------------------\n[" + timestampFormatter.format(LocalDateTime.now().withNano(0)) + "]\n";
                    outputStream.write(header.getBytes());
                    writer.write(outputStream);
                    outputStream.flush();
                    return true;
                })
        )
            .isPresent();

        if (!written) {
            throw new IllegalStateException("Failed to write to upload global failure log file");
        }
    }

    interface Writer {
        void write(OutputStream out) throws IOException;
    }

}
