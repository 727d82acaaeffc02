/*
 * of walks the root once, hashes each regular file's content, and stores it in a sorted map under
 * a relative path written with '/'. The private constructor then feeds each path and hash pair, in
 * path order, into one hasher from Hashing. Because the map is sorted, the order Files.walk
 * returns paths does not change the result, and the '/' separators keep the keys the same on any
 * platform.
 */
package org.snapshotting.core.fingerprint;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;

/**
 * The fingerprint of the files under a root: each regular file by its path relative to the root
 * (a root that is a file by its name) with the hash of its content. A missing root has no files.
 */
public final class FileTreeFingerprint implements FileCollectionFingerprint {

    private final HashCode hash;

    /**
     * Each path goes in before its hash, and putString adds the string's length, so renaming a
     * file changes the hash even when the contents stay the same.
     */
    private FileTreeFingerprint(SortedMap<String, HashCode> files) {
        Hasher hasher = Hashing.newHasher();
        for (Map.Entry<String, HashCode> file : files.entrySet()) {
            hasher.putString(file.getKey());
            hasher.putHash(file.getValue());
        }
        this.hash = hasher.hash();
    }

    public static FileTreeFingerprint of(File root) {
        SortedMap<String, HashCode> files = new TreeMap<>();
        Path rootPath = root.toPath();
        // A root that is a regular file is keyed by its name alone, so root build/app.jar gives
        // the key "app.jar".
        if (Files.isRegularFile(rootPath)) {
            files.put(root.getName(), contentHash(rootPath));
        } else if (Files.isDirectory(rootPath)) {
            // The stream from Files.walk holds open directory handles, so try-with-resources
            // closes it. The root directory is not a regular file, so the filter drops it.
            try (Stream<Path> paths = Files.walk(rootPath)) {
                paths.filter(Files::isRegularFile)
                    .forEach(path -> files.put(rootPath.relativize(path).toString().replace(File.separatorChar, '/'), contentHash(path)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // A root that is neither a file nor a directory, such as a missing path, leaves the map
        // empty, and the hash is then the digest of no input.
        return new FileTreeFingerprint(files);
    }

    private static HashCode contentHash(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return new org.a.c.c.DefaultStreamHasher().hash(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public HashCode getHash() {
        return hash;
    }
}
