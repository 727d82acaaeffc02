/*
 * Loads and saves the cache's layout version as a single layoutVersion key in a Java properties
 * file. Every read failure becomes null and every write failure becomes a logged warning, so
 * callers never see an exception from it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import com.torronix.nullability.Nullable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CachePropertiesStore {

    static final String PROPERTIES_FILE_NAME = "cache.properties";

    private static final Logger logger = LoggerFactory.getLogger(CachePropertiesStore.class);

    private final Path propertiesFile;

    CachePropertiesStore(Path propertiesFile) {
        this.propertiesFile = propertiesFile;
    }

    @Nullable
    CacheProperties read() {
        try {
            // A missing file returns null without logging, and FileCache reads that null as a
            // cache that has never been migrated.
            if (!Files.exists(propertiesFile)) {
                return null;
            }
            try (BufferedReader reader = Files.newBufferedReader(propertiesFile)) {
                Properties properties = new Properties();
                properties.load(reader);
                return parse(properties);
            }
        } catch (Exception ex) {
            // Catching Exception also covers a non-numeric value from parseInt, so a corrupt file
            // is treated like a missing one.
            logger.warn("Failed to read cache properties file: {}", propertiesFile, ex);
            return null;
        }
    }

    void write(CacheProperties cacheProperties) {
        Properties properties = toProperties(cacheProperties);
        try (BufferedWriter writer = Files.newBufferedWriter(propertiesFile)) {
            properties.store(writer, null);
        } catch (IOException ex) {
            logger.warn("Failed to write cache properties file: {}", propertiesFile, ex);
        }
    }

    private static CacheProperties parse(Properties properties) {
        // A file without the key counts as layout version 1; e.g. an empty file yields of(1),
        // which differs from the default 2, so FileCache rewrites it without migrating.
        return CacheProperties.of(Integer.parseInt(properties.getProperty("layoutVersion", "1")));
    }

    private static Properties toProperties(CacheProperties cacheProperties) {
        Properties properties = new Properties();
        properties.setProperty("layoutVersion", String.valueOf(cacheProperties.getLayoutVersion()));
        return properties;
    }

}
