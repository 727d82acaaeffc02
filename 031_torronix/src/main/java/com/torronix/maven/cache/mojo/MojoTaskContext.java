package com.torronix.maven.cache.mojo;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.core.cache.model.Cacheability;
import com.torronix.maven.core.cache.model.FileNormalization;
import com.torronix.maven.core.cache.model.MojoProperties;
import com.torronix.maven.core.cache.mojo.config.FileResolver;
import com.torronix.maven.core.cache.mojo.config.MojoReflector;
import com.torronix.maven.core.cache.mojo.config.ReflectedProperty;
import com.torronix.maven.core.cache.mojo.config.builder.FileInputsBuilder;
import com.torronix.maven.core.cache.mojo.config.builder.InputFileSetBuilder;
import com.torronix.maven.core.cache.mojo.config.builder.InputsBuilder;
import com.torronix.maven.core.cache.mojo.config.builder.OutputsBuilder;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

/**
 * Collects what a mojo declares about its inputs, outputs, skip state and cacheability, then
 * freezes it into one MojoProperties through toExecutionSpec.
 */
class MojoTaskContext extends AbstractMojoContext<Mojo> {

    /**
     * All collected sets are ordered by name, so two entries with the same name count as
     * duplicates in the sorted set builders.
     */
    private static final Comparator<? super MojoProperties.NamedProperty> NAME_ORDER = Comparator.comparing(MojoProperties.NamedProperty::getName);

    private final GoalExecution execution;
    private final PropertyCollector propertyCollector;
    private final OutputBuilder outputBuilder;
    private final FileInputBuilder fileInputBuilder;
    private final FileResolver fileResolver;
    private boolean skipped;

    MojoTaskContext(Mojo mojo, GoalExecution goalExecution) {
        super(mojo);
        this.execution = goalExecution;

        // A project with no base directory resolves relative paths against the session's execution
        // root instead.
        File basedir = goalExecution.getProject().getBasedir();
        if (basedir == null) {
            basedir = new File(goalExecution.getSession().getExecutionRootDirectory());
        }
        // One resolver instance is shared by every builder, so all relative paths resolve against
        // the same directory.
        BasedirFileResolver resolver = new BasedirFileResolver(basedir.toPath());
        this.propertyCollector = new PropertyCollector(reflector, resolver);
        this.outputBuilder = new OutputBuilder(reflector, resolver, goalExecution.getMojoExecution());
        this.fileInputBuilder = new FileInputBuilder(reflector, resolver);
        this.fileResolver = resolver;
    }

    @Override
    public MojoExecution getMojoExecution() {
        return execution.getMojoExecution();
    }

    @Override
    public Logger getLog() {
        return execution.getLogger();
    }

    @Override
    public MavenProject getProject() {
        return execution.getProject();
    }

    @Override
    public MavenSession getSession() {
        return execution.getSession();
    }

    @Override
    public void markSkipProperty(String skipProperty) {
        propertyCollector.addPropertyName(skipProperty);
        // The skip flag is sticky: once any marked property is true it stays set, and a false,
        // missing or non-boolean value leaves it unchanged. The property name is recorded either
        // way.
        skipped |= reflector.getProperty(skipProperty, Boolean.class).matches(Predicate.isEqual(true));
    }

    @Override
    public InputsBuilder getProperties() {
        return propertyCollector;
    }

    @Override
    public OutputsBuilder getOutputs() {
        return outputBuilder;
    }

    @Override
    public FileInputsBuilder getFileInputs() {
        return fileInputBuilder;
    }

    @Override
    public FileResolver getFileResolver() {
        return fileResolver;
    }

    /**
     * Calling this builds each sorted set builder; entries that share a name are not reconciled
     * here.
     */
    MojoProperties toExecutionSpec() {
        return new MojoProperties(
            execution,
            mojo.getClass(),
            skipped,
            propertyCollector.inputs.build(),
            propertyCollector.inputFileSets.build(),
            outputBuilder.outputs.build(),
            propertyCollector.propertyNames.build(),
            fileInputBuilder.fileInputs.build(),
            outputBuilder.loadAction,
            outputBuilder.cacheability,
            outputBuilder.conditions.build()
        );
    }

    /**
     * Gathers include and exclude patterns for one named file set. Nothing is registered with the
     * parent until normalization is called, so a chain that never calls it adds no file set.
     */
    private static final class FileSetBuilder implements InputFileSetBuilder {

        private final PropertyCollector parent;
        private final String name;
        private final List<File> files;
        private List<String> includePatterns = new ArrayList<>();
        private List<String> excludePatterns = new ArrayList<>();

        /**
         * A null file list is kept as null rather than turned into an empty list.
         */
        private FileSetBuilder(String name, @Nullable List<File> files, PropertyCollector parent) {
            this.name = name;
            this.files = files;
            this.parent = parent;
        }

        @Override
        public InputFileSetBuilder includes(List<String> includes) {
            includePatterns.addAll(includes);
            return this;
        }

        @Override
        public InputFileSetBuilder includeProperty(String includePropertyName) {
            // The property's value is passed back to this builder as include patterns, and its
            // name is still recorded as a property name.
            parent.reflector.getProperty(includePropertyName, new TypeToken<List<String>>() {}).asIncludes(this);
            parent.addPropertyName(includePropertyName);
            return this;
        }

        @Override
        public InputFileSetBuilder excludes(List<String> excludes) {
            excludePatterns.addAll(excludes);
            return this;
        }

        @Override
        public InputFileSetBuilder excludeProperty(String excludePropertyName) {
            parent.reflector.getProperty(excludePropertyName, new TypeToken<List<String>>() {}).asExcludes(this);
            parent.addPropertyName(excludePropertyName);
            return this;
        }

        @Override
        public InputsBuilder normalization(FileNormalization normalization) {
            // The pattern lists are handed over as they are, so patterns added afterwards through
            // this builder would still reach the same lists.
            parent.inputFileSets.add(new MojoProperties.InputFileSet(name, files, includePatterns, excludePatterns, normalization));
            return parent;
        }
    }

    /**
     * Builds the input side: plain input values, input file sets, and the names of every property
     * the mojo reads.
     */
    private static class PropertyCollector implements InputsBuilder {
        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.InputProperty> inputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        private final ImmutableSortedSet.Builder<MojoProperties.InputFileSet> inputFileSets = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        private final ImmutableSortedSet.Builder<MojoProperties.NamedProperty> propertyNames = new ImmutableSortedSet.Builder<>(NAME_ORDER);

        PropertyCollector(MojoReflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        @Override
        public InputsBuilder property(String propertyName) {
            // The value is recorded as an input, and the no-op consumer only satisfies the full
            // overload.
            return property(propertyName, Object.class, v -> {});
        }

        @Override
        public <T> InputsBuilder property(String propertyName, Class<T> valueClass, Consumer<T> valueConsumer) {
            // The property is always offered as an input, but the consumer runs only when it is
            // present, so a missing property never reaches it.
            ReflectedProperty<T> property = reflector.getProperty(propertyName, valueClass);
            property.asInput(this);
            if (property.isPresent()) {
                valueConsumer.accept(property.get());
            }
            return this;
        }

        @Override
        public InputsBuilder addInput(String name, @Nullable Object value) {
            inputs.add(new MojoProperties.InputProperty(name, value));
            return this;
        }

        @Override
        public InputFileSetBuilder inputFiles(String propertyName) {
            return reflector.getProperty(propertyName).asInputFiles(this);
        }

        @Override
        public InputFileSetBuilder inputFileSet(String name, @Nullable Object files) {
            // A null files argument yields a file set with no roots list rather than resolving
            // nothing.
            return new FileSetBuilder(name, files != null ? fileResolver.resolveFiles(files) : null, this);
        }

        @Override
        public InputsBuilder addPropertyName(String name) {
            propertyNames.add(new MojoProperties.NamedProperty(name));
            return this;
        }
    }

    /**
     * Builds the output side together with the load action, conditional cacheability checks, and
     * the accumulated cacheability verdict.
     */
    private static class OutputBuilder implements OutputsBuilder {

        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.OutputProperty> outputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        /**
         * A no-op by default, so callers that never set onLoad still have an action to run.
         */
        private Runnable loadAction = () -> {};
        private ImmutableMap.Builder<String, Supplier<Boolean>> conditions = ImmutableMap.builder();
        private Cacheability cacheability;

        OutputBuilder(MojoReflector reflector, FileResolver fileResolver, MojoExecution execution) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
            // The starting verdict comes from the goal name; reasons, messages and markUncacheable
            // only refine it.
            this.cacheability = Cacheability.forGoal(execution.getGoal());
        }

        @Override
        public OutputsBuilder outputFile(String name) {
            reflector.getProperty(name).asOutputFile(this);
            return this;
        }

        @Override
        public OutputsBuilder addOutputFile(String name, @Nullable Object file) {
            // A null file is kept as a null output path, which later snapshots as an empty output.
            outputs.add(new MojoProperties.OutputProperty(name, file != null ? fileResolver.resolveFile(file) : null, org.a.c.a.e.FILE));
            return this;
        }

        @Override
        public OutputsBuilder outputDirectory(String name) {
            reflector.getProperty(name).asOutputDirectory(this);
            return this;
        }

        @Override
        public OutputsBuilder addOutputDirectory(String name, @Nullable Object directory) {
            outputs.add(new MojoProperties.OutputProperty(name, directory != null ? fileResolver.resolveFile(directory) : null, org.a.c.a.e.DIRECTORY));
            return this;
        }

        @Override
        public OutputsBuilder onLoad(Runnable onLoad) {
            // Each call replaces the previous action, so only the last one set is kept.
            this.loadAction = onLoad;
            return this;
        }

        @Override
        public OutputsBuilder addReason(String reason) {
            // A trailing period is added only when missing, so "x" and "x." both become "x.".
            this.cacheability = cacheability.withReason(StringUtils.appendIfMissing(reason, "."));
            return this;
        }

        @Override
        public OutputsBuilder addMessage(String message) {
            this.cacheability = cacheability.withMessage(StringUtils.appendIfMissing(message, "."));
            return this;
        }

        @Override
        public OutputsBuilder markUncacheable() {
            this.cacheability = cacheability.asUncacheable();
            return this;
        }

        @Override
        public OutputsBuilder addCondition(String reason, Supplier<Boolean> condition) {
            // Keys are reasons, and ImmutableMap rejects duplicate keys when built, so each reason
            // may be added only once.
            conditions.put(reason, condition);
            return this;
        }
    }

    /**
     * Collects file inputs by name; a null value is kept as null instead of being resolved.
     */
    private static class FileInputBuilder implements FileInputsBuilder {

        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.FileInputProperty> fileInputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);

        FileInputBuilder(MojoReflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        @Override
        public FileInputsBuilder fileInput(String name) {
            reflector.getProperty(name).asFileInput(this);
            return this;
        }

        @Override
        public FileInputsBuilder addFileInput(String name, @Nullable Object file) {
            fileInputs.add(new MojoProperties.FileInputProperty(name, file != null ? fileResolver.resolveFiles(file) : null));
            return this;
        }
    }

}
