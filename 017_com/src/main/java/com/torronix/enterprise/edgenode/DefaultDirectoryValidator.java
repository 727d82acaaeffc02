/*
 * Checks at startup that the data, store and config directories can be created and used, and that
 * the config file, if it exists, can be read. validate runs four steps in order, and the first
 * exception stops the rest. Each directory step creates the directory with the supplied creator
 * and then runs its own check, all inside a fresh single-thread executor bounded by the timeout.
 * Directory failures surface as DirectoryValidationException tagged with an error type and a
 * directory type. Config-file failures surface as InvalidConfigFileException or a plain
 * RuntimeException. The value returned is the real path of the data directory.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.SimpleTimeLimiter;
import com.google.common.util.concurrent.UncheckedExecutionException;
import com.google.common.util.concurrent.UncheckedTimeoutException;
import com.torronix.enterprise.edgenode.DirectoryValidationException.DirType;
import com.torronix.enterprise.edgenode.DirectoryValidationException.ErrorType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public class DefaultDirectoryValidator implements DirectoryValidator {

    /**
     * Time budget for a single step; each of the four steps gets its own budget, so a full
     * validate can take about four times this.
     */
    protected final Duration validationTimeout;
    /**
     * When true, an existing config file that is not writable fails validation.
     */
    final boolean requireWritableConfigFile;
    /**
     * Called with each directory before its check; an UncheckedIOException from it becomes a
     * DIR_IS_FILE or FAILED_TO_CREATE error in validateDir.
     */
    protected final Consumer<Path> dirCreator;

    public DefaultDirectoryValidator(Duration validationTimeout, boolean requireWritableConfigFile, Consumer<Path> dirCreator) {
        this.validationTimeout = validationTimeout;
        this.requireWritableConfigFile = requireWritableConfigFile;
        this.dirCreator = dirCreator;
    }

    /**
     * Validates the data, store and config directories and the config file with the configured timeout.
     */
    @Override
    public Path validate(Path baseDir, Path storeDir, Path configDir) {
        // Each step throws on failure, so a later step runs only if every earlier one passed.
        Path storeResolvedDir = validateDataDir(baseDir, validationTimeout, dirCreator);
        validateStoreDir(storeDir, validationTimeout, dirCreator);
        validateConfigDir(configDir, validationTimeout, dirCreator);
        // The file is looked up inside configDir and is checked only if it exists.
        validateConfigFile(NodeConfigPaths.configFileIn(configDir), validationTimeout, requireWritableConfigFile);

        return storeResolvedDir;
    }

    /**
     * Creates the data directory, if needed, and resolves its real path.
     *
     * @param baseDir the path to the data directory
     * @param validationTimeout how long to wait for validation before failing
     * @param dirCreator how to create the directory in question
     * @return the real (resolved) data directory
     */
    protected static Path validateDataDir(Path baseDir,
                                          Duration validationTimeout,
                                          Consumer<Path> dirCreator) {
        return validateDir(baseDir, DirType.DATA, validationTimeout, dirCreator, () -> {
            try {
                // toRealPath needs the directory to exist, which the creator has just ensured. Its
                // checked IOException is wrapped unchecked, so validateDir rethrows it unchanged
                // instead of reporting VALIDATION_INTERRUPTED.
                return baseDir.toRealPath();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Creates the store directory, if needed, and checks that a file can be created in it.
     */
    protected static void validateStoreDir(Path storeDir,
                                           Duration validationTimeout,
                                           Consumer<Path> dirCreator) {
        validateDir(storeDir, DirType.STORE, validationTimeout, dirCreator, () -> {
            try {
                // delete only if exists
                Files.deleteIfExists(storeDir.resolve(".test"));

                // Creating a real file proves write access to the store directory, which creating
                // the directory alone does not.
                Files.createFile(storeDir.resolve(".test"));
            } catch (IOException e) {
                // Any IOException here, including one from the first delete, is reported as
                // FAILED_TO_CREATE for the store directory, and the IOException itself is not
                // attached.
                throw newError(ErrorType.FAILED_TO_CREATE, DirType.STORE, storeDir);
            } finally {
                try {
                    // The marker is removed whether or not creation succeeded, and a cleanup error
                    // is ignored so it cannot replace the result.
                    Files.deleteIfExists(storeDir.resolve(".test"));
                } catch (IOException ignored) {}
            }
            return null;
        });
    }

    private static void validateConfigDir(Path configDir, Duration validationTimeout, Consumer<Path> dirCreator) {
        // For the config directory only creation is checked; the extra check does nothing.
        validateDir(configDir, DirType.CONFIG, validationTimeout, dirCreator, () -> null);
    }

    private static void validateConfigFile(Path configFile, Duration validationTimeout, boolean requireWritable) {
        try {
            // The callback gets an empty Optional for a missing file, so no check runs and
            // validation passes.
            validatePathExists(configFile, validationTimeout, pathO -> pathO.ifPresent(path -> {
                if (!Files.isRegularFile(path)) {
                    throw new InvalidConfigFileException(configFile, "Not a regular file");
                }

                try {
                    // Reading the whole file proves read access; its bytes are discarded.
                    Files.readAllBytes(configFile);
                } catch (IOException readError) {
                    throw new InvalidConfigFileException(configFile, "Failed to read file", readError);
                }

                if (requireWritable && !Files.isWritable(configFile)) {
                    throw new InvalidConfigFileException(configFile, "Config file must be writable");
                }
            }));
        } catch (InvalidConfigFileException invalidConfigFile) {
            throw invalidConfigFile;
        } catch (UncheckedTimeoutException e) {
            // validatePathExists raises this when the time budget runs out.
            throw new RuntimeException("Failed to validate config file \"" + configFile + "\", validation timed out", e);
        } catch (Throwable e) {
            // Anything else, such as an interrupt wrapped as UncheckedExecutionException, becomes
            // a generic error naming the file.
            throw new RuntimeException("Failed to validate config file \"" + configFile + "\"", e);
        }
    }

    private static <R> R validateDir(Path dir, DirectoryValidationException.DirType dirType, Duration validationTimeout, Consumer<Path> dirCreator, Callable<R> validation) {
        // Each call gets its own executor, and the finally block shuts it down with shutdownNow,
        // interrupting the task if it is still running after a timeout.
        ExecutorService executorService = ThreadExecutors.newSingleThreadExecutor("DefaultBuildCacheNodeDirValidator-dir");
        try {
            SimpleTimeLimiter limiter = SimpleTimeLimiter.create(executorService);
            return limiter.callWithTimeout(() -> {
                try {
                    // The creator runs inside the timed task, so a slow create also counts against
                    // the timeout.
                    dirCreator.accept(dir);
                } catch (UncheckedIOException createError) {
                    // A FileAlreadyExistsException cause maps to DIR_IS_FILE; any other creation
                    // failure maps to FAILED_TO_CREATE.
                    if (createError.getCause() instanceof FileAlreadyExistsException) {
                        throw newError(ErrorType.DIR_IS_FILE, dirType, dir);
                    } else {
                        throw newError(ErrorType.FAILED_TO_CREATE, dirType, dir);
                    }
                }
                return validation.call();
            }, validationTimeout);
        } catch (TimeoutException e) {
            // A timeout maps to VALIDATION_TIMEOUT; an interrupt or a checked exception from the
            // task maps to VALIDATION_INTERRUPTED.
            throw newError(ErrorType.VALIDATION_TIMEOUT, dirType, dir);
        } catch (InterruptedException | ExecutionException e) {
            throw newError(ErrorType.VALIDATION_INTERRUPTED, dirType, dir);
        } catch (UncheckedExecutionException | ExecutionError e) {
            // The limiter wraps unchecked failures thrown inside the task, such as the
            // DirectoryValidationException built above. Unwrapping rethrows the original so
            // callers see its error type; a cause that is not a RuntimeException stays wrapped.
            if (e.getCause() != null && e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else {
                throw e;
            }
        } finally {
            executorService.shutdownNow();
        }
    }

    /**
     * Unlike validateDir, this turns timeouts and checked failures into unchecked Guava
     * exceptions, so validateConfigFile can tell a timeout apart from other errors.
     */
    private static void validatePathExists(Path path, Duration validationTimeout, Consumer<Optional<Path>> validation) {
        ExecutorService executorService = ThreadExecutors.newSingleThreadExecutor("DefaultBuildCacheNodeDirValidator-path");
        try {
            SimpleTimeLimiter limiter = SimpleTimeLimiter.create(executorService);
            limiter.callWithTimeout(() -> {
                // Files.exists also returns false when existence cannot be determined, so such a
                // path is treated like a missing file.
                if (Files.exists(path)) {
                    validation.accept(Optional.of(path));
                } else {
                    validation.accept(Optional.empty());
                }
                return null;
            }, validationTimeout);
        } catch (TimeoutException e) {
            throw new UncheckedTimeoutException(e);
        } catch (InterruptedException | ExecutionException e) {
            throw new UncheckedExecutionException(e);
        } catch (UncheckedExecutionException | ExecutionError e) {
            if (e.getCause() != null && e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            } else {
                throw e;
            }
        } finally {
            executorService.shutdownNow();
        }
    }

    private static DirectoryValidationException newError(DirectoryValidationException.ErrorType type, DirectoryValidationException.DirType dirType, Path baseDir) {
        return new DirectoryValidationException(type, dirType, baseDir);
    }
}
