/*
 * Carries the inputs for one server creation: arguments, environment, system properties, and an
 * optional base directory and version. Instances are made only through Builder, which starts from
 * an empty list, empty maps and nulls.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableMap;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppInvocation {
    public final List<String> args;
    public final Map<String, String> env;
    public final Map<String, String> sysProps;

    /**
     * Null makes AbstractRatpackApp search the classpath for the config file to find the base dir.
     */
    @Nullable
    public final Path baseDir;
    /**
     * Null makes AbstractRatpackApp read the version from the base dir, if there is one.
     */
    @Nullable
    public final String version;

    private AppInvocation(List<String> args, Map<String, String> env, Map<String, String> sysProps, @Nullable Path baseDir, @Nullable String version) {
        this.args = args;
        this.env = env;
        this.sysProps = sysProps;
        this.baseDir = baseDir;
        this.version = version;
    }

    public static AppInvocation.Builder builder() {
        return new AppInvocation.Builder();
    }

    public final static class Builder {
        /**
         * Calling build() with no setters gives empty args, env and sysProps.
         */
        private List<String> args = Collections.emptyList();
        private Map<String, String> env = Collections.emptyMap();
        private Map<String, String> sysProps = Collections.emptyMap();

        private Path baseDir;
        private String version;

        public AppInvocation.Builder args(String... args) {
            // Wraps the varargs with Arrays.asList and delegates to the List setter.
            return args(Arrays.asList(args));
        }

        public AppInvocation.Builder args(List<String> args) {
            // Unlike env and sysProps, the list is kept as passed, without a copy.
            this.args = args;
            return this;
        }


        public AppInvocation.Builder env(Map<String, String> env) {
            // ImmutableMap.copyOf takes a snapshot and throws on null keys or values.
            this.env = ImmutableMap.copyOf(env);
            return this;
        }

        public AppInvocation.Builder sysProps(Map<String, String> sysProps) {
            this.sysProps = ImmutableMap.copyOf(sysProps);
            return this;
        }


        public AppInvocation.Builder baseDir(Path baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        public AppInvocation.Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * baseDir and version may still be null here.
         */
        public AppInvocation build() {
            return new AppInvocation(args, env, sysProps, baseDir, version);
        }

    }


}
