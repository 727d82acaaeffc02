/*
 * Checks this agent against a server URI and returns a result that may carry a rejection reason.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import java.net.URI;

public interface CompatibilityChecker {
    CompatibilityResult check(URI gradleEnterpriseUri) throws Exception;
}
