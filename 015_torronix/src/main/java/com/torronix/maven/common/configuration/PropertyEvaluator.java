package com.torronix.maven.common.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads a property of the build and hands its value, converted to the type, to the action; an
 * unset property calls nothing.
 */
public interface PropertyEvaluator {

    <T> void resolveProperty(ConfigurationUtils property, Class<T> type, Consumer<? super T> action);

    /**
     * The value of the property converted to the type, or the default when it is unset.
     */
    default <T> T evaluate(String name, Class<T> type, T defaultValue) {
        List<T> value = new ArrayList<>(Collections.singletonList(defaultValue));
        resolveProperty(ConfigurationUtils.of(name), type, v -> value.set(0, v));
        return value.get(0);
    }
}
