/*
 * Turns either an environment-variable value or a key file into an access key registry, and
 * reports problems as a LoadResult instead of throwing. load picks the source: a non-null variable
 * value goes to AccessKeyParser's string form and the file is not touched; otherwise an existing
 * file goes to the parser's Reader form; with neither, the empty registry is returned. LoadResult
 * holds either that registry or a LoadFailure, and toException turns a failure into an exception a
 * caller can throw.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Loads an access key registry using an optional environment variable ({@code GRADLE_ENTERPRISE_ACCESS_KEY}) and/or
 * a file at a given location.
 */
public final class AccessKeyLoader {

    /**
     * The private constructor is reached only through ofRegistry and ofFailure, and each of them
     * fills one side and leaves the other null.
     */
    public static class LoadResult {
        @Nullable
        private final LoadFailure failure;
        @Nullable
        private final AccessKeyRegistry registry;

        private LoadResult(@Nullable LoadFailure failure, @Nullable AccessKeyRegistry registry) {
            this.failure = failure;
            this.registry = registry;
        }

        public static LoadResult ofRegistry(AccessKeyRegistry registry) {
            return new LoadResult(null, registry);
        }

        public static LoadResult ofFailure(LoadFailure loadFailure) {
            return new LoadResult(loadFailure, null);
        }

        public boolean failed() {
            return failure != null;
        }

        /**
         * Throws IllegalStateException on a successful result, so callers must check failed()
         * first.
         */
        public LoadFailure failure() {
            if (!failed()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(failure);
        }

        /**
         * A result built with ofRegistry(null) reports not failed, and this then throws
         * NullPointerException from requireNonNull.
         */
        public AccessKeyRegistry registry() {
            if (failed()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(registry);
        }

        /**
         * At most one cause is set: ioException for read errors, which come only from the file, or
         * parseError, with fromEnv telling which source held the bad text.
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

            public static LoadFailure ofIoError(IOException ioException) {
                return new LoadFailure(false, null, ioException);
            }

            /**
             * The I/O case is checked first, then fromEnv; a bad variable yields "Failed to parse
             * <envVar> environment variable: <parseError>.", while a bad file names its absolute
             * path instead.
             */
            public RuntimeException toException(String envVar, File accessKeyPath) {
                if (ioException != null) {
                    return new RuntimeException("Failed to read Acme Server access key file: " + accessKeyPath.getAbsolutePath(), ioException);
                } else if (fromEnv) {
                    return new RuntimeException("Failed to parse " + envVar + " environment variable: " + parseError + '.');
                } else {
                    return new RuntimeException("Failed to parse " + accessKeyPath.getAbsolutePath() + ": " + parseError + '.');
                }
            }
        }
    }

    /**
     * Loads from the environment variable value if it is set, otherwise from the file if it exists.
     */
    public static LoadResult load(@Nullable String envVarValue, File accessKeyPath) {
        // Any non-null value wins over the file, even an empty or blank one, and a blank value
        // parses to the empty registry.
        if (envVarValue == null) {
            if (accessKeyPath.exists()) {
                return loadFromFile(accessKeyPath);
            } else {
                // Having no variable and no file is not an error; lookups simply find nothing.
                return LoadResult.ofRegistry(AccessKeyRegistry.EMPTY);
            }
        } else {
            return loadFromEnv(envVarValue);
        }
    }

    private static LoadResult loadFromEnv(String envVarValue) {
        AccessKeyParser.ParseResult parseResult = AccessKeyParser.parse(envVarValue);
        if (parseResult.hasError()) {
            return LoadResult.ofFailure(LoadResult.LoadFailure.ofParseError(true, parseResult.errorMessage()));
        } else {
            return LoadResult.ofRegistry(parseResult.registry());
        }
    }

    private static LoadResult loadFromFile(File accessKeyPath) {
        try {
            // ISO-8859-1 matches the encoding Properties assumes for byte streams.
            // Try-with-resources closes the stream on every path, including parse errors.
            try (Reader reader = new InputStreamReader(new FileInputStream(accessKeyPath), StandardCharsets.ISO_8859_1)) {
                AccessKeyParser.ParseResult parseResult = AccessKeyParser.parse(reader);
                if (parseResult.hasError()) {
                    return LoadResult.ofFailure(LoadResult.LoadFailure.ofParseError(false, parseResult.errorMessage()));
                } else {
                    return LoadResult.ofRegistry(parseResult.registry());
                }
            }
        } catch (IOException e) {
            // Covers any failure to open or read the file, for example when it is deleted after
            // the exists() check in load.
            return LoadResult.ofFailure(LoadResult.LoadFailure.ofIoError(e));
        }
    }
}
