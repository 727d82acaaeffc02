/*
 * Converts a Throwable into a TestExceptionData tree by recursing through its cause and each
 * suppressed throwable. The class name comes from getClassName, which reports a
 * PlaceholderException's stored name instead of its runtime class.
 */
package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.junit.xml.streaming.parser.PlaceholderException;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class ThrowableConverter {

    public static TestExceptionData convert(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        String exceptionClassName = getClassName(throwable);
        String message = throwable.getMessage();
        StackTraceElement[] stackTrace = throwable.getStackTrace();

        // Collects the binary names of the annotations present on the throwable's class, including
        // inherited ones.
        List<String> exceptionAnnotationTypes = Arrays.stream(throwable.getClass().getAnnotations())
            .map(Annotation::annotationType)
            .map(Class::getName)
            .collect(Collectors.toCollection(ArrayList::new));

        // The null check at the top ends recursion when there is no cause, and a throwable with no
        // suppressed entries yields an empty list.
        TestExceptionData cause = convert(throwable.getCause());
        List<TestExceptionData> suppressed = Arrays.stream(throwable.getSuppressed())
            .map(ThrowableConverter::convert)
            .collect(Collectors.toCollection(ArrayList::new));

        return new TestExceptionData(
            exceptionClassName,
            exceptionAnnotationTypes,
            message,
            stackTrace,
            cause,
            suppressed
        );
    }

    private static String getClassName(Throwable throwable) {
        if (throwable instanceof PlaceholderException) {
            return ((PlaceholderException) throwable).getExceptionClassName();
        }

        return throwable.getClass().getName();
    }

    private ThrowableConverter() {
    }

}
