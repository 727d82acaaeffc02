/*
 * Maps store keys to paths under a root directory: artifact and metadata files in the artifacts
 * directory, upload files in the upload directory, and the namespaces and trusted subtrees.
 * Artifact and metadata paths are normalized and must stay inside the artifacts directory, or the
 * trusted root for trusted keys. An untrusted key must also not land in the trusted root; a
 * violation throws IllegalArgumentException. Upload file names get a fresh unique id suffix on
 * each call.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Files;
import java.nio.file.Path;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;

public class FileStoreDir {

    static final String NAMESPACES_DIR = "namespaces";
    static final String TRUSTED_DIR = "trusted";
    static final String ARTIFACT_DIR = "artifact";

    private static final String METADATA_SUFFIX = "metadata";
    private static final String KEY_SEPARATOR = "_";

    final Path rootDir;

    final Path uploadDir;
    final Path artifactsDir;
    final Path tmpDir;

    FileStoreDir(Path root) {
        // Only rootDir is made absolute. The other directories resolve against the root as given,
        // so they stay relative when the root is relative.
        this.rootDir = root.toAbsolutePath();
        this.uploadDir = root.resolve("upload");
        this.artifactsDir = root.resolve("artifacts-v2");
        this.tmpDir = root.resolve("tmp");
    }

    public Path artifactPath(StoreKey storeKey) {
        return resolveWithin(storeKey, artifactsDir.resolve(artifactFileName(storeKey)));
    }

    Path metadataPath(StoreKey storeKey) {
        return resolveWithin(storeKey, artifactsDir.resolve(metadataFileName(storeKey)));
    }

    Path uploadPath(StoreKey storeKey) {
        return checkedPath(uploadDir, uploadDir.resolve(tmpFileName(storeKey)), storeKey);
    }

    private Path resolveWithin(StoreKey storeKey, Path candidate) {
        // Example: an untrusted key whose path normalizes to artifacts-v2/trusted/x.artifact
        // passes the first check, because it lies inside artifactsDir, but fails the second.
        Path p = checkedPath(storeKey.isTrusted() ? trustedRoot() : artifactsDir, candidate, storeKey);
        if (!storeKey.isTrusted() && p.startsWith(trustedRoot().normalize())) {
            throw new IllegalArgumentException("Store key " + storeKey.getFullKey() + " resolves into the trusted partition but is not trusted");
        }
        return p;
    }

    private static Path checkedPath(Path expected, Path candidate, StoreKey storeKey) {
        Path p = candidate.normalize();
        // Path.startsWith compares whole name elements, so "artifacts-v2x" does not count as
        // inside "artifacts-v2".
        if (!p.startsWith(expected.normalize())) {
            throw new IllegalArgumentException("Store key " + storeKey.getFullKey() + " resolves outside " + expected);
        }
        return p;
    }

    Promise<StorageSize> usableSpace() {
        return Blocking.get(() -> StorageSize.ofBytes(Files.getFileStore(rootDir).getUsableSpace()));
    }

    private static String artifactFileName(StoreKey storeKey) {
        // The name is the StorePaths prefix, then the key name, then ".artifact". EntryLister gets
        // the local name back by cutting at the first dot.
        return StorePaths.buildPath(storeKey, NAMESPACES_DIR) + storeKey.getName() + ".artifact";
    }

    private static String metadataFileName(StoreKey storeKey) {
        return StorePaths.buildPath(storeKey, NAMESPACES_DIR) + storeKey.getName() + "." + METADATA_SUFFIX;
    }

    private static String tmpFileName(StoreKey storeKey) {
        return storeKey.getPrefixedName() + KEY_SEPARATOR + UniqueId.generateSecure().getValue();
    }

    Path namespacesRoot() {
        return artifactsDir.resolve(NAMESPACES_DIR);
    }

    Path trustedRoot() {
        return artifactsDir.resolve(TRUSTED_DIR);
    }

    Path trustedNamespacesRoot() {
        return trustedRoot().resolve(NAMESPACES_DIR);
    }
}
