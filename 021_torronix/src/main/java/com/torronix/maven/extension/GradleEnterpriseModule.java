/*
 * Root Guice module of the Maven extension. configure first logs the extension version. It stops
 * early when activation is disabled, or when the running Maven is older than required, in which
 * case only the version binding has been made. Otherwise it refuses to run from Maven's lib folder
 * and installs the common, cache, scan and test distribution modules. It then registers the
 * lifecycle manager as both event spy and lifecycle participant and adds the two
 * context-decorating injectors. Two provider methods publish the API object into the Plexus
 * container and gather listeners from it.
 */
package com.torronix.maven.extension;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.cache.extension.api.DefaultBuildCacheApi;
import com.torronix.maven.cache.extension.plugin.BuildCacheModule;
import com.torronix.maven.common.CommonModule;
import com.torronix.maven.common.ExtensionActivation;
import com.torronix.maven.common.MavenVersions;
import com.torronix.maven.common.configuration.ExtensionConfiguration;
import com.torronix.maven.common.execution.GoalExecutionHook;
import com.torronix.maven.extension.api.GradleEnterpriseApi;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.internal.DefaultGradleEnterpriseApi;
import com.torronix.maven.internal.GradleEnterpriseLifecycleManager;
import com.torronix.maven.scan.extension.BuildScanModule;
import com.torronix.maven.scan.extension.internal.MavenToolVersion;
import com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.maven.testdistribution.extension.TestDistributionModule;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.Collections;
import java.util.List;

import javax.inject.Named;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class GradleEnterpriseModule extends com.torronix.maven.common.inject.ExtensionModule {

    private static final Logger LOG = LoggerFactory.getLogger(GradleEnterpriseModule.class);

    @Override
    protected void configure() {
        // Logged before the disabled check, so the version shows in debug output even when the
        // extension then does nothing.
        logInjectedVersion();
        if (ExtensionActivation.INSTANCE.isDisabled()) {
            return;
        }

        // Pairs the running Maven version with the extension's own version. It is bound before the
        // version check, so the binding exists even when configuration returns early.
        BuildAgentToolVersion compatibilityCheckResult = BuildAgentToolVersion.of(MavenToolVersion.current(), CurrentBuildAgentVersion.get());
        bind(BuildAgentToolVersion.class).toInstance(compatibilityCheckResult);

        // A Maven that is too old only produces warnings and an early return, not an exception, so
        // none of the feature modules below are installed.
        if (MavenVersions.isOlderThanRequired(compatibilityCheckResult.toolVersion)) {
            MavenVersions.versionRequirementMessages(compatibilityCheckResult.agentVersion, compatibilityCheckResult.toolVersion).forEach(LOG::warn);
            return;
        }

        // Runs before any module is installed, so a misplaced jar fails configuration before
        // further bindings are made.
        checkInstallLocation();

        install(new CommonModule());
        install(new BuildCacheModule());
        install(new BuildScanModule());
        install(new TestDistributionModule());

        bindComponent(EventSpy.class, GradleEnterpriseLifecycleManager.class);
        bindComponent(AbstractMavenLifecycleParticipant.class, GradleEnterpriseLifecycleManager.class);

        // These two are context decorators that add their own injectors to the Plexus container,
        // rather than plain role bindings.
        addMavenComponent(BuildPluginManagerInjector.class);
        addMavenComponent(ListenerRealmInjector.class);
        bindComponent(GoalExecutionHook.class, DefaultGoalExecutionHook.class);
    }

    private void logInjectedVersion() {
        ClassLoader classLoader = getClass().getClassLoader();
        if (classLoader instanceof ClassRealm) {
            ClassRealm classRealm = (ClassRealm) classLoader;
            LOG.debug("Injecting Gradle Enterprise Maven Extension version '{}' from realm '{}'", CurrentBuildAgentVersion.get(), classRealm.getId());
        } else {
            LOG.debug("Injecting Gradle Enterprise Maven Extension version '{}'", CurrentBuildAgentVersion.get());
        }
    }

    /**
     * We want to prevent from running the extension when its JAR is present under $MVN_HOME/lib (rather than $MVN_HOME/lib/ext)
     */
    @SuppressFBWarnings(
        value = "PATH_TRAVERSAL_IN",
        justification = "The content of the file is never read, the path is only safety-checked to make certain the jar is in the right folder"
    )
    private void checkInstallLocation() {
        // Security, I/O and URI errors are ignored, so the check can fail the build only through
        // the IllegalStateException below.
        try {
            CodeSource cs = getClass().getProtectionDomain().getCodeSource();
            // A missing code source, location or maven.home property makes the check pass
            // silently.
            if (cs == null) {
                return;
            }
            URL location = cs.getLocation();
            if (location == null) {
                return;
            }

            java.nio.file.Path jarPath = Paths.get(location.toURI());
            File jarFile = jarPath.toFile();
            String mavenHomeString = System.getProperty("maven.home");
            if (mavenHomeString == null) {
                return;
            }

            File mavenHome = new File(mavenHomeString);

            Path mavenLibDir = mavenHome.toPath().resolve("lib");
            Path mavenExtDir = mavenLibDir.resolve("ext");
            // Canonical paths are compared with a trailing separator, so lib/ext is exempt and a
            // sibling folder such as libx does not count as lib. Example with home /opt/mvn:
            // /opt/mvn/lib/x.jar throws, while /opt/mvn/lib/ext/x.jar and /opt/mvn/libx/x.jar
            // pass.
            if (jarFile.getCanonicalPath().startsWith(mavenLibDir.toFile().getCanonicalPath() + File.separator) &&
                !jarFile.getCanonicalPath().startsWith(mavenExtDir.toFile().getCanonicalPath() + File.separator)) {
                throw new IllegalStateException("Gradle Enterprise Maven extension (" + jarFile.getCanonicalPath() + ") is located under the 'lib' folder of the Maven " +
                    "installation. Please move it to the 'lib/ext' folder instead.");
            }
        } catch (SecurityException | IOException | URISyntaxException ignored) {
        }
    }

    /**
     * Creates the API object once and also registers it in the Plexus container under the
     * GradleEnterpriseApi role with no hint. Plexus lookups and Guice injection therefore get the
     * same instance.
     */
    @Provides
    @Singleton
    public static DefaultGradleEnterpriseApi provideGradleEnterpriseApi(PlexusContainer plexusContainer,
                                                                        DefaultBuildScanApi buildScanApi,
                                                                        DefaultBuildCacheApi buildCacheApi,
                                                                        ExtensionConfiguration config) {
        DefaultGradleEnterpriseApi gradleEnterpriseApi = new DefaultGradleEnterpriseApi(buildScanApi, buildCacheApi, config);
        plexusContainer.addComponent(gradleEnterpriseApi, GradleEnterpriseApi.class, null);
        return gradleEnterpriseApi;
    }

    @Provides
    @Singleton
    public static List<GradleEnterpriseListener> provideListeners(PlexusContainer plexusContainer) throws ComponentLookupException {
        // Looks up the listener components present in the container when first requested. Because
        // of singleton scope, listeners added afterwards are not seen, and the returned list
        // cannot be modified.
        return Collections.unmodifiableList(plexusContainer.lookupList(GradleEnterpriseListener.class));
    }
}
