/*
 * Collects the output files or directories that several test sessions produce for the same
 * destination into a temporary fragment directory per destination, then commits them when finish
 * is called. openWriter registers a session's writer for a destination, writeChunk streams that
 * session's content into it, and finish commits every destination. Directory fragments are merged
 * by relative path, and a path delivered twice is a conflict; file fragments go to
 * OutputMergeRegistry. All three public methods synchronize on the store and share the finished
 * flag, so calls made after finish return null. finish calls FileUtils.deleteDirectory on the
 * storage root even when committing throws.
 */
package com.torronix.enterprise.testacceleration.client.output;

import com.torronix.enterprise.runtime.env.RuntimeEnvironment;
import com.torronix.enterprise.testdistribution.broker.protocol.output.files.FileChunkMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.output.files.FileCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.transfer.FileTransfers;
import com.torronix.enterprise.testdistribution.broker.protocol.transfer.fragment.FragmentWriter;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.util.io.file.FileUtils;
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
public class OutputFragmentStore {

    /**
     * Root for every temporary fragment directory; finish passes it to FileUtils.deleteDirectory.
     */
    private final Path storageDir;
    private final OutputMergeRegistry merges;
    /**
     * Keyed by the destination path exactly as the command gives it, so all sessions writing the
     * same destination share one temporary directory.
     */
    private final ConcurrentMap<Path, FragmentStore> fragmentStores = new ConcurrentHashMap<>();
    /**
     * writeChunk finds a session's writer only here, so openWriter must run for a session before
     * its chunks arrive; reopening with the same id replaces the earlier writer.
     */
    private final ConcurrentMap<SessionId, OutputFileSession> sessionWriters = new ConcurrentHashMap<>();
    /**
     * Read and written only inside synchronized methods, so no volatile is needed.
     */
    private boolean finished;

    public OutputFragmentStore(Path storage, OutputMergeRegistry registry) {
        // Fails fast, because temporary directories are later created inside this path.
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storageDir = storage;
        this.merges = registry;
    }

    @Nullable
    public synchronized OutputFileSession openWriter(FileCommand command, SessionId sessionId) {
        // A null result tells the caller the store no longer accepts output.
        if (finished) {
            // finish() has already been called
            return null;
        }
        Path path = Paths.get(command.getPath());
        // Only the first command for a path decides whether it is a directory; the flag of any
        // later command for that path is ignored.
        FragmentStore fragmentStore = fragmentStores.computeIfAbsent(path, k -> new FragmentStore(createTempStorage(k), command.isDirectory()));
        // The fragment name is the destination file name followed by the session id's string form,
        // so each session writes its own entry in the shared directory as long as the ids print
        // differently.
        final Path target = fragmentStore.getPath().resolve(path.getFileName().toString() + sessionId);
        // Uses the store's directory flag, not this command's, so all fragments of a destination
        // agree.
        final OutputFileSession writer = new OutputFileSession(target, fragmentStore.isDirectory());
        sessionWriters.put(sessionId, writer);
        return writer;
    }

    /**
     * Writes a chunk to the output file of the given session.
     *
     * @param chunk chunk to write.
     * @return the session the chunk was written to
     */
    @Nullable
    public synchronized OutputFileSession writeChunk(FileChunkMessage chunk, SessionId sessionId) {
        if (finished) {
            // finish() has already been called
            return null;
        }
        // Present only if openWriter registered this session earlier.
        OutputFileSession writer = sessionWriters.get(sessionId);
        writer.write(chunk.getContent(), chunk.isLast());
        return writer;
    }

    public synchronized void finish() throws IOException {
        // Set before committing, so later calls return null even if committing throws.
        finished = true;
        try {
            // Each destination is committed on its own; the first exception ends the loop, and any
            // destinations not yet reached are never committed.
            for (Map.Entry<Path, FragmentStore> entry : fragmentStores.entrySet()) {
                Path outputDest = entry.getKey();
                FragmentStore store = entry.getValue();
                if (store.isDirectory()) {
                    mergeDirectories(outputDest, store);
                } else {
                    commitFragments(outputDest, store);
                }
            }
        } finally {
            FileUtils.deleteDirectory(storageDir);
        }
    }

    private Path createTempStorage(Path destination) {
        try {
            // The random suffix keeps destinations that share a file name, such as a/out.txt and
            // b/out.txt, in separate directories.
            return Files.createTempDirectory(storageDir, destination.getFileName().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void commitFragments(Path destination, FragmentStore store) throws IOException {
        // A destination is mergeable when a strategy is registered for it or at most one session
        // produced a fragment; otherwise the conflict is reported instead of picking one fragment.
        if (merges.isMergeable(destination, store.listFragments())) {
            merges.merge(destination, store.listFragments());
        } else {
            throw new OutputMergeException("Test sessions created conflicting fragments for output file '" + destination + "'");
        }
    }

    private static void mergeDirectories(Path destDir, FragmentStore store) throws IOException {
        // Tracks destination paths already claimed across all fragments; the sorted set keeps the
        // conflict message in a stable order.
        Set<Path> paths = new HashSet<>();
        SortedSet<Path> duplicates = new TreeSet<>();
        for (Path path : store.listFragments()) {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    // Relativizing against the fragment root maps that root onto destDir, so the
                    // directory tree is recreated beneath the destination.
                    Files.createDirectories(destDir.resolve(path.relativize(dir)));
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path destPath = destDir.resolve(path.relativize(file));
                    // The first fragment to deliver a relative path wins and its file is moved;
                    // later copies stay in the temporary directory and are recorded as conflicts.
                    if (paths.add(destPath)) {
                        Files.move(file, destPath, StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        duplicates.add(destPath);
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        }
        // Thrown only after every non-conflicting file has been moved; duplicates a/x.txt and
        // b/y.txt give "'a/x.txt', 'b/y.txt'".
        if (!duplicates.isEmpty()) {
            String conflicts = duplicates.stream()
                .map(destDir::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new OutputMergeException("Test sessions created conflicting fragments in output directory '" + destDir + "' for " + conflicts);
        }
    }

    /**
     * Pairs a destination's temporary directory with whether that destination is a directory.
     */
    private static final class FragmentStore {
        private final Path path;
        private final boolean directory;

        private FragmentStore(Path path, boolean directory) {
            this.path = path;
            this.directory = directory;
        }

        private Path getPath() {
            return path;
        }

        private boolean isDirectory() {
            return directory;
        }

        /**
         * Lists only the direct children, one entry per session fragment; Files.list gives them in
         * no specified order.
         */
        private List<Path> listFragments() throws IOException {
            try (Stream<Path> handles = Files.list(path)) {
                return handles.collect(Collectors.toList());
            }
        }
    }

    /**
     * Writes chunks of content to disk for a given file.
     */
    public static final class OutputFileSession {
        /**
         * Location of this session's fragment inside the temporary directory.
         */
        private final Path outputPath;
        private final FragmentWriter writer;
        /**
         * Counted before the write, so a chunk whose write fails is still included.
         */
        private long bytesWritten;

        private OutputFileSession(Path path, boolean directory) {
            this.outputPath = path;
            this.writer = new FragmentWriter(path, directory);
        }

        /**
         * On the last chunk the writer's file is copied into outputPath, and the writer is closed
         * in finally even if writing or copying throws.
         */
        private void write(com.torronix.enterprise.testdistribution.common.data.Content content, boolean last) {
            bytesWritten += content.getBytes().length;
            try {
                writer.write(content, last);
                if (last) {
                    appendFragment(writer.getFile());
                }
            } finally {
                if (last) {
                    writer.close();
                }
            }
        }

        private void appendFragment(Path fragmentPath) {
            try (InputStream inputStream = Files.newInputStream(fragmentPath)) {
                // Passes the directory flag so FileTransfers.copy can treat the data as a
                // directory or a single file; I/O errors are rethrown unchecked.
                FileTransfers.copy(inputStream, writer.isDirectory(), outputPath, RuntimeEnvironment.current());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Path getPath() {
            return outputPath;
        }

        public boolean isComplete() {
            return writer.isDirectory();
        }

        public long getBytesWritten() {
            return bytesWritten;
        }
    }
}
