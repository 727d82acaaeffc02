/*
 * Gathers per-partition output transfers into scratch storage and then combines them into their
 * final destinations. createFragment opens one fragment per partition under a shared store per
 * destination path, and writeChunk appends received chunks to that partition's fragment, unpacking
 * it into place on the last chunk. merge walks every store: directory outputs are moved file by
 * file with duplicate detection, and file outputs are handed to the OutputFileRegistry. The
 * scratch directory is removed at the end of merge, so merge is the final call on an instance.
 */
package com.torronix.enterprise.testdistribution.client.output;

import com.torronix.enterprise.testdistribution.obfuscated.content.ContentChunk;
import com.torronix.enterprise.testdistribution.obfuscated.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.obfuscated.messages.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.messages.ReceiveFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.ArchiveExtractor;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.TransferredFile;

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

@SuppressFBWarnings(
    value = "SECPTI",
    justification = "Reading path that we created on the build agent is intentional"
)
public class PartitionOutputMerger {

    /**
     * Root of all scratch storage; each destination gets its own temp directory beneath it.
     */
    private final Path storagePath;
    private final OutputFileRegistry registry;
    /**
     * One store per destination path, shared by every partition that sends output for that path;
     * the directory flag comes from whichever command created the store first.
     */
    private final ConcurrentMap<Path, FragmentStore> fragmentStores = new ConcurrentHashMap<>();
    /**
     * Holds only the latest fragment per partition, so a second createFragment for the same
     * partition redirects later chunks to the new fragment.
     */
    private final ConcurrentMap<Integer, Fragment> fragmentsByPartition = new ConcurrentHashMap<>();

    public PartitionOutputMerger(Path storage, OutputFileRegistry registry) {
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storagePath = storage;
        this.registry = registry;
    }

    /**
     * The fragment file is named after the destination's file name plus the partition number, so
     * partition 3 writing "results.xml" gets "results.xml3" inside that destination's store and
     * partitions never collide.
     */
    public Fragment createFragment(ReceiveFileCommand receiveFileCommand, int partition) {
        Path targetPath = Paths.get(receiveFileCommand.getPath());
        FragmentStore fragmentStore = fragmentStores.computeIfAbsent(
            targetPath,
            destination -> new FragmentStore(createStoreDirectory(destination), receiveFileCommand.isDirectory())
        );
        Path tempFile = fragmentStore.getStorePath().resolve(targetPath.getFileName().toString() + partition);
        Fragment fragment = new Fragment(tempFile, fragmentStore.getStoresDirectories());
        fragmentsByPartition.put(partition, fragment);
        return fragment;
    }

    /**
     * createFragment must have run for this partition first, otherwise the lookup yields null and
     * append fails with a NullPointerException.
     */
    public Fragment writeChunk(FileChunkMessage fileChunkMessage, int partition) {
        Fragment fragment = fragmentsByPartition.get(partition);
        fragment.append(fileChunkMessage.getContent(), fileChunkMessage.isLast());
        return fragment;
    }

    public void merge() throws IOException {
        try {
            // An OutputMergeException from one destination stops the loop, so later destinations
            // are not merged.
            for (Map.Entry<Path, FragmentStore> destinationToStorage : fragmentStores.entrySet()) {
                Path destination = destinationToStorage.getKey();
                FragmentStore fragmentStore = destinationToStorage.getValue();
                if (fragmentStore.getStoresDirectories()) {
                    moveFragments(destination, fragmentStore);
                } else {
                    mergeStore(destination, fragmentStore);
                }
            }
        } finally {
            // Deletes the whole storage directory, including the directory passed in, even when a
            // destination was already merged or merging failed.
            RecursiveDeleter.deleteRecursively(storagePath);
        }
    }

    /**
     * Wrapped as unchecked because it runs inside the computeIfAbsent lambda, which cannot throw
     * IOException; the temp directory name is prefixed with the destination's file name.
     */
    private Path createStoreDirectory(Path destination) {
        try {
            return Files.createTempDirectory(storagePath, destination.getFileName().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The registry decides whether the fragments of a single output file can be combined; if not,
     * the whole merge fails for this destination.
     */
    private void mergeStore(Path destination, FragmentStore store) throws IOException {
        if (registry.canMerge(destination, store.listFragments())) {
            registry.merge(destination, store.listFragments());
        } else {
            throw new OutputMergeException("Test partitions created conflicting fragments for output file '" + destination + "'");
        }
    }

    /**
     * Recreates each fragment's directory tree under the destination and moves its files there.
     * The first fragment in listing order that supplies a relative path wins; later copies of that
     * path are left behind and reported together after every fragment has been walked.
     */
    private static void moveFragments(Path destination, FragmentStore store) throws IOException {
        Set<Path> writtenFiles = new HashSet<>();
        Set<Path> failedFiles = new TreeSet<>();

        for (Path fragment : store.listFragments()) {
            Files.walkFileTree(
                fragment,
                new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                        Files.createDirectories(destination.resolve(fragment.relativize(dir)));
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                        Path target = destination.resolve(fragment.relativize(file));
                        // a file already written by another partition is recorded as a conflict
                        if (writtenFiles.add(target)) {
                            // REPLACE_EXISTING lets this overwrite a file that already sat at the
                            // destination before merging, which is not counted as a conflict.
                            Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            failedFiles.add(target);
                        }
                        return FileVisitResult.CONTINUE;
                    }
                }
            );
        }

        if (!failedFiles.isEmpty()) {
            // The TreeSet keeps conflicts sorted, so two clashes render as "'a/x.txt', 'b/y.txt'"
            // relative to the destination.
            String formattedFailedFiles = failedFiles.stream()
                .map(destination::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new OutputMergeException("Test partitions created conflicting fragments in output directory '" + destination + "' for " + formattedFailedFiles);
        }
    }

    private static final class FragmentStore {
        private final Path storePath;
        private final boolean storesDirectories;

        private FragmentStore(Path store, boolean storesDirectories) {
            this.storePath = store;
            this.storesDirectories = storesDirectories;
        }

        private Path getStorePath() {
            return storePath;
        }

        private boolean getStoresDirectories() {
            return storesDirectories;
        }

        /**
         * Lists only the direct children of the store, one per partition fragment; the stream is
         * closed by try-with-resources.
         */
        private List<Path> listFragments() throws IOException {
            try (Stream<Path> files = Files.list(storePath)) {
                return files.collect(Collectors.toList());
            }
        }
    }

    public static final class Fragment {
        private final Path path;
        private final TransferredFile transfer;

        private long bytesWritten;

        private Fragment(Path path, boolean directory) {
            this.path = path;
            this.transfer = new TransferredFile(path.getFileName().toString(), directory);
        }

        private void append(ContentChunk content, boolean last) {
            // Counted before the write, so two chunks of 100 and 50 bytes give 150 even if the
            // write then fails.
            bytesWritten += content.getBytes().length;

            try {
                transfer.write(content, last);

                // Only the last chunk triggers extraction of the accumulated transfer into the
                // fragment path, and the transfer is closed afterwards even when writing or
                // extracting throws.
                if (last) {
                    extractInto(transfer.getTempFile());
                }
            } finally {
                if (last) {
                    transfer.close();
                }
            }
        }

        /**
         * The parameter is the transfer's temp file to read from, while this.path is where the
         * archive is unpacked.
         */
        private void extractInto(Path path) {
            try (InputStream in = Files.newInputStream(path)) {
                ArchiveExtractor.extract(in, transfer.isDirectory(), this.path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Path getPath() {
            return path;
        }

        public long getBytesWritten() {
            return bytesWritten;
        }
    }
}
