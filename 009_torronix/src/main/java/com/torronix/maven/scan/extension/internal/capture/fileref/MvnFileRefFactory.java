/*
 * Maven form of the file-reference factory. The builder records one directory per root type, and
 * build wraps the collected root-path map in a new factory. The two create methods make references
 * that are either tagged with a given root type or marked ABSOLUTE. forRequest is the entry point
 * used during capture: it ties the workspace root to the request's base directory and the local
 * repository root to the repository's basedir.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.file.ref.FileRefFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.Map;

import org.apache.maven.execution.MavenExecutionRequest;

public final class MvnFileRefFactory extends FileRefFactory<MvnFileRef_1_0, MvnFileRefRootType_1> {

    /**
     * The path is stored as given, next to the root it is relative to.
     */
    protected MvnFileRef_1_0 createRootedRef(MvnFileRefRootType_1 root, String path) {
        return new MvnFileRef_1_0(root, path);
    }

    /**
     * Uses the ABSOLUTE root type instead of a caller-supplied root.
     */
    protected MvnFileRef_1_0 createAbsoluteRef(String path) {
        return new MvnFileRef_1_0(MvnFileRefRootType_1.ABSOLUTE, path);
    }

    @SuppressFBWarnings
    static MvnFileRefFactory forRequest(MavenExecutionRequest executionRequest) {
        // Needs a request whose base directory and local repository basedir are set, since new
        // File throws NullPointerException on a null path.
        return builder()
            .withWorkspace(new File(executionRequest.getBaseDirectory()))
            .withLocalRepository(new File(executionRequest.getLocalRepository().getBasedir()))
            .create();
    }

    public static MvnFileRefFactoryBuilder builder() {
        return new MvnFileRefFactoryBuilder();
    }

    /**
     * Each with method returns the builder typed as this subclass, so Maven-specific and
     * base-class calls can be chained in any order.
     */
    public static final class MvnFileRefFactoryBuilder extends FileRefFactory.Builder<MvnFileRefFactoryBuilder, MvnFileRefFactory, MvnFileRefRootType_1> {

        @SuppressFBWarnings
        public MvnFileRefFactoryBuilder withWorkspace(File workspaceDirectory) {
            return withRoot(MvnFileRefRootType_1.WORKSPACE, workspaceDirectory);
        }

        @SuppressFBWarnings
        public MvnFileRefFactoryBuilder withLocalRepository(File localRepositoryDirectory) {
            return withRoot(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, localRepositoryDirectory);
        }

        /**
         * Receives the collected root-path map and wraps it in the factory.
         */
        protected MvnFileRefFactory build(Map<MvnFileRefRootType_1, String> rootPaths) {
            return new MvnFileRefFactory(rootPaths);
        }

        @Override
        protected MvnFileRefFactoryBuilder self() {
            return this;
        }

    }

    /**
     * Private, so instances come only from the builder's build.
     */
    private MvnFileRefFactory(Map<MvnFileRefRootType_1, String> rootPaths) {
        super(rootPaths);
    }

}
