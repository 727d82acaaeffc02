/*
 * Builds the workspace descriptor for agents from the client's workspace options: roots, required
 * files with hashes, resource files with their charsets, and declared outputs. PathSanitizer tags
 * each path as top-level or as nested under another path in the same set. Nested paths are dropped
 * from the roots and the required files. A nested output is described together with its top-level
 * ancestor. A single RootResolver built from the roots describes the paths of both the required
 * files and the outputs. Input and resource files that do not exist on disk are skipped.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.agent.protocol.model.OutputFileDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.model.RequiredFileDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.model.ResourceFileDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.model.RootDescriptor;
import com.torronix.enterprise.testdistribution.agent.protocol.model.WorkspaceDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.DeclaredOutputFile;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.ProcessedResource;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions.WorkspaceRoot;
import com.torronix.enterprise.testdistribution.client.executor.remote.PathSanitizer.SanitizedPath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WorkspaceConverter {

    static WorkspaceDescriptor convert(WorkspaceOptions workspaceOptions, FileHasher fileHasher) {
        // The resolver receives every declared root, including nested roots that toRoots drops.
        RootResolver clientPathFactory = new RootResolver(workspaceOptions.roots());

        return WorkspaceDescriptor.create(
            toRoots(workspaceOptions),
            toRequiredFiles(workspaceOptions, fileHasher, clientPathFactory),
            toResources(workspaceOptions.processedResources()),
            toOutputFiles(workspaceOptions.declaredOutputFiles(), clientPathFactory)
        );
    }

    // Only roots that are not nested inside another root are kept
    private static List<RootDescriptor> toRoots(WorkspaceOptions workspaceOptions) {
        Stream<Path> rootPaths = workspaceOptions.roots().stream().map(WorkspaceRoot::path);
        Set<Path> sanitizedRootPaths = PathSanitizer.sanitize(rootPaths)
            .filter(SanitizedPath::isTopLevel)
            .map(SanitizedPath::path)
            .collect(Collectors.toSet());

        // The original root list is iterated so that order and names are kept; only roots whose
        // path was kept as top-level survive the filter.
        return workspaceOptions.roots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.path()))
            .map(root -> RootDescriptor.create(root.name(), root.path().toString()))
            .collect(Collectors.toList());
    }

    private static List<RequiredFileDescriptor> toRequiredFiles(
        WorkspaceOptions workspaceOptions,
        FileHasher fileHasher,
        RootResolver clientPathFactory
    ) {
        Stream<Path> inputFiles = workspaceOptions.inputFiles().stream();
        // Resource paths are added to the required files, so they are existence-checked and hashed
        // like the inputs.
        Stream<Path> processedResources = workspaceOptions.processedResources().stream()
            .map(ProcessedResource::paths)
            .flatMap(Collection::stream);

        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources)
            .filter(Files::exists);

        // For example, inputs /a and /a/b.jar yield only /a, because /a/b.jar lies under it.
        return PathSanitizer.sanitize(existingRequiredFiles)
            .filter(SanitizedPath::isTopLevel)
            .map(SanitizedPath::path)
            .map(path -> RequiredFileDescriptor.create(
                clientPathFactory.describe(path),
                Files.isDirectory(path),
                fileHasher.hash(path))
            ).collect(Collectors.toList());
    }

    private static List<ResourceFileDescriptor> toResources(List<ProcessedResource> processedResourceFiles) {
        // Resources are not sanitized. Each existing path is paired with its group's charset, so a
        // path listed in two groups appears twice.
        return processedResourceFiles.stream()
            .flatMap(resourceFiles -> resourceFiles.paths().stream()
                .filter(Files::exists)
                .map(file -> ResourceFileDescriptor.create(file.toString(), resourceFiles.charset()))
            ).collect(Collectors.toList());
    }

    // Output files nested in another declared output are described relative to their top-level ancestor
    private static List<OutputFileDescriptor> toOutputFiles(List<DeclaredOutputFile> outputFiles, RootResolver clientPathFactory) {
        Map<Path, SanitizedPath> sanitizedPaths = PathSanitizer.sanitize(outputFiles.stream().map(DeclaredOutputFile::file))
            .collect(Collectors.toMap(SanitizedPath::path, Function.identity(), (original, replaced) -> original));

        return outputFiles.stream()
            .map(outputFile -> {
                    Path outputPath = outputFile.file();
                    SanitizedPath sanitizedPath = sanitizedPaths.get(outputPath);
                    if (sanitizedPath.isTopLevel()) {
                        return OutputFileDescriptor.root(clientPathFactory.describe(outputPath), outputFile.directory());
                    } else {
                        // For example, outputs /build and /build/reports/x.xml give a nested
                        // descriptor for x.xml with root /build and relative path reports/x.xml.
                        Path ancestor = sanitizedPath.ancestor();
                        return OutputFileDescriptor.nested(clientPathFactory.describe(outputPath), outputFile.directory(),
                            OutputFileDescriptor.root(clientPathFactory.describe(ancestor), true),
                            ancestor.relativize(outputPath).toString()
                        );
                    }
                }
            )
            .distinct()
            .collect(Collectors.toList());
    }
}
