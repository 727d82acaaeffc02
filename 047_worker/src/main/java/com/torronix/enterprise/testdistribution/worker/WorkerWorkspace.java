/*
 * Builds and manages a worker's execution workspace inside a storage directory. At construction,
 * WorkspaceLayoutBuilder maps workspace roots, required files and declared outputs from client
 * path strings to locations in storage. A PathMapper is also created to translate between the
 * client's operating system and the current one. run then requests the input files, rewrites
 * client paths in processed resources, and creates the output and working directories, in that
 * order. Afterwards, transferOutputFiles sends back top-level outputs that have content, and
 * cleanWorkspace deletes the storage directory. All of these steps share the mapping held in
 * workspacePaths through resolveClientPath and translatePath.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.files.FileOperations;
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
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for creating the execution environment of a worker.
 */
@SuppressFBWarnings(value = "SECPTI", justification = "User-defined paths are translated into an isolated workspace directory.")
class WorkerWorkspace {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkerWorkspace.class);
    /**
     * Matches one trailing slash or backslash, whatever the operating system; for example
     * "C:\out\" becomes "C:\out".
     */
    private static final Pattern TRAILING_SEPARATOR_PATTERN = Pattern.compile("[\\\\/]$");

    private final Path storageDir;

    private final WorkspaceOptions options;

    /**
     * Keyed by client path with any trailing separator removed, in reverse string order, so "/a/b"
     * is iterated before "/a".
     */
    private final Map<String, Path> workspacePaths;

    private final PathMapper pathTranslator;

    WorkerWorkspace(Path storage, WorkspaceOptions options) {
        this.storageDir = storage;
        this.options = options;
        this.workspacePaths = new WorkspaceLayoutBuilder(storage, options).build();
        // An unknown client system falls back to Linux with a warning. An unknown current system
        // fails at once with a NullPointerException.
        this.pathTranslator = new PathMapper(resolveClientOs(options.getClientOsName()), currentOs());
    }

    public void run(BuildCommunicator communicator, WorkerProgressListener progressListener, Path workingDirectory) throws InterruptedException, CancellationException {
        progressListener.onWorkerProgress(() -> "Transferring input files");
        requestInputFiles(communicator);

        progressListener.onWorkerProgress(() -> "Preparing workspace");
        // Resources are rewritten only after the transfer, because they are among the transferred
        // files.
        rewriteProcessedResources();
        createOutputDirectories();
        createWorkingDirectory(workingDirectory);
    }

    private static OperatingSystem resolveClientOs(String clientOsName) {
        OperatingSystem os = OperatingSystem.fromOsName(clientOsName);
        if (os != null) {
            return os;
        }
        LOGGER.warn("Unknown client operating system '{}', assuming it is Linux-based.", clientOsName);
        return OperatingSystem.LINUX;
    }

    private static OperatingSystem currentOs() {
        return Objects.requireNonNull(OperatingSystem.current(), "target operating system must be known");
    }

    private void requestInputFiles(BuildCommunicator communicator) throws InterruptedException, CancellationException {
        try {
            List<FileRequest> requests = options.getRequiredFiles().stream()
                .map(this::toFileRequest)
                .collect(Collectors.toList());
            // Blocks until every request completes. A RuntimeException cause is rethrown as it is;
            // any other cause, checked or Error, is wrapped in a RuntimeException.
            communicator.requestFiles(requests).get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException)e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
    }

    private FileRequest toFileRequest(RequiredFile requiredFile) {
        return FileRequest.create(
            requiredFile.getContentHash().getHash(),
            requiredFile.getContentHash().getSize(),
            requiredFile.isDirectory(),
            resolveClientPath(requiredFile.getClientPath().getPath())
        );
    }

    private void rewriteProcessedResources() {
        ResourcePathRewriter resourceProcessor = new ResourcePathRewriter(this::translatePath);
        options.getProcessedResourcePaths().forEach(resource -> {
            Path target = resolveClientPath(resource.getPath());
            // Both sides are normalized so ".." segments are resolved before the prefix test.
            // Unmapped resource paths, which are only translated, fail here.
            if (!target.toAbsolutePath().normalize().startsWith(storageDir.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path " + target + " is outside of the workspace directory " + storageDir);
            }
            // Charset.forName throws for an unknown or unsupported charset name.
            resourceProcessor.processTree(target, Charset.forName(resource.getCharset()));
        });
    }

    private void createOutputDirectories() {
        options.getDeclaredOutputPaths()
            .forEach(outputPath -> {
                Path targetPath = resolveClientPath(outputPath.getClientPath().getPath());
                createOutputDirectory(outputPath, targetPath);
            })
        ;
    }

    private static void createWorkingDirectory(Path workingDirectory) {
        try {
            Files.createDirectories(workingDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create working directory " + workingDirectory, e);
        }
    }

    private static void createOutputDirectory(OutputPath outputPath, Path targetPath) {
        // For a file output, only its parent directory is created.
        Path dirToCreate = outputPath.isDirectory() ? targetPath : targetPath.getParent();
        try {
            Files.createDirectories(dirToCreate);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create output directory " + dirToCreate, e);
        }
    }

    public Path resolveClientPath(String clientPath) {
        // The lookup is by exact string, and keys were stored without a trailing separator.
        Path workspacePath = workspacePaths.get(clientPath);
        if (workspacePath != null) {
            return workspacePath;
        } else {
            // Paths outside the workspace are only translated to the target operating system.
            return Paths.get(translatePath(clientPath));
        }
    }

    public String translatePath(String input) {
        return pathTranslator.mapPaths(input, workspacePaths);
    }

    public Path resolveWorkingDirectory(String originalWorkingDir) {
        // The working directory of a worker is the same as the client, translated to the execution environment.
        Path remoteDir = resolveClientPath(originalWorkingDir);
        // The translated path is compared with the raw input string; equality means neither
        // mapping nor translation changed it.
        if (remoteDir.toString().equals(originalWorkingDir)) {
            // The working directory is not mapped into the workspace: use fallback dir inside worker workspace.
            return storageDir.resolve("fallbackWorkingDir");
        }
        return remoteDir;
    }

    public void transferOutputFiles(BuildCommunicator communicator, WorkerProgressListener progressListener) {
        // Nested directory outputs are collected as workspace paths, so that an empty one does not
        // make its enclosing output count as present.
        Set<Path> nestedOutputDirectories = options.getDeclaredOutputPaths().stream()
            .filter(OutputPath::isNested).filter(OutputPath::isDirectory)
            .map(outputPath -> resolveClientPath(outputPath.getClientPath().getPath())).collect(Collectors.toSet());
        options.getDeclaredOutputPaths().stream()
            .filter(outputPath -> !outputPath.isNested())
            .map(OutputPath::getClientPath)
            .forEach(path -> {
                Path targetPath = resolveClientPath(path.getPath());
                if (isOutputPresent(targetPath, nestedOutputDirectories)) {
                    progressListener.onWorkerProgress(() -> "Transferring output file " + path.getRelativePath());
                    // The file is sent under its original client path string.
                    communicator.sendFile(targetPath, path.getPath());
                }
            });
    }

    private static boolean isOutputPresent(Path path, Set<Path> nestedOutputDirectories) {
        // A directory only counts as present if it has content beyond empty nested output directories.
        return Files.exists(path) && (!Files.isDirectory(path) || containsNestedOutput(path, nestedOutputDirectories));
    }

    /**
     * Entries that are not nested outputs count immediately. For example, if out/ holds only the
     * nested output out/reports/ and reports is empty, listing out finds reports, which is in the
     * set; recursing into reports finds nothing, so anyMatch is false and out is treated as
     * absent. A single file inside reports would make it present.
     */
    private static boolean containsNestedOutput(Path directory, Set<Path> nestedOutputDirectories) {
        try (Stream<Path> stream = Files.list(directory)) {
            return stream.anyMatch(path -> {
                // Nested output directories only count if they have content themselves.
                return !nestedOutputDirectories.contains(path) || containsNestedOutput(path, nestedOutputDirectories);
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void cleanWorkspace() {
        // Deletes the whole storage directory, including any fallback working directory created
        // inside it.
        FileOperations.deleteRecursively(this.storageDir);
    }

    /**
     * The builder accumulates state, so build is meant to be called once. Roots are mapped first
     * so that rootPaths is filled before relative paths resolve against it. Required files are
     * mapped before outputs so that putIfAbsent keeps the input mapping for a shared path.
     */
    private static final class WorkspaceLayoutBuilder {
        private final Path storageRoot;
        private final WorkspaceOptions options;
        private final Path orphanDir;
        private final Map<String, Path> rootPaths = new HashMap<>();
        /**
         * Records every storage location handed out; used to find a free name under orphanDir.
         */
        private final Set<Path> allocatedPaths = new HashSet<>();
        private final SortedMap<String, Path> sortedWorkspacePaths = new TreeMap<>(Comparator.reverseOrder());

        WorkspaceLayoutBuilder(Path storage, WorkspaceOptions options) {
            this.storageRoot = storage;
            this.options = options;
            // Client paths with no relative path under a workspace root are placed here.
            this.orphanDir = storage.resolve("orphan-files");
        }

        Map<String, Path> build() {
            mapWorkspaceRoots();
            mapRequiredFiles();
            mapOutputPaths();
            return Collections.unmodifiableMap(sortedWorkspacePaths);
        }

        private void mapWorkspaceRoots() {
            for (WorkspaceRoot root : options.getWorkspaceRoots()) {
                // A root's client path has an empty relative path and uses its own name as the
                // root name.
                ClientPath clientPath = ClientPath.create(root.getPath(), "", root.getName());
                Path targetPath = resolveWithinStorage(storageRoot, root.getName());
                rootPaths.put(root.getName(), targetPath);
                registerMapping(clientPath, targetPath);
            }
        }

        private void mapRequiredFiles() {
            for (RequiredFile requiredFile : options.getRequiredFiles()) {
                mapClientPath(requiredFile.getClientPath());
            }
        }

        private void mapOutputPaths() {
            options.getDeclaredOutputPaths().stream()
                    .sorted(Comparator.comparing(path -> path.getClientPath().getPath()))
                    .forEach(outputPath -> {
                        if (outputPath.isNested()) {
                            String ancestorPathClientPath = Objects.requireNonNull(outputPath.getAncestor()).getClientPath().getPath();
                            Path ancestor = sortedWorkspacePaths.get(ancestorPathClientPath);
                            // The nested output is placed inside the ancestor's storage location,
                            // and the result is still checked against the storage root.
                            Path targetPath = resolveWithinStorage(ancestor, Objects.requireNonNull(outputPath.getAncestorRelativePath()));
                            registerMapping(outputPath.getClientPath(), targetPath);
                        } else {
                            mapClientPath(outputPath.getClientPath());
                        }
                    });
        }

        private void mapClientPath(ClientPath clientPath) {
            Path targetPath = resolveTargetPath(clientPath);
            registerMapping(clientPath, targetPath);
        }

        private void registerMapping(ClientPath clientPath, Path mappedPath) {
            // The last part of path should not be terminated with file separator
            String clientPathWithoutDelimiterAtEnd = TRAILING_SEPARATOR_PATTERN.matcher(clientPath.getPath()).replaceFirst("");
            // When path mappings for the same path are registered for inputs and outputs (directory re-used for inputs and outputs).
            // keep the first one for inputs.
            sortedWorkspacePaths.putIfAbsent(clientPathWithoutDelimiterAtEnd, mappedPath);
            allocatedPaths.add(mappedPath);
        }

        private Path resolveTargetPath(ClientPath clientPath) {
            if (clientPath.getRelativePath() != null) {
                // A relative client path is resolved under the storage location of the workspace
                // root it names.
                return resolveWithinStorage(rootPaths.get(clientPath.getWorkspaceRootName()), clientPath.getRelativePath());
            } else {
                String simpleName = simpleNameOf(clientPath);
                String relativePath = simpleName;
                // Client paths with the same simple name get numbered suffixes. For example, three
                // orphans named lib.jar become orphan-files/lib.jar, then lib.jar-1, then
                // lib.jar-2, because i counts up until a path is found that is not in
                // allocatedPaths.
                for (int i = 1; allocatedPaths.contains(orphanDir.resolve(relativePath)); ) {
                    relativePath = simpleName + "-" + i++;
                }
                return resolveWithinStorage(orphanDir, relativePath);
            }
        }

        private Path resolveWithinStorage(Path base, String other) {
            // If other is absolute, resolve returns it unchanged, so absolute paths are subject to
            // the same containment check as relative ones.
            Path resolved = base.resolve(other);
            // For example, base storage/root with other "../../x" normalizes to a path outside
            // storage and is rejected.
            if (!resolved.toAbsolutePath().normalize().startsWith(storageRoot.toAbsolutePath().normalize())) {
                throw new IllegalArgumentException("Path '" + other + "' resolves outside of workspace " + storageRoot);
            }
            return resolved;
        }

        private static String simpleNameOf(ClientPath clientPath) {
            String path = TRAILING_SEPARATOR_PATTERN.matcher(clientPath.getPath()).replaceFirst("");
            // Client paths may use either separator, so the last slash or backslash is used. For
            // example, "C:\work\libs\" becomes "C:\work\libs" and then "libs"; with no separator,
            // the index is -1 and the whole string is returned.
            int lastSeparator = Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
            return path.substring(lastSeparator + 1);
        }
    }
}
