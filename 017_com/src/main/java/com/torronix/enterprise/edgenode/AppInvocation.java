/*
 * Carries the raw inputs that one server start works from: arguments, environment, system
 * properties, and an optional version and base directory. The builder starts with empty
 * collections and a null version and base directory, so building with no setters gives an empty
 * invocation, which is what DefaultsModule supplies as a default. ServerBootstrap fills an
 * invocation from the process and falls back on its own base directory and version lookups when
 * those two fields are null.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The inputs to the application.
 */
public final class AppInvocation {

    /**
     * The command-line args - if any.
     */
    public final List<String> args;

    /**
     * The environment variables
     */
    public final Map<String, String> env;

    /**
     * The system properties
     */
    public final Map<String, String> sysProps;

    /**
     * An app version, taking precedence over the one resolved from the base directory
     */
    @Nullable
    public final String version;

    /**
     * The directory for configuration discovery
     */
    @Nullable
    public final Path baseDir;

    /**
     * Package-private, so instances come from the builder; fields are stored exactly as passed,
     * with no copying here.
     */
    AppInvocation(List<String> args, Map<String, String> env, Map<String, String> sysProps, @Nullable Path baseDir, @Nullable String version) {
        this.args = args;
        this.env = env;
        this.sysProps = sysProps;
        this.baseDir = baseDir;
        this.version = version;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private List<String> args = Collections.emptyList();
        private Map<String, String> env = Collections.emptyMap();
        private Map<String, String> sysProps = Collections.emptyMap();
        private Path baseDir;
        private String version;

        public Builder withArgs(String... args) {
            // Arrays.asList gives a fixed-size list backed by the given array, so later writes
            // into that array show through in args.
            return setArgs(Arrays.asList(args));
        }

        public Builder setArgs(List<String> args) {
            // Stored as given, unlike env and sysProps, which are copied.
            this.args = args;
            return this;
        }

        public Builder setEnv(Map<String, String> env) {
            // ImmutableMap.copyOf takes a snapshot and throws on null keys or values.
            this.env = ImmutableMap.copyOf(env);
            return this;
        }

        public Builder setSysProps(Map<String, String> sysProps) {
            this.sysProps = ImmutableMap.copyOf(sysProps);
            return this;
        }

        public Builder setBaseDir(Path baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public AppInvocation build() {
            return new AppInvocation(args, env, sysProps, baseDir, version);
        }
    }
}
