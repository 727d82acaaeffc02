/*
 * Stores one JWT per server URL in a properties file under the storage directory, keyed by the URI
 * string. Reads and read-modify-write updates run through a CrossProcessLock on a sibling
 * cache.lock file. start creates the directory and stop closes the lock. File I/O failures are
 * logged as warnings and treated as an empty cache rather than thrown.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.lock.CrossProcessLock;
import com.torronix.maven.common.logging.LeveledLog;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;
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

@Singleton
class TokenCache implements Startable {

    private final static LeveledLog LOG = LoggingLifecycleParticipant.getLogger(TokenCache.class);

    private final File cacheDir;
    private final CrossProcessLock lockedFile;
    private final File tokensFile;

    @Inject
    public TokenCache(StorageDirectoryProvider storageDirectoryProvider) {
        // The cache lives in a "token-cache" subdirectory of the storage directory.
        this(new File(storageDirectoryProvider.getStorageDirectory(), "token-cache"));
    }

    /**
     * Takes the directory directly and creates nothing on disk; start makes the directory.
     */
    TokenCache(File cacheDir) {
        this.cacheDir = cacheDir;
        this.lockedFile = new CrossProcessLock(new File(cacheDir, "cache.lock"));
        this.tokensFile = new File(cacheDir, "tokens.properties");
    }

    @Override
    public void start() throws StartingException {
        try {
            // createDirectories does nothing when the directory exists. Failure aborts startup
            // with StartingException.
            Files.createDirectories(cacheDir.toPath());
        } catch (IOException e) {
            throw new StartingException("Failed to create cache dir: " + cacheDir, e);
        }
    }

    @Override
    public void stop() {
        lockedFile.close();
    }

    @Nullable
    public String getToken(URI geServerUri) {
        // The existence check skips the lock when nothing was ever cached. If the file disappears
        // before the read, readTokens logs a warning and returns empty properties.
        if (tokensFile.exists()) {
            Properties properties = lockedFile.runExclusively(this::readTokens);
            // readTokens itself never returns null, so this only guards the value passed back by
            // the lock.
            if (properties != null) {
                // Keys are exact URI strings, so a URL with a trailing slash and one without are
                // separate entries.
                return properties.getProperty(geServerUri.toString());
            }
        }
        return null;
    }

    public void putToken(URI geServerUri, String jwt) {
        modifyTokens(properties -> properties.setProperty(geServerUri.toString(), jwt));
    }

    public void removeToken(URI geServerUri) {
        modifyTokens(properties -> properties.remove(geServerUri.toString()));
    }

    /**
     * Read, change and write all happen under one write lock, so an update for another URL cannot
     * be lost between the read and the write.
     */
    private void modifyTokens(Consumer<Properties> modification) {
        lockedFile.runExclusivelyForWrite(() -> {
            // A missing file starts empty. An unreadable file also reads as empty, so the write
            // then replaces its contents.
            Properties properties = tokensFile.exists() ? readTokens() : new Properties();
            modification.accept(properties);
            writeTokens(properties);
        });
    }

    private Properties readTokens() {
        try (InputStream in = new FileInputStream(tokensFile)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            LOG.warn("Failure reading from Gradle Enterprise token cache", e);
        }
        // Reached only after a read failure; callers get empty properties, never null.
        return new Properties();
    }

    private void writeTokens(Properties properties) {
        try (OutputStream out = new FileOutputStream(tokensFile)) {
            // A null comment makes store write only its timestamp comment line before the entries.
            properties.store(out, null);
        } catch (IOException e) {
            LOG.warn("Failure writing to Gradle Enterprise token cache", e);
        }
    }
}
