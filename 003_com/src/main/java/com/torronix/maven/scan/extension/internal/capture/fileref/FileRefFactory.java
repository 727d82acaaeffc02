/*
 * Maven-specific file reference factory that maps files to references relative to the workspace or
 * the Maven local repository. forRequest takes both roots from the execution request and passes
 * them through the Builder, whose build(Map) override receives the collected root paths and
 * creates the factory.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.scan.eventmodel.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.apache.maven.execution.MavenExecutionRequest;

public final class FileRefFactory extends com.torronix.scan.plugin.internal.model.fileref.FileRefFactory<MvnFileRefRootType_1, MvnFileRef_1_0> {

    private FileRefFactory(Map<MvnFileRefRootType_1, Path> rootPaths) {
        // Gives the base factory the root paths, the ABSOLUTE root type and the MvnFileRef_1_0
        // constructor it uses to create references.
        super(rootPaths, MvnFileRefRootType_1.ABSOLUTE, MvnFileRef_1_0::new);
    }

    @SuppressFBWarnings
    static FileRefFactory forRequest(MavenExecutionRequest executionRequest) {
        // The workspace root is the request's base directory, and the second root is the local
        // repository's base directory.
        return builder()
            .workspace(new File(executionRequest.getBaseDirectory()))
            .mavenLocalRepository(new File(executionRequest.getLocalRepository().getBasedir()))
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends com.torronix.scan.plugin.internal.model.fileref.FileRefFactory.Builder<Builder, FileRefFactory, MvnFileRefRootType_1, MvnFileRef_1_0> {

        @SuppressFBWarnings
        public Builder workspace(File file) {
            return root(MvnFileRefRootType_1.WORKSPACE, file);
        }

        @SuppressFBWarnings
        public Builder mavenLocalRepository(File file) {
            return root(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, file);
        }

        @Override
        protected FileRefFactory build(Map<MvnFileRefRootType_1, Path> rootPaths) {
            return new FileRefFactory(rootPaths);
        }

        @Override
        protected Builder self() {
            return this;
        }

    }

}
