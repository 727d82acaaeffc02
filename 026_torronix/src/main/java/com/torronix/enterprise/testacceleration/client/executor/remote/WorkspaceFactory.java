/*
 * Turns a Workspace description into the ExecutionSpec used for remote execution, made of root
 * specs, hashed input files, processed resources and declared outputs. Roots, input files and
 * outputs pass through NestedPathResolver: only paths it marks as roots are kept, except that
 * non-root outputs are described relative to their resolved root. Paths sent to the agent are
 * built by one ClientPathFactory over the workspace roots.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.ExecutionSpec;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.FileSpec;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.OutputFileSpec;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.ResourceSpec;
import com.torronix.enterprise.testdistribution.execution.protocol.spec.RootSpec;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class WorkspaceFactory {
    static ExecutionSpec createWorkspace(Workspace workspaceOptions, FileHashProvider fileHasher) {
        // Shared by input and output conversion, so both map paths against the same roots.
        ClientPathFactory clientPathFactory = new ClientPathFactory(workspaceOptions.getRoots());
        return ExecutionSpec.create(
            toAgentSpecs(workspaceOptions),
            toInputFiles(workspaceOptions, fileHasher, clientPathFactory),
            toResources(workspaceOptions.getProcessedResources()),
            toOutputFiles(workspaceOptions.getDeclaredOutputFiles(), clientPathFactory)
        );
    }

    private static List<RootSpec> toAgentSpecs(Workspace workspaceOptions) {
        // Root paths the resolver marks as roots; used only as a membership filter, so the result
        // keeps getRoots' order and each root's name.
        Set<Path> roots = NestedPathResolver.resolveNestedPaths(workspaceOptions.getRoots().stream().map(Workspace.Root::getPath))
            .filter(NestedPathResolver.ResolvedPath::isRoot)
            .map(NestedPathResolver.ResolvedPath::getOriginalPath)
            .collect(Collectors.toSet());
        return workspaceOptions.getRoots().stream()
            .filter(root -> roots.contains(root.getPath()))
            .map(root -> RootSpec.create(root.getName(), root.getPath().toString()))
            .collect(Collectors.toList());
    }

    private static List<FileSpec> toInputFiles(Workspace workspaceOptions, FileHashProvider fileHasher, ClientPathFactory clientPathFactory) {
        // Plain files first, then every file of each processed-resources entry, so resource files
        // are also hashed and sent as inputs.
        Stream<Path> paths = Stream.concat(
            workspaceOptions.getFiles().stream(),
            workspaceOptions.getProcessedResources().stream().map(Workspace.ProcessedResources::getFiles).flatMap(Collection::stream)
        );
        // Paths missing on disk are dropped before resolution and get neither a FileSpec nor a
        // hash; each kept path is flagged as directory or file and hashed with fileHasher.
        return NestedPathResolver.resolveNestedPaths(paths.filter(Files::exists))
            .filter(NestedPathResolver.ResolvedPath::isRoot)
            .map(NestedPathResolver.ResolvedPath::getOriginalPath)
            .map(file -> FileSpec.create(clientPathFactory.toClientPath(file), Files.isDirectory(file), fileHasher.hashOf(file)))
            .collect(Collectors.toList());
    }

    private static List<ResourceSpec> toResources(List<Workspace.ProcessedResources> processedResourceFiles) {
        // Each existing resource file becomes one ResourceSpec tagged with its entry's kind, using
        // the path's own string form rather than a client path.
        return processedResourceFiles.stream().flatMap(processedResourceFile -> {
            return processedResourceFile.getFiles().stream()
                .filter(Files::exists)
                .map(file -> ResourceSpec.create(file.toString(), processedResourceFile.getKind()));
        }).collect(Collectors.toList());
    }

    private static List<OutputFileSpec> toOutputFiles(List<Workspace.DeclaredOutputFile> outputFiles, ClientPathFactory clientPathFactory) {
        // Resolution info keyed by original path; if the same path is declared twice, the first
        // entry is kept instead of toMap throwing on the duplicate key.
        Map<Path, NestedPathResolver.ResolvedPath> nestingInformation = NestedPathResolver.resolveNestedPaths(
            outputFiles.stream().map(Workspace.DeclaredOutputFile::getPath)
        ).collect(
            Collectors.toMap(
                NestedPathResolver.ResolvedPath::getOriginalPath,
                Function.identity(),
                (a, b) -> a
            )
        );
        return outputFiles.stream()
            .map(outputFile -> {
                Path path = outputFile.getPath();
                NestedPathResolver.ResolvedPath resolvedPath = nestingInformation.get(path);
                if (resolvedPath.isRoot()) {
                    return OutputFileSpec.root(clientPathFactory.toClientPath(path), outputFile.getName());
                } else {
                    // A non-root output is described by its own client path, a root spec for the
                    // enclosing resolved path with the flag true, and the relative path, e.g. root
                    // /out/classes and path /out/classes/a/B.class give a/B.class.
                    Path rootPath = resolvedPath.getResolvedPath();
                    return OutputFileSpec.nested(
                        clientPathFactory.toClientPath(path),
                        outputFile.getName(),
                        OutputFileSpec.root(clientPathFactory.toClientPath(rootPath), true),
                        rootPath.relativize(path).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }
}
