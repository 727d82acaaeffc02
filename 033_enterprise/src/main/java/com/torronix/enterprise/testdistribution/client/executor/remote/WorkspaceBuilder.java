/*
 * Builds a Workspace description from WorkspaceOptions. It collects the roots; the existing input
 * and processed-resource files, each with a directory flag and a hash; the processed-resource
 * paths with their charsets; and the declared outputs. Every group except processed resources goes
 * through PathSanitizer. Roots and inputs keep only the paths it reports as original. An output
 * that is not original is attached under the resolved path it reports, which outputFiles treats as
 * its ancestor directory. Input and output paths are turned into client paths by a single
 * RootResolver built from the roots.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.remote.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.obfuscated.remote.ProcessedResourcePath;
import com.torronix.enterprise.testdistribution.obfuscated.remote.RequiredFile;
import com.torronix.enterprise.testdistribution.obfuscated.remote.Workspace;
import com.torronix.enterprise.testdistribution.obfuscated.workspace.WorkspaceRoot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WorkspaceBuilder {
    private final FileHasher fileHasher;

    WorkspaceBuilder(FileHasher fileHasher) {
        this.fileHasher = fileHasher;
    }

    Workspace createWorkspace(WorkspaceOptions workspaceOptions) {
        // The same resolver serves both inputs and outputs, so both are expressed against the same
        // roots.
        RootResolver clientPathFactory = new RootResolver(workspaceOptions.getRoots());
        return Workspace.create(
            rootsOf(workspaceOptions),
            inputFiles(workspaceOptions, clientPathFactory),
            processedResources(workspaceOptions.getProcessedResources()),
            outputFiles(workspaceOptions.getDeclaredOutputFiles(), clientPathFactory)
        );
    }

    /**
     * The roots keep their given order, but any root whose path the sanitizer did not report as
     * original is dropped. Two roots with the same path both survive the filter if that path is in
     * the set.
     */
    private static List<WorkspaceRoot> rootsOf(WorkspaceOptions workspaceOptions) {
        Stream<Path> rootPaths = workspaceOptions.getRoots().stream().map(WorkspaceOptions.Root::getPath);
        Set<Path> sanitizedRootPaths = PathSanitizer.sanitize(rootPaths)
            .filter(PathSanitizer.SanitizedPath::isOriginal)
            .map(PathSanitizer.SanitizedPath::getOriginalPath)
            .collect(Collectors.toSet());

        return workspaceOptions.getRoots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.getPath()))
            .map(root -> WorkspaceRoot.create(root.getName(), root.getPath().toString()))
            .collect(Collectors.toList());
    }

    /**
     * Processed-resource files are also required files. Missing paths are filtered out before
     * sanitizing, so isDirectory and hashFile only see paths that existed when checked.
     */
    private List<RequiredFile> inputFiles(WorkspaceOptions workspaceOptions, RootResolver clientPathFactory) {
        Stream<Path> inputFiles = workspaceOptions.getInputFiles().stream();
        Stream<Path> processedResources = workspaceOptions.getProcessedResources().stream().map(WorkspaceOptions.ProcessedResource::getFiles).flatMap(Collection::stream);

        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources).filter(Files::exists);

        return PathSanitizer.sanitize(existingRequiredFiles)
            .filter(PathSanitizer.SanitizedPath::isOriginal)
            .map(PathSanitizer.SanitizedPath::getOriginalPath)
            .map(path -> RequiredFile.create(
                clientPathFactory.resolve(path),
                Files.isDirectory(path),
                fileHasher.hashFile(path))
            )
            .collect(Collectors.toList());
    }

    /**
     * Uses the raw toString of each path, unlike inputs and outputs, which go through
     * RootResolver. Every file gets the charset of its group, and missing files are skipped
     * without sanitizing.
     */
    private static List<ProcessedResourcePath> processedResources(List<WorkspaceOptions.ProcessedResource> processedResourceFiles) {
        return processedResourceFiles.stream()
            .flatMap(resourceFiles -> resourceFiles.getFiles()
                .stream()
                .filter(Files::exists)
                .map(file -> ProcessedResourcePath.create(file.toString(), resourceFiles.getCharset()))
            )
            .collect(Collectors.toList());
    }

    private static List<DeclaredOutputPath> outputFiles(List<WorkspaceOptions.DeclaredOutputFile> outputFiles, RootResolver clientPathFactory) {
        // When the same output path appears twice, the merge function keeps the first sanitized
        // entry; without it, toMap would throw IllegalStateException on the duplicate key.
        final Map<Path, PathSanitizer.SanitizedPath> sanitizedPaths = PathSanitizer.sanitize(outputFiles.stream().map(WorkspaceOptions.DeclaredOutputFile::getFile))
            .collect(Collectors.toMap(PathSanitizer.SanitizedPath::getOriginalPath, Function.identity(), (original, replaced) -> original));

        return outputFiles.stream()
            .map(outputFile -> {
                final Path outputPath = outputFile.getFile();
                final PathSanitizer.SanitizedPath sanitizedPath = sanitizedPaths.get(outputPath);

                // An original path becomes a root output. For example, if the sanitizer resolves
                // /p/build/out/reports to /p/build/out, the entry is nested under a directory root
                // for /p/build/out with the relative path "reports".
                if (sanitizedPath.isOriginal()) {
                    return DeclaredOutputPath.root(clientPathFactory.resolve(outputPath), outputFile.isDirectory());
                } else {
                    final Path ancestor = sanitizedPath.getResolvedPath();
                    return DeclaredOutputPath.nested(
                        clientPathFactory.resolve(outputPath),
                        outputFile.isDirectory(),
                        DeclaredOutputPath.root(clientPathFactory.resolve(ancestor), true),
                        ancestor.relativize(outputPath).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }
}
