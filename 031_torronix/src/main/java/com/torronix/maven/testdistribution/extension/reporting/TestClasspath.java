/*
 * Exposes the test classpath entries of the underlying Surefire classpath object.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;

public interface TestClasspath extends DefaultMethodProxy.DelegateAccessor<Object> {

    Iterable<String> toClasspath();

}
