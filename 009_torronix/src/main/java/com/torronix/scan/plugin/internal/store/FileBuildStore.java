/*
 * Keeps build scan data on disk under a `previous` directory, one subdirectory per store named
 * `<timestamp>-<uuid>`, holding `scan.scan` and `scan.properties`. After each successful store,
 * every entry ordered before the new one is deleted, so usually only the newest remains.
 * `listTimestampedFiles` and `TimestampedFile` parse those names and order entries by timestamp,
 * then modification time, then name.
 */
package com.torronix.scan.plugin.internal.store;

import com.torronix.scan.tool.version.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.BuildEventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class FileBuildStore implements BuildStore {

    /**
     * Digits, a hyphen, then at least one character: "1700-abc" yields 1700, while "abc" or
     * "1700-" do not match.
     */
    private static final Pattern TIMESTAMPED_NAME_PATTERN = Pattern.compile("^(\\d+)-.+$");

    private final File storeDir;
    private final BuildToolVersion buildToolVersion;
    private final String buildInvocationId;
    private final Supplier<BuildLogger> loggerSupplier;

    public FileBuildStore(File dir, BuildToolVersion buildToolVersion, String buildInvocationId, Supplier<BuildLogger> loggerSupplier) {
        // The constructor throws `IllegalStateException` when the directory cannot be created.
        this.storeDir = ensureDirectory(new File(dir, "previous"));
        this.buildToolVersion = buildToolVersion;
        this.buildInvocationId = buildInvocationId;
        this.loggerSupplier = loggerSupplier;
    }

    private static File ensureDirectory(File dir) {
        // `mkdirs` is false for an existing directory, so `isDirectory` accepts it.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
        }
        return dir;
    }

    @Override
    @SuppressFBWarnings
    public void store(long timestamp, BuildEventStream eventStream) throws IOException {
        String id = UUID.randomUUID().toString();
        // The timestamp prefix is what `listTimestampedFiles` parses later; the UUID keeps two
        // stores with the same timestamp apart.
        String uniqueDirName = timestamp + "-" + id;
        File uniqueDir = new File(storeDir, uniqueDirName);

        if (uniqueDir.exists()) {
            // extremely unlikely to happen
            throw new IllegalStateException(String.format("Directory '%s' already exists.", uniqueDir.getAbsolutePath()));
        }

        ensureDirectory(uniqueDir);

        File scanFile = new File(uniqueDir, "scan.scan");
        File scanPropertiesFile = new File(uniqueDir, "scan.properties");

        // Either both files are written, or the whole new directory is removed and the error
        // rethrown; on failure, pruning is skipped.
        try {
            eventStream.writeTo(scanFile);
            writeProperties(scanPropertiesFile, eventStream);
        } catch (IOException e) {
            deleteRecursively(uniqueDir);
            throw e;
        }

        // Pruning runs only after the new entry is complete, so older data is never removed before
        // its replacement exists.
        removeOlderThan(new TimestampedFile(uniqueDir, timestamp));
    }

    private void writeProperties(File scanPropertiesFile, BuildEventStream eventStream) throws IOException {
        List<String> lines = new ArrayList<>(3);
        lines.add("buildToolVersion=" + buildToolVersion.asString());
        lines.add("providedBuildId=" + buildInvocationId);
        // The digest is Base64-encoded; a 64-byte SHA-512 digest becomes 88 characters.
        lines.add("payloadSha512=" + Base64.getEncoder().encodeToString(eventStream.getDigest()));

        // Creates or truncates the file and writes the three lines as UTF-8, each followed by the
        // line separator.
        Files.write(Paths.get(scanPropertiesFile.toURI()), lines);
    }

    private void removeOlderThan(TimestampedFile target) throws IOException {
        for (TimestampedFile timestampedFile : listTimestampedFiles(storeDir)) {
            // Deletes only entries strictly older than the target. The target compares equal to
            // itself and is kept, as are newer entries. An entry with the same timestamp but an
            // earlier modification time counts as older.
            if (timestampedFile.compareByAge(target) < 0) {
                deleteRecursively(timestampedFile.file);
            }
        }
    }

    /**
     * Reverse path order visits children before their parents, so each directory is empty when
     * deleted; failed deletes are ignored.
     */
    private static void deleteRecursively(File dir) throws IOException {
        try (Stream<Path> paths = Files.walk(Paths.get(dir.toURI()))) {
            paths
                .sorted(Comparator.reverseOrder())
                .map(Path::toFile)
                .forEach(File::delete);
        }
    }

    public static List<TimestampedFile> listTimestampedFiles(File dir) {
        File[] files = dir.listFiles();
        // `listFiles` returns null when the path is not a directory or cannot be read; that case
        // yields an empty list.
        if (files == null) {
            return Collections.emptyList();
        } else {
            List<TimestampedFile> list = new ArrayList<>(files.length);
            for (File file : files) {
                Matcher matcher = TIMESTAMPED_NAME_PATTERN.matcher(file.getName());
                if (matcher.matches()) {
                    try {
                        // A digit run too long for a long, such as 20 nines, throws here and the
                        // entry is skipped.
                        long timestamp = Long.parseLong(matcher.group(1));
                        list.add(new TimestampedFile(file, timestamp));
                    } catch (NumberFormatException ignore) {
                        // pass through
                    }
                }
            }
            return list;
        }
    }

    public static final class TimestampedFile implements Comparable {

        public final File file;
        final long timestamp;

        public TimestampedFile(File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;
        }

        /**
         * Ordering: a smaller timestamp gives -1 and a larger one gives 1. With equal timestamps,
         * an earlier modification time gives -1, an equal time falls back to the name comparison,
         * and a later time gives 1. For example, timestamps 5 and 7 give -1.
         */
        public int compareByAge(TimestampedFile candidate) {
            // will return 0 for two objects referring to the same file
            if (file.equals(candidate.file)) {
                return 0;
            } else if (timestamp < candidate.timestamp) {
                return -1;
            } else if (timestamp == candidate.timestamp) {
                if (file.lastModified() < candidate.file.lastModified()) {
                    return -1;
                } else if (file.lastModified() == candidate.file.lastModified()) {
                    // break the tie with the file name comparison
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

            return timestamp == that.timestamp
                && file.equals(that.file);
        }

        @Override
        public int hashCode() {
            int result = file.hashCode();
            // Folds the long's high and low 32 bits together, in the same way as `Long.hashCode`.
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

        /**
         * The raw `Comparable` means any argument is accepted, but a non-`TimestampedFile` throws
         * `ClassCastException` at the cast.
         */
        @Override
        public int compareTo(Object candidate) {
            return compareByAge((TimestampedFile) candidate);
        }
    }
}
