/*
 * Starts the background upload as a separate JVM and hands it the upload details through its
 * standard input. forkUpload finds the running JVM's java executable, locates or unpacks the
 * upload JAR into dataDir, launches it with stdout and stderr merged into the spec's output file,
 * serialises the UploadSpec to the child's stdin, then polls for the spec's sentinel file. Each
 * failure is appended to the global failure log and turned into a false return rather than an
 * exception. System properties switch on a debugger wait, synthetic error and sleep options for
 * the child, and set the wait timeout.
 */
package com.torronix.scan.plugin.internal.upload.background;

import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.logging.LoggingController;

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

public final class BackgroundUploadForker {

    @SuppressFBWarnings(justification = "Forked process command is controlled")
    public static boolean forkUpload(
        LoggingController logger,
        File globalUploadFailureLog,
        File dataDir,
        UploadSpec spec
    ) {
        try{
            Optional<Path> javaPath = findJavaExecutable();
            if (!javaPath.isPresent()) {
                FailureLogWriter.writeMessage(logger, globalUploadFailureLog, "Cannot find path to java executable.");
                return false;
            }

            Optional<Path> backgroundUploadJar = locateUploadJar(logger, globalUploadFailureLog, dataDir);
            if (!backgroundUploadJar.isPresent()) {
                return false;
            }

            // Merging stderr into stdout lets a single output file capture all of the child's
            // console output.
            Process process = new ProcessBuilder()
                .command(buildCommand(logger, javaPath.get(), backgroundUploadJar.get()))
                .redirectErrorStream(true)
                .redirectOutput(spec.files.outputFile())
                .start();

            // Closing the stream after writing ends the child's stdin once the spec has been sent.
            try (ObjectOutputStream out = new ObjectOutputStream(process.getOutputStream())) {
                UploadSpec.write(out, spec);
            }

            // The child is not waited on beyond the sentinel, so it may still be running when this
            // returns.
            return waitForSentinel(process, spec.files.sentinelFile());
        } catch (Exception e) {
            // Catches everything, including failures to start the process or write the spec, so
            // callers only ever see false.
            FailureLogWriter.writeMessageAndException(logger, globalUploadFailureLog, "Problem forking build scan upload", e);
            return false;
        }
    }

    // Waits until the sentinel file appears, the process exits or the timeout elapses
    private static boolean waitForSentinel(Process process, File sentinelFile) {
        long start = System.nanoTime();
        // The timeout defaults to 5000 ms and can be changed by a system property; with the
        // default and 100 ms sleeps the loop checks about 50 times.
        Duration timeout = Duration.ofMillis(Long.getLong("com.torronix.backgroundUpload.forkedProcessWaitMillis", 5000));
        Duration waitingFor = Duration.ZERO;
        while (waitingFor.compareTo(timeout) < 0) {
            // The sentinel is checked before liveness, so a child that created it and then exited
            // quickly still counts as success.
            if (sentinelFile.exists()) {
                // Deleting the sentinel clears it from the upload files; the result of the delete
                // is ignored.
                sentinelFile.delete();
                return true;
            }
            if (!process.isAlive()) {
                return false;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code further up can still see the interruption.
                Thread.currentThread().interrupt();
                return true;
            }

            // Elapsed time comes from nanoTime, which is monotonic, so wall clock changes do not
            // stretch or cut the wait.
            waitingFor = Duration.ofNanos(System.nanoTime() - start);
        }
        return false;
    }

    private static List<String> buildCommand(LoggingController logger, Path javaPath, Path backgroundUploadJar) {
        List<String> commands = new ArrayList<>();
        commands.add(javaPath.toFile().getAbsolutePath());
        if (Boolean.getBoolean("com.torronix.backgroundUpload.debug")) {
            logger.info("Waiting for debugger to attach on port 5006");
            // suspend=y makes the child block until a debugger attaches on port 5006, so the
            // sentinel wait can time out unless one attaches in time.
            commands.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=*:5006");
        }
        // The synthetic error and sleep settings are passed on to the child as its own system
        // properties.
        if (Boolean.getBoolean("com.torronix.backgroundUpload.forkedProcessSyntheticError")) {
            commands.add("-Dcom.gradle.backgroundUpload.forkedProcessSyntheticError=true");
        }
        Long syntheticSleep = Long.getLong("com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis");
        if (syntheticSleep != null) {
            commands.add("-Dcom.gradle.backgroundUpload.forkedProcessSyntheticSleepMillis=" + syntheticSleep);
        }
        // JVM options must come before -jar; anything after the JAR path would go to the child's
        // main method instead.
        commands.add("-jar");
        commands.add(backgroundUploadJar.toFile().getAbsolutePath());
        return commands;
    }

    private static Optional<Path> findJavaExecutable() {
        // Uses java.home of the current JVM, so the child runs on the same Java installation as
        // the build.
        String javaHome = System.getProperty("java.home");
        if (javaHome == null) {
            return Optional.empty();
        }
        String javaExecutable = com.torronix.scan.plugin.internal.util.os.OperatingSystem.current().isWindows() ? "java.exe" : "java";
        Path javaPath = Paths.get(javaHome, "bin", javaExecutable);
        // A missing executable yields empty, which forkUpload logs as not finding the java
        // executable.
        if (!javaPath.toFile().exists()) {
            return Optional.empty();
        }
        return Optional.of(javaPath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Optional<Path> locateUploadJar(LoggingController logger, File globalUploadFailureLog, File dataDir) {
        // An already unpacked JAR in dataDir is reused without checking its contents.
        Path unpackedJar = new File(dataDir,"gradle-build-scan-background-upload.jar").toPath();
        if (Files.exists(unpackedJar)) {
            return Optional.of(unpackedJar);
        }
        // Otherwise the JAR is read as a classpath resource through ResourceAnchor's class.
        URL jarUrl = com.torronix.scan.plugin.core.ResourceAnchor.class.getResource("/com/torronix/scan/background-upload.jar.embed");
        if (jarUrl == null) {
            FailureLogWriter.writeMessage(logger, globalUploadFailureLog, "Could not find background upload JAR.");
            return Optional.empty();
        }
        // mkdirs returns false when the directory already exists, so only a path that is still not
        // a directory counts as a failure.
        if (!dataDir.mkdirs()) {
            if(!dataDir.isDirectory()) {
                FailureLogWriter.writeMessage(logger, globalUploadFailureLog, "Could not create directory " + dataDir.getAbsolutePath() + ".");
                return Optional.empty();
            }
        }
        // Unpacks to a temp file with a random UUID suffix so concurrent unpackers do not write
        // into the same file.
        Path tmpUnpackedJar = new File(unpackedJar.toAbsolutePath() + "." + UUID.randomUUID().toString()).toPath();
        try (
            InputStream in = jarUrl.openStream();
            OutputStream out = Files.newOutputStream(tmpUnpackedJar)
        ) {
            Utils.copy(in, out);
        } catch (IOException e) {
            FailureLogWriter.writeMessageAndException(logger, globalUploadFailureLog, "Failed to unpack background upload JAR", e);
            return Optional.empty();
        }
        try {
            // An atomic move means readers see either no JAR or the complete one, never a partial
            // copy.
            Files.move(tmpUnpackedJar, unpackedJar, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // If the move failed but the target now exists, another process finished unpacking
            // first and its JAR is used.
            if (!Files.exists(unpackedJar)) {
                FailureLogWriter.writeMessageAndException(logger, globalUploadFailureLog, "Failed to move tmp background upload JAR", e);
                try {
                    Files.deleteIfExists(tmpUnpackedJar);
                } catch (IOException e2) {
                    FailureLogWriter.writeMessageAndException(logger, globalUploadFailureLog, "Failed to delete tmp background upload JAR", e2);
                }
                return Optional.empty();
            }
        }

        return Optional.of(unpackedJar);
    }

}
