package com.torronix.maven.common.configuration;

import java.util.function.Consumer;

/**
 * Reads a property of the build and hands its value, converted to the type, to the action; an
 * unset property calls nothing.
 */
public interface PropertyEvaluator {

    <T> void resolveProperty(ConfigurationUtils property, Class<T> type, Consumer<? super T> action);
}
