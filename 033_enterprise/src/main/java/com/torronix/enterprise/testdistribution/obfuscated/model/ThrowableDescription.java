/*
 * Captures a Throwable as immutable data: class name, message, string form, cause chain and stack
 * trace. from reads message, toString and cause each through an Attribute2 that holds either the
 * value read or a description of the RuntimeException the read threw. The cause is described
 * recursively along the same path, and instances come from ThrowableDescriptionImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ThrowableDescription {

    public static final Class<? extends ThrowableDescription> TYPE = ThrowableDescriptionImpl.class;

    @Nullable
    public static ThrowableDescription from(@Nullable Throwable throwable) {
        // Starts with attribute exceptions included; those exceptions are described with the flag
        // off, so the nesting stops one level down.
        return from(throwable, true);
    }

    @Nullable
    private static ThrowableDescription from(@Nullable Throwable throwable, boolean includeAttributeExceptions) {
        // A null throwable, including the end of a cause chain, yields null.
        if (throwable == null) {
            return null;
        }
        // The cause is described inside a supplier, so a getCause that throws is recorded in the
        // cause attribute instead of escaping.
        return ThrowableDescription.create(
            throwable.getClass().getName(),
            Attribute2.from(includeAttributeExceptions, throwable::getMessage),
            Attribute2.from(includeAttributeExceptions, throwable::toString),
            Attribute2.from(includeAttributeExceptions, () -> from(throwable.getCause(), includeAttributeExceptions)),
            readStackTraceSafely(throwable)
        );
    }

    /**
     * getStackTrace can be overridden, so a null result or a RuntimeException both fall back to an
     * empty array.
     */
    private static StackTraceElement[] readStackTraceSafely(Throwable throwable) {
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            return stackTrace == null ? new StackTraceElement[0] : stackTrace;
        } catch (RuntimeException ignore) {
            return new StackTraceElement[0];
        }
    }

    public static ThrowableDescription create(
        String originalClassName,
        Attribute2<String> message,
        Attribute2<String> stringRepresentation,
        Attribute2<ThrowableDescription> cause,
        StackTraceElement[] stackTrace
    ) {
        return ThrowableDescriptionImpl.of(originalClassName, message, stringRepresentation, cause, Arrays.asList(stackTrace));
    }

    public abstract String getOriginalClassName();

    public abstract Attribute2<String> getMessage();

    public abstract Attribute2<String> getStringRepresentation();

    public abstract Attribute2<ThrowableDescription> getCause();

    public abstract List<StackTraceElement> getStackTrace();

    /**
     * The zero-length argument lets toArray allocate an array of the right size.
     */
    public StackTraceElement[] getStackTraceAsArray() {
        return getStackTrace().toArray(new StackTraceElement[0]);
    }

    @Override
    public String toString() {
        // Leaves out the string representation and the stack trace.
        return "ThrowablePlaceholder{" +
            "originalClassName='" + getOriginalClassName() + '\'' +
            ", message=" + getMessage() +
            ", cause=" + getCause() +
            '}';
    }

    @Value.Immutable
    public static abstract class Attribute2<T> {

        public static final Class<? extends Attribute2> TYPE = AttributeImpl.class;

        /**
         * Runs the supplier once; on a RuntimeException the value stays null and, if
         * includeException is set, the exception is described. Errors are not caught.
         */
        private static <T> Attribute2<T> from(boolean includeException, Supplier<T> supplier) {
            T value = null;
            ThrowableDescription exception = null;
            try {
                value = supplier.get();
            } catch (RuntimeException e) {
                if (includeException) {
                    exception = ThrowableDescription.from(e, false);
                }
            }
            // Both fields can be null, either from a read that returned null or from a failure
            // with includeException off.
            return Attribute2.create(value, exception);
        }

        public static <T> Attribute2<T> create(@Nullable T value, @Nullable ThrowableDescription exception) {
            return AttributeImpl.of(value, exception);
        }

        public abstract @Nullable T getValue();

        public abstract @Nullable ThrowableDescription getException();
    }
}
