/*
 * Turns a failed test's Throwable into a FailureDetails message. The entry point tries assertion
 * handling first: when the throwable is an instance of one of the loadable assertion failure
 * classes, a FailureInfo view of it supplies expected and actual values and nested failures. Any
 * other throwable gets only its error info and stack trace. Trimmed stack traces, centred on the
 * test's class and method, are produced only when the caller asks for them. Any RuntimeException
 * raised while reading the details falls back to bare error info, with a warning on standard
 * error.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.ErrorInfo;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.FailureDetails;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.StackTraceInfo;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.messages.TestValue;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.views.ReportedValue;
import com.torronix.enterprise.testdistribution.launcher.obfuscated.views.Views;
import com.torronix.internal.dep.org.apache.maven.surefire.report.SmartStackTraceParser;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethodNames;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.platform.commons.support.ReflectionSupport;
import org.junit.platform.engine.TestSource;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.TestIdentifier;

class TestFailureReporter {

    /**
     * Kept as names and resolved when each reporter is created, so these libraries need not be on
     * the classpath. Order does not matter, because only instance membership in the resulting set
     * is checked.
     */
    private static final List<String> assertionFailureNames = Collections.unmodifiableList(Arrays.asList(
        "org.opentest4j.MultipleFailuresError",
        "org.junit.runners.model.MultipleFailureException",
        "org.assertj.core.error.MultipleAssertionsError",
        "org.opentest4j.AssertionFailedError",
        "org.junit.ComparisonFailure",
        "junit.framework.ComparisonFailure"
    ));

    // Classes that cannot be loaded are left out
    private final Set<? extends Class<?>> assertionFailureClasses = assertionFailureNames.stream()
        .map(TestFailureReporter::loadClass)
        .filter(Objects::nonNull)
        .collect(Collectors.toSet());

    /**
     * Only RuntimeException is caught here, so an Error thrown while reading the details still
     * propagates to the caller.
     */
    FailureDetails toFailureDetails(TestIdentifier testIdentifier, Throwable throwable, boolean captureTrimmedStackTraces) {
        try {
            return details(testIdentifier, throwable, captureTrimmedStackTraces);
        } catch (RuntimeException e) {
            // Fallback to a safe thing
            System.err.println("WARNING: Reporting the failure of " + testIdentifier.getDisplayName() + " without its details, which could not be read");
            // Prints the stack trace of the reading failure, not of the test failure. The test's
            // own throwable is still reported, but with no stack trace, no values and no nested
            // failures.
            System.err.print(ErrorInfo.from(e).formatStackTrace());
            return FailureDetails.create(ErrorInfo.from(throwable));
        }
    }

    @KeepMethodNames
    @SuppressWarnings("unused")
    public interface FailureInfo extends Views.TypedView<Throwable> {

        /**
         * Delegates to getErrors, so nested failures come from getErrors unless getFailures itself
         * is supplied.
         */
        default List<? extends Throwable> getFailures() {
            return getErrors();
        }

        default List<? extends AssertionError> getErrors() {
            return Collections.emptyList();
        }

        @ReportedValue
        @Nullable
        default TestValue getExpectedValue() {
            return FailureValue.toTestValue(getExpected());
        }

        @Nullable
        default FailureValue getExpected() {
            return null;
        }

        @ReportedValue
        @Nullable
        default TestValue getActualValue() {
            return FailureValue.toTestValue(getActual());
        }

        @Nullable
        default FailureValue getActual() {
            return null;
        }

        @KeepMethodNames
        @SuppressWarnings("unused")
        interface FailureValue extends Views.TypedView<Object> {

            @Nullable
            static TestValue toTestValue(@Nullable FailureInfo.FailureValue wrapper) {
                if (wrapper == null) {
                    return null;
                } else if (wrapper.isFileComparisonFailure()) {
                    FileValue fileValue = Views.view(Objects.requireNonNull(wrapper.getValue()), FileValue.class);
                    return TestValue.ofFile(stringOf(wrapper), Objects.requireNonNull(fileValue.getPath()), Objects.requireNonNull(fileValue.getContents()));
                } else {
                    return TestValue.ofString(stringOf(wrapper));
                }
            }

            @Nullable
            default Serializable getValue() {
                return null;
            }

            @ReportedValue
            default boolean isFileComparisonFailure() {
                Serializable value = getValue();
                // Uses the class-chain walk, so subclasses of the named type also count as file
                // comparisons.
                return value != null && hasSuperclass(value.getClass(), "org.opentest4j.FileInfo");
            }

            @Nullable
            default String getStringRepresentation() {
                return toString();
            }

        }

        @KeepMethodNames
        interface FileValue extends Views.TypedView<Object> {

            String getPath();

            byte[] getContents();

        }

    }

    private FailureDetails details(TestIdentifier testIdentifier, Throwable throwable, boolean captureTrimmedStackTraces) {
        return assertionDetails(testIdentifier, throwable, captureTrimmedStackTraces)
            .orElseGet(() -> plainDetails(testIdentifier, throwable, captureTrimmedStackTraces));
    }

    private Optional<FailureDetails> assertionDetails(TestIdentifier testIdentifier, Throwable throwable, boolean captureTrimmedStackTraces) {
        // isInstance also matches subclasses of the listed types, not only the exact classes.
        if (assertionFailureClasses.stream().anyMatch(c -> c.isInstance(throwable))) {

            ErrorInfo errorInfo = ErrorInfo.from(throwable);
            StackTraceInfo stackTrace = stackTraceDetails(testIdentifier, throwable, captureTrimmedStackTraces);

            // Each nested failure is passed back through details. An assertion nested inside a
            // multiple-failure error therefore gets its own expected and actual values, and the
            // recursion follows however deep the nesting goes.
            FailureInfo failureInfo = Views.view(throwable, FailureInfo.class);

            // Nested failures that are not themselves assertion types are reported as plain
            // details.
            List<FailureDetails> failures = failureInfo.getFailures().stream()
                .map(e -> details(testIdentifier, e, captureTrimmedStackTraces))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

            return Optional.of(FailureDetails.create(
                errorInfo,
                stackTrace,
                failureInfo.getExpectedValue(),
                failureInfo.getActualValue(),
                failures
            ));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Used for any throwable that is not one of the assertion types, including nested ones.
     */
    private static FailureDetails plainDetails(TestIdentifier testIdentifier, Throwable throwable, boolean captureTrimmedStackTraces) {
        return FailureDetails.create(
            ErrorInfo.from(throwable),
            stackTraceDetails(testIdentifier, throwable, captureTrimmedStackTraces)
        );
    }

    @Nullable
    private static StackTraceInfo stackTraceDetails(TestIdentifier testIdentifier, Throwable e, boolean captureTrimmedStackTraces) {
        if (!captureTrimmedStackTraces) {
            return null;
        }

        Optional<String> className = testIdentifier.getSource().flatMap(TestFailureReporter::classNameOf);
        return StackTraceInfo.create(
            className.map(s -> tryOrNull(() -> SmartStackTraceParser.stackTraceWithFocusOnClassAsString(e, s))).orElse(null),
            className.map(s -> {
                @Nullable String methodName = testIdentifier.getSource().flatMap(TestFailureReporter::methodNameOf).orElse(null);
                return tryOrNull(() -> new SmartStackTraceParser(s, e, methodName).getString());
            }).orElse(null)
        );

    }

    @Nullable
    private static String tryOrNull(Supplier<String> trimmer) {
        try {
            return trimmer.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String stringOf(FailureInfo.FailureValue wrapper) {
        // String.valueOf turns a null representation into the text "null" rather than failing.
        return String.valueOf(wrapper.getStringRepresentation());
    }

    private static Optional<String> classNameOf(TestSource source) {
        if (source instanceof MethodSource) {
            return Optional.of(((MethodSource) source).getClassName());
        } else if (source instanceof ClassSource) {
            return Optional.of(((ClassSource) source).getClassName());
        } else {
            return Optional.empty();
        }
    }

    private static Optional<String> methodNameOf(TestSource source) {
        if (source instanceof MethodSource) {
            return Optional.of(((MethodSource) source).getMethodName());
        } else {
            return Optional.empty();
        }
    }

    @Nullable
    private static Class<?> loadClass(String className) {
        try {
            return ReflectionSupport.tryToLoadClass(className).get();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Starts with the class itself and climbs the superclass chain, comparing names only;
     * interfaces are not checked. For example, class X extends FileInfo: X does not match, its
     * superclass FileInfo does, so the result is true.
     */
    static boolean hasSuperclass(Class<?> aClass, String name) {
        Class<?> current = aClass;
        while (current != null) {
            if (current.getName().equals(name)) {
                return true;
            }
            current = current.getSuperclass();
        }
        return false;
    }

}
