/*
 * Exposes the names of test classes found by the Mojo's scan.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;

import java.util.List;

public interface TestClasses extends DefaultMethodProxy.DelegateAccessor<Object> {
    List<String> getClasses();
}
