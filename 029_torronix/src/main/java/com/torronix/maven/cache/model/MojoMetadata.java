/*
 * Holds what is known about one mojo execution: the mojo class, a skip flag and sorted sets of
 * input values, input files, outputs, ignored and local-state properties. It also carries a load
 * callback, a cacheability value and named do-not-cache conditions. Every field is final and set
 * once in the constructor. The sets and the conditions map are stored as passed in. The nested
 * property types all extend NamedProperty. The two nested types that hold file lists copy those
 * lists into Guava immutable lists.
 */
package com.torronix.maven.cache.model;

import com.torronix.maven.common.goal.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.function.Supplier;

import org.apache.maven.plugin.Mojo;
import org.shaded.core.file.TreeType;

public class MojoMetadata {

    private final GoalExecution goalExecution;
    private final Class<? extends Mojo> mojoClass;
    private final boolean skip;
    private final SortedSet<InputProperty> inputProperties;
    private final SortedSet<InputFilesProperty> inputFileProperties;
    private final SortedSet<OutputFileProperty> outputFileProperties;
    private final SortedSet<NamedProperty> ignoredProperties;
    private final SortedSet<LocalStateProperty> localStateProperties;
    /**
     * Stored and returned only; this class never runs it.
     */
    private final Runnable onLoad;
    private final Cacheability cacheability;
    /**
     * Maps condition names to suppliers that whoever reads this map evaluates; this class never
     * calls them.
     */
    private final Map<String, Supplier<Boolean>> doNotCacheIfConditions;

    public MojoMetadata(GoalExecution goalExecution,
                        Class<? extends Mojo> mojoClass,
                        boolean skip,
                        SortedSet<InputProperty> inputProperties,
                        SortedSet<InputFilesProperty> inputFileProperties,
                        SortedSet<OutputFileProperty> outputFileProperties,
                        SortedSet<NamedProperty> ignoredProperties,
                        SortedSet<LocalStateProperty> localStateProperties, Runnable onLoad, Cacheability cacheability, Map<String, Supplier<Boolean>> doNotCacheIfConditions) {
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

    public SortedSet<InputProperty> getInputProperties() {
        return inputProperties;
    }

    public SortedSet<InputFilesProperty> getInputFileProperties() {
        return inputFileProperties;
    }

    public SortedSet<OutputFileProperty> getOutputFileProperties() {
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

    public Cacheability getCacheability() {
        return cacheability;
    }

    public Map<String, Supplier<Boolean>> getDoNotCacheIfConditions() {
        return doNotCacheIfConditions;
    }

    public GoalExecution getGoalExecution() {
        return goalExecution;
    }

    /**
     * Common base of every property kind. It holds only the name and does not override equals or
     * hashCode, so instances compare by identity.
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

    public final static class InputProperty extends NamedProperty {
        /**
         * A null value is stored as given, so getValue may return null.
         */
        @Nullable
        private final Object value;

        public InputProperty(String name, @Nullable Object value) {
            super(name);
            this.value = value;
        }

        @Nullable
        public Object getValue() {
            return value;
        }
    }


    public final static class LocalStateProperty extends NamedProperty {
        private final List<File> localState;

        public LocalStateProperty(String name, @Nullable List<File> files) {
            super(name);
            // A null list becomes an empty immutable list, so getLocalState never returns null.
            // The copy also keeps later changes to the caller's list from showing here. Guava's
            // copyOf throws if any element is null.
            this.localState = files!=null ? ImmutableList.copyOf(files) : ImmutableList.of();
        }

        public List<File> getLocalState() {
            return localState;
        }
    }

    public final static class InputFilesProperty extends NamedProperty {
        /**
         * The field keeps Guava's ImmutableList type, but the getter exposes it only as List.
         */
        private final ImmutableList<File> files;
        private final List<String> includes;
        private final List<String> excludes;
        private final NormalizationStrategy normalizer;

        public InputFilesProperty(String name, @Nullable List<File> files, List<String> includes, List<String> excludes, NormalizationStrategy normalizer) {
            super(name);
            // Files follow the same rule: null becomes an empty list. Includes and excludes get no
            // such handling, so passing null for either makes copyOf throw.
            this.files = files!=null ? ImmutableList.copyOf(files) : ImmutableList.of();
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

    public final static class OutputFileProperty extends NamedProperty {
        /**
         * Null is allowed. The tree type is recorded whether or not a file is present.
         */
        @Nullable
        private final File file;
        private final TreeType type;

        public OutputFileProperty(String name, @Nullable File file, TreeType type) {
            super(name);
            this.file = file;
            this.type = type;
        }

        @Nullable
        public File getFile() {
            return file;
        }

        public TreeType getType() {
            return type;
        }
    }
}
