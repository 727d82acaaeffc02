package com.torronix.maven.common.configuration;

import java.io.File;

import javax.inject.Singleton;

/**
 * The directory the extension keeps its files in (access keys, token cache, local build cache):
 * the gradle.enterprise.storage.directory property if set, else ~/.m2/.gradle-enterprise.
 */
@Singleton
public class StorageDirectoryProvider {

    public File getStorageDirectory() {
        String configured = System.getProperty("gradle.enterprise.storage.directory");
        return configured != null ? new File(configured).getAbsoluteFile() : PathMapper.deprecatedStoragePath().toFile();
    }
}
