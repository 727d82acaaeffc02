/*
 * Context for a value reached through a named property of a parent context. It reflects over its
 * own value through the inherited accessor, but forwards execution, project, session, logging and
 * settings queries to the parent. It also wraps the parent's inputs, diagnostics and attributes
 * views. Calls that name a property only are resolved reflectively on this value and register
 * against these wrappers. Calls that carry an explicit value are forwarded to the parent with the
 * name prefixed by this context's name and a dot. Nesting repeats the prefix, so names become
 * dotted paths such as "sources.0.dir".
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.FileResolver;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.caching.mojo.properties.ConfigMode;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

class NestedPropertyContext<T> extends AbstractContext<T> {
    private final ConfigContext<?> parent;
    private final String name;
    private final ConfigContext.Inputs inputs;
    private final ConfigContext.Diagnostics outputs;
    private final ConfigContext.Attributes localState;

    NestedPropertyContext(T source, ConfigContext<?> parent, String name) {
        super(source);
        this.parent = parent;
        this.name = name;
        // The parent's views are fetched once here and kept as delegates, so the parent must
        // already provide them when a nested context is created.
        this.inputs = new InputsContext(parent.getInputs());
        this.outputs = new OutputsContext(parent.getDiagnostics());
        this.localState = new LocalStateContext(parent.getAttributes());
    }

    @Override
    public MojoExecution getMojoExecution() {
        return parent.getMojoExecution();
    }

    @Override
    public Logger getLogger() {
        return parent.getLogger();
    }

    @Override
    public MavenProject getProject() {
        return parent.getProject();
    }

    @Override
    public MavenSession getSession() {
        return parent.getSession();
    }

    @Override
    public void log(String skipProperty) {
        parent.log(skipProperty);
    }

    @Override
    public ConfigContext.Inputs getInputs() {
        return inputs;
    }

    @Override
    public ConfigContext.Diagnostics getDiagnostics() {
        return outputs;
    }

    @Override
    public ConfigContext.Attributes getAttributes() {
        return localState;
    }

    @Override
    public FileResolver getSettings() {
        return parent.getSettings();
    }

    private String qualify(String propertyName) {
        // For a context named "config", property "dir" becomes "config.dir". That name can itself
        // be prefixed again by the parent if it is also nested.
        return name + "." + propertyName;
    }

    private class InputsContext implements ConfigContext.Inputs {
        private final ConfigContext.Inputs delegate;

        InputsContext(ConfigContext.Inputs parent) {
            this.delegate = parent;
        }

        @Override
        public ConfigContext.Inputs input(String propertyName) {
            // The no-op consumer and Object.class make this a plain registration with no type
            // requirement and no use of the value.
            return inputOfType(propertyName, Object.class, v -> {
            });
        }

        @Override
        public <T> ConfigContext.Inputs inputOfType(String propertyName, Class<T> valueClass, Consumer<T> valueConsumer) {
            ReflectedValue<T> property = propertyAccess.property(propertyName, valueClass);
            // Registration is handed this nested view, not the parent's, so whatever the reflected
            // value registers passes back through this context and its name qualification. The
            // consumer runs only when the property is present.
            property.registerAsInput(this);
            if (property.isPresent()) {
                valueConsumer.accept(property.get());
            }
            return this;
        }

        @Override
        public ConfigContext.Inputs inputValue(String propertyName, @Nullable Object value) {
            // Explicit values skip reflection and go straight to the parent under the qualified
            // name.
            delegate.inputValue(qualify(propertyName), value);
            return this;
        }

        @Override
        public ConfigContext.Labels optionalInput(String propertyName) {
            return propertyAccess.property(propertyName).registerAsFileInput(this);
        }

        @Override
        public ConfigContext.Labels optionalInputValue(String propertyName, @Nullable Object files) {
            // The parent's file set is wrapped so that withDisposition, which ends a chain,
            // returns this nested Inputs view instead of the parent's. Chained calls then stay
            // within this context.
            return new FileSetContext(delegate.optionalInputValue(qualify(propertyName), files), this);
        }

        @Override
        public ConfigContext.Inputs ignoreInput(String propertyName) {
            delegate.ignoreInput(qualify(propertyName));
            return this;
        }
    }

    private class FileSetContext implements ConfigContext.Labels {
        private final ConfigContext.Labels delegate;
        private final InputsContext parent;

        private FileSetContext(ConfigContext.Labels delegate, InputsContext parent) {
            this.delegate = delegate;
            this.parent = parent;
        }

        @Override
        public ConfigContext.Labels addLabels(List<String> includes) {
            // Label calls are forwarded unchanged; only the file set's own name was qualified when
            // it was created.
            delegate.addLabels(includes);
            return this;
        }

        @Override
        public ConfigContext.Labels addLabel(String includePropertyName) {
            delegate.addLabel(includePropertyName);
            return this;
        }

        @Override
        public ConfigContext.Labels removeLabels(List<String> excludes) {
            delegate.removeLabels(excludes);
            return this;
        }

        @Override
        public ConfigContext.Labels removeLabel(String excludePropertyName) {
            delegate.removeLabel(excludePropertyName);
            return this;
        }

        @Override
        public ConfigContext.Inputs withDisposition(ConfigMode normalization) {
            delegate.withDisposition(normalization);
            return parent;
        }
    }

    private class OutputsContext implements ConfigContext.Diagnostics {
        private final ConfigContext.Diagnostics delegate;

        OutputsContext(ConfigContext.Diagnostics parent) {
            this.delegate = parent;
        }

        @Override
        public ConfigContext.Diagnostics warn(String propertyName) {
            // Output files and directories named only by property are read reflectively from this
            // value and registered with this nested view. Their paths therefore stay relative to
            // this context.
            propertyAccess.property(propertyName).registerAsOutputFile(this);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics warnWithValue(String propertyName, @Nullable Object file) {
            // Explicit output paths are forwarded under the qualified property name.
            delegate.warnWithValue(qualify(propertyName), file);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics error(String propertyName) {
            propertyAccess.property(propertyName).registerAsOutputDirectory(this);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics errorWithValue(String propertyName, @Nullable Object directory) {
            delegate.errorWithValue(qualify(propertyName), directory);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics onUnsupported(Runnable onLoad) {
            delegate.onUnsupported(onLoad);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics note(String reason) {
            // Reasons, hints, ignore, deferred actions and conditional warnings carry no property
            // name, so they pass to the parent as they are. describeChange below is the one
            // pass-through that qualifies its property.
            delegate.note(reason);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics describeChange(String property, String value) {
            delegate.describeChange(qualify(property), value);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics hint(String message) {
            delegate.hint(message);
            return this;
        }

        @Override
        public ConfigContext.Diagnostics ignore() {
            delegate.ignore();
            return this;
        }

        @Override
        public ConfigContext.Diagnostics warnIf(String reason, Supplier<Boolean> condition) {
            delegate.warnIf(reason, condition);
            return this;
        }
    }

    private class LocalStateContext implements ConfigContext.Attributes {
        private final ConfigContext.Attributes delegate;

        LocalStateContext(ConfigContext.Attributes parent) {
            this.delegate = parent;
        }

        @Override
        public ConfigContext.Attributes withAttribute(String name) {
            // Named local state is resolved on this value, while explicit values are forwarded
            // with the qualified name, the same split as for inputs and outputs.
            propertyAccess.property(name).registerAsLocalState(this);
            return this;
        }

        @Override
        public ConfigContext.Attributes withAttributeValue(String name, @Nullable Object files) {
            delegate.withAttributeValue(qualify(name), files);
            return this;
        }
    }
}
