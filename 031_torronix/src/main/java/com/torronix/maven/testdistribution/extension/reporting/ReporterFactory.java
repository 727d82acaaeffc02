/*
 * Creates Surefire's DefaultReporterFactory through a given class loader and wraps it as a
 * ReporterFactory. Construction passes the underlying objects of the startup configuration and the
 * logger together with the fork number. The listener, run-start, merge and close calls then act on
 * that factory. A final close returns the run summary.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;
import com.torronix.proxy.DefaultMethodProxy;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Wrapper interface for {@code org.apache.maven.plugin.surefire.report.DefaultReporterFactory}.
 */
public interface ReporterFactory extends DefaultMethodProxy.DelegateAccessor<Object> {

    static ReporterFactory init(final ClassLoader classLoader,
                         final StartupReportConfiguration startupReportConfiguration,
                         final ConsoleLogger log,
                         final Integer forkNumber) {
        // A missing class, a missing constructor or a constructor failure all surface as
        // IllegalStateException.
        try {
            final Class<?> reporterFactoryClass = classLoader.loadClass(
                    "org.apache.maven.plugin.surefire.report.DefaultReporterFactory");
            final Object rootReporterFactory = ConstructorUtils.invokeConstructor(reporterFactoryClass,
                                                                 startupReportConfiguration.getDelegate(),
                                                                 log.getDelegate(),
                                                                 forkNumber);
            return DefaultMethodProxy.create(rootReporterFactory, ReporterFactory.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    TestListener createReporter();

    void runStarting();

    /**
     * Unwraps each proxy so the underlying factory receives its own type rather than wrapper
     * proxies. For example, two wrapped factories yield a list of two raw DefaultReporterFactory
     * objects.
     */
    default void mergeFromOtherReporterFactories(Collection<ReporterFactory> factories) {
        final List<Object> delegates = factories.stream().map(DefaultMethodProxy.DelegateAccessor::getDelegate).collect(Collectors.toList());
        mergeFromOtherFactories(delegates);
    }

    void mergeFromOtherFactories(Collection<Object> delegates);

    /**
     * Returns the accumulated summary wrapped as RunSummary.
     */
    RunSummary close();
}
