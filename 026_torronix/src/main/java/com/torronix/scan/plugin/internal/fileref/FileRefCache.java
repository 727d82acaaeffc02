package com.torronix.scan.plugin.internal.fileref;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

public final class FileRefCache extends RootedPathCache<FileRefRootType_1, FileRef_1_0> {

    private FileRefCache(Map<FileRefRootType_1, Path> roots) {
        // Paths under no configured root fall back to FileRefRootType_1.ABSOLUTE.
        super(roots, FileRefRootType_1.ABSOLUTE, FileRef_1_0::new);
    }

    /**
     * Creates an instance of the cache based on the given searchable location.
     *
     * @param workspace        the absolute path of the current unit
     * @param gradleUserHome   the absolute path of the Gradle user home directory
     * @param otherUserHomeDir optionally, an alternative home directory (e.g. $HOME on unix)
     * @return a new instance of a {@link FileRefCache}
     */
    public static FileRefCache create(
        File workspace, File gradleUserHome, @Nullable File otherUserHomeDir) {

        // All roots go through the builder, so their order comes only from path length and type,
        // not from the call order here.
        FileRefCacheBuilder builder = builder()
            .addWorkspace(workspace)
            .addGradleUserHome(gradleUserHome);
        if (otherUserHomeDir != null) {
            builder = builder.addUserHome(otherUserHomeDir);
        }
        // When GRADLE_RO_DEP_CACHE is set, files in the read-only dependency cache are referenced
        // relative to that directory. An empty value still becomes a root, normalized against the
        // working directory.
        String readOnlyDepCache = System.getenv("GRADLE_RO_DEP_CACHE");
        if (readOnlyDepCache != null) {
            builder = builder.addReadOnlyCache(new File(readOnlyDepCache));
        }
        return builder.build();
    }

    public static FileRefCacheBuilder builder() {
        return new FileRefCacheBuilder();
    }


    public static final class FileRefCacheBuilder
        extends RootedPathCache.RootedBuilder<FileRefRootType_1, FileRefCache, FileRefCacheBuilder> {

        public FileRefCacheBuilder addWorkspace(File location) {
            return addRoot(FileRefRootType_1.WORKSPACE, location);
        }

        public FileRefCacheBuilder addGradleUserHome(File location) {
            return addRoot(FileRefRootType_1.GRADLE_USER_HOME, location);
        }

        public FileRefCacheBuilder addReadOnlyCache(File location) {
            return addRoot(FileRefRootType_1.READ_ONLY_DEPENDENCY_CACHE, location);
        }

        public FileRefCacheBuilder addUserHome(File location) {
            return addRoot(FileRefRootType_1.USER_HOME, location);
        }

        @Override
        protected FileRefCache create(Map<FileRefRootType_1, Path> roots) {
            return new FileRefCache(roots);
        }

        @Override
        protected FileRefCacheBuilder self() {
            return this;
        }
    }
}
