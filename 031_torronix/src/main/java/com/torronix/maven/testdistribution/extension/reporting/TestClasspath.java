package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.Proxies;

/**
 * Proxy over the resolved test classpath, read only as string entries.
 */
public interface TestClasspath extends Proxies.Wrapper<Object> {

    Iterable<String> toClasspath();

}
