/*
 * Finds the directories that hold static assets by looking up a resource path on the context class
 * loader and turning each match into a Path. Plain directories map to the default file system;
 * matches inside a JAR get a zip file system, reused when one is already open for that archive.
 * close shuts the non-default file systems the roots live on, so it belongs after the roots are no
 * longer read.
 */
package com.torronix.ratpack.asset;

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

    private static final Logger LOG = LoggerFactory.getLogger(AssetRoots.class);

    /**
     * Immutable when built by fromClasspath, which passes List.copyOf; the public constructors
     * store the given list as is.
     */
    public final List<Path> roots;

    public AssetRoots(Path dir) {
        this(Collections.singletonList(dir));
    }

    public AssetRoots(List<Path> roots) {
        this.roots = roots;
    }

    static AssetRoots fromClasspath(String resourcePath) {
        try {
            // Every classpath entry containing the path counts, so two JARs that both hold the
            // folder give two roots.
            Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources(resourcePath);
            if (!resources.hasMoreElements()) {
                LOG.info("No asset roots found on classpath via resource path /{}", resourcePath);
                // An empty list is a valid result, and close then does nothing.
                return new AssetRoots(Collections.emptyList());
            }

            List<Path> roots = new ArrayList<>();
            while (resources.hasMoreElements()) {
                Path path = toRootPath(resources.nextElement());
                // A single match that is a file rather than a directory fails the whole lookup.
                if (!Files.isDirectory(path)) {
                    throw new IllegalStateException("Asset root " + path + " is not a directory");
                }
                roots.add(path);
            }

            return new AssetRoots(List.copyOf(roots));
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "The location of the assets files is not controlled by the user")
    private static Path toRootPath(URL resource) {
        // A malformed URL surfaces as an unchecked exception rather than a checked
        // URISyntaxException.
        URI uri = Exceptions.uncheck(resource::toURI);

        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            return Paths.get(uri);
        }
        else if (scheme.equals("jar")) {
            // Example of how classpath URLs are represented in a JAR based FileSystem
            // 'jar:file:/path/to/App.war*\/WEB-INF/lib/app-api.jar!/static'

            String uriString = uri.toString();
            // For jar:file:/a/app.jar!/static the archive URI is jar:file:/a/app.jar and the entry
            // is static, which resolves below to /static inside the zip file system.
            int separatorIndex = uriString.indexOf("!/");

            String entry = uriString.substring(separatorIndex + 2);
            URI fileURI = URI.create(uriString.substring(0, separatorIndex));
            FileSystem fileSystem = null;
            try {
                // The zip provider refuses a second file system for an archive that already has
                // one, so an open one is reused and only a missing or closed one is replaced.
                fileSystem = FileSystems.getFileSystem(fileURI);
                if (!fileSystem.isOpen()) {
                    // The file system is not open, let's make a new one
                    fileSystem = null;
                }
            }
            catch (FileSystemNotFoundException e) {
                // Make a new one
            }
            if (fileSystem == null) {
                try {
                    fileSystem = FileSystems.newFileSystem(fileURI, ImmutableMap.of());
                }
                catch (IOException e) {
                    throw Exceptions.uncheck(e);
                }
            }
            return fileSystem.getPath(entry).toAbsolutePath();
        }
        else {
            // Any scheme other than file or jar is rejected.
            throw new IllegalStateException("Cannot deal with class path resource url: " + uri);
        }
    }

    @Override
    public void close() throws IOException {
        for (Path root : roots) {
            // Roots sharing one zip file system close it on the first pass; later passes find it
            // closed and skip it.
            FileSystem fileSystem = root.getFileSystem();
            // We only close non-default (e.g. zip) file systems
            if (fileSystem.isOpen() && !fileSystem.equals(FileSystems.getDefault())) {
                fileSystem.close();
            }
        }
    }
}
