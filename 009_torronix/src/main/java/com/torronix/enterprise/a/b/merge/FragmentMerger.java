/*
 * Moves or merges output fragments from a storage directory into their final destinations when
 * finish is called, then deletes the storage. Each store is keyed by its destination path. A store
 * marked complete holds directory trees that are moved file by file, and any other store holds
 * file fragments handed to the merge registry. The constructor requires an existing directory, and
 * finish is synchronized, so two calls cannot process the stores concurrently.
 */
package com.torronix.enterprise.a.b.merge;

import com.torronix.enterprise.io.files.RecursiveDeleter;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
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
public class FragmentMerger {
    private final Path storageDir;
    private final MergeRegistry merger;

    private final ConcurrentMap<Path, FragmentStore> stores = new ConcurrentHashMap<>();
    private final ConcurrentMap<Integer, Object> locks = new ConcurrentHashMap<>();

    private boolean finished;

    /**
     * Fails fast with IllegalArgumentException when the path is missing or is not a directory.
     */
    public FragmentMerger(Path storage, MergeRegistry registry) {
        if (!Files.isDirectory(storage)) {
            throw new IllegalArgumentException("Storage " + storage + " is not a directory");
        }
        this.storageDir = storage;
        this.merger = registry;
    }

    /**
     * Processes every store, then deletes the whole storage directory, also when a merge throws.
     */
    public synchronized void finish() throws IOException {
        // Set before any work, so it is already true if a move or merge below throws.
        finished = true;
        try {
            for (Map.Entry<Path, FragmentStore> destinationToStorage : stores.entrySet()) {
                Path destination = destinationToStorage.getKey();
                FragmentStore fragmentStore = destinationToStorage.getValue();
                // Complete stores are treated as directory outputs; all others go to the registry,
                // which needs either a single fragment or a registered merge.
                if (fragmentStore.isComplete()) {
                    moveFragments(destination, fragmentStore);
                } else {
                    mergeStore(destination, fragmentStore);
                }
            }
        } finally {
            // Runs even when a store throws, so fragments left by a failed or conflicting merge
            // are removed along with the rest of the storage.
            RecursiveDeleter.deleteRecursively(storageDir);
        }
    }

    private void mergeStore(Path destination, FragmentStore store) throws IOException {
        // Refused when several fragments exist and no merge is registered for this destination;
        // the registry lists the store directory again for the actual merge.
        if (this.merger.canMerge(destination, store.listFragments())) {
            this.merger.mergeFragments(destination, store.listFragments());
        } else {
            throw new MergeException("Test partitions created conflicting fragments for output file '" + destination + "'");
        }
    }

    private static void moveFragments(Path destination, FragmentStore store) throws IOException {
        // destination is a directory, so we recursively move the fragments
        final Set<Path> writtenFiles = new HashSet<>();
        // Sorted, so the error lists conflicts in a stable order that does not depend on walk
        // order.
        final Set<Path> failedFiles = new TreeSet<>();
        for (Path fragment : store.listFragments()) {
            Files.walkFileTree(fragment, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Path target = destination.resolve(fragment.relativize(file));
                    // The first fragment to reach a relative path wins, and a later fragment with
                    // the same path is left in place and recorded as a conflict. Example: if
                    // fragments f1 and f2 both hold x/a.txt, f1's copy is moved and 'x/a.txt' is
                    // reported.
                    if (writtenFiles.add(target)) {
                        // REPLACE_EXISTING overwrites files already in the destination from before
                        // this merge, but never one moved here by an earlier fragment, since that
                        // case is caught above.
                        Files.move(file, target, StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        failedFiles.add(target);
                    }
                    return FileVisitResult.CONTINUE; // keep traversing the file tree
                }

                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    Files.createDirectories(destination.resolve(fragment.relativize(dir)));
                    return FileVisitResult.CONTINUE; // keep traversing the file tree
                }
            });
        }

        // Checked only after every fragment is walked, so non-conflicting files are already moved
        // when this throws.
        if (!failedFiles.isEmpty()) {
            String formattedFailedFiles = failedFiles.stream()
                .map(destination::relativize)
                .map(Objects::toString)
                .collect(Collectors.joining("', '", "'", "'"));
            throw new MergeException("Test partitions created conflicting fragments in output directory '" + destination + "' for " + formattedFailedFiles);
        }
    }

    private static final class FragmentStore {
        private Path directory;
        private boolean complete;

        private boolean isComplete() {
            return complete;
        }

        private List<Path> listFragments() throws IOException {
            // Lists only immediate children, each one a fragment; try-with-resources closes the
            // directory stream.
            try (Stream<Path> files = Files.list(directory)) {
                return files.collect(Collectors.toList());
            }
        }
    }
}
