/*
 * Immutable description of a workspace for an executor: named roots, input files, processed
 * resources and declared output files, each nested kind with its own immutable value type. copy =
 * false turns off the generated with-copy methods, so withAdditionalInputFiles builds a new
 * instance through the builder.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class WorkspaceOptions {

    public static WorkspaceOptions of(
            List<WorkspaceRoot> roots,
            List<Path> inputFiles,
            List<ProcessedResource> processedResources,
            List<DeclaredOutputFile> declaredOutputFiles
    ) {
        // Creation and rebuilding both go through ConnectionStep.
        return ConnectionStep.create(roots, inputFiles, processedResources, declaredOutputFiles);
    }

    public abstract List<WorkspaceRoot> getRoots();
    public abstract List<Path> getInputFiles();
    public abstract List<ProcessedResource> getProcessedResources();
    public abstract List<DeclaredOutputFile> getDeclaredOutputFiles();

    public WorkspaceOptions withAdditionalInputFiles(List<Path> inputFiles) {
        // Starts from every attribute of this instance and appends the given paths after the
        // existing input files; this instance stays unchanged and duplicates in the list are kept.
        return ConnectionStep.builder()
                .from(this)
                .addAllInputFiles(inputFiles)
                .build();
    }

    @Value.Immutable
    public interface WorkspaceRoot {
        static WorkspaceRoot of(String name, Path path) {
            return WorkspaceRootImpl.of(name, path);
        }

        String getName();

        Path getPath();
    }

    @Value.Immutable
    public interface DeclaredOutputFile {
        /**
         * The flag tells a single file apart from a directory output; the generated class rejects
         * a null path.
         */
        static DeclaredOutputFile of(Path file, boolean directory) {
            return ImmutableDeclaredOutputFile.of(file, directory);
        }

        Path getFile();

        boolean isDirectory();
    }

    @Value.Immutable
    public interface ProcessedResource {
        /**
         * Groups a set of files under a name together with the charset used for them.
         */
        static ProcessedResource of(
                String name,
                Set<Path> files,
                Charset charset
        ) {
            return ProcessedResourceImpl.of(name, files, charset);
        }

        String getName();
        Set<Path> getFiles();
        Charset getCharset();
    }
}
