/*
 * Gives configuration hooks a tree of contexts. The root wraps the mojo, and stepping into a
 * property value creates a child PropertyContext over that value. Collections and arrays are split
 * into one child per element, named by its index. Each step first excludes the source property on
 * the current builder and then runs the action on the child, so names compose upward, e.g.
 * resources.0.directory.
 */
package com.torronix.maven.cache.mojo;

import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.nullability.Nullable;

import java.util.Arrays;
import java.util.function.Consumer;

import org.slf4j.Logger;

/**
 * Base of the mojo contexts: property reads reflect on the wrapped value. A property's value gets a
 * nested context whose declarations are named "property.nested".
 */
abstract class AbstractMojoContext<T> implements MojoContext<T> {

    /**
     * The object this context reads from: the mojo at the root, or a property value or element in
     * a nested context.
     */
    protected final T mojo;
    protected final Reflector reflector;

    AbstractMojoContext(T mojo) {
        this.mojo = mojo;
        // Built once here, so every read of this context reflects over the same object.
        this.reflector = Reflector.of(mojo);
    }

    public abstract Logger getLog();

    @Override
    public T getMojo() {
        return mojo;
    }

    @Override
    public void withProperty(String propertyName, Consumer<? super MojoContext<?>> ignoreAction) {
        reflector.getProperty(propertyName).applyIn(this, ignoreAction);
    }

    @Override
    public <S> void withProperty(String propertyName, Class<S> type, Consumer<? super MojoContext<S>> contextAction) {
        reflector.getProperty(propertyName, type).applyIn(this, contextAction);
    }

    @Override
    public <S> void withProperty(String propertyName, TypeToken<S> type, Consumer<? super MojoContext<S>> contextAction) {
        reflector.getProperty(propertyName, type).applyIn(this, contextAction);
    }

    /**
     * The property as a whole is ignored; what the action declares on the nested context counts.
     */
    @Override
    public <S> void withProperty(String sourcePropertyName, @Nullable S value, Consumer<? super MojoContext<S>> contextAction) {
        // Excluded before the null check, so a null value still removes the property and simply
        // declares nothing beneath it.
        builder().excludes(sourcePropertyName);
        if (value != null) {
            contextAction.accept(new PropertyContext<>(value, this, sourcePropertyName));
        }
    }

    /**
     * Each element of the collection or array gets a context of its own, named by its index.
     */
    @Override
    public <S> void withOptionalProperty(String propertyName, Class<S> type, Consumer<? super MojoContext<S>> contextAction) {
        PropertyValue<Object> property = reflector.getProperty(propertyName);
        // An absent or null property is a quiet no-op: unlike the overloads that take the value
        // directly, no exclusion is recorded.
        if (!property.isPresent() || property.getValue() == null) {
            return;
        }
        Object value = property.getValue();
        // Anything that is not an Iterable must be an object array; any other type fails this cast
        // with ClassCastException.
        Iterable<?> items = value instanceof Iterable ? (Iterable<?>) value : Arrays.asList((Object[]) value);
        withElements(propertyName, items, element -> {
            // Checks each element against the requested type, throwing ClassCastException on a
            // mismatch before the unchecked cast below.
            type.cast(element.getMojo());
            contextAction.accept((MojoContext<S>) element);
        });
    }

    @Override
    public <S> void withProperty(String propertyName, @Nullable Iterable<S> list, Consumer<? super MojoContext<S>> contextAction) {
        withElements(propertyName, list, contextAction);
    }

    @Override
    public <S> void withProperty(String propertyName, @Nullable S[] list, Consumer<? super MojoContext<S>> contextAction) {
        withElements(propertyName, list != null ? Arrays.asList(list) : null, contextAction);
    }

    private <S> void withElements(String propertyName, @Nullable Iterable<S> items, Consumer<? super MojoContext<S>> contextAction) {
        this.<Iterable<S>>withProperty(propertyName, items, ctx -> {
            int index = 0;
            for (S item : ctx.getMojo()) {
                // A null element declares nothing but still uses up its index, so [a, null, b]
                // gives children 0 and 2.
                ctx.<S>withProperty(String.valueOf(index), item, contextAction);
                index++;
            }
        });
    }
}
