/*
 * Maps a client's file paths into a private storage directory and manages that directory during
 * one run. The constructor computes all mappings up front. prepare must then be called to download
 * required files, rewrite paths inside processed resources and create output directories. After
 * that, resolve, mapPath and resolveWorkingDirectory translate client paths, transferOutputs sends
 * declared outputs back, and delete removes the directory. Each mapping target is checked at
 * construction to lie inside the storage directory.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.RequiredFile;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.DirectoryDeleter;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ArrayType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.BooleanType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.IntegerType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ObjectType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.StringType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

@SuppressFBWarnings(
    value = "SECPTI",  // Suspicious path traversal vulnerability
    justification = "User-defined paths are translated into an isolated workspace directory."
)
class Workspace {
    private final Path storageDir;
    private final StringType options;
    /**
     * Client path string to mapping, in reverse lexical order of client paths and unmodifiable, as
     * built by WorkspaceMapper.
     */
    private final Map<String, PathMapping> pathMappings;

    Workspace(Path storageDir, StringType options) {
        this.storageDir = storageDir;
        this.options = options;
        pathMappings = new WorkspaceMapper(storageDir, options).build();
    }

    public void prepare(BuildCommunicator communicator, WorkerProgressListener progressListener) throws InterruptedException {
        progressListener.onWorkerProgress(() -> "Transferring input files");
        transferInputFiles(communicator);
        progressListener.onWorkerProgress(() -> "Preparing workspace");
        replaceProcessedResources();
        createOutputDirectories();
    }

    private void transferInputFiles(BuildCommunicator communicator) throws InterruptedException {
        try {
            // All file requests start at once and are then awaited together. Each destination
            // comes from resolve, so files land at their mapped location.
            CompletableFuture.allOf(options.getRequiredFiles().stream()
                .map(file -> communicator.requestFile(toRequiredFile(file), resolve(file.getClientPath().getPath())))
                .toArray(CompletableFuture<?>[]::new)
            ).get();
        } catch (ExecutionException e) {
            // The first request failure is unwrapped from ExecutionException and rethrown, and the
            // runner reports it as a failure.
            throw new RuntimeException(e.getCause());
        }
    }

    private static RequiredFile toRequiredFile(BooleanType file) {
        return RequiredFile.create(file.getClientPath().getPath(), file.isDirectory(), file.getContentHash());
    }

    /**
     * Resource paths may resolve through string mapping only, which construction did not check, so
     * each target is checked again before files are rewritten.
     */
    private void replaceProcessedResources() {
        PathReplacer resourceProcessor = new PathReplacer(this::mapPath);
        options.getProcessedResourcePaths().forEach(resource -> {
            Path target = resolve(resource.getPath());
            WorkspaceMapper.requireInsideStorageDir(storageDir, target);
            // An unknown charset name makes Charset.forName throw, which stops preparation.
            resourceProcessor.replacePaths(target, Charset.forName(resource.getCharset()));
        });
    }

    private void createOutputDirectories() {
        options.getDeclaredOutputPaths().forEach(outputPath -> {
            Path targetPath = resolve(outputPath.getClientPath().getPath());
            createOutputDirectory(outputPath, targetPath);
        });
    }

    private static void createOutputDirectory(ArrayType outputPath, Path targetPath) {
        // For a file output only the parent directory is created, so the test itself creates the
        // file.
        Path dirToCreate = outputPath.isDirectory() ? targetPath : targetPath.getParent();
        try {
            Files.createDirectories(dirToCreate);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + dirToCreate, e);
        }
    }

    /**
     * An exact client path match returns its stored target. Any other string is passed through the
     * mappings and turned into a Path.
     */
    public Path resolve(String path) {
        PathMapping exactMatch = pathMappings.get(path);
        if (exactMatch != null) {
            return exactMatch.getTarget();
        }
        return Paths.get(mapPath(path));
    }

    public String mapPath(String input) {
        String output = input;
        // Values come in reverse lexical key order, so "/a/b" is tried before "/a". Each mapping
        // receives the previous one's output. With no mappings the input comes back unchanged.
        for (PathMapping pathMapping : pathMappings.values()) {
            output = pathMapping.apply(output);
        }
        return output;
    }

    public Path resolveWorkingDirectory(String originalWorkingDir) {
        Path remoteDir = resolve(originalWorkingDir);
        // An unchanged string means no mapping applied, so the client directory has no place here.
        // For example, "/tmp/x" with no mapping becomes "fallbackWorkingDir" under storage.
        if (remoteDir.toString().equals(originalWorkingDir)) {
            return storageDir.resolve("fallbackWorkingDir");
        } else {
            return remoteDir;
        }
    }

    public void transferOutputs(BuildCommunicator communicator, WorkerProgressListener progressListener) {
        // Nested outputs are mapped under their ancestor's target, so only top-level outputs are
        // sent. Outputs the tests did not create are skipped without a message.
        options.getDeclaredOutputPaths().stream()
            .filter(outputPath -> !outputPath.isNested())
            .map(ArrayType::getClientPath)
            .forEach(path -> {
                Path targetPath = resolve(path.getPath());
                if (Files.exists(targetPath)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + path.getRelativePath());
                    communicator.sendFile(targetPath, path.getPath());
                }
        });
    }

    public void delete() {
        DirectoryDeleter.delete(storageDir);
    }

    /**
     * Builds the mappings in three passes in a fixed order. Roots come first because required
     * files and outputs inside a root are placed under that root's directory. Outputs come last so
     * nested outputs can find their ancestor's mapping.
     */
    private static final class WorkspaceMapper {

        private final Path storageDir;
        private final StringType options;
        private final Path orphanDir;
        /**
         * Root name to its directory under storage, used by targetPathFor.
         */
        private final Map<String, Path> rootPaths = new HashMap<>();
        /**
         * Targets already assigned, consulted to give orphan files unique names.
         */
        private final Set<Path> usedPaths = new HashSet<>();
        /**
         * The reverse comparator puts longer paths ahead of their prefixes when mapPath iterates.
         */
        private final Map<String, PathMapping> pathMappings = new TreeMap<>(Comparator.reverseOrder());

        public WorkspaceMapper(Path storageDir, StringType options) {
            this.storageDir = storageDir;
            this.options = options;
            this.orphanDir = storageDir.resolve("orphan-files");
        }

        public Map<String, PathMapping> build() {
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapDeclaredOutputs();
            return Collections.unmodifiableMap(pathMappings);
        }

        private void mapWorkspaceRoots() {
            for (IntegerType root : options.getWorkspaceRoots()) {
                // Each root maps its client path to a storage subdirectory named after the root.
                ObjectType clientPath = ObjectType.create(root.getPath(), "", root.getName());
                Path targetPath = storageDir.resolve(root.getName());
                rootPaths.put(root.getName(), targetPath);
                addMapping(clientPath, targetPath);
            }
        }

        private void mapRequiredFiles() {
            for (BooleanType requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapDeclaredOutputs() {
            options.getDeclaredOutputPaths().stream()
                    // Sorting by path maps ancestors before their nested paths
                    .sorted(Comparator.comparing(path -> path.getClientPath().getPath()))
                    .forEach(outputPath -> {
                        if (outputPath.isNested()) {
                            String ancestorPathClientPath = Objects.requireNonNull(outputPath.getAncestor()).getClientPath().getPath();
                            // The ancestor sorts earlier, so its mapping is already present when
                            // the nested output is reached.
                            Path ancestor = pathMappings.get(ancestorPathClientPath).getTarget();
                            Path targetPath = ancestor.resolve(Objects.requireNonNull(outputPath.getAncestorRelativePath()));
                            addMapping(outputPath.getClientPath(), targetPath);
                        } else {
                            mapClientPath(outputPath.getClientPath());
                        }
                    });
        }

        private void mapClientPath(ObjectType clientPath) {
            Path targetPath = targetPathFor(clientPath);
            addMapping(clientPath, targetPath);
        }

        private void addMapping(ObjectType clientPath, Path mappedPath) {
            requireInsideStorageDir(storageDir, mappedPath);
            // putIfAbsent keeps the first mapping for a client path. A path that is both a
            // required file and a declared output therefore keeps its required-file target.
            pathMappings.putIfAbsent(clientPath.getPath(), new PathMapping(clientPath.getPath(), mappedPath));
            usedPaths.add(mappedPath);
        }

        private static void requireInsideStorageDir(Path storageDir, Path mappedPath) {
            // Normalizing removes "..", so a target such as "storage/x/../../etc" is rejected even
            // though it starts with the storage path as text.
            Path base = storageDir.toAbsolutePath().normalize();
            if (!mappedPath.toAbsolutePath().normalize().startsWith(base)) {
                throw new IllegalArgumentException("Path " + mappedPath + " is outside of the workspace directory " + storageDir);
            }
        }

        private Path targetPathFor(ObjectType clientPath) {
            // A relative path means the file lies inside a workspace root, whose name must be one
            // registered by mapWorkspaceRoots.
            if (clientPath.getRelativePath() != null) {
                // Map to corresponding path in the workspace root directory
                return rootPaths.get(clientPath.getWorkspaceRootName()).resolve(clientPath.getRelativePath());
            }

            // Files outside of any workspace root get a unique name in the orphan directory
            String relativePath = simpleNameOf(clientPath);
            // Two orphans named "lib.jar" become "orphan-files/lib.jar" and
            // "orphan-files/lib.jar-1". This works because addMapping records each target right
            // after it is chosen.
            for (int i = 1; usedPaths.contains(orphanDir.resolve(relativePath)); i++) {
                relativePath = simpleNameOf(clientPath) + "-" + i;
            }
            return orphanDir.resolve(relativePath);
        }

        private static String simpleNameOf(ObjectType clientPath) {
            // Handles both separator kinds: "C:\dir\file\" drops its trailing backslash, then
            // everything after the last separator remains, giving "file".
            String path = clientPath.getPath().replaceFirst("[\\\\/]$", "");
            int lastSeparator = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
            return path.substring(lastSeparator + 1);
        }

    }

}
