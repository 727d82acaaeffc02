/*
 * Assembles a file-ref cache from root directories keyed by root type. The static factory feeds
 * each known directory into the Builder, whose setters collect the roots through withRoot. The
 * inherited create path then calls back into build, which makes the cache through the private
 * constructor and hands the map and the FileRef_1_0 factory to the base class.
 */
package com.torronix.scan.plugin.internal.fileref;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.gradle.internal.classpath.Instrumented;

/**
 * Creates file refs, converting absolute paths of files to paths relative to well-known directories - workspace,
 * gradle user home, user home and the read-only dependency cache.
 */
public final class FileRefCache extends AbstractFileRefCacheBuilder<FileRefRootType_1, FileRef_1_0> {

    public static FileRefCache create(File workspaceDir, File gradleUserHomeDir, @Nullable File userHomeDir) {
        Builder builder = builder()
            .workspace(workspaceDir)
            .gradleUserHome(gradleUserHomeDir);
        // The user home is optional, and when it is null no USER_HOME root is added at all.
        if (userHomeDir != null) {
            builder = builder.userHome(userHomeDir);
        }
        // The read-only dependency cache root is added only when the GRADLE_RO_DEP_CACHE
        // environment variable is set, and its value is taken as the directory path unchanged.
        String roDepCache = Instrumented.getenv("GRADLE_RO_DEP_CACHE", "com.torronix.scan.plugin.internal.c.j.b");
        if (roDepCache != null) {
            builder = builder.readOnlyDependencyCache(new File(roDepCache));
        }

        // The cast relies on the builder's create returning the value of build below, which this
        // Builder always makes a FileRefCache.
        return (FileRefCache) builder.create();
    }

    private FileRefCache(Map<FileRefRootType_1, Path> rootPaths) {
        super(rootPaths, FileRefRootType_1.ABSOLUTE, FileRef_1_0::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BuilderBase {
        /**
         * Each setter casts withRoot's result back to Builder so that calls can chain.
         */
        public Builder workspace(File workspaceDir) {
            return (Builder) withRoot(FileRefRootType_1.WORKSPACE, workspaceDir);
        }

        public Builder gradleUserHome(File gradleUserHomeDir) {
            return (Builder) withRoot(FileRefRootType_1.GRADLE_USER_HOME, gradleUserHomeDir);
        }

        public Builder readOnlyDependencyCache(File roDepCacheDir) {
            return (Builder) withRoot(FileRefRootType_1.READ_ONLY_DEPENDENCY_CACHE, roDepCacheDir);
        }

        public Builder userHome(File userHomeDir) {
            return (Builder) withRoot(FileRefRootType_1.USER_HOME, userHomeDir);
        }

        protected FileRefCache newCache(Map<FileRefRootType_1, Path> rootPaths) {
            return new FileRefCache(rootPaths);
        }

        protected Builder self() {
            return this;
        }

        @Override
        protected BuilderBase asBuilder() {
            return self();
        }

        /**
         * The base signature uses a raw Map, so the unchecked pass to newCache assumes its keys
         * are root types and its values are paths.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected Object build(Map rootPaths) {
            return newCache(rootPaths);
        }
    }
}
