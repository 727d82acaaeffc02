package com.torronix.enterprise.edgenode;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Editor of a value with several subtypes: it holds the builder of one subtype at a time, started
 * from the original value when the original is of that subtype.
 */
public abstract class ValueBuilderBase {

    private final Object original;
    private Object builder;
    private Function<Object, ?> finisher;

    protected ValueBuilderBase() {
        this(null);
    }

    protected ValueBuilderBase(Object original) {
        this.original = original;
    }

    protected <T, B> B subtype(Class<T> type, Class<B> builderType, Supplier<B> create, Function<? super T, B> copy, Function<? super B, ?> finish) {
        if (!builderType.isInstance(builder)) {
            builder = type.isInstance(original) ? copy.apply(type.cast(original)) : create.get();
            finisher = b -> finish.apply(builderType.cast(b));
        }
        return builderType.cast(builder);
    }

    /**
     * The value of the chosen subtype's builder, or the original value when no subtype was chosen.
     */
    protected Object construct() {
        return builder == null ? original : finisher.apply(builder);
    }

    /**
     * The value this editor was started from.
     */
    protected Object getOriginal() {
        return original;
    }

    public abstract Object buildObject();
}
