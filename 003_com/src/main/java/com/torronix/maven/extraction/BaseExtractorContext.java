/*
 * Builds extraction contexts around a source object and a PropertyAccessor over it, and handles
 * nesting and iteration over that object's properties. The name-based nested variants look up the
 * property through the accessor and let the property value nest this context into the action.
 * nestedValue and iterated both end in a ValueExtractorContext. Arrays and iterables are routed
 * through iteratedValues(Iterable), which nests the whole collection and then each element by
 * position. checked() wraps the context so that property names are validated.
 */
package com.torronix.maven.extraction;

import com.torronix.maven.cache.internal.extraction.api.ExtractorContext;
import com.torronix.maven.cache.internal.extraction.api.PropertyAccessor;
import com.torronix.maven.cache.internal.extraction.api.PropertyValue;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.util.Arrays;
import java.util.function.Consumer;

abstract class BaseExtractorContext<T> implements ExtractorContext<T> {

    /**
     * The accessor is built once from the source in the constructor, and every name-based nested
     * or iterated lookup here goes through it.
     */
    protected final T source;
    protected final PropertyAccessor propertyAccessor;

    BaseExtractorContext(T source) {
        this.source = source;
        this.propertyAccessor = PropertyAccessor.of(source);
    }

    @Override
    public T getSource() {
        return source;
    }

    @Override
    public void nested(String propertyName, Consumer<? super ExtractorContext<?>> action) {
        propertyAccessor.property(propertyName)
            .nest(this, action);
    }

    @Override
    public <S> void nested(String propertyName, Class<S> type, Consumer<? super ExtractorContext<S>> action) {
        propertyAccessor.property(propertyName, type)
            .nest(this, action);
    }

    @Override
    public <S> void nested(String propertyName, TypeToken<S> type, Consumer<? super ExtractorContext<S>> action) {
        propertyAccessor.property(propertyName, type)
            .nest(this, action);
    }

    @Override
    public <S> void nestedValue(String propertyName, @Nullable S value, Consumer<? super ExtractorContext<S>> action) {
        // The property is marked as ignored before the null check, so it is ignored even for a
        // null value, when the action never runs.
        inputs().ignore(propertyName);
        if (value != null) {
            action.accept(new ValueExtractorContext<>(value, this, propertyName));
        }
    }

    @Override
    public <S> void iterated(String propertyName, Class<S> componentType, Consumer<? super ExtractorContext<S>> action) {
        PropertyValue<Object> property = propertyAccessor.property(propertyName);
        // A property that is absent on the source ends the call without running the action.
        if (!property.isPresent()) {
            return;
        }

        Object value = property.getValue();
        // Any value that is not an Iterable is cast to Object[], so a value of some other type
        // fails here with a ClassCastException.
        if (value instanceof Iterable) {
            iteratedValues(
                propertyName,
                (Iterable<Object>) value,
                nestedCtx -> action.accept(castContext(nestedCtx, componentType)));
        } else {
            iteratedValues(
                propertyName,
                (Object[]) value,
                nestedCtx -> action.accept(castContext(nestedCtx, componentType)));
        }
    }

    @Override
    public <S> void iteratedValues(String propertyName, @Nullable S[] items, Consumer<? super ExtractorContext<S>> action) {
        // A null array becomes a null Iterable, which nestedValue skips after ignoring the
        // property.
        iteratedValues(propertyName,
            items == null ? null : Arrays.asList(items),
            action);
    }

    @Override
    public <S> void iteratedValues(String propertyName, @Nullable Iterable<S> items, Consumer<? super ExtractorContext<S>> action) {
        // each element becomes a nested value named by its index
        nestedValue(propertyName, items, ctx -> {
            // The collection itself is nested under propertyName first, and the elements are
            // nested inside that context. The index counts every element, nulls included, so the
            // names follow positions: [a, null, b] gives "0", "1" and "2".
            int index = 0;
            for (S item : ctx.getSource()) {
                ctx.nestedValue(String.valueOf(index), item, action);
                index++;
            }
        });
    }

    private static <T, S> ExtractorContext<S> castContext(ExtractorContext<T> ctx, Class<S> componentType) {
        // fails early if the source is not of the component type
        componentType.cast(ctx.getSource());
        // The returned context is the same object as ctx; only its generic type changes once the
        // element has passed the cast.
        return (ExtractorContext<S>) ctx;
    }

    @Override
    public ExtractorContext<T> checked() {
        // Each call builds a new wrapper around this context.
        return new CheckedExtractorContext<>(this);
    }
}
