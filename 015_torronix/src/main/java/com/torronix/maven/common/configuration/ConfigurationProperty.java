package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * One setting: a system property bound to it wins over the value the XML configuration gives, and
 * the fallback (a default or another property it inherits from) is used when neither is set.
 */
public final class ConfigurationProperty<C, T> {

    private final Class<T> type;
    private final List<ConfigurationUtils> keys = new ArrayList<>();
    @Nullable
    private Function<? super C, ? extends T> mapping;
    private Supplier<? extends T> fallback = () -> null;

    @Nullable
    private T xmlValue;
    @Nullable
    private T propertyValue;
    private boolean propertySet;

    private ConfigurationProperty(Class<T> type) {
        this.type = type;
    }

    static <C> ConfigurationRegistry<C> createRegistry() {
        return new ConfigurationRegistry<>();
    }

    ConfigurationProperty<C, T> map(Function<? super C, ? extends T> mapping) {
        this.mapping = mapping;
        return this;
    }

    /**
     * Keys are tried in the given order; the first one that is set wins.
     */
    ConfigurationProperty<C, T> bind(ConfigurationUtils... keys) {
        this.keys.addAll(Arrays.asList(keys));
        return this;
    }

    ConfigurationProperty<C, T> bindProperty(String name) {
        return bind(ConfigurationUtils.of(name));
    }

    ConfigurationProperty<C, T> withDefault(@Nullable T value) {
        this.fallback = () -> value;
        return this;
    }

    ConfigurationProperty<C, T> withDefault(Supplier<? extends T> supplier) {
        this.fallback = supplier;
        return this;
    }

    /**
     * The other property's resolved value becomes the fallback, in place of any default set before.
     */
    void inheritFrom(ConfigurationProperty<C, T> source) {
        this.fallback = () -> source.resolve().value;
    }

    void load(C configuration) {
        xmlValue = mapping == null ? null : mapping.apply(configuration);
    }

    void resolveWith(PropertyEvaluator evaluator) {
        for (ConfigurationUtils key : keys) {
            evaluator.resolveProperty(key, type, value -> {
                if (!propertySet) {
                    propertyValue = value;
                    propertySet = true;
                }
            });
        }
    }

    ResolvedValue<T> resolve() {
        if (propertySet) {
            return new ResolvedValue<>(propertyValue);
        }
        if (xmlValue != null) {
            return new ResolvedValue<>(xmlValue);
        }
        return new ResolvedValue<>(fallback.get());
    }

    /**
     * Holds every property created through it, so they can all be loaded and resolved together.
     */
    static final class ConfigurationRegistry<C> {
        private final List<ConfigurationProperty<C, ?>> properties = new ArrayList<>();

        <T> ConfigurationProperty<C, T> ofType(Class<T> type) {
            ConfigurationProperty<C, T> property = new ConfigurationProperty<>(type);
            properties.add(property);
            return property;
        }

        @SuppressWarnings("unchecked")
        <T> ConfigurationProperty<C, T> ofType(TypeToken<T> type) {
            return ofType((Class<T>) type.getRawType());
        }

        List<ConfigurationProperty<C, ?>> all() {
            return Collections.unmodifiableList(new ArrayList<>(properties));
        }
    }
}
