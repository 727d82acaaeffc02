/*
 * Rebuilds test errors received as TestError data into Gradle placeholder throwables that carry
 * the original class name, message, toString text and cause. The throwables can then be logged
 * like local exceptions. TestError.convert drives the conversion and calls create with the parts
 * of each error.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestError;
import com.torronix.nullability.Nullable;

import org.gradle.internal.serialize.PlaceholderAssertionError;
import org.gradle.internal.serialize.PlaceholderException;

class PlaceholderThrowables {

    @Nullable
    static Throwable toThrowable(@Nullable TestError placeholder) {
        return TestError.convert(placeholder, PlaceholderThrowables::create);
    }

    static Throwable create(boolean assertionError,
                           String originalClassName,
                           @Nullable String message,
                           @Nullable Throwable getMessageException,
                           @Nullable String toString,
                           @Nullable Throwable toStringException,
                           @Nullable Throwable cause) {
        // An assertion error becomes a PlaceholderAssertionError only when
        // GradleVersionFeatures.supportsVersion66() is true. Every other case, including assertion
        // errors when that check is false, builds a PlaceholderException from the same fields.
        if (assertionError && GradleVersionFeatures.supportsVersion66()) {
            return AssertionErrorFactory.create(originalClassName, message, getMessageException, toString, toStringException, cause);
        } else {
            return new PlaceholderException(originalClassName, message, getMessageException, toString, toStringException, cause);
        }
    }

    /**
     * Keeps the PlaceholderAssertionError construction in its own class, which is reached only
     * after the version check passes.
     */
    private static class AssertionErrorFactory {

        static Throwable create(String originalClassName,
                                @Nullable String message,
                                @Nullable Throwable getMessageException,
                                @Nullable String toString,
                                @Nullable Throwable toStringException,
                                @Nullable Throwable cause) {
            return new PlaceholderAssertionError(originalClassName, message, getMessageException, toString, toStringException, cause);
        }

    }

}
