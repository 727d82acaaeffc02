/*
 * Keeps the most recent build scan on disk under a "previous" directory of the data directory.
 * storeScan writes each scan to a new directory named after its timestamp and a random UUID,
 * holding the payload and a properties file, then deletes every older scan directory.
 * loadPreviousScan picks the newest directory and rebuilds a StoredBuild from it, reading the tool
 * type, tool version, build id and payload digest from the properties and the agent version from
 * the name of the data directory's parent. Age is decided by TimestampedFile: timestamp first,
 * then modification time, then name.
 */
package com.torronix.scan.plugin.internal.events.store;

import com.torronix.enterprise.util.io.file.FileUtils;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.FileEventStream;
import com.torronix.scan.plugin.internal.reporting.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SettingsStore implements BuildStore {
    private static final Pattern TIMESTAMP_DIR_PATTERN = Pattern.compile("^(\\d+)-.+$");

    private final Supplier<File> dataDirSupplier;
    private final BuildAgentType buildToolType;
    private final BuildToolVersion buildToolVersion;
    private final String buildInvocationId;
    private final LoggingController logger;

    public SettingsStore(Supplier<File> dataDir, BuildAgentType buildToolType, BuildToolVersion buildToolVersion, String buildInvocationId, LoggingController logger) {
        // The data directory is resolved and "previous" created on every get, so a deleted
        // directory is recreated on next use.
        this.dataDirSupplier = (Supplier<File> & Serializable) () -> ensureDirectory(new File(dataDir.get(), "previous"));
        this.buildToolType = buildToolType;
        this.buildToolVersion = buildToolVersion;
        this.buildInvocationId = buildInvocationId;
        this.logger = logger;
    }

    private static File ensureDirectory(File dir) {
        // mkdirs fails when the directory already exists, which isDirectory accepts.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
        }
        return dir;
    }

    @Override
    @SuppressFBWarnings
    public void storeScan(long timestamp, EventStream eventStream) throws IOException {
        String id = UUID.randomUUID().toString();
        // For timestamp 1000 this gives "1000-" followed by the UUID, which TIMESTAMP_DIR_PATTERN
        // matches with group 1000.
        String dirName = timestamp + "-" + id;
        File dir = new File(dataDirSupplier.get(), dirName);

        // The random UUID makes a clash unlikely; one is treated as an error, not merged.
        if (dir.exists()) {
            throw new IllegalStateException(String.format("Directory '%s' already exists.", dir.getAbsolutePath()));
        }

        ensureDirectory(dir);

        File scanFile = new File(dir, "scan.scan");
        File propertiesFile = new File(dir, "scan.properties");

        // On IOException the whole directory is deleted so loadPreviousScan never finds a
        // half-written scan; the stream is closed either way.
        try {
            eventStream.writeTo(scanFile);
            writeScanProperties(propertiesFile, eventStream);
        } catch (IOException e) {
            FileUtils.deleteRecursively(Paths.get(dir.toURI()));
            throw e;
        } finally {
            eventStream.close();
        }

        // Pruning runs only after a successful write, and the new directory survives because
        // compareByAge returns 0 for the same file.
        pruneOlderScans(new TimestampedFile(dir, timestamp));
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "This would allow overwriting a file, but not reading the content")
    private void writeScanProperties(File scanPropertiesFile, EventStream eventStream) throws IOException {
        List<String> lines = new ArrayList<>(3);
        lines.add("buildToolType=" + buildToolType.getId());
        lines.add("buildToolVersion=" + buildToolVersion.asString());
        lines.add("providedBuildId=" + buildInvocationId);
        // The digest is stored as Base64 text and decoded again in loadPreviousScan.
        lines.add("payloadSha512=" + Base64.getEncoder().encodeToString(eventStream.digest()));
        // Files.write uses UTF-8, matching the reader in loadPreviousScan.
        Files.write(Paths.get(scanPropertiesFile.toURI()), lines);
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "This would allow deleting old files, but not reading the content")
    private void pruneOlderScans(TimestampedFile target) throws IOException {
        List<TimestampedFile> olderScans = listScans(dataDirSupplier.get());
        for (TimestampedFile candidate : olderScans) {
            // A candidate with timestamp 1500 against target 2000 compares below zero and is
            // deleted; newer or equal-timestamp later entries stay.
            if (candidate.compareByAge(target) < 0) {
                FileUtils.deleteRecursively(Paths.get(candidate.file.toURI()));
            }
        }
    }

    @Override
    public StoredBuild loadPreviousScan() {
        List<TimestampedFile> availableScans = listScans(dataDirSupplier.get());
        TimestampedFile latest = null;
        for (TimestampedFile candidate : availableScans) {
            // Keeps whichever of the two is newer, ending with the newest entry.
            if (latest == null || latest.compareByAge(candidate) < 0) {
                latest = candidate;
            }
        }
        if (latest == null) {
            // No matching entries means there is no previous scan.
            return null;
        }
        File scanFile = new File(latest.file, "scan.scan");
        File propertiesFile = new File(latest.file, "scan.properties");
        // Both files must exist; a directory missing either is an error, not skipped.
        if (!scanFile.exists() || !propertiesFile.exists()) {
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", latest.file.getAbsolutePath()));
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(propertiesFile.toPath()), StandardCharsets.UTF_8)) {
            Properties properties = new Properties();
            properties.load(reader);

            // A missing type falls back to the Gradle id, and requireNonNull fails if fromId
            // yields null.
            BuildAgentType type = Objects.requireNonNull(BuildAgentType.fromId(properties.getProperty("buildToolType", BuildAgentType.GRADLE.getId())));
            BuildToolVersion buildToolVersion = BuildToolVersion.parse(properties.getProperty("buildToolVersion"));
            // The agent version is parsed from the name of the directory that contains "previous".
            BuildAgentVersion agentVersion = BuildAgentVersion.parse(dataDirSupplier.get().getParentFile().getName());
            String providedBuildId = properties.getProperty("providedBuildId");
            byte[] payloadSha512 = Base64.getDecoder().decode(properties.getProperty("payloadSha512"));
            return new StoredBuild(latest, new FileEventStream(scanFile, payloadSha512, logger), resolveToolVersion(type, buildToolVersion, agentVersion), providedBuildId);
        } catch (IOException e) {
            // Read failures are reported with the same message as missing files.
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", latest.file.getAbsolutePath()));
        }
    }

    private static BuildAgentToolVersion resolveToolVersion(BuildAgentType buildToolType, BuildToolVersion buildToolVersion, BuildAgentVersion buildAgentVersion) {
        switch (buildToolType) {
            case GRADLE:
                return BuildAgentToolVersion.gradle(buildToolVersion, buildAgentVersion);
            case MAVEN:
                return BuildAgentToolVersion.maven(buildToolVersion, buildAgentVersion);
            default:
                throw new IllegalStateException(buildToolType + " is not supported");
        }
    }

    /**
     * A null listing (not a directory, or an I/O error) gives an empty list. Any entry whose name
     * is digits, a dash and more counts, so "123-abc" becomes 123 and "abc-1" is ignored.
     */
    public static List<TimestampedFile> listScans(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<TimestampedFile> scans = new ArrayList<>(files.length);
        for (File file : files) {
            Matcher matcher = TIMESTAMP_DIR_PATTERN.matcher(file.getName());
            if (matcher.matches()) {
                try {
                    // Digit runs too large for a long, such as "99999999999999999999-x", throw
                    // NumberFormatException and are skipped.
                    long timestamp = Long.parseLong(matcher.group(1));
                    scans.add(new TimestampedFile(file, timestamp));
                } catch (NumberFormatException e) {
                    // ignore, skipping scan
                }
            }
        }
        return scans;
    }


    /**
     * Raw Comparable: compareTo casts, so comparing with anything but a TimestampedFile throws
     * ClassCastException.
     */
    public static final class TimestampedFile implements Comparable {
        public final File file;
        final long timestamp;

        public TimestampedFile(File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;
        }

        /**
         * The same file compares as 0 whatever its timestamp. Timestamps 1000 against 2000 give
         * -1; equal timestamps fall back to modification time, then to name order, and every other
         * case gives 1.
         */
        public int compareByAge(TimestampedFile candidate) {
            if (file.equals(candidate.file)) {
                return 0;
            } else if (timestamp < candidate.timestamp) {
                return -1;
            } else if (timestamp == candidate.timestamp) {
                if (file.lastModified() < candidate.file.lastModified()) {
                    return -1;
                } else if (file.lastModified() == candidate.file.lastModified()) {
                    // same timestamp, use file name to ensure consistent ordering
                    return file.getName().compareTo(candidate.file.getName());
                }
            }
            return 1;
        }

        /**
         * Unlike compareByAge, equality needs both the file and the timestamp to match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TimestampedFile other = (TimestampedFile) o;
            return timestamp == other.timestamp &&
                file.equals(other.file);
        }

        @Override
        public int hashCode() {
            int result = file.hashCode();
            // Folds the long into an int the same way Long.hashCode does.
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "TimestampedFile{" +
                "file=" + file +
                ", timestamp=" + timestamp +
                '}';
        }

        @Override
        public int compareTo(Object candidate) {
            return compareByAge((TimestampedFile) candidate);
        }
    }

}
