/*
 * Manages one worker-side workspace under a storage directory, mapping client-side path strings to
 * locations inside it. The constructor builds a fixed mapping table once, using WorkspaceMapper;
 * toWorkspacePath and translate consult that table for every later lookup. prepare fetches the
 * required input files through the communicator, rewrites paths inside processed resources, and
 * then creates output directories. initialize clears and recreates the top-level outputs and
 * records success in a flag. sendOutputFiles returns outputs that exist and hold something to
 * transfer, and cleanUp deletes the whole storage directory.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.session.DeclaredOutputPath;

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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@SuppressFBWarnings(value = "SECPTI", justification = "User-defined paths are translated into an isolated workspace directory.")
class WorkerWorkspace {

    /**
     * Root of the workspace; all mapped targets resolve inside it, and cleanUp deletes it
     * entirely.
     */
    private final Path storageDir;
    private final WorkspaceOptions options;
    /**
     * Keys are client paths stored without a trailing delimiter, in reverse string order; the map
     * is unmodifiable after construction.
     */
    private final Map<String, Path> pathMappings;
    private final PathMapper pathTranslator;
    /**
     * Set only by initialize; it is reset to false when initialize throws.
     */
    private boolean initialized;

    /**
     * Mappings are computed here once from the final options, so later calls all see the same
     * table.
     */
    WorkerWorkspace(Path storage, WorkspaceOptions options) {
        this.storageDir = storage;
        this.options = options;
        OperatingSystem targetOs = detectTargetOs();
        this.pathMappings = new WorkspaceMapper(storage, options, targetOs).resolveMappings();
        this.pathTranslator = new PathMapper(targetOs, targetOs);
    }

    public void prepare(BuildCommunicator communicator, WorkerProgressListener progressListener)
        throws InterruptedException, CancellationException  {
        progressListener.onWorkerProgress(() -> "Transferring input files");
        transferInputFiles(communicator);
        progressListener.onWorkerProgress(() -> "Preparing workspace");
        // Resources are rewritten after the transfer, because the files must be on disk before
        // their contents can be changed.
        rewriteProcessedResources();
        createOutputDirectories();
    }

    private static OperatingSystem detectTargetOs() {
        return Objects.requireNonNull(OperatingSystem.current(), "target operating system must be known");
    }

    /**
     * Blocks on the future until every requested file has arrived. A RuntimeException cause is
     * rethrown as is so callers see the original failure; any other cause is wrapped.
     */
    private void transferInputFiles(BuildCommunicator communicator) throws InterruptedException, CancellationException {
        try {
            List<FileRequest> requests = options.getRequiredFiles()
                .stream()
                .map(this::toFileRequest)
                .collect(Collectors.toList());
            communicator.requestFiles(requests)
                .get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * The content hash namespace and value identify the content, and the destination is the client
     * path's workspace location.
     */
    private FileRequest toFileRequest(RequiredFile requiredFile) {
        return FileRequest.create(
            requiredFile.getContentHash().namespace(),
            requiredFile.getContentHash().value(),
            requiredFile.isDirectory(),
            toWorkspacePath(requiredFile.getClientPath().getPath()));
    }

    private void rewriteProcessedResources() {
        ResourcePathRewriter resourceProcessor = new ResourcePathRewriter(this::translate);
        options.getProcessedResourcePaths()
            .forEach(resource -> {
                Path target = toWorkspacePath(resource.getPath());
                // Both paths are made absolute and normalized before comparing, so a translated
                // path whose ".." segments lead out of storageDir is rejected rather than
                // rewritten.
                if (!target.toAbsolutePath().normalize().startsWith(storageDir.toAbsolutePath().normalize())) {
                    throw new IllegalArgumentException("Path " + target + " is outside of the workspace directory " + storageDir);
                }
                // Each resource names its own charset; Charset.forName throws for an unknown name.
                resourceProcessor.rewriteFiles(target, Charset.forName(resource.getCharset()));
            });
    }

    private void createOutputDirectories() {
        options.getDeclaredOutputPaths()
            .forEach(outputPath -> {
                Path targetPath = toWorkspacePath(outputPath.getClientPath().getPath());
                createOutputDirectory(outputPath, targetPath);
            });
    }

    /**
     * For a file output only its parent is created, leaving the file itself to be produced later.
     * createDirectories does nothing if the directory already exists.
     */
    private static void createOutputDirectory(DeclaredOutputPath outputPath, Path targetPath) {
        Path dirToCreate = outputPath.isDirectory()
            ? targetPath
            : targetPath.getParent();
        try {
            Files.createDirectories(dirToCreate);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + dirToCreate, e);
        }
    }

    /**
     * An exact key match returns the stored Path; otherwise the string is rewritten by translate
     * and turned into a Path.
     */
    public Path toWorkspacePath(String clientPath) {
        Path workspacePath = pathMappings.get(clientPath);

        if (workspacePath != null) {
            return workspacePath;
        }

        return Paths.get(translate(clientPath));
    }

    public String translate(String clientPath) {
        return pathTranslator.mapPaths(clientPath, pathMappings);
    }

    /**
     * An unmappable directory is detected when the result's string form equals the input. For
     * example, an unmapped "/home/u/proj" comes back unchanged and is replaced by
     * storageDir/fallbackWorkingDir.
     */
    public Path workingDirectory(String originalWorkingDir) {
        Path remoteDir = toWorkspacePath(originalWorkingDir);
        if (remoteDir.toString().equals(originalWorkingDir)) {
            // The working directory could not be mapped into the workspace
            return storageDir.resolve("fallbackWorkingDir");
        }
        return remoteDir;
    }

    /**
     * Nested output directories are collected first so that needsTransfer can ignore them; only
     * non-nested outputs are sent, each under its client path.
     */
    public void sendOutputFiles(BuildCommunicator communicator, WorkerProgressListener progressListener) {
        Set<Path> nestedOutputDirectories = options.getDeclaredOutputPaths().stream()
            .filter(DeclaredOutputPath::isNested)
            .filter(DeclaredOutputPath::isDirectory)
            .map(outputPath -> toWorkspacePath(outputPath.getClientPath().getPath()))
            .collect(Collectors.toSet());
        options.getDeclaredOutputPaths().stream()
            .filter(outputPath -> !outputPath.isNested())
            .map(DeclaredOutputPath::getClientPath)
            .forEach(path -> {
                Path targetPath = toWorkspacePath(path.getPath());
                if (needsTransfer(targetPath, nestedOutputDirectories)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + path.getRelativePath());
                    communicator.sendFile(targetPath, path.getPath());
                }
            });
    }

    /**
     * A missing path is skipped and a regular file always counts; a directory counts only if
     * containsTransferable finds content in it.
     */
    private static boolean needsTransfer(Path path, Set<Path> nestedOutputDirectories) {
        return Files.exists(path) && (
            !Files.isDirectory(path) || containsTransferable(path, nestedOutputDirectories)
        );
    }

    /**
     * A directory has transferable content if any entry is not a nested output directory, or is
     * one that itself contains such content. For example, out/ holding only an empty nested
     * out/reports gives false, while adding out/log.txt gives true; an empty directory gives
     * false.
     */
    private static boolean containsTransferable(Path directory, Set<Path> nestedOutputDirectories) {
        try {
            try (Stream<Path> stream = Files.list(directory)) {
                return stream.anyMatch(path -> !nestedOutputDirectories.contains(path)
                    || containsTransferable(path, nestedOutputDirectories));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Top-level outputs are deleted recursively and then the output directories are recreated, so
     * nothing left from an earlier use remains. On failure the flag is reset and the exception is
     * rethrown.
     */
    void initialize() {
        try {
            options.getDeclaredOutputPaths().stream()
                .filter(outputPath -> !outputPath.isNested())
                .map(outputPath -> toWorkspacePath(outputPath.getClientPath().getPath()))
                .forEach(RecursiveDeleter::deleteRecursively);
            createOutputDirectories();
            initialized = true;
        } catch (RuntimeException e) {
            initialized = false;
            throw e;
        }
    }

    boolean isInitialized() {
        return initialized;
    }

    boolean isSameOptions(WorkspaceOptions otherOptions) {
        return options.equals(otherOptions);
    }

    public void cleanUp() {
        RecursiveDeleter.deleteRecursively(storageDir);
    }

    Path getStorageDir() {
        return storageDir;
    }

    /**
     * Builds the client-to-workspace table in three passes whose order matters. Mappings use
     * putIfAbsent, so earlier passes win for a given key, and relative paths resolve against roots
     * mapped in the first pass.
     */
    private static final class WorkspaceMapper {
        private final Path storageDir;
        private final WorkspaceOptions options;
        private final PathNormalizer osPathMapper;
        private final Path orphanDir;
        /**
         * Workspace root name mapped to that root's directory under storageDir.
         */
        private final Map<String, Path> mappedPaths = new HashMap<>();
        /**
         * Every target already assigned, so orphan names can be made unique.
         */
        private final Set<Path> usedPaths = new HashSet<>();
        /**
         * Reverse order puts a longer key ahead of a shorter key it starts with, for example
         * "/a/b" before "/a".
         */
        private final SortedMap<String, Path> reverseSortedMappings = new TreeMap<>(Comparator.reverseOrder());

        WorkspaceMapper(Path storageDir, WorkspaceOptions options, OperatingSystem targetOs) {
            this.storageDir = storageDir;
            this.options = options;
            this.osPathMapper = new PathNormalizer(targetOs);
            this.orphanDir = storageDir.resolve("orphan-files");
        }

        Map<String, Path> resolveMappings() {
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapOutputPaths();
            return Collections.unmodifiableMap(reverseSortedMappings);
        }

        private void mapWorkspaceRoots() {
            for (WorkspaceRoot root : options.getWorkspaceRoots()) {
                // A root is registered with an empty relative path under its own name.
                ClientPath clientPath = ClientPath.create(root.getPath(), "", root.getName());
                Path targetPath = storageDir.resolve(root.getName());
                mappedPaths.put(root.getName(), targetPath);
                registerMapping(clientPath, targetPath);
            }
        }

        private void mapRequiredFiles() {
            for (RequiredFile requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapOutputPaths() {
            // A prefix compares lower, so "/out" sorts before "/out/reports" and its mapping
            // already exists when the nested path looks it up.
            options.getDeclaredOutputPaths().stream()
                // sorted so that an ancestor output path is mapped before the paths nested in it
                .sorted(Comparator.comparing(path -> path.getClientPath().getPath()))
                .forEach(outputPath -> {
                    if (outputPath.isNested()) {
                        String ancestorPathClientPath = Objects.requireNonNull(outputPath.getAncestor()).getClientPath().getPath();

                        Path  ancestor = reverseSortedMappings.get(ancestorPathClientPath);
                        Path targetPath = ancestor.resolve(osPathMapper.normalize(Objects.requireNonNull(outputPath.getAncestorRelativePath())));
                        registerMapping(outputPath.getClientPath(), targetPath);
                    } else {
                        mapClientPath(outputPath.getClientPath());
                    }
                });
        }

        private void mapClientPath(ClientPath clientPath) {
            Path targetPath = allocateTargetPath(clientPath);
            registerMapping(clientPath, targetPath);
        }

        private void registerMapping(ClientPath clientPath, Path mappedPath) {
            String clientPathWithoutDelimiterAtEnd = PathNormalizer.withoutTrailingDelimiter(clientPath.getPath());

            // The first mapping for a client path wins, so a root or required file keeps its
            // target even if an output later declares the same path.
            reverseSortedMappings.putIfAbsent(clientPathWithoutDelimiterAtEnd, mappedPath);
            usedPaths.add(mappedPath);
        }

        private Path allocateTargetPath(ClientPath clientPath) {
            // A path with a relative part resolves under its root's directory; this relies on
            // mapWorkspaceRoots having registered that root name.
            if (clientPath.getRelativePath() != null) {
                return mappedPaths.get(clientPath.getWorkspaceRootName())
                    .resolve(osPathMapper.normalize(clientPath.getRelativePath()));
            }

            // Paths outside any root go into orphan-files under their simple name.
            String simpleName = PathNormalizer.simpleName(clientPath.getPath());

            int i = 1;
            String relativePath = simpleName;
            // Appends an increasing counter until the name is unused. For example, for "lib.jar"
            // the candidates are orphan-files/lib.jar, then lib.jar-1, then lib.jar-2.
            while (usedPaths.contains(orphanDir.resolve(relativePath))) {
                relativePath = simpleName + "-" + i++;
            }
            return orphanDir.resolve(relativePath);
        }
    }

}
