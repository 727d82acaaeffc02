/*
 * Lays out a client's files inside a private worker directory and translates client paths into
 * worker paths for the rest of the execution. At construction the nested builder assigns a worker
 * location to each workspace root, required file and declared output, keyed by client path string.
 * transferInputs must run before the tests: it fetches the required files, rewrites paths inside
 * processed resources and creates output directories. transferOutputs sends the outputs back
 * afterwards, and cleanup deletes the whole directory.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.RequiredFile;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.WorkspaceCleaner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RequiredFileSpec;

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

/**
 * Maps remote client paths onto a local workspace.
 */
@SuppressFBWarnings(value = "SECPTI", justification = "User-defined paths are translated into an isolated workspace directory.")
class TestWorkspace {

    /**
     * Root directory of this workspace; every mapped location is placed under it, and cleanup
     * deletes it.
     */
    private final Path storage;
    private final WorkspaceOptions options;
    /**
     * Unmodifiable view of the builder's map, fixed once construction finishes; it keeps the
     * builder's iteration order.
     */
    private final Map<String, PathRewriter> pathMappings;

    TestWorkspace(Path storage, WorkspaceOptions options) {
        this.storage = storage;
        this.options = options;
        this.pathMappings = new WorkspaceBuilder(storage, options).buildMappings();
    }

    /**
     * Reads necessary inputs and prepares the workspace for execution
     */
    public void transferInputs(BuildCommunicator communicator, WorkerProgressListener progressListener) throws InterruptedException {
        progressListener.onWorkerProgress(() -> "Transferring input files");
        transferRequiredFiles(communicator);

        progressListener.onWorkerProgress(() -> "Preparing workspace");
        // Resources are rewritten only after the required files have arrived, since they are
        // edited in place inside the workspace; output directories are created last.
        mapProcessedResources();
        createOutputDirectories();
    }


    private void transferRequiredFiles(BuildCommunicator communicator) throws InterruptedException {
        try {
            // All file requests are issued at once, and the call blocks until every one has
            // completed; an empty list completes immediately. If any request failed, its cause is
            // rethrown wrapped in a RuntimeException after all have finished.
            CompletableFuture.allOf(options.getRequiredFiles().stream()
                .map(file -> communicator.requestFile(
                    toRequiredFile(file),
                    resolveClientPath(file.getClientPath().getPath())
                ))
                .toArray(CompletableFuture<?>[]::new)
            ).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private static RequiredFile toRequiredFile(RequiredFileSpec file) {
        // The request names the file by its client path, directory flag and content hash, while
        // resolveClientPath decides where the worker stores it.
        return RequiredFile.create(file.getClientPath().getPath(), file.isDirectory(), file.getContentHash());
    }

    private void mapProcessedResources() {
        // Resource values go through the same textual mapping as JVM arguments, so client paths
        // embedded in them point into the workspace.
        PathReplacer resourceProcessor = new PathReplacer(this::mapClientPath);
        options.getProcessedResourcePaths().forEach(resource -> {
            Path target = resolveClientPath(resource.getPath());
            // Both sides are made absolute and normalized before the prefix check, so a resource
            // that resolves outside storage, for example through .. segments or an unmapped client
            // path, is rejected before its files are rewritten.
            if (!target.toAbsolutePath().normalize().startsWith(storage.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path " + target + " is outside of the workspace directory " + storage);
            }
            resourceProcessor.replacePaths(target, Charset.forName(resource.getCharset()));
        });
    }

    private void createOutputDirectories() {
        options.getDeclaredOutputPaths()
            .forEach(outputPath -> {
                Path targetPath = resolveClientPath(outputPath.getClientPath().getPath());
                createOutputDirectory(outputPath, targetPath);
            });
    }

    private static void createOutputDirectory(DeclaredOutputPath outputPath, Path targetPath) {
        // For a declared file only its parent is created, leaving the test to create the file
        // itself; an output storage/app/build/report.xml, for example, creates storage/app/build.
        Path dirToCreate = outputPath.isDirectory() ? targetPath : targetPath.getParent();
        try {
            Files.createDirectories(dirToCreate);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + dirToCreate, e);
        }
    }

    /**
     * Given a remote client path returns the path that represents the same file or directory in the worker.
     */
    public Path resolveClientPath(String path) {
        // An exact key hit returns the builder's path directly and skips the text rewrite; other
        // inputs, such as files below a mapped directory, fall through to mapClientPath.
        PathRewriter exactMatch = pathMappings.get(path);
        if (exactMatch != null) {
            return exactMatch.getWorkspacePath();
        }
        return Paths.get(mapClientPath(path));
    }

    /**
     * Given a remote client path returns an equivalent worker path which can be used in command line arguments.
     */
    public String mapClientPath(String input) {
        // Each rewriter replaces its client path where it appears at the start or after one of = ,
        // ? : ; or a space, and converts separators in the rest of that token. For example, with
        // root /home/u/app mapped to storage/app, -Dout=/home/u/app/build becomes
        // -Dout=storage/app/build. Input that matches no rewriter comes back unchanged.
        String output = input;
        for (PathRewriter pathMapping : pathMappings.values()) {
            output = pathMapping.rewrite(output);
        }

        return output;
    }

    /**
     * Maps the given working directory in the client to a directory in the worker.
     */
    public Path resolveWorkingDirectory(String originalWorkingDir) {
        Path remoteDir = resolveClientPath(originalWorkingDir);
        // An unchanged string means no mapping applied, so the client directory lies outside every
        // mapped path and a directory inside the workspace is used instead.
        if (remoteDir.toString().equals(originalWorkingDir)) {
            return storage.resolve("fallbackWorkingDir");
        }

        return remoteDir;
    }


    /**
     * Transfers test results and other outputs back to the client
     */
    public void transferOutputs(BuildCommunicator communicator, WorkerProgressListener progressListener) {
        // Nested outputs are skipped because mapOutputPaths placed them under their ancestor's
        // worker path, which is sent itself; outputs the tests did not create are skipped
        // silently.
        options.getDeclaredOutputPaths().stream()
            .filter(outputPath -> !outputPath.isNested())
            .map(DeclaredOutputPath::getClientPath)
            .forEach(path -> {
                Path targetPath = resolveClientPath(path.getPath());
                if (Files.exists(targetPath)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + path.getRelativePath());
                    communicator.sendFile(targetPath, path.getPath());
                }
            });
    }

    public void cleanup() {
        WorkspaceCleaner.delete(storage);
    }

    /**
     * Constructs the client to worker path mapping.
     */
    private static final class WorkspaceBuilder {

        private final Path storage;
        private final WorkspaceOptions options;
        private final Path orphanDirectory;
        /**
         * Maps a workspace root name to its directory under storage; used to place paths given
         * relative to a root.
         */
        private final Map<String, Path> mappedPaths = new HashMap<>();
        /**
         * Every worker path handed out so far; consulted to keep orphan file names unique.
         */
        private final Set<Path> usedPaths = new HashSet<>();
        /**
         * Reverse lexicographic order puts a longer path such as /src/app/lib before its prefix
         * /src/app, so the more specific rewriter is applied first when both would match.
         */
        private final Map<String, PathRewriter> pathMappings = new TreeMap<>(Comparator.reverseOrder());

        public WorkspaceBuilder(Path storage, WorkspaceOptions options) {
            this.storage = storage;
            this.options = options;
            this.orphanDirectory = storage.resolve("orphan-files");
        }

        public Map<String, PathRewriter> buildMappings() {
            // Roots must be mapped first, because required files and outputs with a relative path
            // are resolved against mappedPaths.
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapOutputPaths();
            return Collections.unmodifiableMap(pathMappings);
        }

        private void mapWorkspaceRoots() {
            for (WorkspaceRoot root : options.getWorkspaceRoots()) {
                // A root is registered with an empty relative path under its own name, and its
                // client path maps to a directory of that name under storage.
                ClientPath clientPath = ClientPath.create(root.getPath(), "", root.getName());
                Path targetPath = storage.resolve(root.getName());

                mappedPaths.put(root.getName(), targetPath);
                addMapping(clientPath, targetPath);
            }
        }

        private void mapRequiredFiles() {
            for (RequiredFileSpec requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapOutputPaths() {
            // Sorting by client path puts an ancestor such as /p/build before /p/build/reports, so
            // the nested branch finds its ancestor's mapping already in place.
            options.getDeclaredOutputPaths().stream()
                .sorted(Comparator.comparing(path -> path.getClientPath().getPath()))
                .forEach(outputPath -> {
                    if (outputPath.isNested()) {
                        String ancestorPathClientPath = Objects.requireNonNull(outputPath.getAncestor()).getClientPath().getPath();
                        Path ancestor = pathMappings.get(ancestorPathClientPath).getWorkspacePath();
                        // A nested output's worker location comes from its ancestor's worker path
                        // plus its relative path, not from its own client path.
                        Path targetPath = ancestor.resolve(Objects.requireNonNull(outputPath.getAncestorRelativePath()));
                        addMapping(outputPath.getClientPath(), targetPath);
                    } else {
                        mapClientPath(outputPath.getClientPath());
                    }
                });
        }

        private void mapClientPath(ClientPath clientPath) {
            Path targetPath = resolveTargetPath(clientPath);
            addMapping(clientPath, targetPath);
        }

        private void addMapping(ClientPath clientPath, Path mappedPath) {
            // The first mapping for a client path wins, so a required file and an output with the
            // same path share the required file's location; the worker path is recorded as used
            // either way.
            pathMappings.putIfAbsent(clientPath.getPath(), new PathRewriter(clientPath.getPath(), mappedPath));
            usedPaths.add(mappedPath);
        }

        private Path resolveTargetPath(ClientPath clientPath) {
            // Paths inside a workspace root keep their position relative to that root's directory.
            if (clientPath.getRelativePath() != null) {
                return mappedPaths.get(clientPath.getWorkspaceRootName()).resolve(clientPath.getRelativePath());
            }

            String simpleName = simpleName(clientPath);
            String relativePath = simpleName;
            int i = 1;
            // Paths outside every root go into orphan-files under their last name segment, with
            // -1, -2 and so on appended on collision. For example, /a/lib.jar and then /b/lib.jar
            // become orphan-files/lib.jar and orphan-files/lib.jar-1.
            while (usedPaths.contains(orphanDirectory.resolve(relativePath))) {
                relativePath = simpleName + "-" + i++;
            }

            return orphanDirectory.resolve(relativePath);
        }

        private static String simpleName(ClientPath clientPath) {
            // One trailing slash or backslash is dropped first so a directory keeps its own name:
            // C:\work\out\ gives out, and a path without separators is returned whole.
            String path = clientPath.getPath().replaceFirst("[\\\\/]$", "");
            int lastSeparator = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
            return path.substring(lastSeparator + 1);
        }
    }
}
