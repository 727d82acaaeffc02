/*
 * Rebuilds Throwables from ThrowablePlaceholder descriptions using Gradle's placeholder exception
 * types. One shared factory serves both the conversion entry point and direct creation. For an
 * assertion error it yields a PlaceholderAssertionError when GradleVersions.isAtLeast6_6() reports
 * true. In every other case it yields a PlaceholderException carrying the original class name,
 * message, toString text, the exceptions thrown while reading those, and the cause.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.testexec.GradleVersions;
import com.torronix.nullability.Nullable;

import org.gradle.internal.serialize.PlaceholderAssertionError;
import org.gradle.internal.serialize.PlaceholderException;

class PlaceholderThrowables {

    /**
     * The factory holds no state, so one static instance is shared by every caller.
     */
    private static final ThrowablePlaceholder.ThrowableFactory factory = new DefaultThrowableFactory();

    @Nullable
    static Throwable toThrowable(@Nullable ThrowablePlaceholder placeholder) {
        // How a null placeholder is handled is left to ThrowablePlaceholder.convert; the result is
        // nullable, so callers must be ready for null.
        return ThrowablePlaceholder.convert(placeholder, factory);
    }

    static Throwable create(boolean isAssertionError, String originalClassName, @Nullable String message, @Nullable Throwable getMessageException, @Nullable String toString, @Nullable Throwable toStringException, @Nullable Throwable cause) {
        return factory.create(isAssertionError, originalClassName, message, getMessageException, toString, toStringException, cause);
    }

    private static class DefaultThrowableFactory implements ThrowablePlaceholder.ThrowableFactory {
        @Override
        public Throwable create(boolean isAssertionError, String originalClassName, @Nullable String message, @Nullable Throwable getMessageException, @Nullable String toString, @Nullable Throwable toStringException, @Nullable Throwable cause) {
            // Both conditions must hold. An assertion error that fails the version check falls
            // through to a plain PlaceholderException, which keeps the original class name but is
            // not an AssertionError.
            if (isAssertionError && GradleVersions.isAtLeast6_6()) {
                return AssertionErrorFactory.create(originalClassName, message, getMessageException, toString, toStringException, cause);
            }
            return new PlaceholderException(originalClassName, message, getMessageException, toString, toStringException, cause);
        }

        /**
         * Creates {@link PlaceholderAssertionError} instances.
         */
        private static class AssertionErrorFactory {

            /**
             * Reached only after the version check in the enclosing factory has passed.
             */
            static Throwable create(String originalClassName, @Nullable String message, @Nullable Throwable getMessageException, @Nullable String toString, @Nullable Throwable toStringException, @Nullable Throwable cause) {
                return new PlaceholderAssertionError(originalClassName, message, getMessageException, toString, toStringException, cause);
            }

        }
    }


}
