/*
 * Wraps a source object so that configuration rules can be applied to its properties by name. A
 * reflective accessor is built once from the source in the constructor and shared by every method,
 * including the inner views of subclasses. The configure methods look up the named property,
 * optionally typed by a Class or TypeToken, and hand this context and the action to it.
 * Collections are handled by creating one nested context for the collection and one per element,
 * named by its index. For example, configuring "sources" holding [a, b] yields element contexts
 * whose inputs reach this context as "sources.0.…" and "sources.1.…".
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.util.Arrays;
import java.util.function.Consumer;

abstract class AbstractContext<T> implements ConfigContext<T> {
    protected final T source;
    protected final MojoReflector propertyAccess;

    AbstractContext(T source) {
        this.source = source;
        this.propertyAccess = MojoReflector.of(source);
    }

    @Override
    public T getValue() {
        return source;
    }

    @Override
    public void configure(String propertyName, Consumer<? super ConfigContext<?>> action) {
        propertyAccess.property(propertyName).configure(this, action);
    }

    @Override
    public <S> void configureType(String propertyName, Class<S> type, Consumer<? super ConfigContext<S>> action) {
        propertyAccess.property(propertyName, type).configure(this, action);
    }

    @Override
    public <S> void configureGeneric(String propertyName, TypeToken<S> type, Consumer<? super ConfigContext<S>> action) {
        propertyAccess.property(propertyName, type).configure(this, action);
    }

    @Override
    public <S> void configureValue(String propertyName, @Nullable S value, Consumer<? super ConfigContext<S>> action) {
        // The property is marked ignored on this context's inputs whether or not the value is
        // null. Only a non-null value gets a nested context and reaches the action, so a null
        // collection or element produces no callback.
        getInputs().ignoreInput(propertyName);
        if (value != null) {
            action.accept(new NestedPropertyContext<>(value, this, propertyName));
        }
    }

    @Override
    public <S> void configureWithClass(String propertyName, Class<S> componentType, Consumer<? super ConfigContext<S>> action) {
        ReflectedValue<Object> property = propertyAccess.property(propertyName);
        // An absent property ends the call without touching the inputs or running the action.
        if (!property.isPresent()) {
            return;
        }
        Object value = property.get();
        // Any value that is not an Iterable must be an object array for the cast below. A present
        // but null value fails the instanceof test, becomes a null array, and so only gets its
        // input ignored.
        if (value instanceof Iterable) {
            configureIterable(propertyName, (Iterable) value, nestedCtx -> action.accept(cast(nestedCtx, componentType)));
        } else {
            configureArray(propertyName, (Object[]) value, nestedCtx -> action.accept(cast(nestedCtx, componentType)));
        }
    }

    @Override
    public <S> void configureArray(String propertyName, @Nullable S[] items, Consumer<? super ConfigContext<S>> action) {
        configureIterable(propertyName, items != null ? Arrays.asList(items) : null, action);
    }

    @Override
    public <S> void configureIterable(String propertyName, @Nullable Iterable<S> items, Consumer<? super ConfigContext<S>> action) {
        configureValue(propertyName, items, ctx -> {
            int index = 0;
            for (S item : ctx.getValue()) {
                // Each element is configured through the collection's own context, so the
                // element's name is the bare index, qualified by that nested context into
                // "property.index".
                ctx.configureValue(String.valueOf(index), item, action);
                index++;
            }
        });
    }

    // Verifies the element type before the unchecked cast of the context
    private static <T, S> ConfigContext<S> cast(ConfigContext<T> ctx, Class<S> componentType) {
        // The result of Class.cast is discarded. The call is kept only for its ClassCastException
        // on an element of another type. Null elements never get here because configureValue skips
        // them.
        componentType.cast(ctx.getValue());
        return (ConfigContext<S>) ctx;
    }
}
