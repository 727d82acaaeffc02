/*
 * Wraps one property value or collection element so hooks can declare on it as if it were a mojo.
 * Execution, project, session, log and file resolver come from the parent, so the whole tree
 * shares the root's. Each builder it returns is a fresh wrapper over the parent's builder. Reads
 * use this value's reflector, while any call that names a property prefixes this context's name
 * and passes it to the parent, which prefixes again up to the root.
 */
package com.torronix.maven.cache.mojo;

import com.torronix.maven.caching.goal.NormalizationStrategy;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.mojo.property.FileResolver;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

/**
 * Context of one property's value: values are read from that value and declared on the parent
 * under "property.name".
 */
class PropertyContext<T> extends AbstractMojoContext<T> {

    /**
     * Type of the include and exclude pattern properties read by the selection that includesValue
     * returns.
     */
    private static final TypeToken<List<String>> STRING_LIST = new TypeToken<List<String>>() { };

    private final AbstractMojoContext<?> parent;
    /**
     * Relative to the parent only: an index such as 0 for a collection element, otherwise the
     * source property's name.
     */
    private final String name;

    PropertyContext(T value, AbstractMojoContext<?> parent, String name) {
        super(value);
        this.parent = parent;
        this.name = name;
    }

    /**
     * Adds only this level's prefix; each parent adds its own, e.g. filtering becomes 0.filtering
     * here and resources.0.filtering one level up.
     */
    private String qualify(String propertyName) {
        return name + "." + propertyName;
    }

    @Override
    public Logger getLog() {
        return parent.getLog();
    }

    @Override
    public MojoExecution getExecution() {
        return parent.getExecution();
    }

    @Override
    public MavenProject getProject() {
        return parent.getProject();
    }

    @Override
    public MavenSession getSession() {
        return parent.getSession();
    }

    /**
     * Recurses through each parent's ignore, so the root records the full dotted path.
     */
    @Override
    public void ignore(String propertyName) {
        parent.ignore(qualify(propertyName));
    }

    @Override
    public FileResolver fileResolver() {
        return parent.fileResolver();
    }

    @Override
    public ConfigBuilder builder() {
        // Fetched once per builder() call; the wrapper below keeps no state besides this delegate
        // and the enclosing context.
        ConfigBuilder delegate = parent.builder();
        return new ConfigBuilder() {
            @Override
            public ConfigBuilder property(String propertyName) {
                return propertyOf(propertyName, Object.class, v -> { });
            }

            @Override
            public <V> ConfigBuilder propertyOf(String propertyName, Class<V> type, Consumer<V> consumer) {
                // Read from this value rather than the mojo, so an entry's own fields are what
                // count.
                var property = reflector.getProperty(propertyName, type);
                // applyTo gets this wrapper, not the delegate, so whatever it declares through
                // this builder is qualified; the consumer runs afterwards and only if the property
                // exists.
                property.applyTo(this);
                if (property.isPresent()) {
                    consumer.accept(property.getValue());
                }
                return this;
            }

            @Override
            public ConfigBuilder propertyValue(String propertyName, @Nullable Object value) {
                delegate.propertyValue(qualify(propertyName), value);
                return this;
            }

            @Override
            public SelectionBuilder includes(String propertyName) {
                return reflector.getProperty(propertyName).applyAsList(this);
            }

            @Override
            public SelectionBuilder includesValue(String propertyName, @Nullable Object value) {
                // The file property is declared on the parent at once under the qualified name;
                // the returned selection then feeds patterns and normalization into that
                // declaration.
                SelectionBuilder files = delegate.includesValue(qualify(propertyName), value);
                ConfigBuilder owner = this;
                return new SelectionBuilder() {
                    @Override
                    public SelectionBuilder include(String includeProperty) {
                        // The patterns are this value's own (e.g. a resource entry's includes).
                        reflector.getProperty(includeProperty, STRING_LIST).includeListFrom(this);
                        // The pattern property is used as a filter, so it is excluded under its
                        // qualified name, e.g. resources.0.includes.
                        owner.excludes(includeProperty);
                        return this;
                    }

                    @Override
                    public SelectionBuilder includeAll(List<String> names) {
                        files.includeAll(names);
                        return this;
                    }

                    @Override
                    public SelectionBuilder exclude(String excludeProperty) {
                        reflector.getProperty(excludeProperty, STRING_LIST).excludeListFrom(this);
                        owner.excludes(excludeProperty);
                        return this;
                    }

                    @Override
                    public SelectionBuilder excludeAll(List<String> names) {
                        files.excludeAll(names);
                        return this;
                    }

                    @Override
                    public ConfigBuilder normalizeWith(NormalizationStrategy normalization) {
                        files.normalizeWith(normalization);
                        // Returns this value's config wrapper rather than the parent's builder, so
                        // further chained calls stay qualified.
                        return owner;
                    }
                };
            }

            @Override
            public ConfigBuilder excludes(String propertyName) {
                // This is how withProperty's exclusion of an element index reaches the root, e.g.
                // as resources.0.
                delegate.excludes(qualify(propertyName));
                return this;
            }
        };
    }

    @Override
    public RequirementBuilder propertyBuilder() {
        // Same pattern as builder(): calls that name a property are read here or qualified, and
        // the rest pass to the parent unchanged, each returning this wrapper so chaining stays on
        // it.
        RequirementBuilder delegate = parent.propertyBuilder();
        return new RequirementBuilder() {
            @Override
            public RequirementBuilder require(String propertyName) {
                reflector.getProperty(propertyName).applyTo(this);
                return this;
            }

            @Override
            public RequirementBuilder requireValue(String propertyName, @Nullable Object value) {
                delegate.requireValue(qualify(propertyName), value);
                return this;
            }

            @Override
            public RequirementBuilder forbid(String propertyName) {
                // applyDefaultTo also gets this wrapper, so whatever it declares is qualified too.
                reflector.getProperty(propertyName).applyDefaultTo(this);
                return this;
            }

            @Override
            public RequirementBuilder forbidValue(String propertyName, @Nullable Object value) {
                delegate.forbidValue(qualify(propertyName), value);
                return this;
            }

            @Override
            public RequirementBuilder onMissing(Runnable missingAction) {
                delegate.onMissing(missingAction);
                return this;
            }

            @Override
            public RequirementBuilder fail(String reason) {
                delegate.fail(reason);
                return this;
            }

            @Override
            public RequirementBuilder warn(String reason) {
                delegate.warn(reason);
                return this;
            }

            @Override
            public RequirementBuilder validate() {
                delegate.validate();
                return this;
            }

            @Override
            public RequirementBuilder requireIf(String reason, Supplier<Boolean> predicate) {
                delegate.requireIf(reason, predicate);
                return this;
            }
        };
    }

    @Override
    public ParameterBuilder valueBuilder() {
        // Same qualifying wrapper for parameter values: named reads from this value, and withValue
        // prefixes the name.
        ParameterBuilder delegate = parent.valueBuilder();
        return new ParameterBuilder() {
            @Override
            public ParameterBuilder named(String propertyName) {
                reflector.getProperty(propertyName).applyTo(this);
                return this;
            }

            @Override
            public ParameterBuilder withValue(String propertyName, @Nullable Object value) {
                delegate.withValue(qualify(propertyName), value);
                return this;
            }
        };
    }
}
