/*
 * Turns either an environment-variable value or a keys file into an access-key registry, reporting
 * read and parse problems as values rather than exceptions. load picks the source, hands the text
 * to AccessKeyParser, and wraps the outcome in a LoadResult that holds exactly one of a registry
 * or a LoadFailure. A non-null environment value wins over the file even when it is blank, and a
 * missing file yields the empty registry rather than a failure. Callers test isFailure before
 * calling getRegistry or getFailure, and can turn a failure into a RuntimeException with
 * toException, which names the variable or the file path.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

/**
 * Reads access keys from either an environment variable
 * or a configuration file.
 * The fallbackFile won't be modified to reflect the up-to-date access keys.
 */
public final class AccessKeyLoader {

    /**
     * Variable name CachedAccessKeyLoader reads when the caller gives no name of its own.
     */
    public static final String ENV_VAR_NAME = "GRADLE_ENTERPRISE_ACCESS_KEY";
    public static final String KEYS_FILE_NAME = "keys.properties";

    /**
     * The private constructor is reached only through ofRegistry and ofFailure, so exactly one
     * field is non-null and isFailure can test the failure field alone.
     */
    public static class LoadResult {

        @Nullable
        private final LoadResult.LoadFailure failure;
        @Nullable
        private final AccessKeyRegistry registry;

        private LoadResult(@Nullable LoadResult.LoadFailure failure, @Nullable AccessKeyRegistry registry) {
            this.failure = failure;
            this.registry = registry;
        }

        public static LoadResult ofRegistry(AccessKeyRegistry registry) {
            return new LoadResult(null, registry);
        }

        public static LoadResult ofFailure(LoadResult.LoadFailure failure) {
            return new LoadResult(failure, null);
        }

        public boolean isFailure() {
            return failure != null;
        }

        public LoadResult.LoadFailure getFailure() {
            if (!isFailure()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(failure);
        }

        /**
         * Mirror of getFailure: throws IllegalStateException on a failed result, so callers must
         * branch on isFailure before reading either side.
         */
        public AccessKeyRegistry getRegistry() {
            if (isFailure()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(registry);
        }

        /**
         * Records which source failed: either an IOException from reading the file, or a parse
         * message with fromEnv telling whether it came from the variable (true) or the file
         * (false).
         */
        public static class LoadFailure {

            public final boolean fromEnv;
            @Nullable
            public final String parseError;
            @Nullable
            public final IOException ioException;

            private LoadFailure(boolean fromEnv, @Nullable String parseError, @Nullable IOException ioException) {
                this.fromEnv = fromEnv;
                this.parseError = parseError;
                this.ioException = ioException;
            }

            static LoadFailure ofParseError(boolean fromEnv, String parseError) {
                return new LoadFailure(fromEnv, parseError, null);
            }

            /**
             * I/O problems arise only on the file path, so fromEnv is always false here.
             */
            public static LoadFailure ofIOException(IOException ioException) {
                return new LoadFailure(false, null, ioException);
            }

            /**
             * The I/O case is checked first because it carries no parse message; otherwise fromEnv
             * decides whether the message names the variable or the file's absolute path.
             */
            public RuntimeException toException(String envVarName, File fallbackFile) {
                if (ioException != null) {
                    return new RuntimeException("Failed to read Gradle Enterprise access key file: " + fallbackFile.getAbsolutePath(), ioException);
                } else if (fromEnv) {
                    return new RuntimeException("Failed to parse " + envVarName + " environment variable: " + parseError + ".");
                } else {
                    return new RuntimeException("Failed to parse " + fallbackFile.getAbsolutePath() + ": " + parseError + ".");
                }
            }

        }
    }

    /**
     * Only null falls back to the file: an envValue of "" still goes to loadFromEnv and yields the
     * empty registry, so a blank variable hides an existing keys file.
     */
    public static LoadResult load(@Nullable String envValue, File fallbackFile) {
        if (envValue == null) {
            if (fallbackFile.exists()) {
                return loadFromFile(fallbackFile);
            } else {
                return LoadResult.ofRegistry(AccessKeyRegistry.EMPTY);
            }
        } else {
            return loadFromEnv(envValue);
        }
    }

    private static LoadResult loadFromEnv(String envValue) {
        AccessKeyParser.ParseResult parseResult = AccessKeyParser.parse(envValue);
        if (parseResult.isError()) {
            return LoadResult.ofFailure(LoadResult.LoadFailure.ofParseError(true, parseResult.getParseError()));
        } else {
            return LoadResult.ofRegistry(parseResult.getRegistry());
        }
    }

    private static LoadResult loadFromFile(File fallbackFile) {
        // try-with-resources closes the reader on every path, including a parse error; an
        // IOException from opening, reading or closing becomes a failure result instead of
        // propagating.
        try (FileReader keysFileReader = new FileReader(fallbackFile)) {
            AccessKeyParser.ParseResult parseResult = AccessKeyParser.parse(keysFileReader);
            if (parseResult.isError()) {
                return LoadResult.ofFailure(LoadResult.LoadFailure.ofParseError(false, parseResult.getParseError()));
            } else {
                return LoadResult.ofRegistry(parseResult.getRegistry());
            }
        } catch (IOException e) {
            return LoadResult.ofFailure(LoadResult.LoadFailure.ofIOException(e));
        }
    }

}
