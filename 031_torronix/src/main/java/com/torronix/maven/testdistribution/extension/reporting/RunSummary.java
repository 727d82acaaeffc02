/*
 * Exposes the completed test count of a Surefire run summary.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;

public interface RunSummary extends DefaultMethodProxy.DelegateAccessor<Object> {
    int getCompletedCount();
}
