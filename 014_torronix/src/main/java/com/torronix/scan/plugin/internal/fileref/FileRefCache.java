/*
 * Builds a RootedPathCache whose known roots are the workspace, the Gradle user home, an optional
 * user home and an optional read-only dependency cache, and whose resolved paths become
 * FileRef_1_0 values. Each root goes through addFile, which makes it absolute and normalized, and
 * build() passes the collected map to create, which calls the private constructor.
 */
package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

public final class FileRefCache extends RootedPathCache<FileRefRootType_1, FileRef_1_0> {

    private FileRefCache(Map<FileRefRootType_1, Path> rootedPaths) {
        // ABSOLUTE is the root type given to paths that sit under no configured root.
        // FileRef_1_0::new receives the root type and the path string relative to that root.
        super(rootedPaths, FileRefRootType_1.ABSOLUTE, FileRef_1_0::new);
    }

    public static FileRefCache create(File workspaceRoot, File gradleUserHomeDir, File userHomeDir) {
        FileRefCacheBuilder builder = builder()
                .workspace(workspaceRoot)
                .gradleUserHome(gradleUserHomeDir);

        // addFile calls toPath on its argument, so a null user home must be skipped here or it
        // would throw.
        if (userHomeDir != null) {
            builder = builder.userHome(userHomeDir);
        }

        // If the variable is unset, no read-only dependency cache root is added.
        String roDepCache = System.getenv("GRADLE_RO_DEP_CACHE");
        if (roDepCache != null) {
            builder = builder.readOnlyDependencyCache(new File(roDepCache));
        }

        return builder.build();
    }

    public static FileRefCacheBuilder builder() {
        return new FileRefCacheBuilder();
    }

    public static final class FileRefCacheBuilder extends Builder<FileRefRootType_1, FileRefCache, FileRefCacheBuilder> {
        public FileRefCacheBuilder workspace(File workspaceRoot) {
            return addFile(FileRefRootType_1.WORKSPACE, workspaceRoot);
        }

        public FileRefCacheBuilder gradleUserHome(File gradleUserHomeDir) {
            return addFile(FileRefRootType_1.GRADLE_USER_HOME, gradleUserHomeDir);
        }

        public FileRefCacheBuilder readOnlyDependencyCache(File readOnlyDependencyCache) {
            return addFile(FileRefRootType_1.READ_ONLY_DEPENDENCY_CACHE, readOnlyDependencyCache);
        }

        public FileRefCacheBuilder userHome(File userHomeDir) {
            return addFile(FileRefRootType_1.USER_HOME, userHomeDir);
        }

        protected FileRefCache create(Map<FileRefRootType_1, Path> paths) {
            return new FileRefCache(paths);
        }

        protected FileRefCacheBuilder asBuilder() {
            return this;
        }

        /**
         * Returning this through asBuilder lets chained calls on the base Builder keep the
         * FileRefCacheBuilder type.
         */
        @Override
        protected FileRefCacheBuilder self() {
            return asBuilder();
        }
    }
}
