/*
 * Exposes the settings of a wrapped Maven Mojo that test distribution reads: source, test and
 * report directories, the JVM, fork and debug options, JUnit Platform engine filters, environment
 * variables and system properties. It also offers hooks to scan for test classes and to hand back
 * a run summary. Three default methods wrap getters that may throw IllegalStateException and turn
 * that failure into null or an empty array, so callers can treat an unreadable value as absent.
 */
package com.torronix.maven.testdistribution.extension.config;

import com.torronix.util.wrapper.Wrapper;

import java.io.File;
import java.util.Map;
import java.util.Properties;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public interface TestDistributionConfig extends Wrapper<Mojo> {
  default ClassLoader getClassLoader() {
    // Uses the loader of the wrapped Mojo's concrete class, so unwrap() must not return null.
    return unwrap().getClass().getClassLoader();
  }

  Map<String, String> getEnvironmentVariables();

  File getWorkingDirectory();

  File getMainBuildPath();

  File getTestClassesDirectory();

  File getReportsDirectory();

  ConsoleLogger getConsoleLogger();

  String getConfigChecksum();

  StartupReportConfiguration getStartupReportConfiguration(
      String executionId, boolean isParallelExecution);

  Boolean getFailIfNoSpecifiedTests();

  Boolean getFailIfNoTests();

  boolean isSpecificTestSpecified();

  Object getSpecificTests();

  String getPluginName();

  void handleSummary(RunResult results, Exception testFailure)
      throws MojoExecutionException, MojoFailureException;

  TestClassSet scanForTestClasses() throws MojoFailureException;

  String getGroups();

  String getExcludedGroups();

  /** Returns null when the engines cannot be read. */
  default String[] calculateIncludeJUnit5Engines() {
    // Only IllegalStateException is absorbed; any other runtime exception from the getter still
    // propagates to the caller.
    try {
      return getIncludeJUnit5Engines();
    } catch (IllegalStateException ignored) {
      return null;
    }
  }

  String[] getIncludeJUnit5Engines();

  /** Returns null when the engines cannot be read. */
  default String[] calculateExcludeJUnit5Engines() {
    // Null here means the exclude list could not be read, which callers must tell apart from an
    // empty array returned by the getter.
    try {
      return getExcludeJUnit5Engines();
    } catch (IllegalStateException ignored) {
      return null;
    }
  }

  String[] getExcludeJUnit5Engines();

  Properties getProperties();

  JvmConfig getEffectiveJvm() throws MojoFailureException;

  TestClasspath generateTestClasspath();

  String getArgLine();

  String getDebugForkedProcess();

  String getEffectiveDebugForkedProcess();

  boolean effectiveIsEnableAssertions();

  Map<String, String> setupProperties();

  int getRerunFailingTestsCount();

  int getEffectiveForkCount();

  boolean isReuseForks();

  boolean isTrimStackTrace();

  String getParallel();

  boolean useModulePath();

  /** Returns an empty array when the variables cannot be read. */
  default String[] calculateExcludedEnvironmentVariables() {
    // Unlike the engine getters, failure maps to an empty array, so callers can loop over the
    // result without a null check.
    try {
      return getExcludedEnvironmentVariables();
    } catch (IllegalStateException ignored) {
      return new String[] {};
    }
  }

  String[] getExcludedEnvironmentVariables();
}
