/*
 * Content-addressed file store keyed by FileHash, with each entry at cacheDir/namespace/value. A
 * caller creates a .part file under cacheDir/.tmp/namespace, fills it, moves it into place with
 * put, and looks entries up with get. Construction migrates flat legacy entries, stamps the layout
 * version and resets the temp area, so the cache is ready once the constructor returns. Each get
 * hit and each put refreshes the entry's time through the FileAccessJournal, which the cleaner
 * reads to expire old entries when cleanUp is called.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import com.torronix.enterprise.testdistribution.agent.obfuscated.files.RecursiveDeleter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileCache implements TempFileCreator {

    private static final Logger logger = LoggerFactory.getLogger(FileCache.class);

    private final Path cacheDir;
    private final Path tempDir;
    private final FileAccessJournal fileAccessJournal;
    private final LocalFileCacheCleaner cleaner;

    public FileCache(LocalFileCacheConfig config, ProgressReporter progressListener) {
        this(config, progressListener, new TimestampFileAccessJournal());
    }

    FileCache(LocalFileCacheConfig config, ProgressReporter progressListener, FileAccessJournal fileAccessJournal) {
        this.cacheDir = config.getCacheDir();
        // Keeping the temp area inside cacheDir puts partial files where the cleaner's walk
        // reaches them, and their .part suffix lets it delete them whatever their age.
        this.tempDir = cacheDir.resolve(".tmp");
        this.fileAccessJournal = fileAccessJournal;
        // The cleaner shares this journal, so the times written by get and put are the ones it
        // checks for expiry.
        this.cleaner = new LocalFileCacheCleaner(fileAccessJournal, config, progressListener);
        initialize();
    }

    private void initialize() {
        createCacheDirectory();
        CachePropertiesStore propertiesStore = new CachePropertiesStore(cacheDir.resolve(CachePropertiesStore.PROPERTIES_FILE_NAME));
        CacheProperties cacheProperties = propertiesStore.read();
        if (cacheProperties == null) {
            // no properties file yet: migrate legacy entries
            migrateLegacyEntries();
        }
        // equals is false for null or for any stored version other than 2, so the default is
        // written after migration; if migration throws, nothing is written and the next start
        // migrates again.
        if (!CacheProperties.ofDefault().equals(cacheProperties)) {
            propertiesStore.write(CacheProperties.ofDefault());
        }
        // Partial files left by an earlier run are moved aside before the empty temp directory is
        // created on the next step.
        if (Files.exists(tempDir)) {
            removeStaleTempDir();
        }
        createTempDirectory();
    }

    private void createCacheDirectory() {
        try {
            Files.createDirectories(cacheDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create cache directory", e);
        }
    }

    private void removeStaleTempDir() {
        int suffix = 1;
        while (true) {
            try {
                // Renaming first keeps the constructor from waiting on a recursive delete; the
                // target is e.g. .tmp-1-<millis>, and a name clash bumps the suffix to 2 and
                // retries.
                Path path = cacheDir.resolve(".tmp-" + suffix + "-" + System.currentTimeMillis());
                Files.move(tempDir, path);
                // Deletion runs on a thread nobody joins, so an IOException there ends only that
                // thread and never reaches the constructor.
                new Thread(() -> {
                    try {
                        RecursiveDeleter.delete(path);
                    } catch (IOException e) {
                        throw new UncheckedIOException("Could not clean temp directory content.", e);
                    }
                }).start();
                break;
            } catch (FileAlreadyExistsException | DirectoryNotEmptyException e) {
                suffix += 1;
            } catch (IOException e) {
                throw new UncheckedIOException("Could not clean temp directory.", e);
            }
        }
    }

    private void createTempDirectory() {
        try {
            Files.createDirectories(tempDir);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create temp directory", e);
        }
    }

    private void migrateLegacyEntries() {
        // collect file entries in cache dir
        try (Stream<Path> files = Files.list(cacheDir)) {
            // Only regular files directly in cacheDir are treated as legacy entries, each file
            // name taken as a hash value; gc.properties is skipped because the cleaner owns it.
            files
                .filter(it -> !LocalFileCacheCleaner.GC_PROPERTIES_FILE_NAME.equals(it.getFileName().toString()))
                .filter(Files::isRegularFile)
                .forEach(src -> {
                    FileHash hash = FileHash.of(src.getFileName().toString());
                    Path target = resolvePath(hash);
                    try {
                        // An entry already at the new location wins, and the legacy copy is left
                        // where it is.
                        if (Files.notExists(target)) {
                            moveFile(src, target);
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException("Failed to migrate cache entry " + src + " to " + target, e);
                    }
                });
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to list files in cache dir: " + cacheDir, e);
        }
    }

    public Optional<Path> get(FileHash hash) {
        Path file = resolvePath(hash);
        if (Files.exists(file)) {
            // Touching on a hit refreshes the time the cleaner compares with the retention period,
            // so entries in use are kept.
            fileAccessJournal.touch(file);
            return Optional.of(file);
        } else {
            return Optional.empty();
        }
    }

    public void put(FileHash hash, Path tempFile) {
        try {
            Path targetFile = resolvePath(hash);
            moveFile(tempFile, targetFile);
            fileAccessJournal.touch(targetFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<Path> quarantine(FileHash hash) {
        Path file = resolvePath(hash);
        if (Files.exists(file)) {
            // The entry is renamed beside itself to value-quarantined, so later get calls for this
            // hash return empty; an older quarantined copy is replaced.
            Path quarantined = file.resolveSibling(hash.getValue() + "-quarantined");
            try {
                Files.move(file, quarantined, StandardCopyOption.REPLACE_EXISTING);
                logger.warn("Quarantined {} to {}", file, quarantined);
                return Optional.of(quarantined);
            } catch (IOException e) {
                // A failed move is only logged, and the method then returns empty, as it does when
                // no entry exists.
                logger.error("Failed to quarantine {} to {}", file, quarantined, e);
            }
        }
        return Optional.empty();
    }

    private static void moveFile(Path tempFile, Path targetFile) throws IOException {
        try {
            try {
                Files.createDirectories(targetFile.getParent());
                Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                logger.debug("Couldn't move file atomically, trying non-atomic move", e);
                Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (AccessDeniedException e) {
            logger.debug("Couldn't move file, trying copy + delayed delete instead", e);
            // Access denied on creating the directory or on either move falls back to copying; the
            // source then stays on disk until the JVM exits, and the checks below only log the
            // state of both files.
            Files.copy(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
            tempFile.toFile().deleteOnExit();
            if (Files.exists(tempFile)) {
                logger.debug("Source file {} is regular={}, readable={}, writable={}", tempFile, Files.isRegularFile(tempFile), Files.isReadable(tempFile), Files.isWritable(tempFile));
            } else {
                logger.error("Source file does not exist: {}", tempFile);
            }
            if (Files.exists(targetFile)) {
                logger.debug("Target file {} is regular={}, readable={}, writable={}", targetFile, Files.isRegularFile(targetFile), Files.isReadable(targetFile), Files.isWritable(targetFile));
            } else {
                logger.error("Target file does not exist: {} - existing files in parent dir: {}", targetFile, Arrays.toString(targetFile.getParent().toFile().list()));
            }
        }
    }

    @Override
    @SuppressFBWarnings(
        value = "SECPTI",
        justification = "The FileHash class validates namespace and value to be alphanumeric"
    )
    public Path createTempFile(FileHash fileHash) throws IOException {
        // Each namespace gets its own temp subdirectory, and the name value-<random>.part marks
        // the file as partial for the cleaner.
        Path dir = tempDir.resolve(fileHash.getNamespace());
        Files.createDirectories(dir);
        return Files.createTempFile(dir, fileHash.getValue() + "-", TEMP_FILE_SUFFIX);
    }

    private Path resolvePath(FileHash hash) {
        // Maps a hash to cacheDir/namespace/value; get, put, quarantine and migration all locate
        // entries through it.
        return cacheDir.resolve(hash.getNamespace()).resolve(hash.getValue());
    }

    public void cleanUp() {
        cleaner.cleanUp();
    }
}
