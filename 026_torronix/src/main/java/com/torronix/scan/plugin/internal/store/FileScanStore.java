/*
 * Keeps one saved scan on disk at a time, under a "previous" folder inside the supplied data
 * directory. save writes the event stream and a small properties file into a new folder named
 * "<timestamp>-<random UUID>", then deletes every stored folder that compares older. loadLatest
 * picks the newest such folder, reads its properties, and returns a ScanSession wrapping a
 * checksum-aware FileEventStream. The build agent version comes from the name of the data
 * directory itself, so that directory must be named by a parseable version.
 */
package com.torronix.scan.plugin.internal.store;

import com.torronix.enterprise.files.RecursiveDeleter;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.FileEventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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

public final class FileScanStore implements ScanStore {
    /**
     * Matches names made of a decimal prefix, a hyphen and at least one more character; for
     * "1500-abc", group 1 is "1500".
     */
    private static final Pattern DIR_NAME_PATTERN = Pattern.compile("^(\\d+)-.+$");

    private final Supplier<File> directorySupplier;
    private final ToolType buildToolType;
    private final BuildToolVersion buildToolVersion;
    private final String buildInvocationId;
    private final BuildLogger logger;

    public FileScanStore(Supplier<File> dataDir, ToolType buildToolType, BuildToolVersion buildToolVersion,  String buildInvocationId, BuildLogger logger) {
        // Resolved again on every call, so the "previous" folder is recreated if it is removed
        // between operations.
        this.directorySupplier = () -> ensureDirectory(new File(dataDir.get(), "previous"));
        this.buildToolType = buildToolType;
        this.buildToolVersion = buildToolVersion;
        this.buildInvocationId = buildInvocationId;
        this.logger = logger;
    }

    /**
     * mkdirs returns false when the folder already exists, so isDirectory accepts that case; only
     * a path that neither could be created nor already is a directory throws.
     */
    private static File ensureDirectory(File dir) {
        if (dir.mkdirs() || dir.isDirectory()) {
            return dir;
        }
        throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
    }

    @Override
    @SuppressFBWarnings
    public void save(long timestamp, EventStream eventStream) throws IOException {
        // The random suffix keeps two saves with the same timestamp in separate folders.
        String uuid = UUID.randomUUID().toString();
        String directoryName = timestamp + "-" + uuid;
        File scanDir = new File(directorySupplier.get(), directoryName);
        // Refuses to reuse an existing folder, so save never mixes its files with an earlier
        // scan's.
        if (scanDir.exists()) {
            throw new IllegalStateException(String.format("Directory '%s' already exists.", scanDir.getAbsolutePath()));
        }

        ensureDirectory(scanDir);
        File scanFile = new File(scanDir, "scan.scan");
        File propertiesFile = new File(scanDir, "scan.properties");

        try {
            // The stream is moved before the properties are written because the properties record
            // the stream's checksum.
            eventStream.moveTo(scanFile);
            writeProperties(propertiesFile, eventStream);
        } catch (IOException e) {
            // Removes the partly written folder, since loadLatest throws on a folder missing
            // either file.
            RecursiveDeleter.deleteRecursively(Paths.get(scanDir.toURI()));
            throw e;
        } finally {
            // The stream is closed whether or not writing succeeded.
            eventStream.close();
        }

        // Pruning runs only after a complete save, so a failed save leaves earlier scans in place.
        pruneOlder(new StoredScan(scanDir, timestamp));
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "This would allow overwriting a file, but not reading the content")
    private void writeProperties(File scanPropertiesFile, EventStream eventStream) throws IOException {
        List<String> settings = new ArrayList<>(3);
        settings.add("buildToolType=" + buildToolType.getDisplayName());
        settings.add("buildToolVersion=" + buildToolVersion.asString());
        settings.add("providedBuildId=" + buildInvocationId);
        // Stored as Base64 and decoded again by loadLatest to become the expected checksum for the
        // reloaded stream.
        settings.add("payloadSha512=" + Base64.getEncoder().encodeToString(eventStream.checksum()));

        // Each entry becomes one key=value line, a format Properties.load reads back.
        Files.write(Paths.get(scanPropertiesFile.toURI()), settings);
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "This would allow deleting old files, but not reading the content")
    private void pruneOlder(StoredScan target) throws IOException {
        // The new scan compares as 0 with itself and is kept; any folder that compares older is
        // removed. For example, saving at 300 deletes "100-a" and "200-b".
        for (StoredScan scan : listScans(directorySupplier.get())) {
            if (scan.compareAge(target) < 0) {
                RecursiveDeleter.deleteRecursively(Paths.get(scan.directory.toURI()));
            }
        }
    }

    @Override
    public ScanSession loadLatest() {
        // Get latest dir
        StoredScan latest = null;
        File storeDir = directorySupplier.get();
        for (StoredScan candidate : listScans(storeDir)) {
            // Keeps the candidate whenever the current pick compares older than it, leaving the
            // newest by compareAge.
            if (latest == null || latest.compareAge(candidate) < 0) {
                latest = candidate;
            }
        }

        // No folder matched the name pattern, so there is nothing to restore.
        if (latest == null) {
            return null;
        }

        // Load mandatory files
        File scanFile = new File(latest.directory, "scan.scan");
        File propertiesFile = new File(latest.directory, "scan.properties");
        // Both files are written by save, so a folder lacking either is treated as unusable.
        if (!scanFile.exists() || !propertiesFile.exists()) {
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", latest.directory.getAbsolutePath()));
        }

        try(Reader propertiesInput = new InputStreamReader(Files.newInputStream(propertiesFile.toPath()), StandardCharsets.UTF_8)) {
            Properties properties = new Properties();
            properties.load(propertiesInput);

            // When buildToolType is absent, the Gradle display name is used as the default;
            // requireNonNull fails here on a null lookup result.
            ToolType buildToolType = Objects.requireNonNull(ToolType.fromDisplayName(properties.getProperty("buildToolType", ToolType.GRADLE.getDisplayName())));
            BuildToolVersion buildToolVersion = BuildToolVersion.parse(properties.getProperty("buildToolVersion"));
            // The build agent version is the name of the store directory's parent
            BuildAgentVersion buildAgentVersion = BuildAgentVersion.parse(directorySupplier.get().getParentFile().getName());
            String providedBuildId = properties.getProperty("providedBuildId");
            // Decodes the Base64 checksum written by writeProperties.
            byte[] expectedChecksum = Base64.getDecoder().decode(properties.getProperty("payloadSha512"));

            // The StoredScan is passed on so the session can delete this folder when it is closed.
            return new ScanSession(latest, new FileEventStream(scanFile, expectedChecksum, logger), toolVersion(buildToolType, buildToolVersion, buildAgentVersion), providedBuildId);
        } catch (IOException e) {
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", latest.directory.getAbsolutePath()));
        }
    }

    /**
     * Only GRADLE and MAVEN map to an agent/tool version; any other type throws.
     */
    private static BuildAgentToolVersion toolVersion(ToolType buildToolType, BuildToolVersion buildToolVersion, BuildAgentVersion buildAgentVersion) {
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
     * Non-matching names are skipped, and plain files with a matching name are listed as well.
     */
    public static List<StoredScan> listScans(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory; that case yields no
        // scans.
        if (files == null) {
            return Collections.emptyList();
        } else {
            List<StoredScan> result = new ArrayList<>(files.length);
            for (File candidate : files) {
                Matcher matcher = DIR_NAME_PATTERN.matcher(candidate.getName());
                if (matcher.matches()) {
                    try {
                        // A digit prefix too large for a long, such as 20 digits, throws
                        // NumberFormatException and that entry is silently skipped.
                        long timestamp = Long.parseLong(matcher.group(1));
                        result.add(new StoredScan(candidate, timestamp));
                    } catch (NumberFormatException ignore) {}
                }
            }
            return result;
        }
    }

    /**
     * Pairs a folder with the timestamp parsed from its name.
     */
    public static final class StoredScan implements Comparable<StoredScan> {
        final public File directory;
        final long timestamp;

        public StoredScan(File directory, long timestamp) {
            this.directory = directory;
            this.timestamp = timestamp;
        }

        /**
         * Returns -1 when this scan is older and 1 when it is newer. The same folder gives 0, and
         * timestamps are compared first; for example, 100 versus 200 gives -1.
         */
        public int compareAge(StoredScan candidate) {
            if (directory.equals(candidate.directory)) {
                return 0;
            }
            // Older timestamp is older
            if (this.timestamp < candidate.timestamp) {
                return -1;
            } else if (this.timestamp == candidate.timestamp) {
                // Equal timestamps fall back to the folders' modification times, read from disk on
                // each call.
                if (directory.lastModified() < candidate.directory.lastModified()) {
                    return -1;
                } else if (directory.lastModified() == candidate.directory.lastModified()) {
                    // Equal times fall back to the folder names, so distinct folders almost never
                    // compare as 0.
                    return directory.getName().compareTo(candidate.directory.getName());
                }
            }
            // Reached when this timestamp is larger, or when the timestamps are equal and this
            // folder was modified later.
            return 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StoredScan that = (StoredScan) o;

            // Equality needs both the same folder and the same timestamp, while compareAge returns
            // 0 for the same folder alone.
            return timestamp == that.timestamp && directory.equals(that.directory);
        }

        @Override
        public int hashCode() {
            int result = directory.hashCode();
            // Folds the long's two 32-bit halves into one int before mixing it with the folder's
            // hash.
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "TimestampedFile{" +
                    "file=" + directory +
                    ", timestamp=" + timestamp +
                    '}';
        }

        @Override
        public int compareTo(StoredScan candidate) {
            // Sorting with this ordering puts the oldest scan first.
            return compareAge(candidate);
        }
    }

}
