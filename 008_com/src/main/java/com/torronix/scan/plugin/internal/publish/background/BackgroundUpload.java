/*
 * Starts a separate Java process that performs an upload in the background, and reports whether
 * that process got going. forkUpload finds the current runtime's java executable and reuses or
 * extracts an embedded jar into the data directory. It launches the jar with its output sent to
 * the spec's log file, streams the serialized UploadSpec into the child's standard input, then
 * polls for the spec's uploading file to appear. Each failure along the way is written to the
 * global failure log and becomes a false result rather than an exception.
 */
package com.torronix.scan.plugin.internal.publish.background;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.c.os.OperatingSystem;
import com.torronix.scan.plugin.launcher.Main;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

public final class BackgroundUpload {
    /**
     * How long waitForSentinel waits, in milliseconds; Long.getLong falls back to 5000 when the
     * property is unset or not a valid long.
     */
    public static final String FORKED_PROCESS_WAIT_MILLIS_PROPERTY = "com.torronix.backgroundUpload.forkedProcessWaitMillis";
    /**
     * When true, the child is started with a JDWP agent that suspends it until a debugger attaches
     * on port 5006.
     */
    public static final String DEBUG_PROPERTY = "com.torronix.backgroundUpload.debug";

    @SuppressFBWarnings(justification = "Forked process command is controlled")
    public static boolean forkUpload(ScanLogger logger, File globalUploadFailureLog, File dataDir, UploadSpec spec) {
        try {
            Optional<Path> javaPath = findJavaExecutable();
            if (!javaPath.isPresent()) {
                UploadFailureLog.writeLog(logger, globalUploadFailureLog, "Cannot find path to java executable.");
                return false;
            }
            Optional<Path> backgroundUploadJar = locateOrUnpackJar(logger, globalUploadFailureLog, dataDir);
            if (!backgroundUploadJar.isPresent()) {
                return false;
            }
            // Standard error is merged into standard output, and both go to the spec's log file,
            // replacing any earlier contents.
            Process process = new ProcessBuilder()
                .command(buildCommand(logger, javaPath.get(), backgroundUploadJar.get()))
                .redirectErrorStream(true)
                .redirectOutput(spec.files.logFile())
                .start();
            // Closing the stream after writeSpec flushes it and closes the child's standard input,
            // which signals the end of the spec.
            try (ObjectOutputStream out = new ObjectOutputStream(process.getOutputStream())) {
                UploadSpec.writeSpec(out, spec);
            }
            // The child is not destroyed on any path, so it keeps running after this method
            // returns, whether or not the sentinel appeared.
            return waitForSentinel(process, spec.files.uploadingFile());
        } catch (Exception e) {
            UploadFailureLog.writeLogWithException(logger, globalUploadFailureLog, "Problem forking build scan upload", e);
            return false;
        }
    }

    /**
     * Polls every 100 ms and returns true when the sentinel exists (deleting it first) or on
     * interrupt, and false when the process has exited or the timeout passed; the default 5000 ms
     * allows about 50 checks.
     */
    private static boolean waitForSentinel(Process process, File sentinelFile) {
        long start = System.nanoTime();
        Duration timeout = Duration.ofMillis(Long.getLong(FORKED_PROCESS_WAIT_MILLIS_PROPERTY, 5000L));
        // Elapsed time comes from nanoTime differences, so clock changes don't affect it; a
        // timeout of zero or less skips the loop and yields false.
        for (Duration waitingFor = Duration.ZERO; waitingFor.compareTo(timeout) < 0; waitingFor = Duration.ofNanos(System.nanoTime()
            - start)) {
            if (sentinelFile.exists()) {
                sentinelFile.delete();
                return true;
            }
            if (!process.isAlive()) {
                return false;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the child command from absolute paths, so the child's working directory doesn't
     * matter, and forwards the synthetic-error and synthetic-sleep test properties to it as -D
     * flags.
     */
    private static List<String> buildCommand(ScanLogger logger, Path javaPath, Path backgroundUploadJar) {
        List<String> commands = new ArrayList<>();
        commands.add(javaPath.toFile().getAbsolutePath());

        if (Boolean.getBoolean(DEBUG_PROPERTY)) {
            logger.lifecycle("Waiting for debugger to attach on port 5006");
            commands.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=*:5006");
        }

        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        if (Boolean.getBoolean("com.torronix.backgroundUpload.forkedProcessSyntheticError")) {
            commands.add("-Dcom.torronix.backgroundUpload.forkedProcessSyntheticError=true");
        }

        // The property is forwarded only if it parses as a long; for example, 2000 becomes
        // ...SyntheticSleepMillis=2000.
        Long syntheticSleep = Long.getLong("com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis");
        if (syntheticSleep != null) {
            commands.add("-Dcom.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis=" + syntheticSleep);
        }

        commands.add("-jar");
        commands.add(backgroundUploadJar.toFile().getAbsolutePath());
        return commands;
    }

    /**
     * Uses java.home, so the child runs on the same Java runtime as this process; the executable
     * is java.exe on Windows.
     */
    private static Optional<Path> findJavaExecutable() {
        String home = System.getProperty("java.home");
        if (home == null) {
            return Optional.empty();
        }
        String javaExecutable = OperatingSystem.current().isWindows() ? "java.exe" : "java";
        Path javaPath = Paths.get(home, "bin", javaExecutable);
        if (!javaPath.toFile().exists()) {
            return Optional.empty();
        }
        return Optional.of(javaPath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Optional<Path> locateOrUnpackJar(ScanLogger logger, File globalUploadFailureLog, File dataDir) {
        Path unpackedJar = new File(dataDir, "gradle-build-scan-background-upload.jar").toPath();
        if (Files.exists(unpackedJar)) {
            return Optional.of(unpackedJar);
        }
        URL jarUrl = Main.class.getResource("/com/torronix/scan/background-upload.jar.embed");
        if (jarUrl == null) {
            UploadFailureLog.writeLog(logger, globalUploadFailureLog, "Could not find background upload JAR.");
            return Optional.empty();
        }
        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure.
        if (!dataDir.mkdirs() && !dataDir.isDirectory()) {
            UploadFailureLog.writeLog(logger, globalUploadFailureLog, "Could not create directory " + dataDir.getAbsolutePath() + ".");
            return Optional.empty();
        }
        // The random suffix keeps concurrent unpackers from writing into the same temp file.
        Path tmpUnpackedJar = new File(unpackedJar.toAbsolutePath() + "." + UUID.randomUUID()).toPath();
        try (InputStream in = jarUrl.openStream(); OutputStream out = Files.newOutputStream(tmpUnpackedJar)) {
            CollectionUtils.copy(in, out);
        } catch (IOException e) {
            UploadFailureLog.writeLogWithException(logger, globalUploadFailureLog, "Failed to unpack background upload JAR", e);
            return Optional.empty();
        }
        try {
            Files.move(tmpUnpackedJar, unpackedJar, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // A failed move is still a success if the final jar exists by then, for example when
            // another process unpacked it first.
            if (!Files.exists(unpackedJar)) {
                UploadFailureLog.writeLogWithException(logger, globalUploadFailureLog, "Failed to move tmp background upload JAR", e);
                try {
                    Files.deleteIfExists(tmpUnpackedJar);
                } catch (IOException e1) {
                    UploadFailureLog.writeLogWithException(logger,
                        globalUploadFailureLog,
                        "Failed to delete tmp background upload JAR",
                        e1);
                }
                return Optional.empty();
            }
        }
        return Optional.of(unpackedJar);
    }
}
