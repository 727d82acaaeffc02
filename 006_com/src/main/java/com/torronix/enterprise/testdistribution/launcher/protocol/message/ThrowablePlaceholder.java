/*
 * Captures a Throwable as an immutable snapshot of its class name, assertion flag, message,
 * toString text, cause chain, suppressed list and stack frames, so it can be printed or rebuilt
 * later. Each attribute read goes through AttributePlaceholder.from, which stores either the value
 * or a placeholder of the RuntimeException the read threw. formatStackTrace and printStackTrace
 * render the snapshot in the layout of Throwable.printStackTrace, and convert walks it back into
 * real Throwable objects through a caller-supplied ThrowableFactory.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/**
 * A representation of a {@link Throwable} containing only data for proper stack trace output.
 * Throwable might contain custom attributes causing exceptions during processing. This could be arbitrary exceptions happening
 * when reading some throwable data. Such exceptions are handled in a 'best-effort' manner.
 */
@Value.Immutable
public abstract class ThrowablePlaceholder {

    public static final Class<? extends ThrowablePlaceholder> TYPE = ImmutableThrowablePlaceholder.class;

    /**
     * Creates throwable placeholder including all exception attributes.
     */
    public static ThrowablePlaceholder from(Throwable t) {
        // Top-level captures record the exceptions thrown by attribute reads; those nested
        // captures run with the flag off, so recording stops one level down.
        return from(t, true);
    }

    private static ThrowablePlaceholder from(Throwable t, boolean includeAttributeExceptions) {
        // A fresh identity set is made per capture, so a non-null input yields a placeholder; a
        // null input makes the inner call return null, and requireNonNull then throws.
        return Objects.requireNonNull(
            from(t, includeAttributeExceptions, Collections.newSetFromMap(new IdentityHashMap<>())));
    }

    @Nullable
    private static ThrowablePlaceholder from(
        @Nullable Throwable throwable, boolean includeAttributeExceptions, Set<Throwable> dejaVu
    ) {
        // The set compares by identity and is shared across the whole walk, so a throwable already
        // captured becomes null. Example: if A's cause is B and B's cause is A, B's cause value is
        // null, which ends the cycle.
        if (throwable == null || !dejaVu.add(throwable)) {
            return null;
        }
        // Arguments evaluate left to right: message, toString, the full cause chain, then
        // suppressed entries, all sharing dejaVu. A suppressed throwable already reached through
        // the cause chain maps to null, and the filter drops it.
        return create(
            throwable.getClass().getName(),
            throwable instanceof AssertionError,
            AttributePlaceholder.from(includeAttributeExceptions, throwable::getMessage),
            AttributePlaceholder.from(includeAttributeExceptions, throwable::toString),
            AttributePlaceholder.from(includeAttributeExceptions, () -> from(throwable.getCause(), includeAttributeExceptions, dejaVu)),
            Arrays.stream(throwable.getSuppressed())
                .map(s -> ThrowablePlaceholder.from(s, includeAttributeExceptions, dejaVu))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()),
            readStackTraceSafely(throwable)
        );
    }

    /**
     * A null array or a RuntimeException from getStackTrace both yield an empty trace, so a
     * failing frame read does not abort the capture.
     */
    private static StackTraceElement[] readStackTraceSafely(Throwable t) {
        try {
            StackTraceElement[] stackTrace = t.getStackTrace();
            return stackTrace == null ? new StackTraceElement[0] : stackTrace;
        } catch (RuntimeException ignore) {
            return new StackTraceElement[0];
        }
    }

    private static ThrowablePlaceholder create(
        String originalClassName,
        boolean isAssertionError,
        AttributePlaceholder<String> message,
        AttributePlaceholder<String> stringRepresentation,
        AttributePlaceholder<ThrowablePlaceholder> cause,
        List<ThrowablePlaceholder> suppressed,
        StackTraceElement[] stackTrace
    ) {
        return ImmutableThrowablePlaceholder.of(
            originalClassName,
            isAssertionError,
            message,
            stringRepresentation,
            cause, suppressed,
            Arrays.asList(stackTrace));
    }

    public abstract String getOriginalClassName();

    public abstract boolean isAssertionError();

    public abstract AttributePlaceholder<String> getMessage();

    public abstract AttributePlaceholder<String> getStringRepresentation();

    public abstract AttributePlaceholder<ThrowablePlaceholder> getCause();

    public abstract List<ThrowablePlaceholder> getSuppressed();

    public abstract List<StackTraceElement> getStackTrace();

    public StackTraceElement[] getStackTraceAsArray() {
        return getStackTrace().toArray(new StackTraceElement[0]);
    }

    @Override
    public String toString() {
        // Leaves out the string form, suppressed entries and frames; formatStackTrace gives the
        // full rendering.
        return "ThrowablePlaceholder{" +
            "originalClassName='" + getOriginalClassName() + '\'' +
            ", message=" + getMessage() +
            ", cause=" + getCause() +
            '}';
    }

    public String formatStackTrace() {
        StringWriter stringWriter = new StringWriter();
        try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
            printStackTrace(printWriter);
        }
        return stringWriter.toString();
    }

    public void printStackTrace(PrintWriter printWriter) {
        // An empty enclosing trace means the top-level entry has no elided frames, no caption and
        // no indent.
        printEnclosedStackTrace(printWriter, new StackTraceElement[0], "", "");
    }

    /**
     * Prints this trace in the style of {@link Throwable#printStackTrace()}, omitting the frames shared with the
     * enclosing trace, followed by the suppressed exceptions and the cause.
     */
    private void printEnclosedStackTrace(
        PrintWriter printWriter, StackTraceElement[] enclosingTrace, String caption, String prefix
    ) {
        StackTraceElement[] trace = getStackTraceAsArray();

        // Compute number of frames in common between this and enclosing trace
        int m = trace.length - 1;
        // Both indices walk back from the last frame while the frames match, so framesInCommon
        // counts the shared tail. Example: a 5-frame trace whose last two frames equal those of a
        // 3-frame enclosing trace stops at m = 2, giving 5 - 1 - 2 = 2; frames 0 to 2 are printed,
        // then "... 2 more".
        int n = enclosingTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(enclosingTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        // Print our stack trace
        String s = getStringRepresentation().getValue() != null
            ? getStringRepresentation().getValue()
            : getOriginalClassName();
        // When the toString read failed, its value is null, so the header falls back to the
        // recorded class name.
        printWriter.println(prefix + caption + s);
        for (int i = 0; i <= m; i++) {
            printWriter.println(prefix + "\tat " + trace[i]);
        }
        if (framesInCommon != 0) {
            printWriter.println(prefix + "\t... " + framesInCommon + " more");
        }

        // Print suppressed exceptions, if any
        for (ThrowablePlaceholder se : getSuppressed()) {
            // Suppressed entries get one more tab than this prefix and are compared against this
            // trace, not the enclosing one.
            se.printEnclosedStackTrace(printWriter, trace, "Suppressed: ", prefix + "\t");
        }

        // Print cause, if any
        if (getCause().getValue() != null) {
            // The cause keeps this entry's prefix instead of adding a tab, and is compared against
            // this trace so its shared tail is elided.
            getCause().getValue().printEnclosedStackTrace(printWriter, trace, "Caused by: ", prefix);
        }
    }

    /**
     * Receives the flattened fields, plus already converted Throwables for any failure recorded
     * while reading the message or string form and for the cause; the nullable ones may each be
     * null.
     */
    public interface ThrowableFactory {
        public Throwable create(
            boolean isAssertionError,
            String originalClassName,
            @Nullable String message,
            @Nullable Throwable messageException,
            @Nullable String stringRepresentation,
            @Nullable Throwable stringRepresentationException,
            @Nullable Throwable cause
        );
    }

    @Value.Immutable
    public abstract static class AttributePlaceholder<T> {

        public static final Class<? extends AttributePlaceholder> TYPE = ImmutableAttributePlaceholder.class;

        /**
         * Only RuntimeException is caught, so an Error propagates. On failure the value is null,
         * and the exception is kept only when includeException is true, so null value and null
         * exception can mean either a null result or an unrecorded failure.
         */
        private static <T> AttributePlaceholder<T> from(boolean includeException, Supplier<T> attribute) {
            @Nullable T value;
            @Nullable ThrowablePlaceholder throwablePlaceholder = null;
            try {
                value = attribute.get();
            } catch (RuntimeException exception) {
                value = null;
                if (includeException) {
                    // Capturing with the flag off means failures while reading this exception's
                    // own attributes are dropped rather than captured again.
                    throwablePlaceholder = ThrowablePlaceholder.from(exception, false);
                }
            }
            return create(value, throwablePlaceholder);
        }

        private static <T> AttributePlaceholder<T> create(
            @Nullable T value, @Nullable ThrowablePlaceholder exception
        ) {
            return ImmutableAttributePlaceholder.of(value, exception);
        }

        @Nullable
        public abstract T getValue();

        @Nullable
        public abstract ThrowablePlaceholder getException();
    }

    @Nullable
    public static Throwable convert(@Nullable ThrowablePlaceholder thp, ThrowableFactory factory) {
        return thp == null ? null : thp.convert(factory);
    }

    public Throwable convert(ThrowableFactory factory) {
        // Nested placeholders are converted first and handed to the factory. Suppressed entries
        // are then attached in order, and the recorded frames replace whatever stack trace the new
        // Throwable got on creation.
        Throwable t = factory.create(
            isAssertionError(),
            getOriginalClassName(),
            getMessage().getValue(),
            convert(getMessage().getException(), factory),
            getStringRepresentation().getValue(),
            convert(getStringRepresentation().getException(), factory),
            convert(getCause().getValue(), factory)
        );
        getSuppressed().forEach(it -> t.addSuppressed(it.convert(factory)));
        t.setStackTrace(getStackTraceAsArray());
        return t;
    }
}
