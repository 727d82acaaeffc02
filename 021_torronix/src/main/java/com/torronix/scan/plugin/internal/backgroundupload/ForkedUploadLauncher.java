/*
 * Starts the build scan upload in a separate JVM and waits briefly for that process to signal that
 * it has taken over. launchUpload finds this JVM's java executable and unpacks the embedded upload
 * jar into the data directory under a checksum-based name. If any SSL system properties are set,
 * it writes them to an argument file. It then starts the child with its output sent to the spec's
 * output file and serializes the spec into the child's standard input. Success means the child
 * creates the sentinel file within the wait limit; each failure is logged through UploadFailures
 * and becomes false.
 */
package com.torronix.scan.plugin.internal.backgroundupload;

import com.torronix.annotations.Nullable;
import com.torronix.scan.plugin.core.PluginEntry;
import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.platform.os.OperatingSystem;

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
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public final class ForkedUploadLauncher {

    /**
     * Checksum of the embedded upload jar, stored by loadChecksum after the first successful read;
     * it stays null until a read succeeds.
     */
    @Nullable
    private static String checksum;

    /**
     * Returns true only when the child reports readiness through the sentinel file. Any Exception
     * from unpacking, writing the args file, starting the process or serializing the spec is
     * caught, logged to the global failure log and yields false.
     */
    @SuppressFBWarnings(justification = "Forked process command is controlled")
    public static boolean launchUpload(BuildLogger logger, File globalUploadFailureLog, File dataDir, BackgroundUploadSpec spec) {
        Path sslArgsFile = null;
        try {
            Optional<Path> javaExecutablePath = findJavaExecutable();
            if (!javaExecutablePath.isPresent()) {
                UploadFailures.logFailure(logger, globalUploadFailureLog, "Cannot find path to java executable.");
                return false;
            }
            Optional<Path> backgroundUploadPath = ensureUploadJar(logger, globalUploadFailureLog, dataDir);
            if (!backgroundUploadPath.isPresent()) {
                return false;
            }
            // Empty when no javax.net.ssl or javax.net.debug property is set; in that case no
            // argument file is created and sslArgsFile stays null, so buildCommand adds no @
            // argument.
            Set<String> sslArgs = sslSystemArgs(System.getProperties());
            if (!sslArgs.isEmpty()) {
                sslArgsFile = writeArgsFile(dataDir, sslArgs);
            }

            // Standard error is merged into standard output and both go to the spec's output file,
            // so the child's output never passes through a pipe that this process would have to
            // drain.
            Process forkedProcess = new ProcessBuilder()
                .command(buildCommand(logger, javaExecutablePath.get(), backgroundUploadPath.get(), sslArgsFile))
                .redirectErrorStream(true)
                .redirectOutput(spec.files.outputFile())
                .start();

            // The spec travels over the child's standard input as a Java-serialized object;
            // closing the stream here ends that input before the wait begins.
            try (ObjectOutputStream stream = new ObjectOutputStream(forkedProcess.getOutputStream())) {
                BackgroundUploadSpec.write(stream, spec);
            }

            return waitForSentinel(forkedProcess, spec.files.sentinelFile());
        } catch (Exception e) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Problem forking build scan upload", e);
            return false;
        } finally {
            // The child's java launcher reads the argument file as it starts, so the file is not
            // kept past the wait.
            if (sslArgsFile != null) {
                sslArgsFile.toFile().delete();
            }
        }
    }

    /**
     * Polls every 100 ms until the sentinel exists (deleted, true), the child has exited (false)
     * or the limit passes (false). The limit defaults to 5000 ms and can be changed through a
     * system property. With the default, that is about 50 polls before giving up.
     */
    private static boolean waitForSentinel(Process forkedProcess, File sentinelFile) {
        long start = System.nanoTime();
        Duration maxWaitTime = Duration.ofMillis(Long.getLong("com.torronix.backgroundUpload.forkedProcessWaitMillis", 5_000));
        Duration actualWaitTime = Duration.ZERO;
        while (actualWaitTime.compareTo(maxWaitTime) < 0) {
            // The sentinel is checked before liveness, so a child that wrote it and then exited
            // quickly still counts as success.
            if (sentinelFile.exists()) {
                sentinelFile.delete();
                return true;
            }

            if (!forkedProcess.isAlive()) {
                return false;
            }

            try {
                Thread.sleep(100);
            } catch(InterruptedException e) {
                Thread.currentThread().interrupt();
                return true;
            }
            // Elapsed time is measured with nanoTime, which is monotonic, so wall-clock changes
            // cannot shorten or stretch the wait, and sleep overshoot is included.
            actualWaitTime = Duration.ofNanos(System.nanoTime() - start);
        }
        return false;
    }

    private static List<String> buildCommand(BuildLogger logger, Path javaExecutablePath, Path backgroundUploadPath, @Nullable Path sslArgsFile) {
        List<String> command = new ArrayList<>();
        command.add(javaExecutablePath.toFile().getAbsolutePath());
        if (Boolean.getBoolean("com.torronix.backgroundUpload.debug")) {
            // debugger can be attached to port 5006
            logger.lifecycle("Waiting for debugger to attach on port 5006");
            // suspend=y holds the child until a debugger attaches, so the sentinel can only appear
            // if that happens before the wait limit runs out.
            command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=*:5006");
        }
        if (Boolean.getBoolean("com.torronix.backgroundUpload.forkedProcessSyntheticError")) {
            command.add("-Dcom.gradle.backgroundUpload.forkedProcessSyntheticError=true");
        }
        @Nullable
        Long forkedProcessSyntheticSleepMillis = Long.getLong("com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis");
        if (forkedProcessSyntheticSleepMillis != null) {
            command.add("-Dcom.gradle.backgroundUpload.forkedProcessSyntheticSleepMillis=" + forkedProcessSyntheticSleepMillis);
        }
        // SSL and SSL debug settings of this JVM are handed on so the child can make the same
        // secured connections. They go through an argument file, which keeps key and trust store
        // passwords off the child's command line.
        if (sslArgsFile != null) {
            command.add("@" + sslArgsFile.toFile().getAbsolutePath());
        }
        command.add("-jar");
        command.add(backgroundUploadPath.toFile().getAbsolutePath());
        return command;
    }

    static Set<String> sslSystemArgs(Properties properties) {
        // Each prefix also matches longer names such as javax.net.ssl.trustStorePassword, and each
        // becomes -Dname=value. The result is a Set, so its order, and the line order of the args
        // file, is not fixed.
        return properties.stringPropertyNames().stream()
            .filter(p -> p.startsWith("javax.net.ssl") || p.startsWith("javax.net.debug"))
            .map(p -> "-D" + p + "=" + properties.get(p))
            .collect(Collectors.toSet());
    }

    /**
     * Writes the arguments to a new file in the data directory, each quoted on its own line, for
     * the java launcher to read. Where the file system has POSIX permissions, only the owner can
     * read the file.
     */
    private static Path writeArgsFile(File dataDir, Set<String> args) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String arg : args) {
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. For example, -Dx=C:\ks becomes "-Dx=C:\\ks".
            lines.add("\"" + arg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        // createTempFile picks a unique name, so concurrent launches that share the data directory
        // get separate files.
        return Files.write(Files.createTempFile(dataDir.toPath(), "background-upload-args", ".txt"), lines);
    }

    private static Optional<Path> findJavaExecutable() {
        // java.home names the running JVM's installation, so the child runs on the same Java as
        // this process.
        String javaHome = System.getProperty("java.home");
        if (javaHome == null) {
            return Optional.empty();
        }
        String fileName = OperatingSystem.current().isWindows() ? "java.exe" : "java";
        Path executablePath = Paths.get(javaHome, "bin", fileName);
        if (!executablePath.toFile().exists()) {
            return Optional.empty();
        }
        return Optional.of(executablePath);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Optional<Path> ensureUploadJar(BuildLogger logger, File globalUploadFailureLog, File dataDir) {
        // A missing, unreadable or empty checksum has already been logged by loadChecksum, so this
        // only returns empty.
        String checksum = loadChecksum(logger, globalUploadFailureLog);
        if (checksum == null) {
            return Optional.empty();
        }

        // The name embeds the checksum, so different jar content lands at a new path and an
        // existing file with the same name is reused without copying. For example, checksum abc123
        // gives a name ending in -abc123.jar.
        String destinationJarName = "gradle-build-scan-background-upload-" + checksum + ".jar";
        Path destinationJarPath = new File(dataDir, destinationJarName).toPath();
        if (Files.exists(destinationJarPath)) {
            return Optional.of(destinationJarPath);
        }

        URL backgroundUploadJarUrl = getResourceUrl("background-upload.jar.embed");
        if (backgroundUploadJarUrl == null) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Could not find background upload JAR.");
            return Optional.empty();
        }

        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure.
        if (!dataDir.mkdirs() && !dataDir.isDirectory()) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Could not create directory " + dataDir.getAbsolutePath() + ".");
            return Optional.empty();
        }

        // Write to a temp file and then rename to the final path. This protects against concurrent writes to the same final path,
        // because the temp file paths will not clash and the rename is atomic.
        Path tmp = new File(destinationJarPath.toAbsolutePath() + "." + UUID.randomUUID()).toPath();

        try (InputStream in = backgroundUploadJarUrl.openStream();
             OutputStream out = Files.newOutputStream(tmp)) {
            CommonUtils.copy(in, out);
        } catch (IOException e) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Failed to unpack background upload JAR", e);
            return Optional.empty();
        }

        try {
            // With ATOMIC_MOVE, whether an existing target is replaced or an IOException is thrown
            // depends on the platform; the catch treats an existing destination as success either
            // way.
            Files.move(tmp, destinationJarPath, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // If the destination already exists, another process likely succeeded in creating it. Otherwise, failure.
            if (!Files.exists(destinationJarPath)) {
                UploadFailures.logFailure(logger, globalUploadFailureLog, "Failed to move tmp background upload JAR", e);
                try {
                    Files.deleteIfExists(tmp);
                } catch (IOException suppressedExMoveFailure) {
                    UploadFailures.logFailure(logger, globalUploadFailureLog, "Failed to delete tmp background upload JAR", suppressedExMoveFailure);
                }
                return Optional.empty();
            }
        }

        return Optional.of(destinationJarPath);
    }

    @Nullable
    private static String loadChecksum(BuildLogger logger, File globalUploadFailureLog) {
        // Once a checksum is stored, later calls skip the resource read entirely.
        if (checksum != null) {
            return checksum;
        }

        URL backgroundUploadJarChecksumUrl = getResourceUrl("background-upload.jar.checksum");
        if (backgroundUploadJarChecksumUrl == null) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Could not find background upload JAR checksum.");
            return null;
        }

        String checksum;
        try {
            // Trimming removes surrounding whitespace such as a trailing newline, which would
            // otherwise end up inside the jar file name.
            checksum = CommonUtils.readString(backgroundUploadJarChecksumUrl.openStream()).trim();
        } catch (IOException e) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Could not read background upload JAR checksum.", e);
            return null;
        }

        // Failed reads, including an empty checksum, are not stored, so the next call reads the
        // resource again.
        if (checksum.isEmpty()) {
            UploadFailures.logFailure(logger, globalUploadFailureLog, "Background upload JAR checksum is empty.");
            return null;
        }

        ForkedUploadLauncher.checksum = checksum;
        return checksum;
    }

    @Nullable
    private static URL getResourceUrl(String name) {
        // The leading slash makes the name absolute, so the resource is looked up from the root
        // visible to PluginEntry's class loader rather than relative to PluginEntry's package.
        return PluginEntry.class.getResource("/com/torronix/scan/" + name);
    }
}
