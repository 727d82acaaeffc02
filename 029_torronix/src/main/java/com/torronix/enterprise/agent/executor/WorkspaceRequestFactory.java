/*
 * Converts the build's workspace options into the WorkspaceRequest sent to agents. The request
 * holds the named roots, the existing input files with their hashes, the processed-resource
 * mappings, the output locations, and the client's operating system name. Roots, inputs and
 * outputs pass through PathSanitizer, which marks each path as a root or as nested under an
 * ancestor. Roots and inputs keep only the paths marked root, while nested outputs are described
 * relative to their ancestor.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.wire.remote.request.InputFile;
import com.torronix.enterprise.testdistribution.wire.remote.request.OutputLocation;
import com.torronix.enterprise.testdistribution.wire.remote.request.ResourceFile;
import com.torronix.enterprise.testdistribution.wire.remote.request.WorkspaceRequest;
import com.torronix.enterprise.testdistribution.wire.remote.request.WorkspaceRoot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WorkspaceRequestFactory {
    static WorkspaceRequest create(WorkspaceOptions workspaceOptions, FileHasher fileHasher) {
        // One ClientPathFactory built from the roots converts local paths for both the input files
        // and the output locations.
        ClientPathFactory clientPathFactory = new ClientPathFactory(workspaceOptions.roots());
        return WorkspaceRequest.create(
            createRoots(workspaceOptions),
            createInputFiles(workspaceOptions, fileHasher, clientPathFactory),
            createResources(workspaceOptions.processedResources()),
            createOutputs(workspaceOptions.outputFiles(), clientPathFactory),
            System.getProperty("os.name")
        );
    }

    /**
     * Keeps the declared order and names of the roots but drops any root the sanitizer did not
     * mark as root; for roots A, B and C with only A and C marked, the result is [A, C].
     */
    private static List<WorkspaceRoot> createRoots(WorkspaceOptions workspaceOptions) {
        Stream<Path> rootPaths = workspaceOptions.roots().stream()
            .map(WorkspaceOptions.Root::path);

        Set<Path> sanitizedRootPaths = PathSanitizer.sanitize(rootPaths)
            .filter(PathSanitizer.SanitizedPath::isRoot)
            .map(PathSanitizer.SanitizedPath::path)
            .collect(Collectors.toSet());

        return workspaceOptions.roots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.path()))
            .map(root -> WorkspaceRoot.create(root.name(), root.path().toString()))
            .collect(Collectors.toList());
    }

    private static List<InputFile> createInputFiles(WorkspaceOptions workspaceOptions, FileHasher fileHasher, ClientPathFactory clientPathFactory) {
        Stream<Path> inputFiles = workspaceOptions.inputFiles().stream();
        Stream<Path> processedResources = workspaceOptions.processedResources().stream().map(WorkspaceOptions.ResourceFiles::files).flatMap(Collection::stream);
        // Plain input files and every processed-resource file are merged, and paths missing on
        // disk are dropped before sanitizing. Each remaining root path then gets its client path,
        // a directory flag and a hash.
        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources)
            .filter(path -> Files.exists(path));
        return PathSanitizer.sanitize(existingRequiredFiles)
            .filter(PathSanitizer.SanitizedPath::isRoot)
            .map(PathSanitizer.SanitizedPath::path)
            .map(path -> InputFile.create(clientPathFactory.clientPath(path), Files.isDirectory(path), fileHasher.hash(path)))
            .collect(Collectors.toList());
    }

    /**
     * Produces one ResourceFile per existing file in each group, paired with that group's target;
     * the file is given as its local path string, not a client path.
     */
    private static List<ResourceFile> createResources(List<WorkspaceOptions.ResourceFiles> processedResourceFiles) {
        return processedResourceFiles.stream()
            .flatMap(resourceFiles -> {
                return resourceFiles.files().stream()
                    .filter(path -> Files.exists(path)) // don't transfer processed resources that don't exist
                    .map(file -> ResourceFile.create(file.toString(), resourceFiles.target()));
            })
            .collect(Collectors.toList());
    }

    private static List<OutputLocation> createOutputs(List<WorkspaceOptions.OutputFile> outputFiles, ClientPathFactory clientPathFactory) {
        // An output root may also be covered by another output root
        Map<Path, PathSanitizer.SanitizedPath> sanitizedPaths = PathSanitizer.sanitize(outputFiles.stream().map(WorkspaceOptions.OutputFile::path))
            .collect(Collectors.toMap(
                PathSanitizer.SanitizedPath::path,
                Function.identity(),
                (original, replaced) -> original // in case of duplicates, keep original
            ));

        // Mapping runs over the declared outputs, so a duplicated path yields equal locations,
        // which distinct then collapses to one.
        return outputFiles.stream()
            .map(outputFile -> {
                Path outputPath = outputFile.path();
                PathSanitizer.SanitizedPath sanitizedPath = sanitizedPaths.get(outputPath);

                if (sanitizedPath.isRoot()) {
                    return OutputLocation.root(clientPathFactory.clientPath(outputPath), outputFile.isDirectory());
                } else {
                    // A nested output is sent with its ancestor as a directory root plus the path
                    // relative to that ancestor. For example, ancestor /out and output
                    // /out/reports/x.xml give "reports/x.xml".
                    Path ancestor = sanitizedPath.ancestor();
                    return OutputLocation.nested(
                        clientPathFactory.clientPath(outputPath), outputFile.isDirectory(),
                        OutputLocation.root(clientPathFactory.clientPath(ancestor), true),
                        ancestor.relativize(outputPath).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }
}
