/*
 * Chooses where access keys come from and converts the parse outcome into a ResolutionResult. A
 * non-null environment variable value wins and is parsed with AccessKeyParser.parseValue.
 * Otherwise an existing key file is read with parseStream, and a missing file yields the empty
 * registry. Failures become ResolutionFailure values that record their source, and
 * toRuntimeException turns them into exceptions with a message naming that source.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class AccessKeyResolver {

    public static class ResolutionResult {
        private final ResolutionFailure failure;
        private final AccessKeyRegistry registry;

        /**
         * A null failure marks success, so results must be built through success, or through
         * failure with a non-null failure value.
         */
        private ResolutionResult(ResolutionFailure failure, AccessKeyRegistry registry) {
            this.failure = failure;
            this.registry = registry;
        }

        public static ResolutionResult success(AccessKeyRegistry accessKeyRegistry) {
            return new ResolutionResult(null, accessKeyRegistry);
        }

        public static ResolutionResult failure(ResolutionFailure error) {
            return new ResolutionResult(error, null);
        }

        public boolean isFailure() {
            return this.failure != null;
        }

        public ResolutionFailure getFailure() {
            if (!isFailure()) {
                throw new IllegalStateException();
            }
            return failure;
        }

        public AccessKeyRegistry getRegistry() {
            if (isFailure()) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public static class ResolutionFailure {
            /**
             * True when the parse error came from the environment variable value; always false for
             * I/O failures.
             */
            public final boolean fromEnv;
            @Nullable
            public final String parseError;
            @Nullable
            public final IOException ioException;

            private ResolutionFailure(boolean fromEnv, @Nullable String parseError, @Nullable IOException ioException) {
                this.fromEnv = fromEnv;
                this.parseError = parseError;
                this.ioException = ioException;
            }

            public static ResolutionFailure fromParseError(boolean fromEnv, String parseError) {
                return new ResolutionFailure(fromEnv, parseError, null);
            }

            public static ResolutionFailure fromIOException(IOException ioException) {
                return new ResolutionFailure(false, null, ioException);
            }

            /**
             * An I/O exception takes precedence and is attached as the cause; otherwise the
             * message names the env variable or the file's absolute path, depending on fromEnv.
             */
            public RuntimeException toRuntimeException(String envVarName, File file) {
                if (ioException != null) {
                    return new RuntimeException("Failed to read Build Server access key file: " + file.getAbsolutePath(), ioException);
                }

                if (fromEnv) {
                    return new RuntimeException("Failed to parse " + envVarName + " environment variable: " + parseError + ".");
                } else {
                    return new RuntimeException("Failed to parse " + file.getAbsolutePath() + ": " + parseError + ".");
                }
            }

        }

    }

    public static ResolutionResult resolve(String envVarValue, File file) {
        // Only null falls through to the file: an empty env value is still parsed and fails as
        // malformed, since it holds no '='.
        if (envVarValue == null) {
            // There is no supplied value from the environment variable, we therefore pick up the keyfile
            if (file.exists()) {
                // If the file disappears between exists and opening, FileReader throws and the
                // result is an I/O failure rather than the empty registry.
                return resolveFile(file);
            } else {
                return ResolutionResult.success(AccessKeyRegistry.EMPTY);
            }
        } else {
            return resolveEnvValue(envVarValue);
        }
    }

    private static ResolutionResult resolveEnvValue(String envVarValue) {
        AccessKeyParser.ParseResult parseResult = AccessKeyParser.parseValue(envVarValue);
        if (parseResult.isFailure()) {
            return ResolutionResult.failure(ResolutionResult.ResolutionFailure.fromParseError(true, parseResult.getError()));
        } else {
            return ResolutionResult.success(parseResult.getRegistry());
        }
    }

    private static ResolutionResult resolveFile(File file) {
        // try-with-resources closes the reader on every path; an IOException from reading or
        // closing becomes a failure result instead of propagating.
        try (FileReader reader = new FileReader(file)) {
            AccessKeyParser.ParseResult parseResult = AccessKeyParser.parseStream(reader);
            if (parseResult.isFailure()) {
                return ResolutionResult.failure(ResolutionResult.ResolutionFailure.fromParseError(false, parseResult.getError()));
            } else {
                return ResolutionResult.success(parseResult.getRegistry());
            }
        } catch (IOException e) {
            return ResolutionResult.failure(ResolutionResult.ResolutionFailure.fromIOException(e));
        }
    }

}
