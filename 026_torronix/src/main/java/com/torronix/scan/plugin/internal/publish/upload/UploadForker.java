/*
 * Starts the background upload in a separate JVM and reports whether it got going. launch finds
 * the running JVM's java executable, makes sure the upload JAR exists on disk under a
 * checksum-based name (unpacking an embedded copy when absent), starts java -jar with output sent
 * to the upload's log file, writes the UploadSpec to the child's stdin, then polls for the
 * uploading sentinel. Setup problems are written to the global failure log through FailureLog and
 * launch returns false rather than throwing. The checksum is read from a classpath resource once
 * and kept in a static field for later launches.
 */
package com.torronix.scan.plugin.internal.publish.upload;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.IoUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.system.os.OperatingSystem;
import com.torronix.scan.plugin.resource.ResourceAnchor;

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

public final class UploadForker {

    @Nullable
    private static String cachedChecksum = null;

    /**
     * Returns true when the sentinel appears or the wait is interrupted, and false on a setup
     * failure, an exception, the child exiting first or a timeout.
     */
    @SuppressFBWarnings(justification = "Forked process command is controlled")
    public static boolean launch(BuildLogger logger, File globalUploadFailureLog, File backgroundUploadJarsHome, UploadSpec spec) {
        try {
            Optional<Path> javaPath = findJavaExecutable();
            if (!javaPath.isPresent()) {
                FailureLog.logMessage(logger, globalUploadFailureLog, "Cannot find path to java executable.");
                return false;
            }

            Optional<Path> uploadJar = locateUploadJar(logger, globalUploadFailureLog, backgroundUploadJarsHome);
            if (!uploadJar.isPresent()) {
                return false;
            }
            List<String> command = buildCommand(logger, javaPath.get(), uploadJar.get());

            // stderr is merged into stdout so both land in the per-upload log file.
            Process process = new ProcessBuilder()
                .command(command)
                .redirectErrorStream(true)
                .redirectOutput(spec.files.logFile())
                .start();

            // Closing the ObjectOutputStream closes the child's stdin, ending the spec; this
            // finishes before the sentinel wait starts.
            try (ObjectOutputStream out = new ObjectOutputStream(process.getOutputStream())) {
                UploadSpec.write(out, spec);
            }

            return waitForSentinel(process, spec.files.uploadingFile());
        } catch (Exception e) {
            FailureLog.logMessageWithException(logger, globalUploadFailureLog, "Problem forking build scan upload", e);
            return false;
        }
    }

    /**
     * Wait for either the "uploading" sentinel to be created, or the process to be finished.
     */
    private static boolean waitForSentinel(Process process, File sentinel) {
        // nanoTime measures elapsed time because it is monotonic, unlike wall-clock time.
        long start = System.nanoTime();
        // Defaults to 5000 ms; with 100 ms sleeps that is about 50 polls.
        Duration timeout = Duration.ofMillis(Long.getLong("com.torronix.backgroundUpload.forkedProcessWaitMillis", 5000L));
        Duration elapsed = Duration.ZERO;
        while (elapsed.compareTo(timeout) < 0) {
            // The sentinel is checked before liveness, so a child that created it and then exited
            // still counts as started.
            if (sentinel.exists()) {
                sentinel.delete();
                return true;
            }

            if (!process.isAlive()) {
                return false;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and true is returned, so the launch counts as
                // started without further waiting.
                Thread.currentThread().interrupt();
                return true;
            }

            elapsed = Duration.ofNanos(System.nanoTime() - start);
        }

        return false;
    }

    private static List<String> buildCommand(BuildLogger logger, Path javaPath, Path uploadJar) {
        List<String> command = new ArrayList<>();
        command.add(javaPath.toFile().getAbsolutePath());

        if (Boolean.getBoolean("com.torronix.backgroundUpload.debug")) {
            logger.log("Waiting for debugger to attach on port 5006");
            // With suspend=y the child stops until a debugger attaches, which is why the wait is
            // logged first.
            command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=*:5006");
        }
        // The synthetic error and sleep settings reach the child as -D flags only when set in this
        // JVM.
        if (Boolean.getBoolean("com.torronix.backgroundUpload.forkedProcessSyntheticError")) {
            command.add("-Dcom.torronix.backgroundUpload.forkedProcessSyntheticError=true");
        }
        Long syntheticSleep = Long.getLong("com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis");
        if (syntheticSleep != null) {
            command.add("-Dcom.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis=" + syntheticSleep);
        }

        command.add("-jar");
        command.add(uploadJar.toFile().getAbsolutePath());

        return command;
    }

    private static Optional<Path> findJavaExecutable() {
        String javaHome = System.getProperty("java.home");
        if (javaHome == null) {
            return Optional.empty();
        }

        String javaExe = OperatingSystem.current().isWindows() ? "java.exe" : "java";
        Path javaPath = Paths.get(javaHome, "bin", javaExe);
        if (!javaPath.toFile().exists()) {
            return Optional.empty();
        }
        return Optional.of(javaPath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Optional<Path> locateUploadJar(BuildLogger logger, File globalUploadFailureLog, File backgroundUploadJarsHome) {
        String checksum = loadChecksum(logger, globalUploadFailureLog);
        // A null checksum has already been logged by loadChecksum, so nothing more is logged here.
        if (checksum == null) {
            return Optional.empty();
        }

        // The checksum in the name gives differing JAR contents separate files, and an existing
        // file with this name is reused without unpacking again.
        String uploadJarName = "gradle-build-scan-background-upload-" + checksum + ".jar";
        Path uploadJar = new File(backgroundUploadJarsHome, uploadJarName).toPath();

        if (Files.exists(uploadJar)) {
            return Optional.of(uploadJar);
        } else {
            URL resource = findResource("background-upload.jar.embed");
            if (resource == null) {
                FailureLog.logMessage(logger, globalUploadFailureLog, "Could not find background upload JAR.");
                return Optional.empty();
            } else {
                // mkdirs returns false when the directory already exists, so that case passes via
                // isDirectory.
                if (!backgroundUploadJarsHome.mkdirs() && !backgroundUploadJarsHome.isDirectory()) {
                    FailureLog.logMessage(logger, globalUploadFailureLog, "Could not create directory " + backgroundUploadJarsHome.getAbsolutePath() + ".");
                    return Optional.empty();
                }

                // Unpacking goes to a uniquely named sibling and is then moved atomically, so
                // other launches do not see a partly written JAR under the final name.
                Path tmpUploadJar = new File(uploadJar.toAbsolutePath() + "." + UUID.randomUUID()).toPath();
                try (InputStream in = resource.openStream();
                     OutputStream out = Files.newOutputStream(tmpUploadJar)) {
                    IoUtils.copy(in, out);
                } catch (IOException e) {
                    FailureLog.logMessageWithException(logger, globalUploadFailureLog, "Failed to unpack background upload JAR", e);
                    return Optional.empty();
                }

                try {
                    Files.move(tmpUploadJar, uploadJar, StandardCopyOption.ATOMIC_MOVE);
                } catch (IOException e) {
                    // A failed move is accepted when the target JAR exists, for instance one put
                    // there by a concurrent launch; only otherwise is the temp file deleted and
                    // the launch abandoned.
                    if (!Files.exists(uploadJar)) {
                        FailureLog.logMessageWithException(logger, globalUploadFailureLog, "Failed to move tmp background upload JAR", e);
                        try {
                            Files.deleteIfExists(tmpUploadJar);
                        } catch (IOException cleanupException) {
                            FailureLog.logMessageWithException(logger, globalUploadFailureLog, "Failed to delete tmp background upload JAR", cleanupException);
                        }
                        return Optional.empty();
                    }
                }

                return Optional.of(uploadJar);
            }
        }
    }

    @Nullable
    private static String loadChecksum(BuildLogger logger, File globalUploadFailureLog) {
        if (cachedChecksum != null) {
            return cachedChecksum;
        }

        URL resource = findResource("background-upload.jar.checksum");
        if (resource == null) {
            FailureLog.logMessage(logger, globalUploadFailureLog, "Could not find background upload JAR checksum.");
            return null;
        }

        String checksum;
        try {
            // Trimming drops surrounding whitespace such as a trailing newline, which would
            // otherwise end up in the JAR file name.
            checksum = IoUtils.readString(resource.openStream()).trim();
        } catch (IOException e) {
            FailureLog.logMessageWithException(logger, globalUploadFailureLog, "Could not read background upload JAR checksum.", e);
            return null;
        }
        if (checksum.isEmpty()) {
            FailureLog.logMessage(logger, globalUploadFailureLog, "Background upload JAR checksum is empty.");
            return null;
        }

        cachedChecksum = checksum;
        return cachedChecksum;
    }

    @Nullable
    private static URL findResource(String name) {
        // Names resolve against ResourceAnchor's class loader at an absolute path under
        // /com/torronix/scan/.
        return ResourceAnchor.class.getResource("/com/torronix/scan/" + name);
    }

}
