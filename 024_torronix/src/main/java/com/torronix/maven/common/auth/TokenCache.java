/*
 * Stores access tokens per server URI in a properties file inside a cache directory, guarded by a
 * file lock. The container calls start to create the directory before use and stop to close the
 * lock. In between, getToken reads the file under the read lock. putToken and removeToken go
 * through modifyProperties, which reads, changes and rewrites the whole file under the write lock.
 */
package com.torronix.maven.common.auth;

import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.lock.FileLock;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LoggerFactory;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.codehaus.plexus.personality.plexus.lifecycle.phase.Startable;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.StartingException;

/**
 * Dumb implementation of a token cache. It keeps tokens forever.
 */
@Singleton
class TokenCache implements Startable {

    private static final Log LOGGER = LoggerFactory.getLogger(TokenCache.class);

    private final File cacheDir;
    private final FileLock lock;

    private final File tokensFile;

    @Inject
    public TokenCache(StorageDirectoryProvider storageDirectoryProvider) {
        // The injected constructor places the cache in a token-cache subdirectory of the storage
        // directory; the package-private one takes the directory itself.
        this(new File(storageDirectoryProvider.getStorageDirectory(), "token-cache"));
    }

    TokenCache(File cacheDir) {
        this.cacheDir = cacheDir;
        this.lock = new FileLock(new File(cacheDir, "cache.lock"));
        this.tokensFile = new File(cacheDir, "tokens.properties");
    }

    @Override
    public void start() throws StartingException {
        try {
            // createDirectories does nothing if the directory already exists, so repeated starts
            // succeed.
            Files.createDirectories(cacheDir.toPath());
        } catch(IOException e) {
            throw new StartingException("Failed to create cache dir: " + cacheDir, e);
        }
    }

    @Override
    public void stop() {
        lock.close();
    }

    @Nullable
    public String getToken(URI geServerUri) {
        // A missing file returns null at once, without taking the lock.
        if(!tokensFile.exists()) {
            return null;
        }
        Properties properties = lock.getWithReadLock(this::loadProperties);
        if(properties == null) {
            return null;
        }
        return properties.getProperty(geServerUri.toString());
    }

    public void putToken(URI geServerUri, String jwt) {
        modifyProperties(p -> p.setProperty(geServerUri.toString(), jwt));
    }

    public void removeToken(URI geServerUri) {
        modifyProperties(p -> p.remove(geServerUri.toString()));
    }

    private void modifyProperties(Consumer<Properties> modification) {
        // Load, change and store all run under one write lock, so no other holder of this lock can
        // write between this load and this store.
        lock.runWithWriteLock(() -> {
            Properties properties = tokensFile.exists() ? loadProperties() : new Properties();
            modification.accept(properties);
            storeProperties(properties);
        });
    }

    private Properties loadProperties() {
        try(InputStream in = new FileInputStream(tokensFile)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch(IOException e) {
            LOGGER.error("Failure reading from Gradle Enterprise token cache", e);
            // A read failure is logged and yields an empty set of properties instead of an
            // exception.
            return new Properties();
        }
    }

    private void storeProperties(Properties properties) {
        try(OutputStream out = new FileOutputStream(tokensFile)) {
            properties.store(out, null);
        } catch(IOException e) {
            LOGGER.error("Failure writing to Gradle Enterprise token cache", e);
        }
    }

}
