package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.Proxies;

/**
 * Only the completed-test count of the Surefire run result is read through this proxy.
 */
public interface RunSummary extends Proxies.Wrapper<Object> {
    int getCompletedCount();
}
