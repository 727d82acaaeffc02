/*
 * Collects file output that test partitions stream back in chunks and combines it at destination
 * paths once all partitions are done. createFragment is called per partition and destination: it
 * lazily creates one temp directory per destination under the storage directory and registers a
 * Fragment for that partition. appendChunk then routes chunks to that partition's Fragment, which
 * extracts a tar archive into its path after the last chunk. finish walks every destination:
 * directory outputs are moved file by file with conflicts rejected, file outputs go through the
 * merge registry, and the storage directory is deleted afterwards whether or not this succeeded.
 */
package com.torronix.enterprise.testdistribution.client.output;

import com.torronix.enterprise.testdistribution.obfuscated.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.ReceiveFileCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import com.torronix.enterprise.testdistribution.obfuscated.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.TarArchives;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.TempFileTransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
public class FragmentCollector {

    private final Path storageDirectory;
    private final OutputMergeRegistry mergeRegistry;

    /**
     * One store per destination path; computeIfAbsent makes partitions that report the same
     * destination share one temp directory.
     */
    private final ConcurrentMap<Path, FragmentStore> fragmentStores = new ConcurrentHashMap<>();
    /**
     * Keyed only by partition number, so a later createFragment for the same partition replaces
     * the earlier fragment, and later chunks go to the new one.
     */
    private final ConcurrentMap<Integer, Fragment> fragmentsByPartition = new ConcurrentHashMap<>();

    public FragmentCollector(Path storage, OutputMergeRegistry registry) {
        // Checked up front because temp directories are created inside this directory and it is
        // deleted recursively in finish.
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storageDirectory = storage;
        this.mergeRegistry = registry;
    }

    public Fragment createFragment(ReceiveFileCommand receiveFileCommand, int partition) {
        // The command id serves as the destination path; only its file-name part is used to name
        // the temp directory and the fragment.
        Path targetPath = Paths.get(receiveFileCommand.getId());

        // The directory flag of the first command for a destination decides how all of that
        // destination's fragments are combined; flags on later commands are ignored.
        FragmentStore fragmentStore = fragmentStores.computeIfAbsent(targetPath, destination -> {
            Path directory = createTempStorage(destination);
            return new FragmentStore(directory, receiveFileCommand.isDirectory());
        });

        // Appending the partition number keeps fragments apart. For example, destination
        // reports/jacoco.exec for partition 3 becomes jacoco.exec3 inside the store directory.
        Path tempFile = fragmentStore.getDirectory().resolve(targetPath.getFileName().toString() + partition);
        Fragment fragment = new Fragment(tempFile, fragmentStore.getStoresDirectories());
        fragmentsByPartition.put(partition, fragment);
        return fragment;
    }

    public Fragment appendChunk(FileChunkMessage fileChunkMessage, int partition) {
        // Precondition: createFragment must already have registered this partition, otherwise get
        // returns null.
        Fragment fragment = fragmentsByPartition.get(partition);

        fragment.append(fileChunkMessage.getContent(), fileChunkMessage.isLast());

        return fragment;
    }

    public void finish() throws IOException {
        try {
            // Iteration over a ConcurrentHashMap has no fixed order, and if one destination
            // throws, the remaining destinations are not combined.
            for (Map.Entry<Path, FragmentStore> destinationToStorage : fragmentStores.entrySet()) {
                Path destination = destinationToStorage.getKey();
                FragmentStore fragmentStore = destinationToStorage.getValue();
                if (fragmentStore.getStoresDirectories()) {
                    moveFragments(destination, fragmentStore);
                } else {
                    mergeFragments(destination, fragmentStore);
                }
            }
        } finally {
            // Runs even when combining fails, so leftover fragments are removed along with all the
            // temp stores.
            RecursiveDeleter.deleteRecursively(storageDirectory);
        }
    }

    private Path createTempStorage(Path destination) {
        try {
            // The destination's file name is only a prefix; createTempDirectory adds a unique
            // part, so equal file names from different paths do not collide.
            return Files.createTempDirectory(storageDirectory, destination.getFileName().toString());
        } catch (IOException e) {
            // Wrapped as unchecked because this runs inside the computeIfAbsent mapping function,
            // which cannot throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    private void mergeFragments(Path destination, FragmentStore store) throws IOException {
        // The store is listed twice, and both lists are built from the same directory contents.
        if (mergeRegistry.accepts(destination, store.listFragments())) {
            mergeRegistry.mergeOutputs(destination, store.listFragments());
        } else {
            throw new OutputMergeException("Test partitions created conflicting fragments for output file '" + destination + "'");
        }
    }

    /**
     * Copies the tree of each fragment directory into the destination, mirroring relative paths. A
     * relative file produced by more than one partition is moved only from the first fragment
     * visited and is reported afterwards, so all non-conflicting files are still moved before the
     * exception.
     */
    private static void moveFragments(Path destination, FragmentStore store) throws IOException {
        Set<Path> writtenFiles = new HashSet<>();
        // TreeSet gives the error message a sorted list without duplicates.
        Set<Path> failedFiles = new TreeSet<>();
        for (Path fragment : store.listFragments()) {
            Files.walkFileTree(fragment, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    // Directories are created even when empty, and createDirectories tolerates
                    // ones already created by another fragment.
                    Files.createDirectories(destination.resolve(fragment.relativize(dir)));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path target = destination.resolve(fragment.relativize(file));
                    // add returns false for a target already moved from an earlier fragment, which
                    // marks a conflict; files that existed at the destination before finish are
                    // simply overwritten.
                    if (writtenFiles.add(target)) {
                        Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        failedFiles.add(target);
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        }

        if (!failedFiles.isEmpty()) {
            // Produces text such as 'a/x.txt', 'b/y.txt', with each path relative to the
            // destination.
            String formattedFailedFiles = failedFiles.stream()
                .map(destination::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new OutputMergeException("Test partitions created conflicting fragments in output directory '" + destination + "' for " + formattedFailedFiles);
        }
    }

    /**
     * Per-destination temp directory holding one entry per partition, plus whether those entries
     * are directories.
     */
    private static final class FragmentStore {

        private final Path directory;
        private final boolean storesDirectories;

        private FragmentStore(Path directory, boolean storesDirectories) {
            this.directory = directory;
            this.storesDirectories = storesDirectories;
        }

        private Path getDirectory() {
            return directory;
        }

        private boolean getStoresDirectories() {
            return storesDirectories;
        }

        /**
         * Lists only direct children, i.e. the per-partition fragment paths; the stream is closed
         * to release the directory handle.
         */
        private List<Path> listFragments() throws IOException {
            try (Stream<Path> files = Files.list(directory)) {
                return files.collect(Collectors.toList());
            }
        }
    }

    /**
     * Receives one partition's output: chunks are buffered by a TempFileTransfer, and on the last
     * chunk the buffered archive is extracted to path.
     */
    public static final class Fragment {

        private final Path path;
        private final TempFileTransfer writer;
        private long bytesWritten;

        private Fragment(Path path, boolean directory) {
            this.path = path;
            this.writer = new TempFileTransfer(path.getFileName().toString(), directory);
        }

        private void append(Content content, boolean last) {
            // Counted before writing, so the total includes a chunk whose write fails.
            bytesWritten += content.getBytes().length;
            try {
                writer.write(content, last);
                // Only the last chunk triggers extraction; until then, data only accumulates in
                // the transfer file.
                if (last) {
                    consume(writer.getFile());
                }
            } finally {
                // The writer is closed on the last chunk even if writing or extraction throws, so
                // it is closed once when the stream ends.
                if (last) {
                    writer.close();
                }
            }
        }

        /**
         * The parameter is the transfer's buffered file; this.path is the extraction target,
         * interpreted according to whether the fragment is a directory.
         */
        private void consume(Path path) {
            try (InputStream in = Files.newInputStream(path)) {
                TarArchives.extract(in, writer.isDirectory(), this.path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Path getPath() {
            return path;
        }

        /**
         * Sum of chunk payload sizes as received, not the size after extraction.
         */
        public long getBytesWritten() {
            return bytesWritten;
        }
    }
}
