/*
 * Gathers one mojo execution's declarations into a MojoGoalDescriptor. The constructor picks a
 * base directory and shares one BasedirFileResolver and the inherited reflector among three
 * builders. PropertyCollector holds input values, input file sets and names recorded through
 * excludes. OutputBuilder holds output files, the load action, the cacheability level and the
 * named conditions. FileInputBuilder holds LocalStateProperty entries. Callers reach the builders
 * through builder, propertyBuilder and valueBuilder, and ignore records a skip property.
 * toExecutionSpec builds each accumulated builder at the moment it is called.
 */
package com.torronix.maven.cache.mojo;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.caching.goal.NormalizationStrategy;
import com.torronix.maven.mojo.property.FileResolver;
import com.torronix.maven.mojo.property.MojoContext.ConfigBuilder;
import com.torronix.maven.mojo.property.MojoContext.ParameterBuilder;
import com.torronix.maven.mojo.property.MojoContext.RequirementBuilder;
import com.torronix.maven.mojo.property.MojoContext.SelectionBuilder;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.Reflector;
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
import org.buildcache.internal.file.OutputType;
import org.slf4j.Logger;

/**
 * Collects what a mojo declares about its inputs, outputs, skip state and cacheability, then
 * freezes it into one MojoGoalDescriptor through toExecutionSpec.
 */
class MojoTaskContext extends AbstractMojoContext<Mojo> {

    /**
     * Every builder sorts by name, so the descriptor's order does not depend on the order of
     * calls, and the built sets keep one entry per name.
     */
    private static final Comparator<? super MojoGoalDescriptor.NamedProperty> NAME_ORDER = Comparator.comparing(MojoGoalDescriptor.NamedProperty::getName);

    private final GoalExecution execution;
    private final PropertyCollector propertyCollector;
    private final OutputBuilder outputBuilder;
    private final FileInputBuilder fileInputBuilder;
    private final FileResolver fileResolver;
    /**
     * Starts false and is only ever OR-ed in by ignore, so once one skip property matches true it
     * stays true.
     */
    private boolean skipped;

    MojoTaskContext(Mojo mojo, GoalExecution goalExecution) {
        super(mojo);
        this.execution = goalExecution;

        // A project with no basedir falls back to the session's execution root directory as the
        // base for relative paths.
        File basedir = goalExecution.getProject().getBasedir();
        if (basedir == null) {
            basedir = new File(goalExecution.getSession().getExecutionRootDirectory());
        }
        // The same resolver goes to all three builders and is returned by fileResolver, so every
        // path is resolved against one base.
        BasedirFileResolver resolver = new BasedirFileResolver(basedir.toPath());
        this.propertyCollector = new PropertyCollector(reflector, resolver);
        this.outputBuilder = new OutputBuilder(reflector, resolver, goalExecution.getMojoExecution());
        this.fileInputBuilder = new FileInputBuilder(reflector, resolver);
        this.fileResolver = resolver;
    }

    @Override
    public MojoExecution getExecution() {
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
    public void ignore(String skipProperty) {
        propertyCollector.excludes(skipProperty);
        skipped |= reflector.getProperty(skipProperty, Boolean.class).matches(Predicate.isEqual(true));
    }

    @Override
    public ConfigBuilder builder() {
        return propertyCollector;
    }

    @Override
    public RequirementBuilder propertyBuilder() {
        return outputBuilder;
    }

    @Override
    public ParameterBuilder valueBuilder() {
        return fileInputBuilder;
    }

    @Override
    public FileResolver fileResolver() {
        return fileResolver;
    }

    /**
     * Builds every collector from its current contents and reads loadAction and cacheability as
     * they stand now. Declarations made after this call are not in the returned descriptor.
     */
    MojoGoalDescriptor toExecutionSpec() {
        return new MojoGoalDescriptor(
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
     * parent until normalizeWith is called, so a chain that never calls it adds no file set.
     */
    private static final class FileSetBuilder implements SelectionBuilder {

        private final PropertyCollector parent;
        private final String name;
        private final List<File> files;
        /**
         * Patterns accumulate in call order, from both the list methods and the property-based
         * ones.
         */
        private List<String> includePatterns = new ArrayList<>();
        private List<String> excludePatterns = new ArrayList<>();

        /**
         * files is null when includesValue received a null value; otherwise it holds the resolved
         * files.
         */
        private FileSetBuilder(String name, @Nullable List<File> files, PropertyCollector parent) {
            this.name = name;
            this.files = files;
            this.parent = parent;
        }

        @Override
        public SelectionBuilder includeAll(List<String> includes) {
            includePatterns.addAll(includes);
            return this;
        }

        /**
         * Reads the named property as a list of strings, which adds itself through
         * includeListFrom. The property's name is then recorded on the parent through excludes.
         * exclude below works the same way with excludeListFrom.
         */
        @Override
        public SelectionBuilder include(String includePropertyName) {
            parent.reflector.getProperty(includePropertyName, new TypeToken<List<String>>() {}).includeListFrom(this);
            parent.excludes(includePropertyName);
            return this;
        }

        @Override
        public SelectionBuilder excludeAll(List<String> excludes) {
            excludePatterns.addAll(excludes);
            return this;
        }

        @Override
        public SelectionBuilder exclude(String excludePropertyName) {
            parent.reflector.getProperty(excludePropertyName, new TypeToken<List<String>>() {}).excludeListFrom(this);
            parent.excludes(excludePropertyName);
            return this;
        }

        /**
         * Returns the parent, which ends the selection chain. Calling this twice on one builder
         * adds two sets with the same name, and the name-ordered set keeps only one of them.
         */
        @Override
        public ConfigBuilder normalizeWith(NormalizationStrategy normalization) {
            parent.inputFileSets.add(new MojoGoalDescriptor.InputFilesProperty(name, files, includePatterns, excludePatterns, normalization));
            return parent;
        }
    }

    private static class PropertyCollector implements ConfigBuilder {
        private final Reflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoGoalDescriptor.InputValueProperty> inputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        private final ImmutableSortedSet.Builder<MojoGoalDescriptor.InputFilesProperty> inputFileSets = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        private final ImmutableSortedSet.Builder<MojoGoalDescriptor.NamedProperty> propertyNames = new ImmutableSortedSet.Builder<>(NAME_ORDER);

        PropertyCollector(Reflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        /**
         * Declares a property whose value the caller does not need, by passing a consumer that
         * does nothing.
         */
        @Override
        public ConfigBuilder property(String propertyName) {
            return propertyOf(propertyName, Object.class, v -> {});
        }

        /**
         * applyTo lets the property register itself on this collector. The consumer is called only
         * when the property is present.
         */
        @Override
        public <T> ConfigBuilder propertyOf(String propertyName, Class<T> valueClass, Consumer<T> valueConsumer) {
            PropertyValue<T> property = reflector.getProperty(propertyName, valueClass);
            property.applyTo(this);
            if (property.isPresent()) {
                valueConsumer.accept(property.getValue());
            }
            return this;
        }

        @Override
        public ConfigBuilder propertyValue(String name, @Nullable Object value) {
            inputs.add(new MojoGoalDescriptor.InputValueProperty(name, value));
            return this;
        }

        /**
         * The SelectionBuilder returned comes from the property's applyAsList, called with this
         * collector.
         */
        @Override
        public SelectionBuilder includes(String propertyName) {
            return reflector.getProperty(propertyName).applyAsList(this);
        }

        /**
         * A null value stays null instead of being resolved. The set is registered only when
         * normalizeWith is later called.
         */
        @Override
        public SelectionBuilder includesValue(String name, @Nullable Object files) {
            return new FileSetBuilder(name, files != null ? fileResolver.resolveFiles(files) : null, this);
        }

        @Override
        public ConfigBuilder excludes(String name) {
            propertyNames.add(new MojoGoalDescriptor.NamedProperty(name));
            return this;
        }
    }

    private static class OutputBuilder implements RequirementBuilder {

        private final Reflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoGoalDescriptor.OutputFilesProperty> outputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);
        /**
         * A no-op by default, so callers that never call onMissing still have an action to run.
         */
        private Runnable loadAction = () -> {};
        /**
         * Keyed by reason text, and ImmutableMap's builder throws at build time if the same reason
         * was added twice.
         */
        private ImmutableMap.Builder<String, Supplier<Boolean>> conditions = ImmutableMap.builder();
        private CacheabilityLevel cacheability;

        /**
         * Takes the goal from the execution to seed cacheability.
         */
        OutputBuilder(Reflector reflector, FileResolver fileResolver, MojoExecution execution) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
            // The starting verdict comes from the goal name; fail, warn and validate
            // only refine it.
            this.cacheability = CacheabilityLevel.forUnsupportedGoal(execution.getGoal());
        }

        /**
         * require asks the property to add itself through applyTo, while forbid uses
         * applyDefaultTo. They end up in requireValue or forbidValue, which record FILE and
         * DIRECTORY outputs respectively.
         */
        @Override
        public RequirementBuilder require(String name) {
            reflector.getProperty(name).applyTo(this);
            return this;
        }

        @Override
        public RequirementBuilder requireValue(String name, @Nullable Object file) {
            // A null file is kept as a null output path, which is not resolved against the base
            // directory.
            outputs.add(new MojoGoalDescriptor.OutputFilesProperty(name, file != null ? fileResolver.resolveFile(file) : null, OutputType.FILE));
            return this;
        }

        @Override
        public RequirementBuilder forbid(String name) {
            reflector.getProperty(name).applyDefaultTo(this);
            return this;
        }

        @Override
        public RequirementBuilder forbidValue(String name, @Nullable Object directory) {
            outputs.add(new MojoGoalDescriptor.OutputFilesProperty(name, directory != null ? fileResolver.resolveFile(directory) : null, OutputType.DIRECTORY));
            return this;
        }

        @Override
        public RequirementBuilder onMissing(Runnable onLoad) {
            // Replaces any earlier action, so only the last onMissing call takes effect.
            this.loadAction = onLoad;
            return this;
        }

        @Override
        public RequirementBuilder fail(String reason) {
            // appendIfMissing adds a trailing period only when one is absent: "no sources" becomes
            // "no sources.", while "done." stays as it is. warn applies the same rule.
            this.cacheability = cacheability.orNonCacheable(StringUtils.appendIfMissing(reason, "."));
            return this;
        }

        @Override
        public RequirementBuilder warn(String message) {
            this.cacheability = cacheability.unsupportedBecause(StringUtils.appendIfMissing(message, "."));
            return this;
        }

        @Override
        public RequirementBuilder validate() {
            // Each of fail, warn and validate replaces cacheability with a value derived from the
            // previous one, so their order of calls matters.
            this.cacheability = cacheability.ignoreUnsupportedGoal();
            return this;
        }

        @Override
        public RequirementBuilder requireIf(String reason, Supplier<Boolean> condition) {
            // The supplier is stored, not called, and nothing here evaluates the condition.
            conditions.put(reason, condition);
            return this;
        }
    }

    private static class FileInputBuilder implements ParameterBuilder {

        private final Reflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoGoalDescriptor.LocalStateProperty> fileInputs = new ImmutableSortedSet.Builder<>(NAME_ORDER);

        FileInputBuilder(Reflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        @Override
        public ParameterBuilder named(String name) {
            reflector.getProperty(name).applyTo(this);
            return this;
        }

        @Override
        public ParameterBuilder withValue(String name, @Nullable Object file) {
            // Unlike the output builder, this resolves with resolveFiles, so one value may give
            // several files. A null value stays null.
            fileInputs.add(new MojoGoalDescriptor.LocalStateProperty(name, file != null ? fileResolver.resolveFiles(file) : null));
            return this;
        }
    }

}
