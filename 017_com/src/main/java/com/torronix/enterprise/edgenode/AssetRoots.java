/*
 * Holds the directories scanned for assets, which may be plain directories or directories inside
 * jar files on the classpath. fromClasspath finds every classpath resource with the configured
 * name and converts each URL into a Path. For jar URLs, toPath reuses or opens a zip file system.
 * close() closes every non-default, still-open file system behind the roots, so it should run once
 * the roots are no longer walked.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.util.Exceptions;

public final class AssetRoots implements Closeable {

    private static final Logger logger = LoggerFactory.getLogger(AssetRoots.class);

    /**
     * Stored as given by the constructors; fromClasspath passes an unmodifiable copy.
     */
    public final List<Path> roots;

    public AssetRoots(Path dir) {
        this(Collections.singletonList(dir));
    }

    public AssetRoots(List<Path> roots) {
        this.roots = roots;
    }

    /**
     * Collects every match across the class loader's classpath, not only the first. No match gives
     * empty roots, so scanning finds nothing. A match that is not a directory throws
     * IllegalStateException, and an IOException is rethrown unchecked.
     */
    static AssetRoots fromClasspath(String path) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> candidates = loader.getResources(path);
            if (!candidates.hasMoreElements()) {
                logger.info("No asset roots found on classpath via resource path /{}", path);
                return new AssetRoots(Collections.emptyList());
            }

            List<Path> roots = new ArrayList<>();
            while (candidates.hasMoreElements()) {
                Path candidateDir = toPath(candidates.nextElement());
                if (!Files.isDirectory(candidateDir)) {
                    throw new IllegalStateException("Asset root " + candidateDir + " is not a directory");
                }
                roots.add(candidateDir);
            }

            return new AssetRoots(List.copyOf(roots));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "The location of the assets files is not controlled by the user")
    private static Path toPath(URL url) {
        URI uri = Exceptions.uncheck(url::toURI);
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            return Paths.get(uri);
        } else if (scheme.equals("jar")) {
            String strUri = uri.toString();
            // A jar URL has the form "jar:file:/x.jar!/static". Splitting at "!/" gives the entry
            // path "static" and the file system URI "jar:file:/x.jar".
            int index = strUri.indexOf("!/");
            String path = strUri.substring(index + 2);
            URI fsUri = URI.create(strUri.substring(0, index));
            FileSystem fileSystem = null;
            try {
                // An already open file system for the same jar is reused; otherwise newFileSystem
                // is called. A closed one is treated as absent and a new one is opened.
                fileSystem = FileSystems.getFileSystem(fsUri);
                if (!fileSystem.isOpen()) {
                    fileSystem = null;
                }
            } catch (FileSystemNotFoundException ignored) {
                // the file system does not exist yet
            }
            if (fileSystem == null) {
                try {
                    fileSystem = FileSystems.newFileSystem(fsUri, ImmutableMap.of());
                } catch (IOException e) {
                    throw Exceptions.uncheck(e);
                }
            }
            // Inside the zip file system this turns "static" into "/static".
            return fileSystem.getPath(path).toAbsolutePath();
        } else {
            throw new IllegalStateException("Cannot deal with class path resource url: " + uri);
        }
    }

    @Override
    public void close() throws IOException {
        for (Path root : roots) {
            FileSystem fs = root.getFileSystem();
            if (fs.isOpen() && !fs.equals(FileSystems.getDefault())) {
                fs.close();
            }
        }
    }

}
