/*
 * Sets up the Develocity Maven extension as a Guice module. It first checks that the jar is not
 * misplaced under Maven's lib folder. It then stops early if the build environment check says to
 * skip. Next it binds the detected agent and tool version, and stops with warnings if that tool
 * version is unsupported. Only then does it install the nested provider module. That module brings
 * in the common, cache, scan and test distribution modules, binds lifecycle hooks and components,
 * and provides the APIs, listener lists and the version-dependent model builder. Any exception
 * during setup goes through DevelocityException.rethrowInternalError and fails module
 * configuration.
 */
package com.torronix.maven.extension;

import com.google.inject.Provides;
import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationRecorder;
import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.develocity.agent.maven.DevelocityMavenBinding;
import com.torronix.develocity.agent.maven.api.DevelocityListener;
import com.torronix.develocity.agent.maven.apiimpl.DevelocityMavenApi;
import com.torronix.develocity.agent.maven.cache.extension.internal.api.DefaultBuildCacheApi;
import com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.constants.MavenVersionConstants;
import com.torronix.maven.cache.extension.api.CacheApi;
import com.torronix.maven.cache.extension.plugin.CacheExtensionModule;
import com.torronix.maven.common.BuildEnvironmentCheck;
import com.torronix.maven.common.CommonModule;
import com.torronix.maven.common.ToolVersionCompatibility;
import com.torronix.maven.common.configuration.DevelocityConfiguration2;
import com.torronix.maven.common.inject.AbstractDevelocityModule;
import com.torronix.maven.common.inject.Component;
import com.torronix.maven.common.lifecycle.ExecutionListener;
import com.torronix.maven.common.logging.DevelocityException;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.internal.DevelocityInternalApi;
import com.torronix.maven.internal.DevelocityLifecycleManager;
import com.torronix.maven.internal.LegacyModelProcessor;
import com.torronix.maven.internal.MavenSessionCleaner;
import com.torronix.maven.internal.ModelBuilder;
import com.torronix.maven.internal.ModernModelProcessor;
import com.torronix.maven.scan.extension.ScanExtensionModule;
import com.torronix.maven.scan.extension.internal.BuildScanAgentSupplier;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Named;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.model.building.ModelProcessor;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.codehaus.plexus.component.repository.exception.ComponentLookupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class DevelocityExtensionModule extends AbstractDevelocityModule {

    private static final Logger logger = LoggerFactory.getLogger(DevelocityExtensionModule.class);

    @Override
    protected void configure() {
        try {
            // Runs before the skip check, so a misplaced jar fails the build even when the
            // environment would otherwise be skipped.
            verifyInstallLocation();
            // Returning here binds nothing at all, not even the tool version.
            if (BuildEnvironmentCheck.INSTANCE.shouldSkip()) {
                return;
            }

            BuildAgentToolVersion version = BuildAgentToolVersion.of(
                BuildScanAgentSupplier.get(),
                CurrentBuildAgentVersion.get()
            );
            // Bound before the compatibility check, so on an unsupported Maven this is the only
            // binding the module makes.
            bind(BuildAgentToolVersion.class).toInstance(version);
            // On an unsupported version each warning line is logged and the provider module is not
            // installed, so the build goes on without the extension's components.
            if (ToolVersionCompatibility.isUnsupported(version.toolVersion)) {
                ToolVersionCompatibility.unsupportedVersionWarnings(version.agentVersion, version.toolVersion).forEach(logger::warn);
                return;
            }

            install(new DevelocityProviderModule());
        } catch (Exception e) {
            // Always throws. The message is "Internal error ... setup" unless the cause is
            // user-facing, in which case the cause's own message is used.
            DevelocityException.rethrowInternalError("setup", e);
        }
    }

    @SuppressFBWarnings(
        value = "PATH_TRAVERSAL_IN",
        justification = "The content of the file is never read, the path is only safety-checked to make certain the jar is in the right folder"
    )
    private void verifyInstallLocation() {
        // Fails only when the jar lies inside maven.home/lib but outside maven.home/lib/ext. With
        // maven.home=/opt/maven, /opt/maven/lib/x.jar throws, while /opt/maven/lib/ext/x.jar and
        // /home/u/.m2/x.jar pass. Security, I/O and URI errors are swallowed, which skips the
        // check. The IllegalStateException is not caught and reaches configure.
        try {
            CodeSource codeSource = getClass().getProtectionDomain().getCodeSource();
            // A missing code source, location or maven.home property means the check is silently
            // skipped.
            if (codeSource != null) {
                URL location = codeSource.getLocation();
                if (location != null) {
                    File jarFile = Paths.get(location.toURI()).toFile();
                    String mavenHome = System.getProperty("maven.home");
                    if (mavenHome != null) {
                        Path mavenLibFolder = new File(mavenHome).toPath().resolve("lib");
                        Path mavenExtFolder = mavenLibFolder.resolve("ext");
                        // Canonical paths resolve symlinks and "..". The appended separator stops
                        // a sibling such as /opt/maven/library from matching the /opt/maven/lib
                        // prefix.
                        if (jarFile.getCanonicalPath().startsWith(mavenLibFolder.toFile().getCanonicalPath() + File.separator) &&
                            !jarFile.getCanonicalPath().startsWith(mavenExtFolder.toFile().getCanonicalPath() + File.separator)) {
                            throw new IllegalStateException("Develocity Maven extension (" + jarFile.getCanonicalPath() + ") is located under the 'lib' folder of the Maven installation. Please move it to the 'lib/ext' folder instead.");
                        }
                    }
                }
            }
        } catch (SecurityException | IOException | URISyntaxException e) {
            // Ignore
        }
    }

    /**
     * Installed only after the location check, the environment check and the version check have
     * all passed.
     */
    static class DevelocityProviderModule extends AbstractDevelocityModule {

        @Override
        protected void configure() {
            install(new CommonModule());
            install(new CacheExtensionModule());
            install(new ScanExtensionModule());
            install(new TestDistributionModule());

            // The same implementation class serves both as Maven's event spy and as its lifecycle
            // participant.
            bindInterface(EventSpy.class, DevelocityLifecycleManager.class);
            bindInterface(AbstractMavenLifecycleParticipant.class, DevelocityLifecycleManager.class);

            bindComponent(MavenSessionCleaner.class);
            bindComponent(PluginManagerInjector.class);
            bindComponent(GradleEnterpriseListenerRegistration.class);
            bindComponent(DevelocityMavenBinding.class);
            // Registers the RAT excludes adjustment as an execution listener.
            bindInterface(ExecutionListener.class, RatExcludesConfigurer.class);
        }

        @Provides
        @Component
        public static DeprecationTracker provideDeprecationCollector() {
            // Deprecations are recorded under the Maven extension agent type.
            return new DeprecationRecorder(BuildAgentType.MAVEN_EXTENSION);
        }

        @Provides
        @Component
        public static DevelocityMavenApi provideDevelocityApi(DefaultBuildScanApi develocityBuildScanApi,
                                                              DefaultBuildCacheApi develocityBuildCacheApi,
                                                              DevelocityConfiguration2 configuration) {
            return new DevelocityMavenApi(develocityBuildScanApi, develocityBuildCacheApi,
                    configuration);
        }

        /**
         * The second parameter is fully qualified because a different DefaultBuildScanApi from the
         * agent package is imported under the same simple name.
         */
        @Provides
        @Component
        public static DevelocityInternalApi provideDevelocityInternalApi(DevelocityMavenApi develocityApi,
                                                                         com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi geBuildScanApi,
                                                                         CacheApi geBuildCacheApi,
                                                                         DeprecationTracker deprecationCollector) {
            return new DevelocityInternalApi(develocityApi, geBuildScanApi, geBuildCacheApi, deprecationCollector);
        }

        @Provides
        @Component
        public static List<GradleEnterpriseListener> provideGradleEnterpriseListeners(PlexusContainer container) throws ComponentLookupException {
            // When some realm provides a DevelocityListener, realms are visited one by one and
            // GradleEnterpriseListeners are taken only from realms without one. For example, with
            // realm A holding both kinds and realm B holding only the old kind, only B's listeners
            // are returned. Otherwise every GradleEnterpriseListener in the container is returned.
            // The result is unmodifiable.
            List<GradleEnterpriseListener> geListeners = new ArrayList<>();
            if (container.hasComponent(DevelocityListener.class) && container instanceof DefaultPlexusContainer) {
                if (container instanceof DefaultPlexusContainer) {
                    logger.debug("Collecting Develocity listeners from realms not containing Develocity listeners");
                    DefaultPlexusContainer defaultPlexusContainer = (DefaultPlexusContainer) container;
                    ClassRealm currentLookupRealm = defaultPlexusContainer.getLookupRealm();
                    try {
                        // Realms that already provide Develocity listeners are skipped
                        for (ClassRealm realm : defaultPlexusContainer.getClassWorld().getRealms()) {
                            // Switching the lookup realm makes the following hasComponent and
                            // lookupList calls run against this realm alone.
                            defaultPlexusContainer.setLookupRealm(realm);
                            if (!defaultPlexusContainer.hasComponent(DevelocityListener.class)) {
                                List<GradleEnterpriseListener> listeners = defaultPlexusContainer.lookupList(GradleEnterpriseListener.class);
                                logger.debug("Collected {} Develocity listeners in realm {}", listeners.size(), realm.getId());
                                geListeners.addAll(listeners);
                            } else {
                                logger.debug("Ignoring Develocity listeners in realm {} as it has Develocity listeners", realm.getId());
                            }
                        }
                    } finally {
                        // Restored even if a lookup throws, because the lookup realm is
                        // container-wide state that later lookups depend on.
                        defaultPlexusContainer.setLookupRealm(currentLookupRealm);
                    }
                }
            } else {
                logger.debug("Collecting Develocity listeners from all realms");
                geListeners = container.lookupList(GradleEnterpriseListener.class);
            }
            return Collections.unmodifiableList(geListeners);
        }

        @Provides
        @Component
        public static List<DevelocityListener> provideDevelocityListeners(PlexusContainer container) throws ComponentLookupException {
            // Unlike the older listener type, these are collected from the container without any
            // per-realm filtering.
            return Collections.unmodifiableList(container.lookupList(DevelocityListener.class));
        }

        @Provides
        @Component
        public static ModelBuilder provideModelBuilder(BuildAgentToolVersion buildAgentToolVersion,
                                                       ModelProcessor modelProcessor) {
            // Maven at or above MODERN_MAVEN gets the modern processor, older versions the legacy
            // one. Both wrap the same Maven ModelProcessor.
            return buildAgentToolVersion.isAtLeast(MavenVersionConstants.MODERN_MAVEN) ?
                    new ModernModelProcessor(modelProcessor) :
                    new LegacyModelProcessor(modelProcessor);
        }
    }
}
