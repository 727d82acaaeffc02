package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.Proxies;

/**
 * Opaque handle to the Surefire console logger; only its delegate is passed into reflective
 * constructors.
 */
public interface ConsoleLogger extends Proxies.Wrapper<Object> {
}
