package com.torronix.maven.common.configuration;

import com.torronix.annotation.Nullable;

/**
 * The value a setting resolved to; null when nothing set it and it has no default.
 */
public final class ResolvedValue<T> {

    @Nullable
    public final T value;

    ResolvedValue(@Nullable T value) {
        this.value = value;
    }
}
