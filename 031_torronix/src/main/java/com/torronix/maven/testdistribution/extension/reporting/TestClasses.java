package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.Proxies;

import java.util.List;

/**
 * Proxy view of the scanned test classes; only the class name list is read.
 */
public interface TestClasses extends Proxies.Wrapper<Object> {
    List<String> getClasses();
}
