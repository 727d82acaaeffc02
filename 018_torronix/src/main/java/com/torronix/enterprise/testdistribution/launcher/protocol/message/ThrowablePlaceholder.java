/*
 * Captures a Throwable as an immutable value and can later rebuild or print it. from walks the
 * message, toString, cause chain, suppressed list and stack trace. Each text or cause goes into an
 * AttributePlaceholder that keeps either the value or the RuntimeException thrown while reading
 * it. convert rebuilds a Throwable tree through a caller's ThrowableFactory, and printStackTrace
 * renders the JDK stack trace layout without rebuilding anything.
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
import java.util.stream.Stream;

import org.immutables.value.Value;

@Value.Immutable
public abstract class ThrowablePlaceholder {

    public static final Class<? extends ThrowablePlaceholder> TYPE = ThrowablePlaceholderImpl.class;

    /**
     * Captures attribute exceptions too; a null throwable ends in a NullPointerException.
     */
    public static ThrowablePlaceholder from(Throwable throwable) {
        return from(throwable, true);
    }

    private static ThrowablePlaceholder from(Throwable throwable, boolean includeAttributeExceptions) {
        // A fresh identity set per top-level call, so a non-null throwable is always accepted and
        // the result is never null.
        return Objects.requireNonNull(from(throwable, includeAttributeExceptions, Collections.newSetFromMap(new IdentityHashMap<>())));
    }

    @Nullable
    private static ThrowablePlaceholder from(@Nullable Throwable throwable, boolean includeAttributeExceptions, Set<Throwable> dejaVu) {
        // Identity, not equals, decides repeats: a throwable already captured in this walk, such
        // as one that is its own cause, yields null.
        if (throwable != null && dejaVu.add(throwable)) {
            // Arguments are evaluated in order, so this throwable's cause chain is captured before
            // its suppressed list; a throwable that is both a cause and suppressed appears only
            // under the cause.
            return create(
                throwable.getClass().getName(),
                throwable instanceof AssertionError,
                AttributePlaceholder.from(includeAttributeExceptions, throwable::getMessage),
                AttributePlaceholder.from(includeAttributeExceptions, throwable::toString),
                AttributePlaceholder.from(includeAttributeExceptions, () -> from(throwable.getCause(), includeAttributeExceptions, dejaVu)),
                Stream.of(throwable.getSuppressed())
                    .map(suppressed -> from(suppressed, includeAttributeExceptions, dejaVu))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList()),
                readStackTraceSafely(throwable)
            );
        } else {
            return null;
        }
    }

    /**
     * getStackTrace can be overridden, so a null result or a RuntimeException becomes an empty
     * trace instead of aborting the capture.
     */
    private static StackTraceElement[] readStackTraceSafely(Throwable throwable) {
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            return stackTrace == null ? new StackTraceElement[]{} : stackTrace;
        } catch (RuntimeException ignore) {
            return new StackTraceElement[]{};
        }
    }

    private static ThrowablePlaceholder create(
        String originalClassName, boolean assertionError,
        AttributePlaceholder<String> message,
        AttributePlaceholder<String> stringRepresentation,
        AttributePlaceholder<ThrowablePlaceholder> cause,
        List<ThrowablePlaceholder> suppressed,
        StackTraceElement[] stackTrace
    ) {
        return ThrowablePlaceholderImpl.of(
            originalClassName, assertionError,
            message,
            stringRepresentation,
            cause,
            suppressed,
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

    /**
     * Prints the class name, message and cause; the cause attribute prints its own placeholder, so
     * the whole cause chain appears, but suppressed entries and frames do not.
     */
    @Override
    public String toString() {
        // avoid printing stack traces
        return new StringBuilder()
            .append("ThrowablePlaceholder{")
            .append("originalClassName='")
            .append(getOriginalClassName()).append('\'')
            .append(", message=")
            .append(getMessage())
            .append(", cause=")
            .append(getCause())
            .append('}')
            .toString();
    }

    /**
     * Receives one node's captured parts, with nested placeholders already converted to Throwables
     * or null. convert then attaches the suppressed entries and the stack trace itself.
     */
    public interface ThrowableFactory {
        Throwable create(
            boolean assertionError, String originalClassName,
            @Nullable String originalMessage, @Nullable Throwable getMessageException,
            @Nullable String stringRepresentation, @Nullable Throwable toStringException,
            @Nullable Throwable cause
        );
    }

    @Value.Immutable
    public static abstract class AttributePlaceholder<T> {

        public static final Class<? extends AttributePlaceholder> TYPE = AttributeImpl.class;

        /**
         * Runs the supplier once. On a RuntimeException the value becomes null, and only when
         * includeException is true is the exception captured, with attribute exceptions off so
         * failures inside that capture are not chased further. Errors propagate.
         */
        private static <T> AttributePlaceholder<T> from(boolean includeException, Supplier<T> supplier) {
            T value;
            ThrowablePlaceholder exception = null;
            try {
                value = supplier.get();
            } catch (RuntimeException e) {
                value = null;
                if (includeException) {
                    exception = ThrowablePlaceholder.from(e, false);
                }
            }
            return create(value, exception);
        }

        private static <T> AttributePlaceholder<T> create(
            @Nullable T value,
            @Nullable ThrowablePlaceholder exception
        ) {
            return AttributeImpl.of(value, exception);
        }

        @Nullable
        public abstract T getValue();

        @Nullable
        public abstract ThrowablePlaceholder getException();

    }

    @Nullable
    public static Throwable convert(@Nullable ThrowablePlaceholder placeholder, ThrowableFactory factory) {
        return placeholder == null ? null : placeholder.convert(factory);
    }

    public Throwable convert(ThrowableFactory factory) {
        // Nested placeholders are converted depth-first before this node, so the factory gets
        // finished Throwables for the message exception, the toString exception and the cause.
        Throwable throwable = factory.create(
            isAssertionError(), getOriginalClassName(),
            getMessage().getValue(), convert(getMessage().getException(), factory),
            getStringRepresentation().getValue(), convert(getStringRepresentation().getException(), factory),
            convert(getCause().getValue(), factory)
        );
        // Suppressed entries are added in captured order. The stack trace is set last, replacing
        // whatever the factory's constructor filled in.
        getSuppressed().forEach(it -> throwable.addSuppressed(it.convert(factory)));
        throwable.setStackTrace(getStackTraceAsArray());
        return throwable;
    }

    /**
     * The try-with-resources closes, and so flushes, the PrintWriter before the StringWriter is
     * read.
     */
    public String formatStackTrace() {
        StringWriter stringWriter = new StringWriter();
        try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
            printStackTrace(printWriter);
        }
        return stringWriter.toString();
    }

    public void printStackTrace(PrintWriter s) {
        printEnclosedStackTrace(s, new StackTraceElement[0], "", "");
    }

    private void printEnclosedStackTrace(PrintWriter s, StackTraceElement[] enclosingTrace, String caption, String prefix) {
        StackTraceElement[] trace = getStackTraceAsArray();

        // Compute number of frames in common between this and enclosing trace
        int currentIndex = trace.length - 1;
        int enclosingIndex = enclosingTrace.length - 1;
        // Walks both traces from the outermost frame inward while the frames are equal. E.g. a
        // 5-frame trace whose last 3 frames match a 4-frame enclosing trace stops at currentIndex
        // 1, so framesInCommon is 5 - 1 - 1 = 3: frames 0 and 1 print, then "... 3 more".
        while (currentIndex >= 0 && enclosingIndex >= 0 && trace[currentIndex].equals(enclosingTrace[enclosingIndex])) {
            currentIndex--;
            enclosingIndex--;
        }
        int framesInCommon = trace.length - 1 - currentIndex;

        // Falls back to the class name when toString failed or returned null.
        String toString = getStringRepresentation().getValue() != null ? getStringRepresentation().getValue() : getOriginalClassName();
        s.println(prefix + caption + toString);
        for (int i = 0; i <= currentIndex; i++) {
            s.println(prefix + "\tat " + trace[i]);
        }
        if (framesInCommon != 0) {
            s.println(prefix + "\t... " + framesInCommon + " more");
        }

        // Print suppressed exceptions, if any
        for (ThrowablePlaceholder suppressed : getSuppressed()) {
            // Suppressed throwables are indented one tab more; the cause keeps the current prefix.
            suppressed.printEnclosedStackTrace(s, trace, "Suppressed: ", prefix + "\t");
        }

        // Print cause, if any
        if (getCause().getValue() != null) {
            // The cause compares against this node's trace, so each level elides only the frames
            // it shares with its direct enclosing node.
            getCause().getValue().printEnclosedStackTrace(s, trace, "Caused by: ", prefix);
        }
    }
}
