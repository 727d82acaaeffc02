/*
 * Holds the directories against which Maven file references are expressed. The workspace and the
 * local repository are always present, and the user home and Maven home are present only when
 * known; each is keyed by a root type. forRequest reads these directories from a
 * MavenExecutionRequest and fromDirectories feeds them to the builder. The builder's create then
 * passes the collected map to the PathCache superclass together with ABSOLUTE and
 * MvnFileRef_1_0::new.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.session.BuildSession;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.cache.path.PathCache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import org.apache.maven.execution.MavenExecutionRequest;

public final class MavenFileRefRoots extends PathCache<MvnFileRefRootType_1, MvnFileRef_1_0> {

    private MavenFileRefRoots(Map<MvnFileRefRootType_1, Path> rootPaths) {
        super(rootPaths, MvnFileRefRootType_1.ABSOLUTE, MvnFileRef_1_0::new);
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    static MavenFileRefRoots forRequest(MavenExecutionRequest executionRequest) {
        // user.home and maven.home come from the request's system properties, and a missing
        // property becomes null through Optional, so that root is left out. The base directory and
        // the local repository basedir go straight into new File, which throws
        // NullPointerException on null, so both must be set.
        return fromDirectories(
            new File(executionRequest.getBaseDirectory()),
            new File(executionRequest.getLocalRepository().getBasedir()),
            Optional.ofNullable(executionRequest.getSystemProperties().getProperty("user.home")).map(File::new).orElse(null),
            Optional.ofNullable(executionRequest.getSystemProperties().getProperty("maven.home")).map(File::new).orElse(null)
        );
    }

    /**
     * Yields the same roots as forRequest on the session's request, for callers that hold a
     * BuildSession instead.
     */
    public static MavenFileRefRoots forExecution(BuildSession execution) {
        return forRequest(execution.getMavenSession().getRequest());
    }

    private static MavenFileRefRoots fromDirectories(
        File workspace,
        File localRepo,
        @Nullable File userHome,
        @Nullable File mavenHome
    ) {
        // Workspace and local repository are added unconditionally, and the two home roots are
        // added only when present. For example, a null mavenHome produces roots for only three
        // types.
        MavenFileRefRootsBuilder builder = builder()
            .workspace(workspace)
            .localRepository(localRepo);

        if (userHome != null) {
            builder = builder.userHome(userHome);
        }

        if (mavenHome != null) {
            builder = builder.mavenHome(mavenHome);
        }

        return builder.build();
    }

    public static MavenFileRefRootsBuilder builder() {
        return new MavenFileRefRootsBuilder();
    }

    /**
     * self() returns this, so the inherited add calls chain with the concrete builder type, and
     * create wraps the finished map in a MavenFileRefRoots.
     */
    public static final class MavenFileRefRootsBuilder extends PathCache.Builder<MavenFileRefRoots, MvnFileRefRootType_1, MavenFileRefRootsBuilder> {

        private MavenFileRefRootsBuilder() {
        }

        public MavenFileRefRootsBuilder workspace(File file) {
            return add(MvnFileRefRootType_1.WORKSPACE, file);
        }

        public MavenFileRefRootsBuilder localRepository(File file) {
            return add(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, file);
        }

        public MavenFileRefRootsBuilder userHome(File file) {
            return add(MvnFileRefRootType_1.USER_HOME, file);
        }

        public MavenFileRefRootsBuilder mavenHome(File file) {
            return add(MvnFileRefRootType_1.MAVEN_HOME, file);
        }

        @Override
        protected MavenFileRefRoots create(Map<MvnFileRefRootType_1, Path> rootPaths) {
            return new MavenFileRefRoots(rootPaths);
        }

        @Override
        protected MavenFileRefRootsBuilder self() {
            return this;
        }
    }
}
