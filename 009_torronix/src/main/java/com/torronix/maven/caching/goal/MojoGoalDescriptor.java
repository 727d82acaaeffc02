/*
 * Describes one goal execution for caching: the mojo class and its skip flag, and its properties
 * grouped as input values, input files, output files, ignored and local state. It also holds a
 * load callback, a cacheability level worked out beforehand and named conditions that can rule out
 * caching. The outer class only stores and returns what its constructor receives. The nested
 * property kinds share a name through NamedProperty, and the file-list kinds turn a null list into
 * an empty one.
 */
package com.torronix.maven.caching.goal;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.function.Supplier;

import org.apache.maven.plugin.Mojo;
import org.buildcache.internal.file.OutputType;

public final class MojoGoalDescriptor {

    private final GoalExecution goalExecution;
    private final Class<? extends Mojo> mojoClass;
    private boolean skip;
    private final SortedSet<InputValueProperty> inputProperties;
    private final SortedSet<InputFilesProperty> inputFileProperties;
    private final SortedSet<OutputFilesProperty> outputFileProperties;
    private final SortedSet<NamedProperty> ignoredProperties;
    private final SortedSet<LocalStateProperty> localStateProperties;
    /**
     * Stored and handed out through getOnLoad; nothing in this class runs it.
     */
    private final Runnable onLoad;
    private final CacheabilityLevel cacheability;
    /**
     * Keyed by condition name; the suppliers are not evaluated here, only when a reader calls get
     * on them, so each result reflects state at the time of that call.
     */
    private final Map<String, Supplier<Boolean>> doNotCacheIfConditions;

    /**
     * Takes every collection by reference, with no copying and no null checks.
     */
    public MojoGoalDescriptor(
        GoalExecution goalExecution,
        Class<? extends Mojo> mojoClass,
        boolean skip,
        SortedSet<InputValueProperty> inputProperties,
        SortedSet<InputFilesProperty> inputFileProperties,
        SortedSet<OutputFilesProperty> outputFileProperties,
        SortedSet<NamedProperty> ignoredProperties,
        SortedSet<LocalStateProperty> localStateProperties,
        Runnable onLoad,
        CacheabilityLevel cacheability,
        Map<String, Supplier<Boolean>> doNotCacheIfConditions
    ) {
        this.goalExecution = goalExecution;
        this.mojoClass = mojoClass;
        this.skip = skip;
        this.inputProperties = inputProperties;
        this.inputFileProperties = inputFileProperties;
        this.outputFileProperties = outputFileProperties;
        this.ignoredProperties = ignoredProperties;
        this.localStateProperties = localStateProperties;
        this.onLoad = onLoad;
        this.cacheability = cacheability;
        this.doNotCacheIfConditions = doNotCacheIfConditions;
    }

    public Class<? extends Mojo> getMojoClass() {
        return mojoClass;
    }

    public boolean isSkip() {
        return skip;
    }

    public SortedSet<InputValueProperty> getInputProperties() {
        return inputProperties;
    }

    public SortedSet<InputFilesProperty> getInputFileProperties() {
        return inputFileProperties;
    }

    public SortedSet<OutputFilesProperty> getOutputFileProperties() {
        return outputFileProperties;
    }

    public SortedSet<NamedProperty> getIgnoredProperties() {
        return ignoredProperties;
    }

    public SortedSet<LocalStateProperty> getLocalStateProperties() {
        return localStateProperties;
    }

    public Runnable getOnLoad() {
        return onLoad;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    public Map<String, Supplier<Boolean>> getDoNotCacheIfConditions() {
        return doNotCacheIfConditions;
    }

    public GoalExecution getGoalExecution() {
        return goalExecution;
    }

    /**
     * Base of every property kind; the name is the only field they share.
     */
    public static class NamedProperty {
        private final String name;

        public NamedProperty(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static final class InputValueProperty extends NamedProperty {
        private final Object value;

        /**
         * A null value is kept as null, unlike the file-list properties, which replace null with
         * an empty list.
         */
        public InputValueProperty(String name, @Nullable Object value) {
            super(name);
            this.value = value;
        }

        @Nullable
        public Object getValue() {
            return value;
        }
    }

    public static final class LocalStateProperty extends NamedProperty {
        private final List<File> localState;

        /**
         * A null list becomes an empty list, so getLocalState never returns null.
         */
        public LocalStateProperty(String name, @Nullable List<File> localState) {
            super(name);
            this.localState = localState != null ? ImmutableList.copyOf(localState) : ImmutableList.of();
        }

        public List<File> getLocalState() {
            return localState;
        }
    }

    public static final class InputFilesProperty extends NamedProperty {
        private final ImmutableList<File> files;
        private final List<String> includes;
        private final List<String> excludes;
        /**
         * Identified only by its id string, which may be a PredefinedNormalization constant or one
         * built through NormalizationStrategy.fromId.
         */
        private final NormalizationStrategy normalizer;

        public InputFilesProperty(
            String name,
            @Nullable List<File> files,
            List<String> includes,
            List<String> excludes,
            NormalizationStrategy normalizer
        ) {
            super(name);
            // Only files may be null and gives an empty list; includes and excludes are passed to
            // copyOf without a null check.
            this.files = files != null ? ImmutableList.copyOf(files) : ImmutableList.of();
            this.includes = ImmutableList.copyOf(includes);
            this.excludes = ImmutableList.copyOf(excludes);
            this.normalizer = normalizer;
        }

        public NormalizationStrategy getNormalizer() {
            return normalizer;
        }

        public List<File> getFiles() {
            return files;
        }

        public List<String> getIncludes() {
            return includes;
        }

        public List<String> getExcludes() {
            return excludes;
        }
    }

    public static final class OutputFilesProperty extends NamedProperty {
        private final File file;
        private final OutputType type;

        /**
         * Unlike the input file lists, a null file is stored as null, so callers of getFile must
         * handle that case.
         */
        public OutputFilesProperty(String name, @Nullable File file, OutputType type) {
            super(name);
            this.file = file;
            this.type = type;
        }

        @Nullable
        public File getFile() {
            return file;
        }

        public OutputType getType() {
            return type;
        }
    }
}
