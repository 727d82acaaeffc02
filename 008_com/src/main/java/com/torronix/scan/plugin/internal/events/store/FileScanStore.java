/*
 * Keeps recent scans on disk in a "previous" subdirectory. Each scan gets its own directory named
 * "<timestamp>-<uuid>", holding scan.scan and scan.properties. store moves the event stream into a
 * new directory and writes the build tool version, invocation id and Base64 checksum as
 * properties. It then deletes every stored directory that sorts before the new one. loadLatest
 * picks the directory that sorts last, reads its properties back, and wraps its scan file in a
 * stream with the stored checksum. TimestampedFile sets the order: timestamp first, then
 * modification time, then name.
 */
package com.torronix.scan.plugin.internal.events.store;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.TempEventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class FileScanStore implements ScanStore {

    /**
     * Matches names made of digits, a hyphen and at least one more character; for example,
     * "42-abc" yields timestamp 42. Any other entries in the directory are ignored.
     */
    private static final Pattern STORED_NAME_PATTERN = Pattern.compile("^(\\d+)-.+$");
    private static final String SCAN_FILE_NAME = "scan.scan";
    private static final String PROPERTIES_FILE_NAME = "scan.properties";
    private static final String BUILD_TOOL_VERSION_KEY = "buildToolVersion";
    private static final String PROVIDED_BUILD_ID_KEY = "providedBuildId";
    private static final String PAYLOAD_SHA512_KEY = "payloadSha512";

    private final File directory;
    private final BuildToolVersion buildToolVersion;
    private final String buildInvocationId;
    private final ScanLogger logger;

    public FileScanStore(File dir, BuildToolVersion buildToolVersion, String buildInvocationId, ScanLogger logger) {
        // Created eagerly, so construction fails at once when the store location cannot be used.
        this.directory = ensureDirectory(new File(dir, "previous"));
        this.buildToolVersion = buildToolVersion;
        this.buildInvocationId = buildInvocationId;
        this.logger = logger;
    }

    private static File ensureDirectory(File dir) {
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
        }
        return dir;
    }

    @SuppressFBWarnings
    @Override
    public void store(long timestamp, EventStream eventStream) throws IOException {
        final String id = UUID.randomUUID().toString();
        // The timestamp prefix drives the ordering; the UUID keeps names distinct when two scans
        // share a timestamp.
        final String uniqueDirName = timestamp + "-" + id;

        final File uniqueDir = new File(directory, uniqueDirName);
        // An existing directory is refused, so files of an earlier scan are never mixed with this
        // one.
        if (uniqueDir.exists()) {
            throw new IllegalStateException(String.format("Directory '%s' already exists.", uniqueDir.getAbsolutePath()));
        }
        ensureDirectory(uniqueDir);

        final File scanFile = new File(uniqueDir, SCAN_FILE_NAME);
        final File scanPropertiesFile = new File(uniqueDir, PROPERTIES_FILE_NAME);

        try {
            // On an IO failure the half-filled directory is removed, so it is not left behind with
            // only one of its two files.
            eventStream.moveTo(scanFile);
            writeProperties(scanPropertiesFile, eventStream);
        } catch (IOException e) {
            deleteRecursively(uniqueDir);
            throw e;
        }

        // Pruning runs only after the new scan is complete. The new entry compares equal to
        // itself, and newer entries compare greater, so only older entries are deleted.
        pruneOlderThan(new TimestampedFile(uniqueDir, timestamp));
    }

    private void writeProperties(File scanPropertiesFile, EventStream eventStream) throws IOException {
        final List<String> lines = new ArrayList<>(3);
        lines.add(BUILD_TOOL_VERSION_KEY + "=" + buildToolVersion.asString());
        lines.add(PROVIDED_BUILD_ID_KEY + "=" + buildInvocationId);
        // Base64 lets the binary checksum be stored in a text properties file; loadLatest decodes
        // it back.
        lines.add(PAYLOAD_SHA512_KEY + "=" + Base64.getEncoder().encodeToString(eventStream.checksum()));

        // Files.write without options creates or truncates the file and writes each line in UTF-8,
        // followed by the platform line separator.
        Files.write(Paths.get(scanPropertiesFile.toURI()), lines);
    }

    private void pruneOlderThan(TimestampedFile target) throws IOException {
        for (FileScanStore.TimestampedFile timestampedFile : listStoredFiles(directory)) {
            if (timestampedFile.compareStoredOrder(target) < 0) {
                deleteRecursively(timestampedFile.file);
            }
        }
    }

    static void deleteRecursively(File dir) throws IOException {
        // Files.walk lists a directory before its contents, so reverse order deletes children
        // first and each directory is empty by the time it is deleted. try-with-resources closes
        // the walk stream and releases its directory handles.
        try (Stream<Path> paths = Files.walk(Paths.get(dir.toURI()))) {
            paths
                .sorted(Comparator.reverseOrder())
                .map(Path::toFile)
                .forEach(File::delete);
        }
    }

    @Override
    public StoredScan loadLatest() {
        TimestampedFile mostRecent = null;
        for (TimestampedFile timestampedFile : listStoredFiles(directory)) {
            // Keeps the entry that sorts last; for example, "20-a" wins over "10-b". Equal
            // timestamps fall back to modification time, then to name.
            if (mostRecent == null || mostRecent.compareStoredOrder(timestampedFile) < 0) {
                mostRecent = timestampedFile;
            }
        }

        if (mostRecent == null) {
            return null;
        }

        final File scanFile = new File(mostRecent.file, SCAN_FILE_NAME);
        final File scanPropertiesFile = new File(mostRecent.file, PROPERTIES_FILE_NAME);
        // A directory missing either file is treated as an error rather than skipped in favour of
        // an older one.
        if (!scanFile.exists() || !scanPropertiesFile.exists()) {
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", mostRecent.file.getAbsolutePath()));
        }

        try (FileReader reader = new FileReader(scanPropertiesFile)) {
            Properties scanProperties = new Properties();
            scanProperties.load(reader);

            // Keys match those written by writeProperties; a missing key passes null on to parse
            // or decode.
            BuildToolVersion buildToolVersion = BuildToolVersion.parse(scanProperties.getProperty(BUILD_TOOL_VERSION_KEY));
            String buildInvocationId = scanProperties.getProperty(PROVIDED_BUILD_ID_KEY);
            byte[] digest = Base64.getDecoder().decode(scanProperties.getProperty(PAYLOAD_SHA512_KEY));

            return new StoredScan(
                mostRecent,
                new TempEventStream(scanFile, digest, logger),
                buildToolVersion,
                buildInvocationId
            );

        } catch (IOException e) {
            throw new IllegalStateException(String.format("Could not find mandatory files when reading '%s'.", mostRecent.file.getAbsolutePath()));
        }
    }

    public static List<TimestampedFile> listStoredFiles(File dir) {
        // listFiles returns null when the path is not a readable directory; that case is treated
        // as an empty store.
        File[] files = dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<TimestampedFile> list = new ArrayList<>(files.length);
        for (File file : files) {
            Matcher matcher = STORED_NAME_PATTERN.matcher(file.getName());
            if (matcher.matches()) {
                try {
                    // The pattern only guarantees digits. A prefix too large for a long, such as
                    // 20 digits, throws here, and the entry is skipped.
                    long timestamp = Long.parseLong(matcher.group(1));
                    list.add(new TimestampedFile(file, timestamp));
                } catch (NumberFormatException ignore) {
                    // skip
                }
            }
        }
        return list;
    }

    /**
     * Raw Comparable, so compareTo casts its argument and throws ClassCastException for any other
     * type.
     */
    public static final class TimestampedFile implements Comparable {

        public final File file;

        final long timestamp;

        public TimestampedFile(File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;
        }

        /**
         * Returns 0 for the same file. Otherwise it orders by timestamp, then lastModified, then
         * name. For example, timestamp 5 against 7 gives -1, and with equal timestamps and times,
         * "5-a" against "5-b" compares the names and gives a negative result.
         */
        public int compareStoredOrder(TimestampedFile candidate) {
            if (this.file.equals(candidate.file)) {
                return 0;
            }
            if (timestamp < candidate.timestamp) {
                return -1;
            } else if (timestamp == candidate.timestamp) {
                if (file.lastModified() < candidate.file.lastModified()) {
                    return -1;
                } else if (file.lastModified() == candidate.file.lastModified()) {
                    return file.getName().compareTo(candidate.file.getName());
                }
            }
            return 1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            TimestampedFile that = (TimestampedFile) o;
            return timestamp == that.timestamp && file.equals(that.file);
        }

        @Override
        public int hashCode() {
            int result = file.hashCode();
            // Standard long hash: the high 32 bits are XORed into the low 32 bits before the cast
            // to int.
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
            return compareStoredOrder((TimestampedFile) candidate);
        }

    }

}
