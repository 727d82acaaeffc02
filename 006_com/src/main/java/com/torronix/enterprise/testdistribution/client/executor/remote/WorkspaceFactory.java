/*
 * Turns WorkspaceOptions into the ExecSpecResult that describes a remote workspace: named roots,
 * hashed input files, processed resources with their charsets, and declared outputs. Roots and
 * inputs keep only the paths that PathDeduplicator marks original. An output that is not original
 * instead becomes a nested entry under its resolved ancestor. A single RootPathResolver built from
 * the roots translates both input and output paths. Missing files are dropped from inputs and
 * resources but not from outputs.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.command.MapSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.OptionalSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.ProcessedResourcePath;
import com.torronix.enterprise.testdistribution.obfuscated.command.StringSerializer;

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

    static ExecSpecResult createWorkspace(WorkspaceOptions workspaceOptions, FileHasher fileHasher) {
        RootPathResolver clientPathFactory = new RootPathResolver(workspaceOptions.getRoots());
        return ExecSpecResult.create(
            createRoots(workspaceOptions),
            createInputFiles(workspaceOptions, fileHasher, clientPathFactory),
            createResources(workspaceOptions.getProcessedResources()),
            createOutputs(workspaceOptions.getDeclaredOutputFiles(), clientPathFactory)
        );
    }

    private static List<MapSerializer> createRoots(WorkspaceOptions workspaceOptions) {
        Stream<Path> rootPaths = workspaceOptions.getRoots().stream().map(WorkspaceOptions.Root::getPath);
        // The filter uses the deduplicated path set, but roots are emitted from the original list,
        // so names and order are kept and every root whose path survives appears.
        Set<Path> sanitizedRootPaths = PathDeduplicator.dedupe(rootPaths)
            .filter(PathDeduplicator.ResolvedPath::isOriginal)
            .map(PathDeduplicator.ResolvedPath::getOriginalPath)
            .collect(Collectors.toSet());
        return workspaceOptions.getRoots().stream()
            .filter(root -> sanitizedRootPaths.contains(root.getPath()))
            .map(root -> MapSerializer.create(root.getName(), root.getPath().toString()))
            .collect(Collectors.toList());
    }

    private static List<OptionalSerializer> createInputFiles(WorkspaceOptions workspaceOptions, FileHasher fileHasher, RootPathResolver clientPathFactory) {
        Stream<Path> inputFiles = workspaceOptions.getInputFiles().stream();
        Stream<Path> processedResources = workspaceOptions.getProcessedResources().stream()
            .map(WorkspaceOptions.ProcessedResource::getFiles)
            .flatMap(Collection::stream);
        // Existence is checked before deduplication, so a missing file never takes part in
        // deciding which paths are original. Files of processed resources are listed here as
        // inputs as well.
        Stream<Path> existingRequiredFiles = Stream.concat(inputFiles, processedResources).filter(Files::exists);
        return PathDeduplicator.dedupe(existingRequiredFiles)
            .filter(PathDeduplicator.ResolvedPath::isOriginal)
            .map(PathDeduplicator.ResolvedPath::getOriginalPath)
            .map(path -> OptionalSerializer.create(clientPathFactory.resolve(path), Files.isDirectory(path), fileHasher.hashFile(path)))
            .collect(Collectors.toList());
    }

    private static List<ProcessedResourcePath> createResources(List<WorkspaceOptions.ProcessedResource> processedResourceFiles) {
        // Resources skip deduplication, and each existing file carries the charset of the resource
        // group it came from.
        return processedResourceFiles.stream().flatMap(resourceFiles ->
            resourceFiles.getFiles().stream()
                .filter(Files::exists)
                .map(file -> ProcessedResourcePath.create(file.toString(), resourceFiles.getCharset())))
            .collect(Collectors.toList());
    }

    private static List<StringSerializer> createOutputs(List<WorkspaceOptions.DeclaredOutputFile> outputFiles, RootPathResolver clientPathFactory) {
        Map<Path, PathDeduplicator.ResolvedPath> sanitizedPaths = PathDeduplicator.dedupe(outputFiles.stream().map(WorkspaceOptions.DeclaredOutputFile::getFile))
            .collect(Collectors.toMap(PathDeduplicator.ResolvedPath::getOriginalPath, Function.identity(), (original, replaced) -> original));
        return outputFiles.stream()
            .map(outputFile -> {
                Path outputPath = outputFile.getFile();
                PathDeduplicator.ResolvedPath sanitizedPath = sanitizedPaths.get(outputPath);
                if (sanitizedPath.isOriginal()) {
                    return StringSerializer.root(clientPathFactory.resolve(outputPath), outputFile.isDirectory());
                } else {
                    // output lies within another declared output: reference it relative to that ancestor
                    Path ancestor = sanitizedPath.getResolvedPath();
                    return StringSerializer.nested(
                        clientPathFactory.resolve(outputPath),
                        outputFile.isDirectory(),
                        StringSerializer.root(clientPathFactory.resolve(ancestor), true),
                        ancestor.relativize(outputPath).toString()
                    );
                }
            })
            .distinct()
            .collect(Collectors.toList());
    }
}
