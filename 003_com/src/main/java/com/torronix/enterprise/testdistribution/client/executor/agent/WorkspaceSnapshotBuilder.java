/*
 * Builds a workspace snapshot from workspace options. It holds the workspace roots, the required
 * input files with their hashes, the charsets of processed resources, the declared outputs and the
 * os.name system property. Roots, inputs and outputs all pass through
 * PathSanitizer.collapseNestedPaths. Roots and inputs keep only the entries it marks as original,
 * while outputs without that mark are attached under the entry's resolved path. Paths become
 * client paths through a ClientPathFactory built over the same roots.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.session.protocol.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.session.protocol.FileEncoding;
import com.torronix.enterprise.testdistribution.session.protocol.RequiredFile;
import com.torronix.enterprise.testdistribution.session.protocol.model.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.session.protocol.model.WorkspaceSnapshot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WorkspaceSnapshotBuilder {

    static WorkspaceSnapshot create(
        WorkspaceOptions workspaceOptions,
        FileHasher fileHasher
    ) {
        ClientPathFactory clientPathFactory = new ClientPathFactory(workspaceOptions.getRoots());
        return WorkspaceSnapshot.create(
            toRoots(workspaceOptions),
            toInputFiles(workspaceOptions, fileHasher, clientPathFactory),
            toResourceFiles(workspaceOptions.getProcessedResources()),
            toOutputs(workspaceOptions.getDeclaredOutputFiles(), clientPathFactory),
            System.getProperty("os.name")
        );
    }

    /**
     * Keeps the roots in their declared order and drops those whose path the sanitizer did not
     * mark as original. Two roots with the same kept path both survive, because the filter only
     * checks membership in the set.
     */
    private static List<WorkspaceRoot> toRoots(WorkspaceOptions workspaceOptions) {
        Stream<Path> rootPaths = workspaceOptions.getRoots().stream().map(WorkspaceOptions.Root::getPath);
        Set<Path> sanitizedRootPaths = PathSanitizer.collapseNestedPaths(rootPaths)
            .filter(PathSanitizer.PathEntry::isOriginal)
            .map(PathSanitizer.PathEntry::getOriginalPath)
            .collect(Collectors.toSet());

        return workspaceOptions.getRoots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.getPath()))
            .map(root -> WorkspaceRoot.create(root.getName(), root.getPath().toString()))
            .collect(Collectors.toList());
    }

    /**
     * Merges input files with processed resource paths and drops paths that don't exist on disk
     * before sanitizing, so missing files are never hashed. Each kept path is hashed and flagged
     * as a directory or not.
     */
    private static List<RequiredFile> toInputFiles(WorkspaceOptions workspaceOptions, FileHasher fileHasher, ClientPathFactory clientPathFactory) {
        Stream<Path> inputFiles = workspaceOptions.getInputFiles().stream();

        Stream<Path> processedResources = workspaceOptions.getProcessedResources().stream()
            .map(WorkspaceOptions.ProcessedResource::getPaths)
            .flatMap(Collection::stream);

        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources)
            .filter(Files::exists);

        return PathSanitizer.collapseNestedPaths(existingRequiredFiles)
            .filter(PathSanitizer.PathEntry::isOriginal)
            .map(PathSanitizer.PathEntry::getOriginalPath)
            .map(path -> {
                    boolean isDirectory = Files.isDirectory(path);
                    return RequiredFile.create(clientPathFactory.toClientPath(path), isDirectory, fileHasher.hash(path));
                }
            )
            .collect(Collectors.toList());
    }

    /**
     * Unlike the inputs, resource paths skip sanitizing. Each existing file gets an entry with its
     * resource's charset, keyed by the path's plain string rather than a client path.
     */
    private static List<FileEncoding> toResourceFiles(List<WorkspaceOptions.ProcessedResource> processedResourceFiles) {
        return processedResourceFiles.stream()
            .flatMap(resourceFiles -> resourceFiles
                .getPaths()
                .stream()
                .filter(Files::exists)
                .map(file -> FileEncoding.create(file.toString(), resourceFiles.getCharset()))
            )
            .collect(Collectors.toList());
    }

    private static List<DeclaredOutputPath> toOutputs(List<WorkspaceOptions.DeclaredOutputFile> outputFiles, ClientPathFactory clientPathFactory) {
        // The merge function keeps the first entry when the sanitizer yields two for the same
        // original path, so an output declared twice doesn't make toMap throw.
        Map<Path, PathSanitizer.PathEntry> sanitizedPaths = PathSanitizer.collapseNestedPaths(outputFiles.stream().map(WorkspaceOptions.DeclaredOutputFile::getFile))
            .collect(Collectors.toMap(PathSanitizer.PathEntry::getOriginalPath, Function.identity(), (original, replaced) -> original));

        return outputFiles.stream()
            .map(outputFile -> {
                Path outputPath = outputFile.getFile();
                PathSanitizer.PathEntry sanitizedPath = sanitizedPaths.get(outputPath);
                // Entries marked original become root outputs. Any other output is nested under a
                // root built from the resolved ancestor, treated as a directory, together with the
                // output's path relative to that ancestor. For example, ancestor /w/build and
                // output /w/build/classes/x give the relative path classes/x.
                if (sanitizedPath.isOriginal()) {
                    return DeclaredOutputPath.root(clientPathFactory.toClientPath(outputPath), outputFile.isDirectory());
                } else {
                    Path ancestor = sanitizedPath.getResolvedPath();
                    return DeclaredOutputPath.nested(
                        clientPathFactory.toClientPath(outputPath),
                        outputFile.isDirectory(),
                        DeclaredOutputPath.root(clientPathFactory.toClientPath(ancestor), true),
                        ancestor.relativize(outputPath).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }

}
