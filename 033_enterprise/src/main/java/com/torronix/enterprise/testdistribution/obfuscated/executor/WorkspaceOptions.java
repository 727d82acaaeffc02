/*
 * Immutable description of a test workspace: named root paths, input files, processed resources
 * and declared output files. Each nested value type is built through its own of() factory.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeImmutable = "*Impl", allParameters = true)
public interface WorkspaceOptions {
    /**
     * With allParameters, the implementation's of() takes the four lists in this order.
     */
    static WorkspaceOptions of(List<WorkspaceRoot> roots, List<Path> inputFiles, List<ProcessedResource> processedResources, List<DeclaredOutputFile> declaredOutputFiles) {
        return WorkspaceOptionsImpl.of(roots, inputFiles, processedResources, declaredOutputFiles);
    }

    List<WorkspaceRoot> getRoots();
    List<Path> getInputFiles();
    List<ProcessedResource> getProcessedResources();
    List<DeclaredOutputFile> getDeclaredOutputFiles();

    /**
     * Named root path; its of() rejects a null name or path.
     */
    @Value.Immutable
    interface WorkspaceRoot {
        static WorkspaceRoot of(String name, Path path) {
            return WorkspaceRootImpl.of(name, path);
        }

        String getName();
        Path getPath();
    }

    /**
     * Output path, flagged when it names a directory; of() rejects a null file.
     */
    @Value.Immutable
    interface DeclaredOutputFile {
        static DeclaredOutputFile of(Path file, boolean directory) {
            return DeclaredOutputFileImpl.of(file, directory);
        }

        Path getFile();
        boolean isDirectory();
    }

    /**
     * Set of files paired with the charset they are processed with.
     */
    @Value.Immutable
    interface ProcessedResource {
        static ProcessedResource of(Set<Path> files, Charset charset) {
            return ProcessedResourceImpl.of(files, charset);
        }

        Set<Path> getFiles();
        Charset getCharset();
    }


}
