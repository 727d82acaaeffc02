package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class AccessKeyLoader {

    public static class Result {

        @Nullable
        private final Failure failure;
        @Nullable
        private final AccessKeyRegistry registry;

        private Result(@Nullable Failure failure, @Nullable AccessKeyRegistry registry) {
            this.failure = failure;
            this.registry = registry;
        }

        public static Result ofRegistry(AccessKeyRegistry registry) {
            return new Result(null, registry);
        }

        public static Result ofFailure(Failure failure) {
            return new Result(failure, null);
        }

        public boolean isFailure() {
            return failure != null;
        }

        public Failure getFailure() {
            if (!isFailure()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(failure);
        }

        public AccessKeyRegistry getRegistry() {
            if (isFailure()) {
                throw new IllegalStateException();
            }
            return Objects.requireNonNull(registry);
        }

        public static class Failure {

            /**
             * Set only for parse failures of the environment value; I/O failures always come from
             * the file.
             */
            public final boolean fromEnv;
            @Nullable
            public final String parseError;
            @Nullable
            public final IOException ioException;

            private Failure(boolean fromEnv, @Nullable String parseError, @Nullable IOException ioException) {
                this.fromEnv = fromEnv;
                this.parseError = parseError;
                this.ioException = ioException;
            }

            static Failure of(boolean fromEnv, String parseError) {
                return new Failure(fromEnv, parseError, null);
            }

            public static Failure ofIoException(IOException exception) {
                return new Failure(false, null, exception);
            }

            /**
             * Message priority is I/O error, then environment parse error, then file parse error.
             */
            public RuntimeException toException(String environmentVariableName, File accessKeyFile) {
                if (ioException != null) {
                    return new RuntimeException("Failed to read Gradle Enterprise access key file: "
                        + accessKeyFile.getAbsolutePath(), ioException);
                }
                if (fromEnv) {
                    return (new RuntimeException("Failed to parse " + environmentVariableName + " environment variable" + ": "
                        + parseError + "."));
                }
                return (new RuntimeException("Failed to parse " + accessKeyFile.getAbsolutePath() + ": " + parseError + "."));
            }

        }
    }

    /**
     * Load Access Key registry from an environment variable or a file if the environment variable is not set
     * <p>
     *
     * If an access key environment variable is present and its format or parsing fails, immediately returns a failure in the {@link Result}
     * <p>
     *
     * If an access key environment variable is not present, attempts to load keys from the access key file.
     * If the loading from the access key file fails, a failure is returned in the {@link Result}
     */
    public static Result load(@Nullable String envVarValue, File accessKeyFile) {
        // Any set environment variable, even an empty one, takes precedence and the file is not
        // read; an empty value parses to the empty registry.
        if (envVarValue == null) {
            if (accessKeyFile.exists()) {
                return loadFromFile(accessKeyFile);
            } else {
                // A missing file is not a failure; it just means no keys are known.
                return Result.ofRegistry(AccessKeyRegistry.NONE);
            }
        } else {
            return loadFromEnv(envVarValue);
        }
    }

    private static Result loadFromEnv(String envVarValue) {
        AccessKeyParser.ParseResult parseResult = AccessKeyParser.parseString(envVarValue);
        if (parseResult.isError()) {
            return Result.ofFailure(Result.Failure.of(true, parseResult.getError()));
        } else {
            return Result.ofRegistry(parseResult.getRegistry());
        }
    }

    /**
     * Reads the file as ISO-8859-1; read and parse errors are returned as a failure in the {@link Result}
     */
    private static Result loadFromFile(File file) {
        // The file is read as ISO-8859-1, so non-Latin-1 bytes map one-to-one to chars rather than
        // failing.
        try (Reader fileReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.ISO_8859_1)) {
            AccessKeyParser.ParseResult parseResult = AccessKeyParser.parse(fileReader);
            if (parseResult.isError()) {
                return Result.ofFailure(Result.Failure.of(false, parseResult.getError()));
            } else {
                return Result.ofRegistry(parseResult.getRegistry());
            }
        } catch (IOException e) {
            return Result.ofFailure(Result.Failure.ofIoException(e));
        }
    }

}
