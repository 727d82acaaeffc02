/*
 * Decides where access keys come from and reports the outcome without throwing. A non-null
 * environment value wins and is parsed as one 'hosts=key' string. Otherwise the key file is read
 * as properties if it exists, and a missing file yields the empty registry. A failure is kept in a
 * Resolution as a LoadFailure, and the caller can turn it into a RuntimeException naming the
 * source through toException.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class AccessKeyResolver {
    /**
     * Exactly one of failure and registry is set. hasFailure tests failure, and each getter throws
     * IllegalStateException for the other outcome.
     */
    public static class Resolution {
        private final LoadFailure failure;
        private final AccessKeyRegistry registry;

        private Resolution(LoadFailure failure, AccessKeyRegistry registry) {
            this.failure = failure;
            this.registry = registry;
        }

        public static Resolution success(AccessKeyRegistry accessKeyRegistry) {
            return new Resolution(null, accessKeyRegistry);
        }

        public static Resolution failure(LoadFailure failure) {
            return new Resolution(failure, null);
        }

        public boolean hasFailure() {
            return failure != null;
        }

        public LoadFailure getFailure() {
            if (!hasFailure()) {
                throw new IllegalStateException();
            }

            return failure;
        }

        public AccessKeyRegistry getRegistry() {
            if (hasFailure()) {
                throw new IllegalStateException();
            }
            return registry;
        }

        /**
         * Holds either a parse error, marked as coming from the environment value or from the
         * file, or the IOException from reading the file; the factories never set both.
         */
        public static class LoadFailure {
            public final boolean fromEnv;
            public final @Nullable String parseError;
            public final @Nullable IOException ioException;

            private LoadFailure(boolean fromEnv, @Nullable String parseError, @Nullable IOException ioException) {
                this.fromEnv = fromEnv;
                this.parseError = parseError;
                this.ioException = ioException;
            }

            public static LoadFailure parseFailure(boolean fromEnv, String parseError) {
                return new LoadFailure(fromEnv, parseError, null);
            }

            public static LoadFailure ioFailure(IOException ioException) {
                // Only the file path can raise I/O errors, so fromEnv is false here.
                return new LoadFailure(false, null, ioException);
            }

            public RuntimeException toException(String envVarName, File file) {
                // An I/O failure is checked first and keeps the IOException as the cause. A parse
                // failure names either the variable or the file's absolute path, followed by the
                // parser's message.
                if (ioException != null) {
                    return new RuntimeException("Failed to read Gradle Enterprise access key file: " + file.getAbsolutePath(), ioException);
                }
                if (fromEnv) {
                    return new RuntimeException("Failed to parse " + envVarName + " environment variable: " + parseError + ".");
                }
                return new RuntimeException("Failed to parse " + file.getAbsolutePath() + ": " + parseError + ".");
            }
        }
    }

    public static Resolution resolve(String envVarValue, File file) {
        // Only null counts as unset: any other value, even a blank one, is parsed and never falls
        // back to the file.
        if (envVarValue == null) {
            if (file.exists()) {
                return readKeyFile(file);
            }
            return Resolution.success(AccessKeyRegistry.EMPTY);
        }
        return parseEnvValue(envVarValue);
    }

    private static Resolution parseEnvValue(String envVarValue) {
        AccessKeyParser.ParseResult parseResult = AccessKeyParser.parseAccessKeys(envVarValue);
        if (parseResult.isFailure()) {
            return Resolution.failure(Resolution.LoadFailure.parseFailure(true, parseResult.getParseError()));
        }
        return Resolution.success(parseResult.getRegistry());
    }

    private static Resolution readKeyFile(File file) {
        // Try-with-resources closes the reader on every path. An IOException from opening, reading
        // or closing becomes an ioFailure and does not propagate.
        try (FileReader reader = new FileReader(file)) {
            AccessKeyParser.ParseResult parseResult = AccessKeyParser.readAccessKeys(reader);
            if (parseResult.isFailure()) {
                return Resolution.failure(Resolution.LoadFailure.parseFailure(false, parseResult.getParseError()));
            }
            return Resolution.success(parseResult.getRegistry());
        } catch (IOException e) {
            return Resolution.failure(Resolution.LoadFailure.ioFailure(e));
        }
    }
}
