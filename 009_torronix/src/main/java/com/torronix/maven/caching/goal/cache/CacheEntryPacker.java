/*
 * Moves an entity's outputs between the file system and a single zip stream, keeping Unix file
 * modes and an origin record. pack writes the origin properties, then walks each output the entity
 * visits. unpack reads the origin back, clears each output root, restores its entries and
 * fingerprints what it wrote. Both sides must agree on the entry names built from the output name
 * and on the octal mode comment, because unpack finds an output's entries only by that prefix and
 * parses each comment it restores.
 */
package com.torronix.maven.caching.goal.cache;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.build.cache.entity.CacheableEntity;
import org.build.cache.entity.load.result.CacheLookupResult;
import org.build.cache.entity.origin.OriginMetadata;
import org.buildcache.internal.file.OutputType;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.fingerprint.FileTreeFingerprint;

/**
 * Packs the outputs of an entity into a cache entry (a zip: the origin, then each output tree under
 * "tree-NAME", with each file's Unix mode as its entry comment) and unpacks an entry into the
 * entity's outputs, replacing what is there.
 */
final class CacheEntryPacker {

    private static final String ORIGIN = "origin.properties";

    /**
     * Used only by unpack, on each output root before it is restored and on each entry's target
     * before that entry is written.
     */
    private final org.a.b.b.e.a.PackerFileSystemSupport directoryPreparer;
    /**
     * Reads each packed file's mode, which unpack sets again on the restored file.
     */
    private final org.a.b.b.e.a.FilePermissionAccess fileModes;

    CacheEntryPacker(org.a.b.b.e.a.PackerFileSystemSupport directoryPreparer, org.a.b.b.e.a.FilePermissionAccess fileModes) {
        this.directoryPreparer = directoryPreparer;
        this.fileModes = fileModes;
    }

    void pack(CacheableEntity entity, OriginMetadata origin, OutputStream output) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(output);
        Properties properties = new Properties();
        properties.setProperty("identity", entity.identity());
        properties.setProperty("buildInvocationId", origin.buildInvocationId());
        properties.setProperty("executionTime", Long.toString(origin.executionTime()));
        zip.putNextEntry(new ZipEntry(ORIGIN));
        properties.store(zip, null);
        // The output visitor cannot throw a checked exception, so failures are collected; every
        // output is still attempted, and the first failure is thrown afterwards, before the zip is
        // finished.
        List<IOException> failures = new ArrayList<>();
        entity.visitOutputs((name, type, root) -> {
            try {
                packTree("tree-" + name, root, zip);
            } catch (IOException e) {
                failures.add(e);
            }
        });
        if (!failures.isEmpty()) {
            throw failures.get(0);
        }
        // finish writes the zip's central directory without closing the underlying stream, which
        // stays with the caller.
        zip.finish();
    }

    private void packTree(String prefix, File root, ZipOutputStream zip) throws IOException {
        // A null or missing root adds no entries, so unpacking this output later leaves its root
        // absent.
        if (root == null || !root.exists()) {
            return;
        }
        Path rootPath = root.toPath();
        // A single-file output becomes one entry named exactly by the prefix, with no slash;
        // unpack matches such an entry only for an output of type FILE.
        if (Files.isRegularFile(rootPath)) {
            putFile(prefix, root, zip);
            return;
        }
        putEntry(prefix + "/", root, zip);
        try (Stream<Path> paths = Files.walk(rootPath)) {
            // skip(1) drops the root itself, already written above; sorting gives a stable order
            // in which a directory comes before its contents.
            for (Path path : (Iterable<Path>) paths.skip(1).sorted()::iterator) {
                // Example: prefix tree-classes, root /out and path /out/a/B.class give
                // tree-classes/a/B.class; platform separators become slashes.
                String name = prefix + "/" + rootPath.relativize(path).toString().replace(File.separatorChar, '/');
                if (Files.isDirectory(path)) {
                    putEntry(name + "/", path.toFile(), zip);
                } else {
                    putFile(name, path.toFile(), zip);
                }
            }
        }
    }

    private void putFile(String name, File file, ZipOutputStream zip) throws IOException {
        putEntry(name, file, zip);
        Files.copy(file.toPath(), zip);
    }

    private void putEntry(String name, File file, ZipOutputStream zip) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        // The mode is kept as octal text, so 0644 becomes "644", which unpack parses back with
        // radix 8.
        entry.setComment(Integer.toOctalString(fileModes.getUnixMode(file)));
        zip.putNextEntry(entry);
    }

    CacheLookupResult unpack(CacheableEntity entity, File entryFile) throws IOException {
        try (ZipFile zip = new ZipFile(entryFile)) {
            Properties origin = new Properties();
            try (InputStream in = zip.getInputStream(zip.getEntry(ORIGIN))) {
                origin.load(in);
            }
            // Outputs are collected first because the visitor cannot throw IOException; linked
            // maps keep the visiting order for the fingerprints.
            Map<String, File> roots = new LinkedHashMap<>();
            Map<String, OutputType> types = new LinkedHashMap<>();
            entity.visitOutputs((name, type, root) -> {
                roots.put(name, root);
                types.put(name, type);
            });
            Map<String, FileCollectionFingerprint> fingerprints = new LinkedHashMap<>();
            for (Map.Entry<String, File> output : roots.entrySet()) {
                File root = output.getValue();
                // Whatever is already at the root is removed first, so stale files don't survive
                // and no restored file meets an existing one.
                FileUtils.deleteQuietly(root);
                directoryPreparer.ensureFileIsMissing(root);
                unpackTree("tree-" + output.getKey(), root, types.get(output.getKey()), zip);
                // The fingerprint is taken from the restored tree, after all its entries are
                // written.
                fingerprints.put(output.getKey(), FileTreeFingerprint.of(root));
            }
            // Only the build id and execution time are read back; the identity that pack writes is
            // not used here.
            return new CacheLookupResult(fingerprints, new OriginMetadata(
                origin.getProperty("buildInvocationId"), Long.parseLong(origin.getProperty("executionTime"))));
        }
    }

    private void unpackTree(String prefix, File root, OutputType type, ZipFile zip) throws IOException {
        Path normalizedRoot = root.toPath().normalize();
        // Every entry of the zip is scanned once for each output; entries under other prefixes, or
        // whose shape doesn't fit the output type, are skipped.
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            File target;
            if (name.equals(prefix) && type == OutputType.FILE) {
                target = root;
            } else if (name.startsWith(prefix + "/") && type == OutputType.DIRECTORY) {
                // The directory entry prefix/ itself gives an empty relative name, so its target
                // is the root.
                target = new File(root, name.substring(prefix.length() + 1));
                // A name that normalizes outside the root, such as tree-classes/../x, fails the
                // whole unpack instead of being written elsewhere.
                if (!target.toPath().normalize().startsWith(normalizedRoot)) {
                    throw new IOException("Cache entry '" + name + "' is outside of the output directory");
                }
            } else {
                continue;
            }
            if (entry.isDirectory()) {
                directoryPreparer.ensureDirectoryForTree(org.a.c.a.TreeType.DIRECTORY, target);
            } else {
                directoryPreparer.ensureDirectoryForTree(org.a.c.a.TreeType.FILE, target);
                try (InputStream in = zip.getInputStream(entry)) {
                    // Files.copy without options needs the target to be absent, which holds
                    // because the root was deleted before unpacking.
                    Files.copy(in, target.toPath());
                }
            }
            // The mode is applied after the content is in place; for example, comment "755"
            // becomes 493.
            fileModes.chmod(target, Integer.parseInt(entry.getComment(), 8));
        }
    }
}
