package com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;

import org.gradle.internal.enterprise.exceptions.PlaceholderExceptions;
import org.gradle.internal.serialize.PlaceholderAssertionError;
import org.gradle.internal.serialize.PlaceholderException;

public class PlaceholderThrowables {

    /**
     * Fixed for the life of the class: hasPlaceholderExceptions is asked a single time, so both
     * entry points always use the same factory.
     */
    private static final ThrowablePlaceholder.Factory factory =
        BuildFeatures2.hasPlaceholderExceptions()
        ? new ExceptionPlaceholderFactory()
        : new PlainPlaceholderFactory();

    public static Throwable fromPlaceholder(ThrowablePlaceholder throwable) {
        return ThrowablePlaceholder.convert(throwable, factory);
    }

    public static Throwable create(boolean assertionError, String originalClassName, String message, Throwable getMessageException, String toString, Throwable toStringException, Throwable cause) {
        return factory.create(assertionError, originalClassName, message, getMessageException, toString, toStringException, cause);
    }

    private static class ExceptionPlaceholderFactory implements ThrowablePlaceholder.Factory {

        @Override
        public Throwable create(boolean assertionError, String originalClassName, String message, Throwable getMessageException, String toString, Throwable toStringException, Throwable cause) {
            if (assertionError) {
                return PlaceholderExceptions.createAssertionError(originalClassName, message, getMessageException, toString, toStringException, cause);
            } else {
                return PlaceholderExceptions.createException(originalClassName, message, getMessageException, toString, toStringException, cause);
            }
        }

    }

    private static class PlainPlaceholderFactory implements ThrowablePlaceholder.Factory {

        @Override
        public Throwable create(boolean assertionError, String originalClassName, String message, Throwable getMessageException, String toString, Throwable toStringException, Throwable cause) {
            // An assertion failure still becomes a plain PlaceholderException when
            // hasPlaceholderAssertionError is false, so callers can't count on an AssertionError
            // subtype from this factory.
            if (assertionError && BuildFeatures2.hasPlaceholderAssertionError()) {
                return AssertionErrorPlaceholderFactory.create(originalClassName, message, getMessageException, toString, toStringException, cause);
            } else {
                return new PlaceholderException(originalClassName, message, getMessageException, toString, toStringException, cause);
            }
        }

        /**
         * Keeps the only reference to PlaceholderAssertionError in its own nested class, which
         * create reaches only after hasPlaceholderAssertionError has returned true.
         */
        private static class AssertionErrorPlaceholderFactory {

            static Throwable create(String originalClassName, String message, Throwable getMessageException, String toString, Throwable toStringException, Throwable cause) {
                return new PlaceholderAssertionError(originalClassName, message, getMessageException, toString, toStringException, cause);
            }

        }

    }

}
