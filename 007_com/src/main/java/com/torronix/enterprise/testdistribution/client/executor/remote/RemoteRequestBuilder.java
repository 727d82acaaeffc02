/*
 * Turns workspace options into the required-files description sent to agents: named roots, hashed
 * input files, processed resources with their charsets, and declared outputs. Paths go through
 * PathSanitizer, and only those it marks as root become root entries. Input and output paths are
 * rewritten with a client path factory built from the workspace roots, and the client's os.name
 * system property is attached.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.executor.remote.PathSanitizer.SanitizedPath;
import com.torronix.enterprise.testdistribution.obfuscated.request.BuildOutput;
import com.torronix.enterprise.testdistribution.obfuscated.request.InputFile;
import com.torronix.enterprise.testdistribution.obfuscated.request.ProcessedResourceFile;
import com.torronix.enterprise.testdistribution.obfuscated.request.RequiredFiles;
import com.torronix.enterprise.testdistribution.obfuscated.request.RootPath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class RemoteRequestBuilder {

    static RequiredFiles buildRequest(
        WorkspaceOptions workspaceOptions,
        FileHasher fileHasher
    ) {
        // One factory is shared by input and output conversion, so both map paths against the same
        // roots.
        PathFactory clientPathFactory = new PathFactory(workspaceOptions.getRoots());

        return RequiredFiles.create(
            toRootPaths(workspaceOptions),
            toInputFiles(workspaceOptions, fileHasher, clientPathFactory),
            toProcessedResources(workspaceOptions.getProcessedResources()),
            toOutputFiles(workspaceOptions.getDeclaredOutputFiles(), clientPathFactory),
            System.getProperty("os.name")
        );
    }

    private static List<RootPath> toRootPaths(WorkspaceOptions workspaceOptions) {
        // Roots are kept in their original order when PathSanitizer marks their path as root. A
        // root it marks as non-root is dropped.
        Stream<Path> rootPaths = workspaceOptions.getRoots().stream().map(WorkspaceOptions.WorkspaceRoot::getPath);
        Set<Path> sanitizedRootPaths = PathSanitizer.sanitize(rootPaths)
            .filter(SanitizedPath::isRoot)
            .map(SanitizedPath::getPath)
            .collect(Collectors.toSet());
        return workspaceOptions.getRoots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.getPath()))
            .map(root -> RootPath.create(root.getName(), root.getPath().toString()))
            .collect(Collectors.toList());
    }

    private static List<InputFile> toInputFiles(
        WorkspaceOptions workspaceOptions,
        FileHasher fileHasher,
        PathFactory clientPathFactory
    ) {
        // Files of processed resources are also sent as input files. Paths that do not exist at
        // call time are skipped before sanitizing.
        Stream<Path> inputFiles = workspaceOptions.getInputFiles().stream();
        Stream<Path> processedResources = workspaceOptions.getProcessedResources().stream()
            .map(WorkspaceOptions.ProcessedResource::getFiles)
            .flatMap(Collection::stream);
        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources)
            .filter(path -> Files.exists(path));
        // Only root paths become input files. Each is recorded with its client path, whether it is
        // a directory, and its hash.
        return PathSanitizer.sanitize(existingRequiredFiles)
            .filter(SanitizedPath::isRoot)
            .map(SanitizedPath::getPath)
            .map(path -> InputFile.create(clientPathFactory.toClientPath(path), Files.isDirectory(path), fileHasher.hash(path)))
            .collect(Collectors.toList());
    }

    private static List<ProcessedResourceFile> toProcessedResources(List<WorkspaceOptions.ProcessedResource> processedResourceFiles) {
        // Each existing resource file becomes an entry holding its path string and the charset of
        // the resource group it belongs to.
        return processedResourceFiles.stream()
            .flatMap(resourceFiles -> resourceFiles.getFiles().stream()
                .filter(path -> Files.exists(path))
                .map(file -> ProcessedResourceFile.create(file.toString(), resourceFiles.getCharset())))
            .collect(Collectors.toList());
    }

    private static List<BuildOutput> toOutputFiles(
        List<WorkspaceOptions.DeclaredOutputFile> outputFiles,
        PathFactory clientPathFactory
    ) {
        // If a path appears more than once, the first sanitized entry is kept, so the map lookup
        // below cannot hit a merge conflict.
        Map<Path, SanitizedPath> sanitizedPaths = PathSanitizer.sanitize(outputFiles.stream().map(WorkspaceOptions.DeclaredOutputFile::getFile))
            .collect(Collectors.toMap(SanitizedPath::getPath, Function.identity(), (original, replaced) -> original));

        return outputFiles.stream()
            .map(outputFile -> {
                Path outputPath = outputFile.getFile();
                SanitizedPath sanitizedPath = sanitizedPaths.get(outputPath);
                // A nested output is described relative to its root ancestor. For example,
                // ancestor /w/build and output /w/build/x/y give the relative path x/y, and the
                // ancestor itself is sent as a directory root.
                if (sanitizedPath.isRoot()) {
                    return BuildOutput.root(clientPathFactory.toClientPath(outputPath), outputFile.isDirectory());
                } else {
                    Path ancestor = sanitizedPath.getAncestor();
                    return BuildOutput.nested(
                        clientPathFactory.toClientPath(outputPath),
                        outputFile.isDirectory(),
                        BuildOutput.root(clientPathFactory.toClientPath(ancestor), true),
                        ancestor.relativize(outputPath).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }
}
