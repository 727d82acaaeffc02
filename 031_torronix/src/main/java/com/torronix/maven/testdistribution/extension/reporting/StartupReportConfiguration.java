/*
 * Opaque Surefire startup report configuration, passed unwrapped into ReporterFactory.init.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;

public interface StartupReportConfiguration extends DefaultMethodProxy.DelegateAccessor<Object> {
}
