package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.Proxies;

/**
 * Opaque handle passed unchanged into the reporter factory constructor.
 */
public interface StartupReportConfiguration extends Proxies.Wrapper<Object> {
}
