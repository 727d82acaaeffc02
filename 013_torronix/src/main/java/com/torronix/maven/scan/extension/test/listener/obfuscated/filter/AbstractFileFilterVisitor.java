/*
 * Base class that adapts one file predicate to FileFilter, FilenameFilter, PathMatcher and
 * FileVisitor use. A subclass must override at least one accept overload, because each default
 * calls the other and overriding neither recurses until the stack overflows. Directory and file
 * visits turn acceptance into a walk result through acceptPath, while post-visit and failed visits
 * continue.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.filter;

import com.torronix.maven.scan.extension.test.listener.obfuscated.visitor.FileVisitorContract;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

public abstract class AbstractFileFilterVisitor implements FileVisitorContract, CombinedFileFilter {

    /**
     * A rejection ends the whole walk rather than skipping one entry: true maps to CONTINUE and
     * false to TERMINATE.
     */
    static FileVisitResult toFileVisitResult(boolean result) {
        return result ? FileVisitResult.CONTINUE : FileVisitResult.TERMINATE;
    }

    @Override
    public boolean accept(File f) {
        Objects.requireNonNull(f, "file");
        // For a bare name such as new File("a.txt"), the parent is null, and new File(null, name)
        // then behaves like new File(name).
        final File pf = f.getParentFile();
        return accept(pf, f.getName());
    }

    @Override
    public boolean accept(File dir, String name) {
        Objects.requireNonNull(name, "name");
        return accept(new File(dir, name));
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        return acceptPath(dir, attrs);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        return acceptPath(file, attrs);
    }

    /**
     * Unreadable entries are ignored, so exc is neither rethrown nor allowed to stop the walk.
     */
    @Override
    public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
        return FileVisitResult.CONTINUE;
    }

}
