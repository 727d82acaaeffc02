/*
 * Holds either a value or an error message. Presence depends only on the value being non-null, so
 * of(null) behaves as an error with a null message. get and getError each throw
 * NoSuchElementException when called on the wrong side.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.nullability.Nullable;

import java.util.NoSuchElementException;

public final class EntitlementsResult<T> {
    private final T value;
    private final String errorMessage;

    public static <T> EntitlementsResult<T> of(T value) {
        return new EntitlementsResult<>(value, null);
    }

    public static <T> EntitlementsResult<T> error(String errorMessage) {
        return new EntitlementsResult<>(null, errorMessage);
    }

    private EntitlementsResult(@Nullable T value, @Nullable String errorMessage) {
        this.value = value;
        this.errorMessage = errorMessage;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (!isPresent()) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /**
     * For a result built with of(null), this returns null instead of throwing.
     */
    public String getError() {
        if (isPresent()) {
            throw new NoSuchElementException("No error message present");
        }
        return errorMessage;
    }
}
