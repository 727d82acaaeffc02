package com.torronix.scan.plugin.internal.fileref;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

/**
 * A {@link RootedPathCache} that builds {@link FileRef_1_0} objects.
 */
public final class FileRefFactory extends RootedPathCache<FileRefRootType_1, FileRef_1_0> {

    private FileRefFactory(Map<FileRefRootType_1, Path> rootPaths) {
        // Files beneath none of the roots get the ABSOLUTE type. The factory builds a FileRef_1_0
        // from the root type and path string.
        super(rootPaths, FileRefRootType_1.ABSOLUTE, FileRef_1_0::new);
    }

    /**
     * @param workspace the root of the workspace
     * @param gradleUserHome the root of the current gradle user home
     * @param userHome the home directory of the user who is running the build
     * @return a new FileRefFactory
     */
    public static FileRefFactory create(File workspace, File gradleUserHome, @Nullable File userHome) {
        // The workspace and the Gradle user home are always roots. If the user home contains the
        // Gradle user home, files there are still rooted at GRADLE_USER_HOME.
        FileRefFactoryBuilder builder = FileRefFactory.builder()
            .workspace(workspace)
            .gradleUserHome(gradleUserHome);

        // Without a user home, files there fall back to absolute references.
        if (userHome != null) {
            builder = builder.userHome(userHome);
        }

        // The read-only dependency cache becomes a root only when this environment variable is
        // set.
        String rodepDir = System.getenv("GRADLE_RO_DEP_CACHE");
        if (rodepDir != null) {
            builder = builder.readOnlyDependencyCache(new File(rodepDir));
        }

        return builder.build();
    }

    public static FileRefFactoryBuilder builder() {
        return new FileRefFactoryBuilder();
    }

    /**
     * Builder for creation of a {@link FileRefFactory}.
     * <p/>
     * Files beneath the added roots will be referenced relative to their root. Files beneath none of the added roots
     * will be considered to be defined in terms of an absolute path.
     */
    public static final class FileRefFactoryBuilder extends RootedPathCache.RootBuilder<FileRefRootType_1, FileRefFactory, FileRefFactoryBuilder> {

        public FileRefFactoryBuilder workspace(File directory) {
            return addRoot(FileRefRootType_1.WORKSPACE, directory);
        }

        public FileRefFactoryBuilder gradleUserHome(File directory) {
            return addRoot(FileRefRootType_1.GRADLE_USER_HOME, directory);
        }

        /**
         * Call order does not matter; build() orders all roots by path length.
         */
        public FileRefFactoryBuilder readOnlyDependencyCache(File directory) {
            return addRoot(FileRefRootType_1.READ_ONLY_DEPENDENCY_CACHE, directory);
        }

        public FileRefFactoryBuilder userHome(File directory) {
            return addRoot(FileRefRootType_1.USER_HOME, directory);
        }

        @Override
        protected FileRefFactory createResult(Map<FileRefRootType_1, Path> rootPaths) {
            // The constructor is private, so instances only come from this builder or create().
            return new FileRefFactory(rootPaths);
        }

        @Override
        protected FileRefFactoryBuilder self() {
            return this;
        }

    }

}
