/*
 * Collects what a Maven mojo declares about its caching behaviour and turns it into a
 * MojoProperties snapshot. The constructor builds one file resolver rooted at the project's base
 * directory and hands it to three builders: InputsBuilder records value inputs, file-set inputs
 * and ignored properties, FileBuilder records single files and directories plus the cacheability
 * verdict, load callback and conditions, and OutputBuilder records output files. Callers reach
 * these builders through getInputs, getDiagnostics and getAttributes and fill them with chained
 * calls; buildProperties then reads every builder at once, so it should run only after all
 * declarations are made.
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.internal.model.ConfigMode;
import com.torronix.maven.cache.internal.model.ExecutionGoal;
import com.torronix.maven.cache.internal.model.MojoProperties;
import com.torronix.maven.cache.config.FileResolver;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.Attributes;
import com.torronix.maven.cache.config.Diagnostics;
import com.torronix.maven.cache.internal.mojo.api.spec.Inputs;
import com.torronix.maven.cache.config.Labels;
import com.torronix.maven.common.context.ExecutionContext;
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
import org.buildcache.files.model.FileType;
import org.slf4j.Logger;

class MojoAnalysisContext extends AbstractContext<Mojo> {

    /**
     * Orders every collected set by property name, so entries whose names compare equal count as
     * duplicates and only one of them survives in the built set.
     */
    private static final Comparator<? super MojoProperties.NamedProperty> ORDER_BY_NAME = Comparator.comparing(MojoProperties.NamedProperty::getName);

    private final ExecutionContext goalExecution;
    private final InputsBuilder inputsBuilder;

    private final FileBuilder fileBuilder;
    private final OutputBuilder outputBuilder;
    private final FileResolver fileResolver;

    /**
     * Becomes true once any skip property passed to log is true, and never goes back to false.
     */
    private boolean skipped;

    MojoAnalysisContext(Mojo mojo, ExecutionContext goalExecution) {
        super(mojo);
        this.goalExecution = goalExecution;
        // The project's base directory is preferred; when it is null, the session's execution root
        // directory is used instead, so relative paths still have a root to resolve against.
        File basedir = goalExecution.getProject().getBasedir();
        if (basedir == null) {
            basedir = new File(goalExecution.getSession().getExecutionRootDirectory());
        }
        // The same resolver is shared by all three builders and exposed through getSettings, so
        // inputs, files and outputs resolve relative paths against the same directory.
        BaseDirFileResolver resolver = new BaseDirFileResolver(basedir.toPath());
        this.inputsBuilder = new InputsBuilder(propertyAccess, resolver);
        this.fileBuilder = new FileBuilder(propertyAccess, resolver, goalExecution.getMojoExecution());
        this.outputBuilder = new OutputBuilder(propertyAccess, resolver);
        this.fileResolver = resolver;
    }

    @Override
    public MojoExecution getMojoExecution() {
        return goalExecution.getMojoExecution();
    }

    @Override
    public Logger getLogger() {
        return goalExecution.getLogger();
    }

    @Override
    public MavenProject getProject() {
        return goalExecution.getProject();
    }

    @Override
    public MavenSession getSession() {
        return goalExecution.getSession();
    }

    @Override
    public void log(String skipProperty) {
        // The skip property itself is recorded as an ignored input so the validator does not
        // report it as an unhandled parameter.
        inputsBuilder.ignoreInput(skipProperty);
        // Reads the property as a Boolean and ORs the result in: after a call with false and then
        // one with true, skipped is true, and a later false call leaves it true.
        skipped |= propertyAccess.typedProperty(skipProperty, Boolean.class).matches(Predicate.isEqual(true));
    }

    @Override
    public Inputs getInputs() {
        return inputsBuilder;
    }

    @Override
    public Diagnostics getDiagnostics() {
        return fileBuilder;
    }

    @Override
    public Attributes getAttributes() {
        return outputBuilder;
    }

    @Override
    public FileResolver getSettings() {
        return fileResolver;
    }

    /**
     * Freezes the current contents of every builder; declarations made after this call, such as
     * notes added by the validator, are not part of the returned object.
     */
    MojoProperties buildProperties() {
        return new MojoProperties(
            goalExecution,
            source.getClass(),
            skipped,
            inputsBuilder.propertySets.build(),
            inputsBuilder.taskSets.build(),
            fileBuilder.fileProperties.build(),
            inputsBuilder.localStateSets.build(),
            outputBuilder.outputFiles.build(),
            fileBuilder.onLoad,
            fileBuilder.cacheability,
            fileBuilder.conditions.build()
        );
    }

    private static class InputsBuilder implements Inputs {

        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.ValueProperty> propertySets = new ImmutableSortedSet.Builder<>(ORDER_BY_NAME);
        private final ImmutableSortedSet.Builder<MojoProperties.FileSetProperty> taskSets = new ImmutableSortedSet.Builder<>(ORDER_BY_NAME);
        private final ImmutableSortedSet.Builder<MojoProperties.NamedProperty> localStateSets = new ImmutableSortedSet.Builder<>(ORDER_BY_NAME);

        InputsBuilder(MojoReflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        @Override
        public Inputs input(String propertyName) {
            // Delegates with Object as the type and a consumer that does nothing, so the property
            // is registered as an input but its value is not used.
            return inputOfType(propertyName, Object.class, v -> {
            });
        }

        @Override
        public <T> Inputs inputOfType(String propertyName, Class<T> valueClass, Consumer<T> valueConsumer) {
            // The reflector reads the named mojo property; addAsInput then lets the reflected
            // value register itself with this builder, and the consumer runs only when a value is
            // present.
            ReflectedValue<T> property = reflector.typedProperty(propertyName, valueClass);
            property.addAsInput(this);
            if (property.isPresent()) {
                valueConsumer.accept(property.get());
            }
            return this;
        }

        @Override
        public Inputs inputValue(String name, @Nullable Object value) {
            propertySets.add(new MojoProperties.ValueProperty(name, value));
            return this;
        }

        @Override
        public Labels optionalInput(String propertyName) {
            return reflector.property(propertyName)
                .addAsFileSet(this);
        }

        @Override
        public Labels optionalInputValue(String name, @Nullable Object files) {
            // A null argument is passed on as a null file list; otherwise the resolver expands the
            // value into files before the normalization builder collects include and exclude
            // patterns.
            return new NormalizationBuilder(name, files != null ? fileResolver.resolveFiles(files) : null, this);
        }

        @Override
        public Inputs ignoreInput(String name) {
            localStateSets.add(new MojoProperties.NamedProperty(name));
            return this;
        }
    }

    /**
     * Collects include and exclude patterns for one file-set input; nothing reaches the parent's
     * task sets until withDisposition is called, so a chain that never calls it records nothing.
     */
    private static final class NormalizationBuilder implements Labels {

        private final InputsBuilder parent;
        private final String name;
        private final List<File> files;
        private List<String> includes = new ArrayList<>();
        private List<String> excludes = new ArrayList<>();
        private boolean normalized;

        private NormalizationBuilder(String name, @Nullable List<File> files, InputsBuilder parent) {
            this.name = name;
            this.files = files;
            this.parent = parent;
        }

        @Override
        public Labels addLabels(List<String> includes) {
            this.includes.addAll(includes);
            return this;
        }

        @Override
        public Labels addLabel(String includePropertyName) {
            // The anonymous TypeToken subclass keeps the generic type List of String at runtime so
            // the reflector can read the property as a list of patterns.
            parent.reflector.genericProperty(includePropertyName, new TypeToken<List<String>>() {
            })
                .addAsIncludes(this);
            // The pattern property is marked as ignored so it counts as handled rather than as a
            // separate input.
            parent.ignoreInput(includePropertyName);
            return this;
        }

        @Override
        public Labels removeLabels(List<String> excludes) {
            this.excludes.addAll(excludes);
            return this;
        }

        @Override
        public Labels removeLabel(String excludePropertyName) {
            parent.reflector.genericProperty(excludePropertyName, new TypeToken<List<String>>() {
            })
                .addAsExcludes(this);
            parent.ignoreInput(excludePropertyName);
            return this;
        }

        @Override
        public Inputs withDisposition(ConfigMode normalization) {
            // The include and exclude lists are handed over as they are, so further pattern calls
            // on this builder after this point would still affect them.
            parent.taskSets.add(
                new MojoProperties.FileSetProperty(name, files, includes, excludes, normalization)
            );
            // Returns the parent so the caller can continue declaring other inputs in the same
            // chain.
            return parent;
        }
    }

    private static class FileBuilder implements Diagnostics {
        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.FileProperty> fileProperties = new ImmutableSortedSet.Builder<>(ORDER_BY_NAME);
        /**
         * Starts as a no-op so buildProperties has a callback to pass even when onUnsupported is
         * never called.
         */
        private Runnable onLoad = () -> {
        };
        /**
         * Guava's ImmutableMap builder rejects duplicate keys when built, so each reason passed to
         * warnIf must be distinct.
         */
        private ImmutableMap.Builder<String, Supplier<Boolean>> conditions = ImmutableMap.builder();
        private ExecutionGoal cacheability;

        FileBuilder(MojoReflector reflector, FileResolver fileResolver, MojoExecution execution) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
            // The initial verdict is derived from the mojo execution's goal; note, hint and ignore
            // each replace it with a value derived from the current one.
            this.cacheability = ExecutionGoal.forGoal(execution.getGoal());
        }

        @Override
        public Diagnostics warn(String name) {
            // The reflected property registers itself as a single file through this builder,
            // ending up in warnWithValue's set with the FILE type.
            reflector.property(name).addAsFile(this);
            return this;
        }

        @Override
        public Diagnostics warnWithValue(String name, @Nullable Object file) {
            fileProperties.add(
                new MojoProperties.FileProperty(name, file != null ? fileResolver.resolveFile(file) : null, FileType.FILE)
            );
            return this;
        }

        @Override
        public Diagnostics error(String name) {
            // Same flow as warn, but the property is registered with the DIRECTORY type.
            reflector.property(name).addAsDirectory(this);
            return this;
        }

        @Override
        public Diagnostics errorWithValue(String name, @Nullable Object directory) {
            fileProperties.add(
                new MojoProperties.FileProperty(name, directory != null ? fileResolver.resolveFile(directory) : null, FileType.DIRECTORY)
            );
            return this;
        }

        @Override
        public Diagnostics onUnsupported(Runnable onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        @Override
        public Diagnostics note(String reason) {
            // appendIfMissing adds a trailing period only when it is absent: "unsupported" becomes
            // "unsupported.", while "unsupported." stays unchanged.
            this.cacheability = cacheability.withReason(StringUtils.appendIfMissing(reason, "."));
            return this;
        }

        @Override
        public Diagnostics hint(String message) {
            this.cacheability = cacheability.withMessage(StringUtils.appendIfMissing(message, "."));
            return this;
        }

        @Override
        public Diagnostics ignore() {
            this.cacheability = cacheability.ignored();
            return this;
        }

        @Override
        public Diagnostics warnIf(String reason, Supplier<Boolean> condition) {
            this.conditions.put(reason, condition);
            return this;
        }
    }

    private static class OutputBuilder implements Attributes {

        private final MojoReflector reflector;
        private final FileResolver fileResolver;
        private final ImmutableSortedSet.Builder<MojoProperties.OutputFileProperty> outputFiles = new ImmutableSortedSet.Builder<>(ORDER_BY_NAME);

        OutputBuilder(MojoReflector reflector, FileResolver fileResolver) {
            this.reflector = reflector;
            this.fileResolver = fileResolver;
        }

        @Override
        public Attributes withAttribute(String name) {
            reflector.property(name).addAsAttribute(this);
            return this;
        }

        @Override
        public Attributes withAttributeValue(String name, @Nullable Object file) {
            // A null value is recorded with a null file list instead of being resolved.
            outputFiles.add(
                new MojoProperties.OutputFileProperty(name, file != null ? fileResolver.resolveFiles(file) : null)
            );
            return this;
        }
    }
}
