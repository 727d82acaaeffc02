package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.WorkspaceCleaner;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.DeclaredOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkerOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkspaceRoot;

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
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the workspace on the worker defined by test partition.
 *
 * <p>Provides methods for translating both input and output (test execution) paths.
 */
@SuppressFBWarnings(
    value = "SECPTI",
    justification = "User-defined paths are translated into an isolated workspace directory."
)
class WorkerWorkspace {
    private static final Logger log = LoggerFactory.getLogger(WorkerWorkspace.class);

    private final Path storageDir;
    private final WorkerOptions options;
    private final Map<String, Path> clientPathMappings;

    private final PathTranslator2 pathTranslator;

    /**
     * Indicates whether the outputs were initialized by {@link #initializeOutputs()} and are ready to be transferred via
     * {@link #transferOutputFiles(BuildCommunicator, WorkerProgressListener)}.
     *
     * <p>The flag is reset when {@link #initializeOutputs()} fails.</p>
     */
    private boolean outputsInitialized = false;

    /**
     * The mappings are built once here from the options, so a workspace serves only the options it
     * was made with; callers check this with matchesOptions.
     */
    WorkerWorkspace(Path storageDir, WorkerOptions options) {
        this.storageDir = storageDir;
        this.options = options;

        OperatingSystem targetOs = currentTargetOs();
        this.clientPathMappings = new WorkspaceLayout(storageDir, options, targetOs).buildMappings();
        this.pathTranslator = new PathTranslator2(targetOs);
    }

    /**
     * Inputs must be present before processed resources are rewritten, since rewriting reads those
     * transferred files; output directories come last.
     */
    public void prepare(BuildCommunicator buildCommunicator, WorkerProgressListener progressListener)
        throws InterruptedException, CancellationException {
        progressListener.onWorkerProgress(() -> "Transferring input files");
        transferInputFiles(buildCommunicator);

        progressListener.onWorkerProgress(() -> "Preparing workspace");
        prepareProcessedResources();
        createDeclaredOutputDirectories();
    }

    private static OperatingSystem currentTargetOs() {
        return Objects.requireNonNull(OperatingSystem.currentOperatingSystem(), "target operating system must be known");
    }

    private void transferInputFiles(BuildCommunicator buildCommunicator)
        throws InterruptedException, CancellationException {
        // All required files are requested in one call, and the method blocks until every transfer
        // completes or fails.
        CompletableFuture<?> future = buildCommunicator.requestFiles(
            options.getRequiredFiles().stream().map(this::toFileRequest).collect(Collectors.toList())
        );
        try {
            future.get();
        } catch (InterruptedException interruptedException) {
            // The request is cancelled without interrupting a running transfer, and the interrupt
            // is then rethrown to the caller.
            future.cancel(false);
            throw interruptedException;
        } catch (ExecutionException executionException) {
            // Rethrow runtime causes as they are, wrap any other cause
            if (executionException.getCause() instanceof RuntimeException) {
                throw (RuntimeException) executionException.getCause();
            }

            // Checked causes are wrapped, and Error causes are wrapped as well, because only
            // RuntimeException is rethrown as is.
            throw new RuntimeException(executionException.getCause());
        }
    }

    private FileRequest toFileRequest(RequiredFile requiredFile) {
        return FileRequest.create(
            requiredFile.getContentHash().hash(),
            requiredFile.getContentHash().algorithm(),
            requiredFile.isDirectory(),
            resolveAgentPath(requiredFile.getClientPath().getPath())
        );
    }

    private void prepareProcessedResources() {
        PathRewriter pathRewriter = new PathRewriter(this::translatePath);
        options.getProcessedResourcePaths().forEach(processedResource -> {
            Path target = resolveAgentPath(processedResource.getPath());
            if (!target.toAbsolutePath().normalize().startsWith(storageDir.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path " + target + " is outside of the workspace directory " + storageDir);
            }
            pathRewriter.rewritePaths(target, Charset.forName(processedResource.getCharset()));
        });
    }

    private void createDeclaredOutputDirectories() {
        options.getDeclaredOutputPaths().forEach(declaredOutput ->
            createOutputDirectory(declaredOutput, resolveAgentPath(declaredOutput.getClientPath().getPath()))
        );
    }

    private static void createOutputDirectory(DeclaredOutput outputPath, Path translatedPath) {
        // For a file output only its parent is created, so the file itself does not exist until
        // the tests write it.
        Path parentDirectory = outputPath.isDirectory() ? translatedPath : translatedPath.getParent();
        try {
            Files.createDirectories(parentDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + parentDirectory, e);
        }
    }

    /**
     * Returns empty for relative paths, for paths outside every mapping and for any failure, such
     * as a path that does not exist when toRealPath is called.
     */
    Optional<String> toClientPath(String pathOnAgent) {
        try {
            Path path = Path.of(pathOnAgent);
            if (path.isAbsolute()) {
                // Resolve symbolic links etc. on both the path on the agent and the worker workspace path
                Path realPathOnAgent = path.toRealPath();
                // Keys are iterated in reverse lexical order, so a longer key that shares a prefix
                // is checked before a shorter one; a deeper mapping therefore wins over its
                // ancestor directory.
                for (Map.Entry<String, Path> entry : clientPathMappings.entrySet()) {
                    String clientPathKey = entry.getKey();
                    if (!Files.exists(entry.getValue())) {
                        continue;
                    }
                    Path agentPath = entry.getValue().toRealPath();
                    if (Files.isSameFile(agentPath, realPathOnAgent)) {
                        return Optional.of(clientPathKey);
                    }
                    // A path inside a mapped directory keeps its relative part, for example
                    // realPathOnAgent /ws/root/a/b under /ws/root gives the client key plus a/b.
                    if (Files.isDirectory(agentPath) && realPathOnAgent.startsWith(agentPath)) {
                        Path agentRelativePath = agentPath.relativize(realPathOnAgent);
                        return Optional.of(PathNaming.forKey(clientPathKey).resolveClientPath(clientPathKey, agentRelativePath.toString()));
                    }
                }
            }
        } catch (Exception e) {
            // Ignore anything that goes wrong here, being defensive about the agent path
            log.debug("Ignored exception while trying to translate agent path '{}' to client path", pathOnAgent, e);
        }

        return Optional.empty();
    }

    /**
     * Resolves the path on the agent that corresponds to the path on the client.
     *
     * <p>First, we check if there is a declared path for the exact given client path (input or output). If so, we use that resolved path.</p>
     *
     * <p>If there is no exact match, the path is translated to a format supported by the target operating system and that translated path is used.</p>
     */
    public Path resolveAgentPath(String clientPath) {
        Path mapping = clientPathMappings.get(clientPath);
        if (mapping != null) {
            return mapping;
        }

        // Without an exact key match the path is only rewritten by the translator, which may
        // return it unchanged.
        return Paths.get(translatePath(clientPath));
    }

    public String translatePath(String input) {
        return pathTranslator.translate(input, clientPathMappings);
    }

    public Path resolveWorkingDir(String originalWorkingDir) {
        Path resolved = resolveAgentPath(originalWorkingDir);
        // An unchanged string means the translator found no mapping to rewrite it with.
        if (resolved.toString().equals(originalWorkingDir)) {
            // The working directory could not be translated.
            // This means there was no declared path pointing to a parent or child directory.
            // Use a fallback working directory inside the storage directory.
            return storageDir.resolve("fallbackWorkingDir");
        }

        return resolved;
    }

    public void transferOutputFiles(BuildCommunicator buildCommunicator, WorkerProgressListener progressListener) {
        // Nested output directories are sent as part of their non-nested ancestor, so they only
        // serve to decide whether that ancestor holds anything else.
        Set<Path> nestedOutputDirs = options.getDeclaredOutputPaths().stream()
            .filter(DeclaredOutput::isNested)
            .filter(DeclaredOutput::isDirectory)
            .map(output -> resolveAgentPath(output.getClientPath().getPath()))
            .collect(Collectors.toSet());

        // Only non-nested outputs are sent, so no file is transferred twice.
        options.getDeclaredOutputPaths().stream()
            .filter(it -> !it.isNested())
            .map(DeclaredOutput::getClientPath)
            .forEach(clientPath -> {
                Path outputPathOnAgent = resolveAgentPath(clientPath.getPath());
                if (hasOutputToSend(outputPathOnAgent, nestedOutputDirs)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + clientPath.getRelativePath());
                    buildCommunicator.sendFile(outputPathOnAgent, clientPath.getPath());
                }
            });
    }

    private static boolean hasOutputToSend(Path root, Set<Path> nestedOutputDirs) {
        // nothing to send if the path doesn't exist
        if (!Files.exists(root)) {
            return false;
        }

        // regular files and non-dirs
        if (!Files.isDirectory(root)) {
            return true;
        }

        // dir with content not corresponding to a nested output
        return hasNonNestedContent(root, nestedOutputDirs);
    }

    private static boolean hasNonNestedContent(final Path directory, final Set<Path> nestedOutputDirs) {
        try (Stream<Path> outputEntries = Files.list(directory)) {
            // An entry counts as output when it is not a nested output directory, or when it is
            // one but contains something that is not; empty nested directories alone send nothing.
            return outputEntries.anyMatch(path ->
                !nestedOutputDirs.contains(path) || hasNonNestedContent(path, nestedOutputDirs));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Deletes existing (stale) non-nested output files and sub-directories and creates all declared output directories.
     *
     * <p>This method must be invoked prior to {@link #transferOutputFiles(BuildCommunicator, WorkerProgressListener)}.</p>
     */
    void initializeOutputs() {
        try {
            // Cleaning non-nested outputs also removes the nested ones below them, which are then
            // recreated by createDeclaredOutputDirectories.
            options.getDeclaredOutputPaths().stream()
                .filter(declaredOutput -> !declaredOutput.isNested())
                .map(declaredOutput -> resolveAgentPath(declaredOutput.getClientPath().getPath()))
                .forEach(WorkspaceCleaner::clean);
            createDeclaredOutputDirectories();
        } catch (RuntimeException e) {
            outputsInitialized = false;
            throw e;
        }
        // Only reached when cleaning and directory creation both succeed.
        outputsInitialized = true;
    }

    /**
     * Indicates whether the workspace is initialized for output transfers by {@link #initializeOutputs}.
     */
    boolean isInitialized() {
        return outputsInitialized;
    }

    boolean matchesOptions(WorkerOptions options) {
        return this.options.equals(options);
    }

    public void deleteWorkspace() {
        WorkspaceCleaner.clean(storageDir);
    }

    Path getStorageDir() {
        return storageDir;
    }

    /**
     * Provides information about the expected layout of the worker workspace given the {@link #options}.
     */
    private static final class WorkspaceLayout {
        private final Path storageDir;
        private final WorkerOptions options;
        private final PathNaming pathNaming;
        private final Path orphanDir;

        private final Map<String, Path> workspacePaths = new HashMap<>();
        private final Set<Path> allocatedPaths = new HashSet<>();
        /**
         * Reverse order makes longer paths with a shared prefix come first, which toClientPath and
         * the translator lookups rely on.
         */
        private final SortedMap<String, Path> mappedPaths = new TreeMap<>(Comparator.reverseOrder());

        WorkspaceLayout(Path storageDir, WorkerOptions options, OperatingSystem targetOs) {
            this.storageDir = storageDir;
            this.options = options;
            this.pathNaming = targetOs.getFileSeparator();
            this.orphanDir = storageDir.resolve("orphan-files");
        }

        /**
         * Builds a map from client path key to corresponding path on the worker.
         */
        Map<String, Path> buildMappings() {
            // Roots must be mapped first: allocateWorkspacePath looks up root directories from
            // workspacePaths, and putIfAbsent lets earlier mappings win over later ones for the
            // same key.
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapDeclaredOutputs();
            return Collections.unmodifiableMap(mappedPaths);
        }

        private void mapWorkspaceRoots() {
            // Map each workspace root to a directory under the storage directory with the same name as the root.
            // This ensures enough structure is preserved to be able to restore relative paths within the root.
            for (WorkspaceRoot root : options.getWorkspaceRoots()) {
                ClientPath workspaceRootClientPath = ClientPath.create(root.getPath(), "", root.getName());
                Path rootPath = storageDir.resolve(root.getName());
                workspacePaths.put(root.getName(), rootPath);
                addMapping(workspaceRootClientPath, rootPath);
            }
        }

        private void mapRequiredFiles() {
            // Map each required file preserving the structure with respect to the workspace root.
            // This ensures enough structure is preserved to be able to restore relative paths within the root.
            for (RequiredFile requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapDeclaredOutputs() {
            options.getDeclaredOutputPaths().stream()
                // Ensure ancestors are mapped before their descendants
                .sorted(Comparator.comparing(it -> it.getClientPath().getPath()))
                .forEach(declaredOutput -> {
                    // Nested outputs are mapped to paths below their ancestor's mapping.
                    if (declaredOutput.isNested()) {
                        DeclaredOutput declaredAncestor = Objects.requireNonNull(declaredOutput.getAncestor());
                        // Fails with a NullPointerException if the ancestor was not mapped before
                        // this output.
                        Path mapping = mappedPaths.get(declaredAncestor.getClientPath().getPath())
                            .resolve(pathNaming.resolveRelative(Objects.requireNonNull(declaredOutput.getAncestorRelativePath())));
                        addMapping(declaredOutput.getClientPath(), mapping);
                    } else {
                        mapClientPath(declaredOutput.getClientPath());
                    }
                });
        }

        private void mapClientPath(ClientPath clientPath) {
            Path mappedPath = allocateWorkspacePath(clientPath);
            addMapping(clientPath, mappedPath);
        }

        private void addMapping(ClientPath clientPath, Path mappedPath) {
            String key = PathNaming.nameFor(clientPath.getPath());
            // The first mapping for a key is kept; a later input or output with the same client
            // path reuses it.
            mappedPaths.putIfAbsent(key, mappedPath);
            allocatedPaths.add(mappedPath);
        }

        private Path allocateWorkspacePath(ClientPath clientPath) {
            if (clientPath.getRelativePath() != null) {
                // Paths inside a workspace root keep their relative layout under that root's
                // directory.
                return workspacePaths.get(clientPath.getWorkspaceRootName()).resolve(pathNaming.resolveRelative(clientPath.getRelativePath()));
            } else {
                String baseFileName = PathNaming.fileNameFor(clientPath.getPath());
                String fileName = baseFileName;

                // Append a counter to the base name until the orphan path is not yet allocated
                int i = 1;
                // Paths outside any root are flattened into the orphan directory by file name, for
                // example a second lib.jar becomes lib.jar-1 and a third lib.jar-2.
                while (allocatedPaths.contains(orphanDir.resolve(fileName))) {
                    fileName = baseFileName + "-" + i++;
                }

                return orphanDir.resolve(fileName);
            }
        }
    }
}
