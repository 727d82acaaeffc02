/*
 * Collects output that test sessions send back in chunks, stores each session's copy as a separate
 * fragment in temporary storage, and merges all fragments into their destinations on close. The
 * flow is: createFragment registers a session's fragment, then appendChunk streams that session's
 * chunks into it, then close merges each destination. Stores are keyed by destination path, and
 * fragments are keyed by session. Directory outputs are merged file by file and reject any file
 * produced twice, while single-file outputs are merged by the registry. The temporary storage
 * directory is deleted at the end of close.
 */
package com.torronix.enterprise.testdistribution.client.output;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.obfuscated.content.ChunkContent;
import com.torronix.enterprise.testdistribution.obfuscated.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.obfuscated.output.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.output.OutputCommand;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.FileTransfer;
import com.torronix.enterprise.testdistribution.obfuscated.transfer.StreamCopier;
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

/**
 * Receives file fragments and merges them.
 */
@SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
public class OutputFragmentMerger {

    /**
     * Root of all temporary store directories; it is deleted as a whole by close.
     */
    private final Path storageDirectory;
    private final FragmentRegistry registry;

    /**
     * One store per destination path; the first command seen for a path fixes whether that store
     * holds directories.
     */
    private final ConcurrentMap<Path, FragmentStore> fragmentStores = new ConcurrentHashMap<>();
    /**
     * Holds one fragment per session; a second createFragment for the same session replaces the
     * earlier entry, so later chunks go to the newer fragment.
     */
    private final ConcurrentMap<SessionId, Fragment> fragmentsBySession = new ConcurrentHashMap<>();
    /**
     * Only read and written inside synchronized methods, so once close sets it, later create and
     * append calls see it and return null.
     */
    private boolean closed;

    public OutputFragmentMerger(Path storage, FragmentRegistry registry) {
        // Precondition: the storage directory must already exist, because store directories are
        // created inside it.
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storageDirectory = storage;
        this.registry = registry;
    }

    @Nullable
    public synchronized Fragment createFragment(OutputCommand command, SessionId sessionId) {
        if (closed) {
            return null;
        }
        Path targetPath = Paths.get(command.getPath());
        // Later commands for the same path reuse the existing store, and their isDirectory flag is
        // ignored.
        FragmentStore fragmentStore = fragmentStores.computeIfAbsent(targetPath, destination ->
            new FragmentStore(
                createStoreDirectory(destination),
                command.isDirectory()
            ));
        // The session id is appended to the destination's file name, so each session gets its own
        // entry inside the shared store directory.
        Path tempFile = fragmentStore.getDirectory().resolve(targetPath.getFileName().toString() + sessionId);
        Fragment fragment = new Fragment(tempFile, fragmentStore.isDirectoryStore());
        this.fragmentsBySession.put(sessionId, fragment);
        return fragment;
    }

    @Nullable
    public synchronized Fragment appendChunk(FileChunkMessage fileChunkMessage, SessionId sessionId) {
        if (closed) {
            return null;
        }
        // createFragment must have run for this session first; otherwise fragment is null and the
        // call fails.
        Fragment fragment = fragmentsBySession.get(sessionId);
        fragment.writeChunk(fileChunkMessage.getContent(), fileChunkMessage.isLast());
        return fragment;
    }

    public synchronized void close() throws IOException {
        // Set before merging so that chunks arriving during or after close are dropped rather than
        // written into storage that is about to be deleted.
        this.closed = true;
        try {
            // An exception from one store ends the loop, so stores after it are not merged, but
            // the finally block still deletes the storage.
            for (Map.Entry<Path, FragmentStore> destinationToStorage: this.fragmentStores.entrySet()) {
                Path destination = destinationToStorage.getKey();
                FragmentStore fragmentStore = destinationToStorage.getValue();
                if (fragmentStore.isDirectoryStore()) {
                    mergeFragments(destination, fragmentStore);
                } else {
                    mergeStore(destination, fragmentStore);
                }
            }
        } finally {
            // The temp storage is removed whether or not every store merged.
            RecursiveDeleter.deleteRecursively(storageDirectory);
        }
    }

    private Path createStoreDirectory(Path destination) {
        try {
            // The prefix is only the file name, while the returned directory name is unique, so
            // two destinations with the same file name still get separate stores.
            return Files.createTempDirectory(storageDirectory, destination.getFileName().toString());
        } catch (IOException e) {
            // The checked exception is wrapped because this runs inside computeIfAbsent, whose
            // function cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }

    private void mergeStore(Path destination, FragmentStore store) throws IOException {
        if (registry.canMerge(destination, store.listFragments())) {
            // Lists the store a second time, so the registry receives a fresh listing of the
            // store's current entries.
            registry.merge(destination, store.listFragments());
        } else {
            throw new OutputMergeException("Test sessions created conflicting fragments for output file '" + destination + "'");
        }
    }

    private static void mergeFragments(Path destination, FragmentStore store) throws IOException {
        Set<Path> writtenFiles = new HashSet<>();
        SortedSet<Path> failedFiles = new TreeSet<>();
        for (Path fragment: store.listFragments()) {
            // For the fragment root, relativize yields an empty path, so its contents map directly
            // onto destination.
            Files.walkFileTree(fragment, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    Files.createDirectories(destination.resolve(fragment.relativize(dir)));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path target = destination.resolve(fragment.relativize(file));
                    // The first fragment to produce a relative path wins, and REPLACE_EXISTING
                    // lets it overwrite a file already at the destination; any later fragment with
                    // the same path is recorded as a conflict and left unmoved.
                    if (writtenFiles.add(target)) {
                        Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        failedFiles.add(target);
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        }
        // The walk finishes for every fragment before reporting, so the message lists all
        // conflicts. For example, conflicts a/x and b/y become 'a/x', 'b/y' in sorted order.
        if (!failedFiles.isEmpty()) {
            String formattedFailedFiles = failedFiles.stream()
                .map(destination::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new OutputMergeException("Test sessions created conflicting fragments in output directory '" + destination + "' for " + formattedFailedFiles);
        }
    }

    public static final class Fragment {
        private final Path path;
        private final FileTransfer.FragmentWriter writer;
        private long bytesWritten;

        private Fragment(Path path, boolean directory) {
            this.path = path;
            this.writer = new FileTransfer.FragmentWriter(path, directory);
        }

        private void writeChunk(ChunkContent content, boolean last) {
            // Counted before the write, so the total includes a chunk even if writing it fails.
            bytesWritten += content.getBytes().length;
            try {
                writer.write(content, last);
                // Only after the last chunk is the writer's temp content copied to path; earlier
                // chunks leave the writer open.
                if (last) {
                    copyFromFile(writer.getTempFile());
                }
            } finally {
                // The writer is closed on the last chunk even when the write or copy throws.
                if (last) {
                    writer.close();
                }
            }
        }

        /**
         * Rebuilds the final fragment at path from the writer's temp file, expanding it as a
         * directory when the writer was created for one.
         */
        private void copyFromFile(Path source) {
            try (InputStream in = Files.newInputStream(source)) {
                StreamCopier.copy(in, writer.isDirectory(), path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Path getPath() {
            return path;
        }

        public boolean isComplete() {
            return writer.isDirectory();
        }

        public long getBytesWritten() {
            return bytesWritten;
        }

    }

    private final static class FragmentStore {
        private final Path directory;
        private final boolean storesDirectories;

        private FragmentStore(Path directory, boolean storesDirectories) {
            this.directory = directory;
            this.storesDirectories = storesDirectories;
        }

        private Path getDirectory() {
            return directory;
        }

        private boolean isDirectoryStore() {
            return storesDirectories;
        }

        /**
         * Lists only the direct children of the store directory, one per session fragment. The
         * list is collected eagerly so the directory stream is closed before returning.
         */
        private List<Path> listFragments() throws IOException {
            try (Stream<Path> files = Files.list(directory)) {
                return files
                    .collect(Collectors.toList());
            }
        }
    }
}
