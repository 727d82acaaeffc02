/*
 * Merges the FileFilter, FilenameFilter and PathMatcher contracts around the single accept(File)
 * predicate, converting Path checks into File checks.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.attribute.BasicFileAttributes;

public interface CombinedFileFilter extends FileFilter, FilenameFilter, PathMatcher {

    String[] EMPTY_STRINGS = new String[0];

    @Override
    boolean accept(File pathname);

    default FileVisitResult acceptPath(Path dir, BasicFileAttributes attrs) {
        // A null path is rejected, and attrs is unused, which is why matches can pass null.
        final boolean result = dir != null && this.accept(dir.toFile());
        return AbstractFileFilterVisitor.toFileVisitResult(result);
    }

    @Override
    default boolean matches(Path path) {
        // A match holds exactly when acceptPath returns CONTINUE, its only other result.
        return this.acceptPath(path, null) != FileVisitResult.TERMINATE;
    }

}
