package com.torronix.maven.scan.extension.internal.capture.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public final class DefaultEventListenerContext implements EventListenerContext {

    private final Map<Class<?>, Object> values = new ConcurrentHashMap<>();

    @Override
    public <T> void put(T value) {
        values.put(value.getClass(), value);
    }

    @Override
    public <T> T find(Class<T> type) {
        return type.cast(values.get(type));
    }

    @Override
    public <T> T require(Class<T> type) {
        T value = find(type);
        if (value == null) {
            throw new IllegalStateException("No " + type.getSimpleName() + " was captured for this build.");
        }
        return value;
    }
}
