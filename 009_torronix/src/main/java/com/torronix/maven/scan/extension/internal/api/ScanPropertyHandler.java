/*
 * Turns the "scan" system property into a publish decision. "true", "yes" or an empty value mean
 * publish, and "false" or "no" mean don't. Any other value also means don't, and adds an error to
 * the Maven execution result. The return value tells whether the property was present and a
 * decision was made.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.scan.plugin.internal.api.publish.PublishArbiter;

import java.util.List;
import java.util.Properties;

import org.apache.maven.execution.MavenExecutionResult;

public final class ScanPropertyHandler {
  private static final String SCAN_PROPERTY = "scan";
  /**
   * Matching is exact and case-sensitive, so "TRUE" or "Yes" fall into the illegal-value branch;
   * the empty string counts as enabling.
   */
  private static final List<String> ENABLING_VALUES = ImmutableList.of("", "true", "yes");
  private static final List<String> DISABLING_VALUES = ImmutableList.of("false", "no");

  public static boolean applyScanProperty(Properties systemProperties, PublishArbiter publishArbiter, MavenExecutionResult mavenExecutionResult) {
    if (systemProperties.containsKey(SCAN_PROPERTY)) {
      String scanPropertyValue = systemProperties.getProperty(SCAN_PROPERTY);
      if (ENABLING_VALUES.contains(scanPropertyValue)) {
        publishArbiter.decide(PublishArbiter.Decision.YES);
        return true;
      } else if (DISABLING_VALUES.contains(scanPropertyValue)) {
        publishArbiter.decide(PublishArbiter.Decision.NO);
        return true;
      } else {
        // An unknown value still decides NO, so a mistyped value never leads to publishing.
        publishArbiter.decide(PublishArbiter.Decision.NO);
        // With a null result only the decision is made and no error is recorded.
        if (mavenExecutionResult != null) {
          mavenExecutionResult.addException(
            new IllegalStateException(
              "Illegal value for the '" + SCAN_PROPERTY + "' system property. " +
              "Actual value was '" + scanPropertyValue + "'. " +
              "Allowed valued are ['true', 'yes', no value] to publish, " +
              "['false', 'no'] to prevent publishing.")
          );
        }
        return true;
      }
    }
    // Absent property: the arbiter is left untouched.
    return false;
  }

  private ScanPropertyHandler() {}

}
