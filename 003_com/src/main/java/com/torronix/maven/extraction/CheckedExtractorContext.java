/*
 * Decorates another ExtractorContext so that every registration naming a property of the source
 * first checks that the property exists, then forwards to the delegate. Calls that carry an
 * explicit value or file set are forwarded without the check, since nothing is read from the
 * source. Every context handed to an action is wrapped again, so the check follows the whole
 * nested tree, each level testing its own source. The builders from inputs(), outputs() and
 * localState() are wrapped by inner classes that share the outer checkPropertyExists, so their
 * names are checked against this context's source.
 */
package com.torronix.maven.extraction;

import com.torronix.maven.cache.internal.extraction.api.ExtractorContext;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.FilePropertyBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.InputBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.LocalStateBuilder;
import com.torronix.maven.cache.internal.extraction.api.ExtractorContext.OutputBuilder;
import com.torronix.maven.cache.internal.extraction.api.OperationDescriptor;
import com.torronix.maven.cache.internal.extraction.api.PropertyAccessor;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

public class CheckedExtractorContext<T> implements ExtractorContext<T> {
    /**
     * Built from the delegate's source at construction and used only for the existence checks.
     */
    private final PropertyAccessor propertyAccessor;
    private final ExtractorContext<T> delegate;

    /**
     * Package-private: instances come from checked() on a base context or from the rewrapping of
     * nested contexts below.
     */
    CheckedExtractorContext(ExtractorContext<T> delegate) {
        this.propertyAccessor = PropertyAccessor.of(delegate.getSource());
        this.delegate = delegate;
    }

    @Override
    public T getSource() {
        return delegate.getSource();
    }

    @Override
    public MojoExecution getMojoExecution() {
        return delegate.getMojoExecution();
    }

    @Override
    public Logger getLogger() {
        return delegate.getLogger();
    }

    @Override
    public MavenProject getProject() {
        return delegate.getProject();
    }

    @Override
    public MavenSession getSession() {
        return delegate.getSession();
    }

    @Override
    public void property(String propertyName) {
        // The check runs before delegating, so an unknown name throws before the delegate records
        // anything.
        checkPropertyExists(propertyName);
        delegate.property(propertyName);
    }

    @Override
    public InputBuilder inputs() {
        // Each call returns a new wrapper around the delegate's builder; the wrappers keep no
        // state of their own.
        return new InputBuilderDelegate(delegate.inputs());
    }

    @Override
    public OutputBuilder outputs() {
        return new OutputBuilderDelegate(delegate.outputs());
    }

    @Override
    public LocalStateBuilder localState() {
        return new LocalStateBuilderDelegate(delegate.localState());
    }

    @Override
    public OperationDescriptor operationDescriptor() {
        // Forwarded unchanged, since it names no property.
        return delegate.operationDescriptor();
    }

    @Override
    public void nested(String propertyName, Consumer<? super ExtractorContext<?>> action) {
        checkPropertyExists(propertyName);
        // The nested context is wrapped before the action sees it, so names used inside the action
        // are checked against the nested source, not this one.
        delegate.nested(propertyName, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void nested(String propertyName, Class<S> type, Consumer<? super ExtractorContext<S>> action) {
        checkPropertyExists(propertyName);
        delegate.nested(propertyName, type, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void nested(String propertyName, TypeToken<S> type, Consumer<? super ExtractorContext<S>> action) {
        checkPropertyExists(propertyName);
        delegate.nested(propertyName, type, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void nestedValue(String propertyName, @Nullable S value, Consumer<? super ExtractorContext<S>> action) {
        // No existence check here, because the value comes from the caller rather than from the
        // source.
        delegate.nestedValue(propertyName, value, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void iterated(String propertyName, Class<S> componentType,
                             Consumer<? super ExtractorContext<S>> action) {
        checkPropertyExists(propertyName);
        // The collection property is checked once; each element context is wrapped, so names used
        // on elements are checked against the element object.
        delegate.iterated(propertyName, componentType, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void iteratedValues(String propertyName, @Nullable Iterable<S> items,
                                   Consumer<? super ExtractorContext<S>> action) {
        // Forwarded unchecked, because the items are passed in, but each element context is still
        // wrapped.
        delegate.iteratedValues(propertyName, items, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public <S> void iteratedValues(String propertyName, @Nullable S[] items, Consumer<? super ExtractorContext<S>> action) {
        delegate.iteratedValues(propertyName, items, nestedCtx -> action.accept(new CheckedExtractorContext<>(nestedCtx)));
    }

    @Override
    public ExtractorContext<T> checked() {
        // Already checking, so it returns itself instead of wrapping a second time.
        return this;
    }

    /**
     * Throws a RuntimeException around a MojoExecutionException with a message such as "Cannot
     * find 'foo' in class X". The checked Maven exception is wrapped so that it can pass through
     * interface methods that declare none.
     */
    private void checkPropertyExists(String propertyName) {
        if (!propertyAccessor.property(propertyName).isPresent()) {
            throw new RuntimeException(new MojoExecutionException("Cannot find '" + propertyName + "' in " + delegate.getSource().getClass()));
        }
    }

    /**
     * An inner, non-static class, so its methods can call the outer checkPropertyExists. Each
     * method returns the delegate's builder rather than this wrapper, so calls chained on the
     * returned value go to the delegate directly.
     */
    private class InputBuilderDelegate implements InputBuilder {
        private final InputBuilder delegate;

        private InputBuilderDelegate(InputBuilder delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputBuilder property(String propertyName) {
            checkPropertyExists(propertyName);
            return delegate.property(propertyName);
        }

        @Override
        public <S> InputBuilder property(String propertyName, Class<S> valueClass, Consumer<S> valueConsumer) {
            checkPropertyExists(propertyName);
            return delegate.property(propertyName, valueClass, valueConsumer);
        }

        @Override
        public InputBuilder property(String propertyName, @Nullable Object value) {
            // The value is given explicitly, so the name need not exist on the source.
            return delegate.property(propertyName, value);
        }

        @Override
        public FilePropertyBuilder fileProperty(String propertyName) {
            checkPropertyExists(propertyName);
            return delegate.fileProperty(propertyName);
        }

        @Override
        public FilePropertyBuilder fileProperty(String propertyName, @Nullable Object files) {
            return delegate.fileProperty(propertyName, files);
        }

        @Override
        public InputBuilder ignore(String propertyName) {
            // Ignoring also requires the property to exist, so a misspelt name in an ignore list
            // fails.
            checkPropertyExists(propertyName);
            return delegate.ignore(propertyName);
        }
    }

    /**
     * Only file and directory by name are checked; the other methods take no property name and are
     * forwarded as they are.
     */
    private class OutputBuilderDelegate implements OutputBuilder {
        private final OutputBuilder delegate;

        private OutputBuilderDelegate(OutputBuilder delegate) {
            this.delegate = delegate;
        }

        @Override
        public OutputBuilder file(String propertyName) {
            checkPropertyExists(propertyName);
            return delegate.file(propertyName);
        }

        @Override
        public OutputBuilder file(String propertyName, @Nullable Object file) {
            // The path is given explicitly, so no existence check is done.
            return delegate.file(propertyName, file);
        }

        @Override
        public OutputBuilder directory(String propertyName) {
            checkPropertyExists(propertyName);
            return delegate.directory(propertyName);
        }

        @Override
        public OutputBuilder directory(String propertyName, @Nullable Object directory) {
            return delegate.directory(propertyName, directory);
        }

        @Override
        public OutputBuilder onLoad(Runnable onLoad) {
            return delegate.onLoad(onLoad);
        }

        @Override
        public OutputBuilder notCacheableBecause(String reason) {
            return delegate.notCacheableBecause(reason);
        }

        @Override
        public OutputBuilder message(String message) {
            return delegate.message(message);
        }

        @Override
        public OutputBuilder cacheable() {
            return delegate.cacheable();
        }

        @Override
        public OutputBuilder notCacheableIf(String reason, Supplier<Boolean> condition) {
            return delegate.notCacheableIf(reason, condition);
        }
    }

    /**
     * files(name) reads from the source and is checked; files(name, files) carries its own files
     * and is not.
     */
    private class LocalStateBuilderDelegate implements LocalStateBuilder {
        private final LocalStateBuilder delegate;

        private LocalStateBuilderDelegate(LocalStateBuilder delegate) {
            this.delegate = delegate;
        }

        @Override
        public LocalStateBuilder files(String name) {
            checkPropertyExists(name);
            return delegate.files(name);
        }

        @Override
        public LocalStateBuilder files(String name, @Nullable Object files) {
            return delegate.files(name, files);
        }
    }
}
