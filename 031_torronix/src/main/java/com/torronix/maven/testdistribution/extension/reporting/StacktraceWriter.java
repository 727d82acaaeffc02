/*
 * Constructs Surefire's DeserializedStacktraceWriter by reflection from a message, a trimmed trace
 * and a full trace. It wraps the result so that ReportEntry.init can unwrap it again.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;
import com.torronix.proxy.DefaultMethodProxy;

/**
 * Wrapper interface for {@code org.apache.maven.plugin.surefire.booterclient.output.DeserializedStacktraceWriter}.
 */
public interface StacktraceWriter extends DefaultMethodProxy.DelegateAccessor<Object> {

    static StacktraceWriter init(final ClassLoader classLoader,
                                 final String message, final String smartTrimmed, final String stackTrace) {
        try {
            final Class<?> stacktraceWriterClass = classLoader.loadClass(
                    "org.apache.maven.plugin.surefire.booterclient.output.DeserializedStacktraceWriter");
            // ConstructorUtils chooses a constructor compatible with the three String arguments.
            final Object rootReporterFactory = ConstructorUtils.invokeConstructor(stacktraceWriterClass,
                                                                 message,
                                                                 smartTrimmed,
                                                                 stackTrace);

            return DefaultMethodProxy.create(rootReporterFactory, StacktraceWriter.class);
        } catch (Exception e) {
            // Any lookup or construction failure becomes an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
