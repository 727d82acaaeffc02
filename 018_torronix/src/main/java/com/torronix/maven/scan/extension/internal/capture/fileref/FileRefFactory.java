/*
 * Creates the Maven form of the file reference factory, whose roots are the build's workspace
 * directory and its local repository directory. create reads both from the execution request and
 * passes them to Builder. Builder hands the collected root map to the private constructor. The
 * base class receives ABSOLUTE and the MvnFileRef_1_0 constructor along with the roots.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.apache.maven.execution.MavenExecutionRequest;

import com.torronix.scan.plugin.internal.common.fileref.AbstractFileRefFactory;

public final class FileRefFactory extends AbstractFileRefFactory<MvnFileRefRootType_1, MvnFileRef_1_0> {

    private FileRefFactory(Map<MvnFileRefRootType_1, Path> rootPaths) {
        super(rootPaths, MvnFileRefRootType_1.ABSOLUTE, MvnFileRef_1_0::new);
    }

    @SuppressFBWarnings
    static FileRefFactory create(MavenExecutionRequest executionRequest) {
        // The cast expects the factory that buildFactory below produces, which is always a
        // FileRefFactory.
        return (FileRefFactory) builder()
            .withWorkspace(new File(executionRequest.getBaseDirectory()))
            .withMavenLocalRepository(new File(executionRequest.getLocalRepository().getBasedir()))
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends AbstractFileRefFactory.Builder {

        @SuppressFBWarnings
        public Builder withWorkspace(File file) {
            // Registers the base directory of the request as the workspace root.
            return (Builder) withRoot(MvnFileRefRootType_1.WORKSPACE, file);
        }

        @SuppressFBWarnings
        public Builder withMavenLocalRepository(File file) {
            return (Builder) withRoot(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, file);
        }

        protected FileRefFactory build(Map<MvnFileRefRootType_1, Path> rootPaths) {
            return new FileRefFactory(rootPaths);
        }

        protected Builder self() {
            return this;
        }

        /**
         * Returns this same instance, so chained with calls keep working on one builder.
         */
        @Override
        protected AbstractFileRefFactory.Builder getSelf() {
            return self();
        }

        /**
         * The raw Map from the base class is passed on unchecked, so it must map root types to
         * paths.
         */
        @Override
        protected Object buildFactory(Map rootPaths) {
            return build(rootPaths);
        }
    }
}
