/*
 * Sets up a workspace directory on the worker for a test run, places the client's files in it, and
 * sends declared outputs back afterwards. The constructor builds a fixed map from client paths
 * (workspace roots, required files and declared outputs) to locations under the storage directory,
 * and pairs it with a translator between the client and worker operating systems. The caller runs
 * prepare before the tests, which transfers the input files, processes resources and creates
 * output directories, and later calls sendOutputFiles and cleanup. Every client-to-workspace
 * lookup goes through the same unmodifiable map, with string translation as the fallback.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.FileUtils;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.ClientPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.OutputPath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.RequiredFile;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.WorkspaceRoot;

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
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepares and maintains the workspace, keeping the workspace structure as far as required
 * so that tests can run.
 */
@SuppressFBWarnings(value = "SECPTI", justification = "User-defined paths are translated into an isolated workspace directory.")
class WorkspaceManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkspaceManager.class);
    /**
     * Matches one trailing slash or backslash, so "out/reports/" becomes "out/reports" before it
     * is used as a map key or split into segments.
     */
    private static final Pattern trailingSeparator = Pattern.compile("[\\\\/]$");

    private final Path storageDir;
    private final WorkspaceOptions options;
    /**
     * Unmodifiable and keyed in descending string order; shared by toWorkspacePath and
     * translatePath, and filled once in the constructor.
     */
    private final Map<String, Path> clientToWorkspacePaths;
    private final PathTranslator pathTranslator;

    WorkspaceManager(Path storage, WorkspaceOptions options) {
        this.storageDir = storage;
        this.options = options;
        // The map is built before the translator, because every translate call is given this map.
        this.clientToWorkspacePaths = new WorkspacePathResolver(storage, options).build();
        pathTranslator = new PathTranslator(resolveClientOs(options.getClientOsName()), targetOs());
    }

    public void prepare(BuildCommunicator communicator, WorkerProgressListener progressListener)
        throws InterruptedException {
        // The three steps run in this order: input files are transferred first, and resource
        // processing and output directory creation then work on paths inside the workspace.
        progressListener.onWorkerProgress(() -> "Transferring input files");
        requestInputFiles(communicator);
        progressListener.onWorkerProgress(() -> "Preparing workspace");
        processResources();
        createOutputDirectories();
    }

    private static OperatingSystem resolveClientOs(String clientOsName) {
        // fromName returns null for a name it does not recognise, which falls through to the Linux
        // default below.
        OperatingSystem os = OperatingSystem.fromName(clientOsName);
        if (os != null) {
            return os;
        }
        LOGGER.warn("Unknown client operating system '{}', assuming it is Linux-based.", clientOsName);
        return OperatingSystem.LINUX;
    }

    private static OperatingSystem targetOs() {
        // The worker's own OS must be detected; otherwise construction fails right away instead of
        // translating paths to an unknown target.
        return Objects.requireNonNull(OperatingSystem.current(), "target operating system must be known");
    }

    private void requestInputFiles(BuildCommunicator communicator) throws InterruptedException {
        try {
            List<FileRequest> requests = options.getRequiredFiles().stream()
                .map(this::toFileRequest)
                .collect(Collectors.toList());
            // Blocks until every requested file has been delivered, and an interrupt while waiting
            // propagates to the caller.
            communicator.requestFiles(requests).get();
        } catch (ExecutionException e) {
            // The ExecutionException wrapper is dropped, so callers see the communicator's
            // original failure as the cause.
            throw new RuntimeException(e.getCause());
        }
    }

    private FileRequest toFileRequest(RequiredFile requiredFile) {
        // The content hash goes over as its two parts, and the destination is the mapped workspace
        // path rather than the client path.
        return FileRequest.create(
            requiredFile.getContentHash().firstPart(),
            requiredFile.getContentHash().secondPart(),
            requiredFile.isDirectory(),
            toWorkspacePath(requiredFile.getClientPath().getPath())
        );
    }

    private void processResources() {
        ResourceProcessor resourceProcessor = new ResourceProcessor(this::translatePath);
        options.getProcessedResourcePaths().forEach(resource -> {
            Path target = toWorkspacePath(resource.getPath());
            // Resource paths may be resolved by string translation instead of the map, so they are
            // checked again to lie under the storage directory before anything is processed.
            if (!target.toAbsolutePath().normalize().startsWith(storageDir.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path " + target + " is outside of the workspace directory " + storageDir);
            }
            resourceProcessor.process(target, Charset.forName(resource.getCharset()));
        });
    }

    private void createOutputDirectories() {
        options.getDeclaredOutputPaths().forEach(outputPath -> {
            Path targetPath = toWorkspacePath(outputPath.getClientPath().getPath());
            createOutputDirectory(outputPath, targetPath);
        });
    }

    private static void createOutputDirectory(OutputPath outputPath, Path targetPath) {
        // For a declared file only its parent is created, so the test can write the file itself;
        // createDirectories succeeds if the directory already exists.
        Path dirToCreate = outputPath.isDirectory() ? targetPath : targetPath.getParent();
        try {
            Files.createDirectories(dirToCreate);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + dirToCreate, e);
        }
    }

    public Path toWorkspacePath(String clientPath) {
        // Exact lookup only: keys have trailing separators stripped, so "out/" misses here and is
        // passed to the translator instead.
        Path workspacePath = clientToWorkspacePaths.get(clientPath);
        if (workspacePath != null) {
            return workspacePath;
        }
        return Paths.get(translatePath(clientPath));
    }

    public String translatePath(String input) {
        return pathTranslator.translate(input, clientToWorkspacePaths);
    }

    public Path workingDirectory(String originalWorkingDir) {
        // if the remoteDir ends up being exactly the same as the local one,
        // we will pick a dummy dir inside the workspace so it is never the same.
        Path remoteDir = toWorkspacePath(originalWorkingDir);
        // The check compares the string form of the mapped Path with the original string, so a
        // translation that leaves the path unchanged is caught.
        if (remoteDir.toString().equals(originalWorkingDir)) {
            return storageDir.resolve("fallbackWorkingDir");
        }
        return remoteDir;
    }

    public void sendOutputFiles(BuildCommunicator communicator, WorkerProgressListener progressListener) {
        options.getDeclaredOutputPaths().stream()
            .filter(outputPath -> !outputPath.isNested())
            .map(OutputPath::getClientPath).forEach(path -> {
                Path targetPath = toWorkspacePath(path.getPath());
                if (isOutputPresent(targetPath)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + path.getRelativePath());
                    communicator.sendFile(targetPath, path.getPath());
                }
            });
    }

    private static boolean isOutputPresent(Path path) {
        // A missing path or an empty directory counts as no output, so nothing is sent for it; a
        // file, or a directory with at least one entry, is sent.
        return Files.exists(path) && (!Files.isDirectory(path) || !isEmptyDirectory(path));
    }

    private static boolean isEmptyDirectory(Path directory) {
        try (Stream<Path> stream = Files.list(directory)) {
            // findAny reads at most one entry, so large directories are not listed in full.
            return stream.findAny().isEmpty();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void cleanup() {
        FileUtils.deleteRecursively(storageDir);
    }

    // For every client path, map it to a concrete location somewhere in the storage.
    // * The mapping should be deterministic as path translation relies on it.
    private static final class WorkspacePathResolver {

        /**
         * The storage directory shared with the enclosing manager; roots and orphan files are
         * placed beneath it.
         */
        private final Path storage;
        private final WorkspaceOptions options;
        private final Path orphanDir;

        /**
         * Root name to mapped directory, used to place any client path that has a relative path
         * under its root.
         */
        private final Map<String, Path> rootPaths = new HashMap<>();
        /**
         * Every target handed out, including ones whose client key was already taken, so orphan
         * names are never reused.
         */
        private final Set<Path> usedPaths = new HashSet<>();
        /**
         * Reverse order puts a path before its prefixes, e.g. "/a/b/c" iterates before "/a/b".
         */
        private final SortedMap<String, Path> clientPathMap = new TreeMap<>(Comparator.reverseOrder());

        WorkspacePathResolver(Path storage, WorkspaceOptions options) {
            this.storage = storage;
            this.options = options;
            this.orphanDir = storage.resolve("orphan-files");
        }

        Map<String, Path> build() {
            // Roots go first so their directories exist in rootPaths when files and outputs are
            // allocated relative to them, and putIfAbsent keeps root mappings if a later entry
            // repeats a root's client path.
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapOutputPaths();
            return Collections.unmodifiableMap(clientPathMap);
        }

        private void mapWorkspaceRoots() {
            for (WorkspaceRoot root : options.getWorkspaceRoots()) {
                ClientPath clientPath = ClientPath.create(root.getPath(), "", root.getName());
                Path targetPath = resolveWithin(storage, root.getName());
                rootPaths.put(root.getName(), targetPath);
                register(clientPath, targetPath);
            }
        }

        private void mapRequiredFiles() {
            for (RequiredFile requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapOutputPaths() {
            options.getDeclaredOutputPaths()
                .stream()
                .sorted(Comparator.comparing(path -> path.getClientPath().getPath()))
                .forEach(outputPath -> {
                    if (outputPath.isNested()) {
                        String ancestorPathClientPath = Objects.requireNonNull(outputPath.getAncestor()).getClientPath().getPath();
                        Path ancestor = clientPathMap.get(ancestorPathClientPath);
                        Path targetPath = resolveWithin(ancestor, Objects.requireNonNull(outputPath.getAncestorRelativePath()));
                        register(outputPath.getClientPath(), targetPath);
                    } else {
                        mapClientPath(outputPath.getClientPath());
                    }
                });
        }

        private void mapClientPath(ClientPath clientPath) {
            Path targetPath = allocatePath(clientPath);
            register(clientPath, targetPath);
        }

        private void register(ClientPath clientPath, Path mappedPath) {
            String clientPathWithoutDelimiterAtEnd = trailingSeparator.matcher(clientPath.getPath()).replaceFirst("");
            // The first registration of a client path wins; later duplicates keep the earlier
            // mapping, although their target is still recorded in usedPaths.
            clientPathMap.putIfAbsent(clientPathWithoutDelimiterAtEnd, mappedPath);
            usedPaths.add(mappedPath);
        }

        private Path allocatePath(ClientPath clientPath) {
            if (clientPath.getRelativePath() != null) {
                // Example: a root named "src" mapped to storage/src and relative path
                // "main/A.java" give storage/src/main/A.java.
                return resolveWithin(rootPaths.get(clientPath.getWorkspaceRootName()), clientPath.getRelativePath());
            }
            // paths outside any workspace root go to the orphan directory under a unique name
            String simpleName = lastSegment(clientPath);
            String relativePath = simpleName;
            int i = 1;
            // Example: if orphan-files/lib.jar is taken, the loop tries lib.jar-1, then lib.jar-2,
            // until a free name is found.
            while (usedPaths.contains(orphanDir.resolve(relativePath))) {
                relativePath = simpleName + "-" + i++;
            }
            return resolveWithin(orphanDir, relativePath);
        }

        private static Path resolveWithin(Path base, String relativePath) {
            Path resolved = base.resolve(relativePath);
            // Normalising blocks escapes such as "../x", which from storage/orphan-files resolves
            // to storage/x and is rejected; Path.startsWith compares whole name elements, so
            // orphan-files2 does not count as inside orphan-files.
            if (!resolved.toAbsolutePath().normalize().startsWith(base.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path '" + relativePath + "' points outside of " + base);
            }
            return resolved;
        }

        private static String lastSegment(ClientPath clientPath) {
            String path = trailingSeparator.matcher(clientPath.getPath()).replaceFirst("");
            // Either separator is accepted because client paths may come from Windows or Unix; for
            // "C:\work\lib.jar" the last backslash is at index 7, giving "lib.jar", and a path
            // with no separator returns whole.
            int lastSeparator = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
            return path.substring(lastSeparator + 1);
        }
    }

}
