/*
 * Copies a Throwable into an immutable tree that can be sent and printed without the original
 * exception class. The from methods walk the cause and suppressed links while tracking the
 * throwables already seen, and they wrap each accessor call in CapturedValue so that a failing
 * getMessage or toString is recorded instead of thrown. printEnclosedStackTrace then rebuilds
 * output in the style of Throwable.printStackTrace from the copied frames.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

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

/**
 * Wrapper that mimics the structure of a {@link Throwable}.
 */
@Value.Immutable
public abstract class TestFailure {

	public static final Class<? extends TestFailure> TYPE = ImmutableTestFailure.class;

	public static TestFailure from(Throwable throwable) {
		return from(throwable, true);
	}

	private static TestFailure from(Throwable throwable, boolean includeAttributeExceptions) {
		// The set uses identity rather than equals, so distinct throwables that compare equal are
		// still copied separately. The top-level call never returns null, because the set starts
		// empty and the argument is checked non-null.
		return Objects.requireNonNull(from(throwable, includeAttributeExceptions, Collections.newSetFromMap(new IdentityHashMap<>())));
	}

	@Nullable
	private static TestFailure from(@Nullable Throwable throwable, boolean includeAttributeExceptions, Set<Throwable> dejaVu) {
		// A null or already-visited throwable yields null, which ends cycles: for a chain A caused
		// by B caused by A, the copy of B gets a cause value of null instead of recursing forever.
		if (throwable != null && dejaVu.add(throwable)) {
			return create(
				throwable.getClass().getName(),
				throwable instanceof AssertionError,
				CapturedValue.from(includeAttributeExceptions, throwable::getMessage),
				CapturedValue.from(includeAttributeExceptions, throwable::toString),
				CapturedValue.from(includeAttributeExceptions, () -> from(throwable.getCause(), includeAttributeExceptions, dejaVu)),
				Stream.of(throwable.getSuppressed()).map(suppressed -> from(suppressed, includeAttributeExceptions, dejaVu)).filter(Objects::nonNull).collect(Collectors.toList()),
				readStackTraceSafely(throwable)
			);
		} else {
			return null;
		}
	}

	/**
	 * A null array or a RuntimeException from getStackTrace yields an empty array, so the copy
	 * always has a stack.
	 */
	private static StackTraceElement[] readStackTraceSafely(Throwable throwable) {
		try {
			StackTraceElement[] stackTrace = throwable.getStackTrace();
			return stackTrace == null ? new StackTraceElement[0] : stackTrace;
		} catch (RuntimeException ignore) {
			return new StackTraceElement[0];
		}
	}

	private static TestFailure create(String originalClassName, boolean assertionError, CapturedValue<String> message, CapturedValue<String> stringRepresentation, CapturedValue<TestFailure> cause, List<TestFailure> suppressed, StackTraceElement[] stackTrace) {
		return ImmutableTestFailure.of(originalClassName, assertionError, message, stringRepresentation, cause, suppressed, Arrays.asList(stackTrace));
	}

	public abstract String getOriginalClassName();

	public abstract boolean isAssertionError();

	public abstract CapturedValue<String> getMessage();

	public abstract CapturedValue<String> getStringRepresentation();

	public abstract CapturedValue<TestFailure> getCause();

	public abstract List<TestFailure> getSuppressed();

	public abstract List<StackTraceElement> getStackTrace();

	public StackTraceElement[] getStackTraceAsArray() {
		return getStackTrace().toArray(new StackTraceElement[0]);
	}

	@Override
	public String toString() {
		return "ThrowablePlaceholder{" + "originalClassName='" + getOriginalClassName() + '\'' + ", message=" + getMessage() + ", cause=" + getCause() + '}';
	}

	public String formatStackTrace() {
		StringWriter stringWriter = new StringWriter();
		try (PrintWriter writer = new PrintWriter(stringWriter)) {
			printStackTrace(writer);
		}
		return stringWriter.toString();
	}

	public void printStackTrace(PrintWriter writer) {
		printEnclosedStackTrace(writer, new StackTraceElement[0], "", "");
	}

	/**
	 * Frames are compared from the bottom. For a 5-frame trace whose last 2 frames match the
	 * enclosing trace, frameIndex stops at 2, so frames 0 to 2 are printed, followed by "... 2
	 * more".
	 */
	private void printEnclosedStackTrace(PrintWriter output, StackTraceElement[] enclosingTrace, String caption, String prefix) {
		StackTraceElement[] trace = getStackTraceAsArray();
		int frameIndex = trace.length - 1;
		int enclosingIndex = enclosingTrace.length - 1;
		// Skip the frames shared with the enclosing trace
		while (frameIndex >= 0 && enclosingIndex >= 0 && trace[frameIndex].equals(enclosingTrace[enclosingIndex])) {
			frameIndex--;
			enclosingIndex--;
		}
		int framesInCommon = trace.length - 1 - frameIndex;
		// When toString threw during capture, the value is null, so the original class name is
		// printed instead.
		String toString = getStringRepresentation().getValue() != null ? getStringRepresentation().getValue() : getOriginalClassName();
		output.println(prefix + caption + toString);
		for (int i = 0; i <= frameIndex; i++) {
			output.println(prefix + trace[i]);
		}
		if (framesInCommon != 0) {
			output.println(prefix + "\t... " + framesInCommon + " more");
		}
		// Suppressed failures get one more tab of indent, while the cause keeps the current
		// prefix; both are compared against this trace.
		for (TestFailure suppressed : getSuppressed()) {
			suppressed.printEnclosedStackTrace(output, trace, "Suppressed: ", prefix + "\t");
		}
		if (getCause().getValue() != null) {
			getCause().getValue().printEnclosedStackTrace(output, trace, "Caused by: ", prefix);
		}
	}

	@Value.Immutable
	public static abstract class CapturedValue<T> {

		public static final Class<? extends CapturedValue> TYPE = ImmutableCapturedValue.class;

		@Nullable
		public abstract T getValue();

		@Nullable
		public abstract TestFailure getException();

		/**
		 * Only RuntimeException is caught; other Throwables propagate. The caught exception is
		 * copied with includeException false, so failures inside its own accessors are stored only
		 * as null values, which stops the recursion after one level.
		 */
		private static <T> CapturedValue<T> from(boolean includeException, Supplier<T> supplier) {
			TestFailure exception = null;
			T value;
			try {
				value = supplier.get();
			} catch (RuntimeException e) {
				value = null;
				if (includeException) {
					exception = TestFailure.from(e, false);
				}
			}
			return create(value, exception);
		}

		private static <T> CapturedValue<T> create(@Nullable T value, @Nullable TestFailure exception) {
			return ImmutableCapturedValue.of(value, exception);
		}

	}

}
