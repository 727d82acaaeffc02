/*
 * Captures a Throwable as immutable data: class name, whether it is an AssertionError, message,
 * toString text, cause chain, suppressed throwables and stack frames. Each attribute call goes
 * through an Attempt, so a throwing getMessage, toString or getCause is recorded rather than
 * propagated. convert rebuilds a real Throwable through a ThrowableFactory. printStackTrace writes
 * the captured tree in the JDK Throwable layout.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import com.torronix.nullability.Nullable;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public abstract class ThrowablePlaceholder {

    public static final Class<? extends ThrowablePlaceholder> TYPE = ImmutableThrowablePlaceholder.class;

    public static ThrowablePlaceholder from(Throwable throwable) {
        // At the top level, exceptions raised while reading attributes are recorded.
        return from(throwable, true);
    }

    private static ThrowablePlaceholder from(Throwable throwable, boolean includeAttributeExceptions) {
        // A fresh identity set tracks throwables already visited in this capture. A null throwable
        // yields null, so requireNonNull throws.
        return Objects.requireNonNull(from(throwable, includeAttributeExceptions,
            Collections.newSetFromMap(new IdentityHashMap<>())));
    }

    @Nullable
    private static ThrowablePlaceholder from(@Nullable Throwable throwable,
                                             boolean includeAttributeExceptions,
                                             Set<Throwable> dejaVu) {
        // add returns false for a throwable seen before, by identity rather than equals. A
        // repeated cause therefore becomes an Attempt holding null, and a repeated suppressed
        // entry is filtered out, which ends cycles.
        if (throwable != null && dejaVu.add(throwable)) {
            return create(throwable.getClass().getName(),
                throwable instanceof AssertionError,
                Attempt.from(includeAttributeExceptions, (Supplier<String> & Serializable) throwable::getMessage),
                Attempt.from(includeAttributeExceptions, (Supplier<String> & Serializable) throwable::toString),
                Attempt.from(includeAttributeExceptions,
                    (Supplier<ThrowablePlaceholder> & Serializable) () -> from(throwable.getCause(), includeAttributeExceptions, dejaVu)),
                Stream.of(throwable.getSuppressed())
                    .map((Function<Throwable, ThrowablePlaceholder> & Serializable) e -> from(e, includeAttributeExceptions, dejaVu))
                    .filter((Predicate<ThrowablePlaceholder> & Serializable) Objects::nonNull)
                    .collect(Collectors.toList()),
                readStackTraceSafely(throwable));
        } else {
            return null;
        }
    }
    private static StackTraceElement[] readStackTraceSafely(Throwable throwable) {
        // An overriding getStackTrace may return null or throw a RuntimeException; both cases
        // become an empty array.
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            return stackTrace == null ? new StackTraceElement[]{} : stackTrace;
        } catch (RuntimeException e) {
            return new StackTraceElement[]{};
        }
    }

    private static ThrowablePlaceholder create(String originalClassName,
                                               boolean assertionError,
                                               Attempt<String> message,
                                               Attempt<String> stringRepresentation,
                                               Attempt<ThrowablePlaceholder> cause,
                                               List<ThrowablePlaceholder> suppressed,
                                               StackTraceElement[] stackTrace) {
        return ImmutableThrowablePlaceholder.of(
            originalClassName,
            assertionError,
            message,
            stringRepresentation,
            cause,
            suppressed,
            Arrays.asList(stackTrace));
    }

    public abstract String getOriginalClassName();

    public abstract boolean isAssertionError();

    public abstract Attempt<String> getMessage();

    /**
     * Typically this is {@link Throwable#toString()} result.
     */
    public abstract Attempt<String> getStringRepresentation();

    public abstract Attempt<ThrowablePlaceholder> getCause();

    public abstract List<ThrowablePlaceholder> getSuppressed();

    public abstract List<StackTraceElement> getStackTrace();

    public StackTraceElement[] getStackTraceAsArray() {
        // Copies the frame list into a new array on every call.
        return getStackTrace().toArray(new StackTraceElement[]{});
    }

    @Override
    public String toString() {
        // Leaves out suppressed throwables and stack frames, keeping the text short.
        final StringBuilder sb = new StringBuilder("ThrowablePlaceholder{");
        sb.append("originalClassName='").append(getOriginalClassName()).append('\'');
        sb.append(", message=").append(getMessage());
        sb.append(", cause=").append(getCause());
        sb.append('}');
        return sb.toString();
    }

    public String formatStackTrace() {
        final StringWriter stringWriter = new StringWriter();
        // Closing the PrintWriter flushes it before the buffer is read.
        try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
            printStackTrace(printWriter);
        }
        return stringWriter.toString();
    }

    public void printStackTrace(PrintWriter writer) {
        // An empty enclosing trace means no frames are shared, so every frame is printed with no
        // caption or prefix.
        printEnclosedStackTrace(writer, new StackTraceElement[]{}, "", "");
    }

    private void printEnclosedStackTrace(PrintWriter writer,
                                         StackTraceElement[] enclosingTrace,
                                         String caption,
                                         String prefix) {
        StackTraceElement[] trace = getStackTraceAsArray();

        // Compute number of frames in common between this and enclosing trace
        int m = trace.length - 1;
        int n = enclosingTrace.length - 1;
        // Walks up from the bottom frame of both traces while they match. Example: a trace of 5
        // frames and an enclosing trace of 7 whose last 3 frames match leave m at 1. That gives
        // framesInCommon 5-1-1=3: frames 0 and 1 are printed, then "... 3 more".
        while (m >= 0 && n >= 0 && trace[m].equals(enclosingTrace[n])) {
            m--; n--;
        }
        int framesInCommon = trace.length - 1 - m;

        // Print our stack trace
        String message = getStringRepresentation().getValue() != null ? getStringRepresentation().getValue() : getOriginalClassName();
        writer.println(prefix + caption + message);
        for (int i = 0; i <= m; i++)
            writer.println(prefix + "\tat " + trace[i]);
        if (framesInCommon != 0)
            writer.println(prefix + "\t... " + framesInCommon + " more");

        // Print suppressed exceptions, if any
        for (ThrowablePlaceholder se : getSuppressed())
            se.printEnclosedStackTrace(writer, trace, "Suppressed: ", prefix + "\t");

        // Print cause, if any
        if (getCause().getValue() != null)
            getCause().getValue().printEnclosedStackTrace(writer, trace, "Caused by: ", prefix);
    }

    /**
     * The message and string-representation exceptions, and the cause, arrive already converted
     * with the same factory.
     */
    public interface ThrowableFactory {

        Throwable create(boolean isAssertionError,
                         String originalClassName,
                         @Nullable String message,
                         @Nullable Throwable messageException,
                         @Nullable String stringRepresentation,
                         @Nullable Throwable stringRepresentationException,
                         @Nullable Throwable cause);
    }

    @Nullable
    public static Throwable convert(@Nullable ThrowablePlaceholder placeholder,
                                    ThrowableFactory factory) {
        // Null-tolerant, since attribute exceptions and causes are often absent.
        return placeholder == null ? null : placeholder.convert(factory);
    }

    public Throwable convert(ThrowableFactory factory) {
        // Nested placeholders are converted first, so the factory receives real Throwables.
        Throwable e = factory.create(
            isAssertionError(),
            getOriginalClassName(),
            getMessage().getValue(),
            convert(getMessage().getException(), factory),
            getStringRepresentation().getValue(),
            convert(getStringRepresentation().getException(), factory),
            convert(getCause().getValue(), factory)
        );
        getSuppressed().forEach((Consumer<ThrowablePlaceholder> & Serializable) suppressed -> e.addSuppressed(suppressed.convert(factory)));
        // Set after creation, replacing the frames filled in when the factory constructed the
        // throwable.
        e.setStackTrace(getStackTraceAsArray());
        return e;
    }

    @Value.Immutable
    public abstract static class Attempt<T> {

        public static final Class<? extends Attempt> TYPE = ImmutableAttempt.class;

        /**
         * Only RuntimeException is caught; Errors propagate. A failure is captured with
         * includeAttributeExceptions false and a new visited set, so a failure while reading that
         * exception's own attributes is not recorded in turn.
         */
        private static <T> Attempt<T> from(boolean includeException, Supplier<T> supplier) {
            T value;
            ThrowablePlaceholder exception = null;
            try {
                value = supplier.get();
            } catch (RuntimeException ex) {
                value = null;
                if (includeException) {
                    exception = ThrowablePlaceholder.from(ex, false);
                }
            }
            // The value is null both when the supplier returned null and when it threw; only a
            // recorded exception tells the two apart.
            return create(value, exception);
        }

        private static <T> Attempt<T> create(@Nullable T value, @Nullable ThrowablePlaceholder exception) {
            return ImmutableAttempt.of(value, exception);
        }

        @Nullable
        public abstract T getValue();

        @Nullable
        public abstract ThrowablePlaceholder getException();
    }

}
