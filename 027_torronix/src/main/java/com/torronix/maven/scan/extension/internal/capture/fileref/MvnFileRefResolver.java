/*
 * Maps files to Maven file references that are tagged with a root type, either the workspace or
 * the local repository, with `ABSOLUTE` as the rootless form. A self-typed `Builder` collects root
 * paths through the inherited `root` method and passes the resulting map to the private
 * constructor via `create`. `fromRequest` fills both roots from a Maven execution request.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.scan.eventmodel.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.common.fileref.FileRefResolver;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.apache.maven.execution.MavenExecutionRequest;

public final class MvnFileRefResolver extends FileRefResolver<MvnFileRef_1_0, MvnFileRefRootType_1> {

    /**
     * Private so that instances can only come from Builder.create with a root map that has already
     * been assembled.
     */
    private MvnFileRefResolver(Map<MvnFileRefRootType_1, Path> rootPaths) {
        super(rootPaths);
    }

    @Override
    protected MvnFileRef_1_0 newFileRef(MvnFileRefRootType_1 rootType, String path) {
        return new MvnFileRef_1_0(rootType, path);
    }

    @Override
    protected MvnFileRef_1_0 newFileRef(String filePath) {
        return new MvnFileRef_1_0(MvnFileRefRootType_1.ABSOLUTE, filePath);
    }

    @SuppressFBWarnings
    static MvnFileRefResolver fromRequest(MavenExecutionRequest executionRequest) {
        return builder()
            .workspace(new File(executionRequest.getBaseDirectory()))
            .localRepository(new File(executionRequest.getLocalRepository().getBasedir()))
            .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Self-typed builder, so root() returns this Builder type and workspace and localRepository
     * can be chained before build().
     */
    public static final class Builder extends FileRefResolver.Builder<MvnFileRefResolver, Builder> {

        @SuppressFBWarnings
        public Builder workspace(File file) {
            return root(MvnFileRefRootType_1.WORKSPACE, file);
        }

        @SuppressFBWarnings
        public Builder localRepository(File file) {
            return root(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, file);
        }

        @Override
        protected MvnFileRefResolver create(Map<MvnFileRefRootType_1, Path> rootPaths) {
            return new MvnFileRefResolver(rootPaths);
        }

        @Override
        protected Builder self() {
            return this;
        }

    }

}
