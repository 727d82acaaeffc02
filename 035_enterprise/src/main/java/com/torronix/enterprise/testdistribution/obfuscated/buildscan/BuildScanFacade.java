/*
 * Abstracts writing tags and key/value pairs to a build scan plus reading its server settings.
 * Every default method reduces to putString, so an implementation only needs that for values.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import java.net.URI;

import javax.annotation.Nullable;

import org.gradle.api.provider.Property;
import org.gradle.api.provider.SetProperty;

public interface BuildScanFacade {

    void addTag(String tag);

    /**
     * A property without a value is recorded as "<not configured>" instead of being skipped.
     */
    default void putProperty(String key, Property<?> property) {
        if (property.isPresent()) {
            putValue(key, property.get());
        } else {
            putString(key, "<not configured>");
        }
    }

    default void putSetProperty(String key, SetProperty<?> setProperty) {
        if (setProperty.isPresent()) {
            putValue(key, setProperty.get());
        } else {
            putString(key, "<not configured>");
        }
    }

    /**
     * String.valueOf turns a null value into "null".
     */
    default void putValue(String key, @Nullable Object value) {
        putString(key, String.valueOf(value));
    }

    void putString(String key, String value);

    @Nullable URI getServer();

    boolean allowsUntrustedServer();
}
