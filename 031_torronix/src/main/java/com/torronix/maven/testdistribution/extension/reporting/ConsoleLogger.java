/*
 * Marks a Surefire console logger object that other reporting wrappers unwrap via getDelegate.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;

public interface ConsoleLogger extends DefaultMethodProxy.DelegateAccessor<Object> {
}
