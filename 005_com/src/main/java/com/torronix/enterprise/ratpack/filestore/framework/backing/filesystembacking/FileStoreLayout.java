/*
 * Maps store keys to paths under one root. Artifacts and their metadata sit side by side under
 * "artifacts-v2", uploads go to uniquely named files under "upload", and there is also a "tmp"
 * directory. It also reports the free space on the root's file store.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreKeyPaths;

import java.nio.file.Files;
import java.nio.file.Path;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;

public class FileStoreLayout {

    static final String NAMESPACES_DIR = "namespaces";
    static final String ARTIFACT_NAME = "artifact";

    private static final String METADATA_NAME = "metadata";

    private static final String SEPARATOR = "_";

    final Path rootDir;

    final Path uploadDir;

    final Path artifactsDir;

    final Path tmpDir;

    FileStoreLayout(Path root) {
        // Only rootDir is made absolute; the other directories are resolved from root as it was
        // given.
        this.rootDir = root.toAbsolutePath();
        this.uploadDir = root.resolve("upload");
        this.artifactsDir = root.resolve("artifacts-v2");
        this.tmpDir = root.resolve("tmp");
    }

    public Path artifactPath(StoreKey storeKey) {
        return artifactsDir.resolve(artifactFileName(storeKey));
    }

    Path metadataPath(StoreKey storeKey) {
        return artifactsDir.resolve(metadataFileName(storeKey));
    }

    Path uploadPath(StoreKey storeKey) {
        return uploadDir.resolve(uploadFileName(storeKey));
    }

    Promise<StorageSize> storageSize() {
        // Reports the usable space left on the file store holding rootDir, not the space the store
        // uses. The query runs on a blocking thread.
        return Blocking.get(() -> StorageSize.ofBytes(Files.getFileStore(rootDir).getUsableSpace()));
    }

    private static String artifactFileName(StoreKey storeKey) {
        // Artifact and metadata names share the same prefixed path and key value and differ only
        // in extension, so each artifact's metadata sits beside it.
        return StoreKeyPaths.toPrefixedPath(storeKey, NAMESPACES_DIR) + storeKey.getValue() + ".artifact";
    }

    private static String metadataFileName(StoreKey storeKey) {
        return StoreKeyPaths.toPrefixedPath(storeKey, NAMESPACES_DIR) + storeKey.getValue() + ".metadata";
    }

    private static String uploadFileName(StoreKey storeKey) {
        // The random suffix after "_" gives each upload of the same key its own file, so
        // concurrent uploads do not collide.
        return storeKey.toPrefixedName() + SEPARATOR + NodeSettings.instance().randomName();
    }

    Path namespacesDir() {
        return artifactsDir.resolve(NAMESPACES_DIR);
    }
}
