/*
 * Builds a Surefire CategorizedReportEntry by reflection and wraps it as a ReportEntry. It copes
 * with both layouts: the class is looked up first in the api.report package and then in the older
 * report package. A nine-argument constructor is tried first, with a six-argument legacy one as
 * the fallback. The optional stack trace writer is unwrapped to its underlying object before it is
 * passed on.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;
import com.torronix.proxy.DefaultMethodProxy;

import java.util.Collections;

/**
 * Interface abstracting logic about finding a proper constructor method for {@code CategorizedReportEntry}.
 */
public interface ReportEntry extends DefaultMethodProxy.DelegateAccessor<Object> {

    /**
     * @param classLoader                Class loader to retrieve the actual class from.
     * @return A {@code ReportEntry} using the provided arguments to initialize a {@code CategorizedReportEntry}.
     */
    static ReportEntry init(final ClassLoader classLoader,
                            final String source, final String sourceText,
                            final String name, final String nameText, final String group,
                            final StacktraceWriter stackTraceWriter, final Integer elapsed, final String message) {
        // Any lookup or construction failure, including a missing class or a NullPointerException
        // from the legacy path, is rethrown as IllegalStateException.
        try {
            final Class<?> categorizedReportEntryClass = getCategorizedReportEntryClass(classLoader);
            final Object rootReporterFactory = getRootReporterFactory(source,
                                                                      sourceText,
                                                                      name,
                                                                      nameText,
                                                                      group,
                                                                      stackTraceWriter,
                                                                      elapsed,
                                                                      message,
                                                                      categorizedReportEntryClass);

            return DefaultMethodProxy.create(rootReporterFactory, ReportEntry.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * If the first package lookup fails, the second is tried, and its ClassNotFoundException
     * propagates when neither class exists.
     */
    static Class<?> getCategorizedReportEntryClass(final ClassLoader classLoader) throws ClassNotFoundException {
        try {
            return classLoader.loadClass("org.apache.maven.surefire.api.report.CategorizedReportEntry");
        } catch (ClassNotFoundException e) {
            return classLoader.loadClass("org.apache.maven.surefire.report.CategorizedReportEntry");
        }
    }

    /**
     * Returns the raw CategorizedReportEntry instance, not a proxy; init does the wrapping.
     */
    static Object getRootReporterFactory(String source,
                                         String sourceText,
                                         String name,
                                         String nameText,
                                         String group,
                                         StacktraceWriter stackTraceWriter,
                                         Integer elapsed,
                                         String message, Class<?> categorizedReportEntryClass) throws Exception {
        // A null writer becomes a null constructor argument instead of an unwrapping call on null.
        Object stackTraceWriterDelegate = stackTraceWriter == null ? null : stackTraceWriter.getDelegate();
        try {
            // ConstructorUtils picks a constructor whose parameters accept these argument types,
            // with an empty map as the last argument. NoSuchMethodException signals that only the
            // older signature exists.
            return ConstructorUtils.invokeConstructor(categorizedReportEntryClass,
                                     source,
                                     sourceText,
                                     name,
                                     nameText,
                                     group,
                                     stackTraceWriterDelegate,
                                     elapsed,
                                     message,
                                     Collections.emptyMap());
        } catch (NoSuchMethodException e) {
            // choose legacy constructor
            String finalName = name != null ? name : source;
            // The legacy constructor has no separate name text, so parentheses are swapped for
            // braces. For example, "shouldAdd(int)" becomes "shouldAdd{int}". If both name and
            // source are null this line throws.
            finalName = finalName.replace('(', '{').replace(')', '}');
            // The legacy signature drops sourceText and nameText and the trailing map.
            return ConstructorUtils.invokeConstructor(categorizedReportEntryClass,
                                     source,
                                     finalName,
                                     group,
                                     stackTraceWriterDelegate,
                                     elapsed,
                                     message);
        }
    }
}
