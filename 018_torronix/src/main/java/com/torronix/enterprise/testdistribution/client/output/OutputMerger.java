/*
 * Collects output files and directories that several test sessions send in chunks, keeps them in a
 * private storage directory, and on close merges them into their real target paths. createFragment
 * opens one fragment per session inside a store directory shared by everyone writing the same
 * target. appendChunk feeds that session's chunks to its fragment, so it must follow
 * createFragment for the same session id. close goes through every store: directory outputs are
 * merged file by file, and file outputs go to the MergeStrategy. It then deletes the storage
 * directory. The public methods all lock the instance, and after close the first two return null.
 */
package com.torronix.enterprise.testdistribution.client.output;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.worker.ReceiveOutputFileCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.transfer.ChunkTransfer;
import com.torronix.enterprise.testdistribution.broker.protocol.transfer.chunk.ChunkWriter;
import com.torronix.enterprise.testdistribution.common.messaging.BinaryContent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.shared.io.files.FileUtils;
import com.torronix.nullability.Nullable;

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
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
public class OutputMerger {
    private final Path storageDirectory;
    private final MergeStrategy mergeRegistry;
    /**
     * One store per target path, shared by all sessions writing that target.
     */
    private final ConcurrentMap<Path, FragmentStore> fragmentStores = new ConcurrentHashMap<>();
    /**
     * Holds the latest fragment for each session; a second createFragment for the same session
     * replaces the entry.
     */
    private final ConcurrentMap<SessionId, Fragment> fragmentsBySession = new ConcurrentHashMap<>();

    /**
     * Read and written only inside synchronized methods, so the instance lock guards it.
     */
    private boolean closed;

    public OutputMerger(Path storage, MergeStrategy registry) {
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storageDirectory = storage;
        this.mergeRegistry = registry;
    }

    @Nullable
    public synchronized Fragment createFragment(ReceiveOutputFileCommand command, SessionId sessionId) {
        if (closed) {
            return null;
        }
        Path targetPath = Paths.get(command.getTargetPath());
        // The first command for a target decides whether its store holds directories. Later
        // commands for that target reuse the store, whatever their own isDirectory flag says.
        FragmentStore fragmentStore = fragmentStores.computeIfAbsent(
            targetPath,
            destination -> new FragmentStore(createStoreDirectory(destination), command.isDirectory())
        );
        // The fragment name is the target's file name followed by the session id's string form.
        // For example, if the id prints as 7, report.xml becomes report.xml7 inside the store.
        // This keeps sessions apart inside one store.
        Path tempFile = fragmentStore.getStorePath().resolve(targetPath.getFileName().toString() + sessionId);
        Fragment fragment = new Fragment(tempFile, fragmentStore.isStoresDirectories());
        fragmentsBySession.put(sessionId, fragment);
        return fragment;
    }

    @Nullable
    public synchronized Fragment appendChunk(FileChunkMessage fileChunkMessage, SessionId sessionId) {
        if (closed) {
            return null;
        }
        Fragment fragment = fragmentsBySession.get(sessionId);
        // The last flag tells the fragment to finish its transfer and close its writer.
        fragment.write(fileChunkMessage.getContent(), fileChunkMessage.isLast());
        return fragment;
    }

    public synchronized void close() throws IOException {
        // Set before merging, so any createFragment or appendChunk that waits for the lock sees
        // the merger as closed and returns null.
        closed = true;
        // The first store whose merge throws stops the remaining stores. The finally block still
        // removes all temporary data.
        try {
            for (Map.Entry<Path, FragmentStore> destinationToStorage : fragmentStores.entrySet()) {
                Path destination = destinationToStorage.getKey();
                FragmentStore fragmentStore = destinationToStorage.getValue();
                if (fragmentStore.isStoresDirectories()) {
                    mergeDirectory(destination, fragmentStore);
                } else {
                    commitFile(destination, fragmentStore);
                }
            }
        } finally {
            FileUtils.deleteRecursively(storageDirectory);
        }
    }

    /**
     * Files.createTempDirectory uses the file name only as a prefix and adds a unique suffix. Two
     * targets with the same file name in different directories therefore get separate stores.
     */
    private Path createStoreDirectory(Path destination) {
        try {
            return Files.createTempDirectory(storageDirectory, destination.getFileName().toString());
        } catch (IOException e) {
            // Wrapped as unchecked because this runs inside the computeIfAbsent lambda, which
            // cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    private void commitFile(Path destination, FragmentStore store) throws IOException {
        // Each call lists the store again, so both calls see the same set of fragments only if no
        // session adds one in between.
        if (mergeRegistry.canMerge(destination, store.listFragments())) {
            mergeRegistry.merge(destination, store.listFragments());
        } else {
            throw new OutputMergeException("Test sessions created conflicting fragments for output file '" + destination + "'");
        }
    }

    /**
     * Each fragment tree is walked in turn: its directories are recreated under the destination
     * and its files are moved there. The first fragment to supply a relative path wins, and later
     * fragments with the same path are only recorded. All fragments are processed before any
     * conflict is reported. For example, if fragments A and B both contain x/y.txt, A's copy is
     * moved and the error names 'x/y.txt'.
     */
    private static void mergeDirectory(Path destination, FragmentStore store) throws IOException {
        Set<Path> writtenFiles = new HashSet<>();
        // A sorted set gives the error message a stable order of paths.
        SortedSet<Path> failedFiles = new TreeSet<>();

        for (Path fragment : store.listFragments()) {
            Files.walkFileTree(fragment, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    Files.createDirectories(destination.resolve(fragment.relativize(dir)));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path target = destination.resolve(fragment.relativize(file));
                    if (writtenFiles.add(target)) {
                        // REPLACE_EXISTING lets a fragment overwrite a file that was already at
                        // the destination before the merge.
                        Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        failedFiles.add(target);
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        }

        if (!failedFiles.isEmpty()) {
            // Paths are made relative to the destination and joined as 'a', 'b' for the message.
            String formattedFailedFiles = failedFiles.stream()
                .map(destination::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new OutputMergeException("Test sessions created conflicting fragments in output directory '" + destination + "' for " + formattedFailedFiles);
        }
    }

    /**
     * A directory that holds one entry per session fragment for a single target. Whether those
     * entries are files or directory trees is fixed when the store is created.
     */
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

        private boolean isStoresDirectories() {
            return storesDirectories;
        }

        private List<Path> listFragments() throws IOException {
            // Files.list returns a stream of the store's immediate children, which must be closed;
            // try-with-resources closes it after collecting.
            try (Stream<Path> files = Files.list(storePath)) {
                return files.collect(Collectors.toList());
            }
        }
    }

    /**
     * The receiving end of one session for one target. Chunks go through a ChunkWriter, and the
     * finished content lands at path.
     */
    public static final class Fragment {
        private final Path path;
        private final ChunkWriter writer;
        private long bytesWritten;

        private Fragment(Path path, boolean directory) {
            this.path = path;
            this.writer = new ChunkWriter(path, directory);
        }

        private void write(BinaryContent content, boolean last) {
            // The count grows by the chunk's byte length before the write, so a chunk whose write
            // throws is still counted.
            bytesWritten += content.getBytes().length;

            try {
                writer.write(content, last);

                // Only the last chunk triggers the transfer from the writer's path into the
                // fragment path. The finally block closes the writer on the last chunk even if the
                // write or the transfer throws.
                if (last) {
                    transferFile(writer.getPath());
                }
            } finally {
                if (last) {
                    writer.close();
                }
            }
        }

        private void transferFile(Path path) {
            try (InputStream in = Files.newInputStream(path)) {
                // The writer's completion state is passed along with the source stream and the
                // fragment's final path.
                ChunkTransfer.transfer(in, writer.isComplete(), this.path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Path getPath() {
            return path;
        }

        public boolean isComplete() {
            return writer.isComplete();
        }

        public long getBytesWritten() {
            return bytesWritten;
        }
    }
}
