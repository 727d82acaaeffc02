/*
 * Declares one operation that takes a workspace directory, a class name and a list of strings, and
 * returns a list of strings.
 */
package com.torronix.enterprise.testdistribution.client.filterer;

import com.torronix.obfuscation.Keep;

import java.util.List;

@Keep
public interface TestPlanFilterer {
    List<String> execute(String workspaceDir, String implementationClassName, List<String> testDetails);
}
