/*
 * Turns configured path values into files: a URI is converted directly and anything else is
 * resolved against a fixed base directory. resolveFiles unwraps one level of Iterable or object
 * array and sends each element through resolveFile, so a nested list is not flattened.
 */
package com.torronix.maven.cache.mojo;

import com.torronix.maven.mojo.property.FileResolver;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves relative paths against the project's base directory (a file URI is its file); a list or
 * array gives one file per element.
 */
class BasedirFileResolver implements FileResolver {

    private final Path basedir;

    BasedirFileResolver(Path basedir) {
        this.basedir = basedir;
    }

    @Override
    public File resolveFile(Object specifiedPath) {
        if (specifiedPath instanceof URI) {
            return new File((URI) specifiedPath);
        }
        // Path.resolve keeps an absolute argument as it is; a relative one is joined to basedir
        // and normalized, e.g. basedir /p with "../x" gives /x. A null path fails here on
        // toString.
        return basedir.resolve(specifiedPath.toString()).normalize().toFile();
    }

    @Override
    public List<File> resolveFiles(Object specifiedPath) {
        List<File> files = new ArrayList<>();
        if (specifiedPath instanceof Iterable) {
            ((Iterable<?>) specifiedPath).forEach(path -> files.add(resolveFile(path)));
        } else if (specifiedPath instanceof Object[]) {
            for (Object path : (Object[]) specifiedPath) {
                files.add(resolveFile(path));
            }
        } else {
            files.add(resolveFile(specifiedPath));
        }
        return files;
    }
}
