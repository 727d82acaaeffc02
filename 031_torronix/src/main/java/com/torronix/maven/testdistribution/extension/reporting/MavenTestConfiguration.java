/*
 * Presents the test Mojo's configuration and actions as typed methods that are reached through the
 * wrapped Mojo. Most members are plain accessors. The calculate* defaults call an accessor that
 * may throw IllegalStateException and return a fallback instead. The fallbacks are null, null,
 * true and an empty array. Callers should use the calculate* form when the underlying setting may
 * be unavailable.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import java.io.File;
import java.util.Map;
import java.util.Properties;

import com.torronix.proxy.DefaultMethodProxy;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * This configuration is a thin facade over the test {@link Mojo}.
 */
public interface MavenTestConfiguration extends DefaultMethodProxy.DelegateAccessor<Mojo> {
    /**
     * Returns the loader that defined the Mojo's class, a loader that can see the plugin's own
     * classes. The reporting init methods accept such a loader for looking up Surefire classes by
     * name.
     */
    default ClassLoader getClassLoader() {
        return getDelegate().getClass().getClassLoader();
    }

    Map<String, String> getEnvironmentVariables();

    File getWorkingDirectory();

    File getReportsDirectory();

    ConsoleLogger getConsoleLogger();

    String getConfigChecksum();

    StartupReportConfiguration getStartupReportConfiguration(String reportsDirectoryName4Native, boolean isNativeCli);

    boolean getEffectiveFailIfNoTests();

    /**
     * Receives the merged run summary and the first exception seen from a forked process, and may
     * fail the build through either Mojo exception.
     */
    void handleSummary(RunSummary summary, Exception firstForkException)
            throws MojoExecutionException, MojoFailureException;

    TestClasses scanForTestClasses() throws MojoFailureException;

    String getGroups();

    String getExcludedGroups();

    Properties getProperties();

    Jvm getEffectiveJvm() throws MojoFailureException;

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

    String getForkMode();

    /**
     * Turns an IllegalStateException from getForkNode into null, so callers of this method must
     * accept a null fork node.
     */
    default Object calculateForkNode() {
        try {
            return getForkNode();
        } catch (IllegalStateException ignored) {
            return null;
        }
    }

    Object getForkNode();

    boolean isUseSystemClassLoader();

    /**
     * Same pattern as calculateForkNode: an unavailable process-checker setting yields null rather
     * than an exception.
     */
    default String calculateEnableProcessChecker() {
        try {
            return getEnableProcessChecker();
        } catch (IllegalStateException ignored) {
            return null;
        }
    }

    String getEnableProcessChecker();

    int getForkedProcessExitTimeoutInSeconds();

    String getJunitArtifactName();

    String getObjectFactory();

    File[] getSuiteXmlFiles();

    String getTestNGArtifactName();

    String getRunOrder();

    String getParallel();

    boolean isParallelOptimized();

    double getParallelTestsTimeoutForcedInSeconds();

    double getParallelTestsTimeoutInSeconds();

    boolean getPerCoreThreadCount();

    int getThreadCount();

    int getThreadCountClasses();

    int getThreadCountMethods();

    int getThreadCountSuites();

    boolean getUseUnlimitedThreads();

    String getShutdown();

    /**
     * When useModulePath cannot be answered, the module path is treated as enabled.
     */
    default boolean calculateUseModulePath() {
        try {
            return useModulePath();
        } catch (IllegalStateException ignored) {
            return true;
        }
    }

    boolean useModulePath();

    boolean isUseManifestOnlyJar();

    /**
     * Falls back to an empty array so callers can iterate the result without a null check.
     */
    default String[] calculateExcludedEnvironmentVariables() {
        try {
            return getExcludedEnvironmentVariables();
        } catch (IllegalStateException ignored) {
            return new String[]{};
        }
    }

    String[] getExcludedEnvironmentVariables();
}
