package org.build.cache.entity;

import java.io.File;

import org.buildcache.internal.file.OutputType;

/**
 * Something whose outputs can be stored in and loaded from the build cache.
 */
public interface CacheableEntity {

    String identity();

    Class<?> entityType();

    String displayName();

    void visitOutputs(OutputVisitor visitor);

    interface OutputVisitor {
        void visitOutputTree(String name, OutputType type, File root);
    }
}
