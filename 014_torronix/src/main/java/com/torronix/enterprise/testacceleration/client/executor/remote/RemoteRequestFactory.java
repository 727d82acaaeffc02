/*
 * Turns workspace options into a Workspace of four lists: roots, hashed input files, resource
 * files with destinations, and outputs, with file and output paths converted by one client path
 * factory built from the roots. Input files combine the class path, the processed resource paths,
 * and paths found by scanning the text of those resources for root paths. Only paths PathSanitizer
 * reports as original become roots or files, while an output it resolves elsewhere is recorded as
 * nested below the resolved directory.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.workspace.model.ResourceFile;
import com.torronix.enterprise.testdistribution.client.workspace.model.Workspace;
import com.torronix.enterprise.testdistribution.client.workspace.model.WorkspaceFile;
import com.torronix.enterprise.testdistribution.client.workspace.model.WorkspaceOutput;
import com.torronix.enterprise.testdistribution.client.workspace.model.WorkspaceRoot;
import com.torronix.scan.plugin.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.scan.plugin.internal.dep.com.google.common.collect.Streams;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.CharacterCodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
class RemoteRequestFactory {

    /**
     * Characters that end a path found in a resource line; spaces and slashes are not among them,
     * so a match runs across spaces until one of these or the end of the line.
     */
    private static final CharMatcher DELIMITERS = CharMatcher.anyOf("=;:,?@\t\n\r\"\'");

    static Workspace create(WorkspaceOptions workspaceOptions, FileHasher fileHasher) {
        ClientPathFactory pathFactory = new ClientPathFactory(workspaceOptions.getRoots());
        return Workspace.create(executors(workspaceOptions),
                         files(workspaceOptions, fileHasher, pathFactory),
                         resources(workspaceOptions.getProcessedResources()),
                         outputs(workspaceOptions.getOutputFiles(), pathFactory));
    }

    private static List<WorkspaceRoot> executors(WorkspaceOptions workspaceOptions) {
        // Roots are kept only when PathSanitizer reports their path as original; the set is then
        // matched back against the options so the result keeps the configured order and root
        // names.
        Set<Path> reconstructed = PathSanitizer.sanitize(workspaceOptions.getRoots().stream().map(WorkspaceOptions.Root::getPath))
                                               .filter(PathSanitizer.SanitizedPath::isOriginal)
                                               .map(PathSanitizer.SanitizedPath::originalPath)
                                               .collect(Collectors.toSet());
        return workspaceOptions.getRoots().stream()
                               .filter(root -> reconstructed.contains(root.getPath()))
                               .map(root -> WorkspaceRoot.create(root.getName(), root.getPath().toString()))
                               .collect(Collectors.toList());
    }

    private static List<WorkspaceFile> files(WorkspaceOptions workspaceOptions, FileHasher fileHasher, ClientPathFactory clientPathFactory) {
        Stream<Path> classPaths = workspaceOptions.getClassPath().stream();
        Stream<Path> batchingClassPaths = workspaceOptions.getProcessedResources().stream()
                                                          .map(WorkspaceOptions.ProcessedResources::getPaths)
                                                          .flatMap(Collection::stream);
        // The referenced-path set is computed here, before any file is hashed, and the exists
        // filter then drops scanned matches that name nothing on disk as well as missing class
        // path or resource entries.
        Stream<Path> allFiles = Streams.concat(classPaths, batchingClassPaths, collectReferencedPaths(workspaceOptions).stream())
                                       .filter(Files::exists);
        // Only paths reported as original become workspace files, each carrying its client path, a
        // directory flag and the hash from fileHasher.
        return PathSanitizer.sanitize(allFiles)
                            .filter(PathSanitizer.SanitizedPath::isOriginal)
                            .map(PathSanitizer.SanitizedPath::originalPath)
                            .map(path -> WorkspaceFile.create(clientPathFactory.toClientPath(path), Files.isDirectory(path), fileHasher.hash(path)))
                            .collect(Collectors.toList());
    }

    private static Set<Path> collectReferencedPaths(WorkspaceOptions workspaceOptions) {
        // With no processed resources there is nothing to scan, so the roots are never read and no
        // file is walked.
        if (workspaceOptions.getProcessedResources().isEmpty()) {
            return Collections.emptySet();
        }
        Set<String> candidates = workspaceOptions.getRoots().stream()
                                                 .map(WorkspaceOptions.Root::getPath)
                                                 .map(path -> path.toString().replace("\\", "/"))
                                                 .collect(Collectors.toSet());
        Set<Path> referencedPaths = new HashSet<>();
        // Scans the processed resource files for paths below the known roots; matches may name paths that do not exist.
        workspaceOptions.getProcessedResources().forEach(resourceFile -> resourceFile.getPaths().stream()
                                                                 .filter(Files::exists)
                                                                 .forEach(p -> {
                                                                     // Files.walk yields the path itself as well as
                                                                     // everything below a directory, so a resource entry
                                                                     // may be a single file or a tree; try-with-resources
                                                                     // closes the handles it opens.
                                                                     try (Stream<Path> fileTree = Files.walk(p)) {
                                                                         fileTree.filter(Files::isRegularFile)
                                                                                 .forEach(f -> {
                                                                                     try (Stream<String> lines = Files.lines(f)) {
                                                                                         lines.map(s -> s.replace("\\\\", "/").replace("\\", "/"))
                                                                                              .forEach(line -> candidates.forEach(candidate -> {
                                                                                                  collectPaths(candidate, line, referencedPaths);
                                                                                              }));
                                                                                     } catch (UncheckedIOException e) {
                                                                                         // A file that is not valid text is skipped.
                                                                                         if (!(e.getCause() instanceof CharacterCodingException)) {
                                                                                             throw e;
                                                                                         }
                                                                                     } catch (IOException e) {
                                                                                         // An unreadable file aborts the whole
                                                                                         // workspace creation instead of being skipped.
                                                                                         throw new UncheckedIOException(e);
                                                                                     }
                                                                                 });
                                                                     } catch (IOException exception) {
                                                                         throw new UncheckedIOException(exception);
                                                                     }
                                                                 }));
        Set<Path> excludes = workspaceOptions
                .getOutputFiles().stream()
                .map(out -> Paths.get(out.getPath().toString().replace("\\", "/")))
                .collect(Collectors.toSet());
        // A referenced path is dropped when any output lies at or below it, compared by path
        // components: with output /r/build/out, a match /r/build or /r/build/out is removed, but
        // /r/build/out/x is kept.
        referencedPaths.removeIf(path -> excludes.stream().anyMatch(excluded -> excluded.startsWith(path)));
        return referencedPaths;
    }

    // Adds each occurrence of basePath in the line, up to the next delimiter or the end of the line.
    private static void collectPaths(String basePath, String line, Set<Path> results) {
        // Tracing root /r through the line a=/r/x;/r/y: the first match at index 2 ends at the
        // semicolon, adding /r/x and resuming at index 6; the next match at 7 has no delimiter
        // after it, so /r/y runs to the end and offset -1 stops the loop.
        int offset = 0;
        while (offset != -1) {
            int startIndex = line.indexOf(basePath, offset);
            if (startIndex == -1) {
                break;
            }
            // The delimiter search starts after the root text, so a colon inside a root such as
            // C:/work does not cut the match short, and a delimiter right after the root adds the
            // bare root path.
            int endIndex = DELIMITERS.indexIn(line, startIndex + basePath.length());
            if (endIndex == -1) {
                results.add(Paths.get(line.substring(startIndex)));
            } else {
                results.add(Paths.get(line.substring(startIndex, endIndex)));
            }
            offset = endIndex;
        }
    }

    /**
     * Each existing path of a processed resource becomes one resource file paired with that
     * resource's destination, in configured order.
     */
    private static List<ResourceFile> resources(List<WorkspaceOptions.ProcessedResources> resourceFiles) {
        return
                resourceFiles.stream().flatMap(resource ->
                        resource.getPaths().stream()
                                .filter(Files::exists)
                                .map(file -> ResourceFile.create(file.toString(), resource.getDestination())))
                             .collect(Collectors.toList());
    }

    private static List<WorkspaceOutput> outputs(List<WorkspaceOptions.OutputFile> outputFiles, ClientPathFactory clientPathFactory) {
        // Maps each output path to what PathSanitizer made of it; a repeated output path keeps its
        // first entry, since toMap would otherwise throw on the duplicate key.
        Map<Path, PathSanitizer.SanitizedPath> sanitizedMap = PathSanitizer.sanitize(outputFiles.stream().map(WorkspaceOptions.OutputFile::getPath)).collect(Collectors.toMap(PathSanitizer.SanitizedPath::originalPath, Function.identity(), (first, second) -> first));
        return outputFiles.stream()
                .map(outputFile -> {
                    Path path = outputFile.getPath();
                    PathSanitizer.SanitizedPath sanitizedPath = sanitizedMap.get(path);
                    if (sanitizedPath.isOriginal()) {
                        return WorkspaceOutput.root(clientPathFactory.toClientPath(path), outputFile.isDirectory());
                    } else {
                        // The resolved directory becomes a directory root and the output is
                        // recorded relative to it: for resolved /r/build and output /r/build/out/a
                        // the relative path is out/a.
                        Path nestedRootPath = sanitizedPath.resolvedPath();
                        WorkspaceOutput nestedRoot = WorkspaceOutput.root(clientPathFactory.toClientPath(nestedRootPath), true);
                        String relativePath = nestedRootPath.relativize(path).toString();
                        return WorkspaceOutput.nested(clientPathFactory.toClientPath(path), outputFile.isDirectory(), nestedRoot, relativePath);
                    }
                })
                .distinct()
                .collect(Collectors.toList());
    }

}
