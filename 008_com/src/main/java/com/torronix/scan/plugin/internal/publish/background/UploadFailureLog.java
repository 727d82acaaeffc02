/*
 * Appends timestamped entries to a shared failure log, with each write made under a file lock.
 * Callers supply the entry body through a LogContentWriter. writeLogFile creates the file if
 * needed, then keeps trying to take the lock until it succeeds or times out. Under the lock it
 * either appends or, once the file exceeds 10 MiB, clears the file first. writeLogSafely and the
 * two message helpers wrap writeLogFile, so that any failure is only logged at debug level.
 */
package com.torronix.scan.plugin.internal.publish.background;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.publish.LockedOperations;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.channels.Channels;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes entries to the global upload failure log.
 */
@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
final class UploadFailureLog {

    /**
     * The size is checked before each write, so one entry can push the file past this limit; the
     * next write then truncates it.
     */
    private static final int MAX_LOG_SIZE = 10 * 1024 * 1024; // 10 MiB
    private static final DateTimeFormatter TIMESTAMP_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    interface LogContentWriter {
        void write(OutputStream out) throws IOException;
    }

    static void writeLog(ScanLogger loggingController, File file, String message) {
        writeLogWithException(loggingController, file, message, null);
    }

    static void writeLogWithException(ScanLogger loggingController, File file, String message, @Nullable Throwable exception) {
        writeLogSafely(loggingController, file, out -> {
            PrintStream printStream = new PrintStream(out);
            printStream.println(message);
            if (exception != null) {
                exception.printStackTrace(printStream);
            }
        });
    }

    static void writeLogSafely(ScanLogger loggingController, File file, LogContentWriter writer) {
        try {
            writeLogFile(file, writer);
        } catch (Exception e) {
            loggingController.debugWithCause("Failed to write to upload failure log file", e);
        }
    }

    static void writeLogFile(File file, LogContentWriter writer) throws IOException, InterruptedException {
        try {
            // createNewFile returns false when the file already exists, which is accepted as long
            // as the path is a regular file; a directory at this path fails.
            if (!file.createNewFile() && !file.isFile()) {
                throw new IllegalStateException("Failed to create global failure log file");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create global failure log file", e);
        }

        // Retry the locked write until it succeeds or times out
        boolean written = LockedOperations.retryUntilPresent(Duration.ofSeconds(5), Duration.ofMillis(100), () -> {
            return LockedOperations.withFileLock(file, channel -> {
                // Start over once the log grows too large, else append
                if (channel.size() > MAX_LOG_SIZE) {
                    // Truncating to zero also moves the channel's position to the start, so the
                    // new entry begins the file.
                    channel.truncate(0);
                } else {
                    // Moving to the end makes this write an append, so earlier entries are kept.
                    channel.position(channel.size());
                }

                OutputStream outputStream = Channels.newOutputStream(channel);
                // Each entry starts with a separator line and a bracketed local timestamp with the
                // nanoseconds dropped, so it prints to whole seconds.
                String header = "\n---------------------------------------------------------------------\n" +
                    "[" + TIMESTAMP_FORMATTER.format(LocalDateTime.now().withNano(0)) + "]\n";
                outputStream.write(header.getBytes());
                writer.write(outputStream);

                // Flushing before returning true means the entry reaches the channel while the
                // lock is still held.
                outputStream.flush();
                return true;
            });
        }).isPresent();

        if (!written) {
            throw new IllegalStateException("Failed to write to upload global failure log file");
        }
    }
}
