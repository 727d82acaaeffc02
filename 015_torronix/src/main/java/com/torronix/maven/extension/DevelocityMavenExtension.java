/*
 * Registers the extension's dependency-injection bindings when Maven loads it. configure first
 * rejects an install under the Maven lib folder. It then stops early when the extension status is
 * disabled, with nothing bound, or when the running Maven is older than required, with only the
 * tool version bound. Otherwise it binds one DeprecationLogger as the shared DeprecationHandler
 * and installs the nested module. That module pulls in the common, build cache, build scan and
 * test distribution modules and provides API objects, listener lists and a POM locator chosen by
 * version. Any exception during configure is passed to DevelocityException.handle with the label
 * "setup".
 */
package com.torronix.maven.extension;

import com.google.inject.Provides;
import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.deprecation.DeprecationLogger;
import com.torronix.develocity.agent.maven.MavenListenerLoader;
import com.torronix.develocity.agent.maven.api.DevelocityListener;
import com.torronix.develocity.agent.maven.cache.extension.internal.api.DefaultBuildCacheApi;
import com.torronix.develocity.agent.maven.scan.extension.internal.api.DefaultBuildScanApi;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagentversions.LegacyBuildAgentVersions;
import com.torronix.maven.cache.extension.buildcache.BuildCacheAdapter;
import com.torronix.maven.common.ExtensionStatus;
import com.torronix.maven.common.MavenVersions;
import com.torronix.maven.common.configuration.MavenConfiguration;
import com.torronix.maven.common.context.ExtensionContextKey;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.common.logging.DevelocityException;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.internal.DevelocityLifecycleManager;
import com.torronix.maven.internal.ExistingPomLocator;
import com.torronix.maven.internal.MavenSessionCleaner;
import com.torronix.maven.internal.ModelPomLocator;
import com.torronix.maven.internal.PomLocator;
import com.torronix.maven.scan.extension.BuildScanModule;
import com.torronix.maven.scan.extension.internal.CurrentMavenVersion;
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
import java.util.Collection;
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
public class DevelocityMavenExtension extends ExtensionModuleBase {

    private static final Logger LOGGER = LoggerFactory.getLogger(DevelocityMavenExtension.class);

    @Override
    protected void configure() {
        try {
            // Runs before the disabled check, so a misplaced jar is reported even when the
            // extension is disabled; its IllegalStateException lands in the catch below.
            verifyInstallLocation();
            if (ExtensionStatus.INSTANCE.isDisabled()) {
                return;
            }

            // Register the build agent version
            BuildAgentToolVersion buildAgentToolVersion = BuildAgentToolVersion.maven(CurrentMavenVersion.get(), CurrentBuildAgentVersion.get());
            // Bound before the version check, so this binding exists even when configuration stops
            // there.
            bind(BuildAgentToolVersion.class).toInstance(buildAgentToolVersion);

            // If the current extension version is incompatible with the tool version, warn about it and return
            if (MavenVersions.isOlderThanRequired(buildAgentToolVersion.toolVersion)) {
                // Each requirement message is logged as a warning, and none of the components
                // below are bound.
                MavenVersions.versionRequirementMessages(buildAgentToolVersion.agentVersion, buildAgentToolVersion.toolVersion).forEach(LOGGER::warn);
                return;
            }

            // A single instance bound with toInstance, so every component injecting
            // DeprecationHandler shares the same collected entries, such as the configuration
            // property evaluator and DefaultGradleEnterpriseApi.
            DeprecationLogger deprecationLogger = new DeprecationLogger(BuildAgentType.MAVEN_EXTENSION);
            bind(DeprecationHandler.class).toInstance(deprecationLogger);

            // Installs the nested module, whose providers inject the BuildAgentToolVersion and
            // DeprecationHandler bound above.
            install(new DevelocityMavenModule());
        } catch (Exception e) {
            // Catches every exception from setup, including the install-location error, and hands
            // it to DevelocityException.handle.
            DevelocityException.handle("setup", e);
        }
    }

    /**
     * Throws IllegalStateException when the jar's canonical path lies inside maven.home/lib but
     * not inside maven.home/lib/ext. With maven.home /opt/m, /opt/m/lib/x.jar fails and
     * /opt/m/lib/ext/x.jar passes. The check is skipped when the code source, its location or
     * maven.home is null.
     */
    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "The content of the file is never read, the path is only safety-checked to make certain the jar is in the right folder")
    private void verifyInstallLocation() {
        // Only SecurityException, IOException and URISyntaxException are swallowed, which skips
        // the check; anything else, like the IllegalStateException below, reaches configure's
        // catch.
        try {
            CodeSource source = getClass().getProtectionDomain().getCodeSource();
            if (source != null) {
                URL location = source.getLocation();
                if (location != null) {
                    File file = Paths.get(location.toURI()).toFile();
                    String mavenHome = System.getProperty("maven.home");
                    if (mavenHome != null) {
                        Path libFolder = (new File(mavenHome)).toPath().resolve("lib");
                        Path libExtFolder = libFolder.resolve("ext");
                        // The appended separator makes this a folder match: /opt/m/library/x.jar
                        // does not start with /opt/m/lib/ and passes.
                        if (file.getCanonicalPath().startsWith(libFolder.toFile().getCanonicalPath() + File.separator)
                                && !file.getCanonicalPath().startsWith(libExtFolder.toFile().getCanonicalPath() + File.separator)) {
                            throw new IllegalStateException("Develocity Maven extension (" + file.getCanonicalPath() + ") is located under the 'lib' folder of the Maven installation. Please move it to the 'lib/ext' folder instead.");
                        }
                    }
                }
            }
        } catch (SecurityException | IOException | URISyntaxException e) {
            // Ignored
        }
    }

    /**
     * Holds the bindings that configure installs only after every check passes.
     */
    static class DevelocityMavenModule extends ExtensionModuleBase {

        @Override
        protected void configure() {
            install(new com.torronix.maven.common.CommonModule());
            install(new com.torronix.maven.cache.extension.inject.BuildCacheModule());
            install(new BuildScanModule());
            install(new TestDistributionModule());

            // Both Maven extension points are bound to DevelocityLifecycleManager, so it receives
            // event spy callbacks as well as lifecycle participant callbacks.
            bindComponent(EventSpy.class, DevelocityLifecycleManager.class);
            bindComponent(AbstractMavenLifecycleParticipant.class, DevelocityLifecycleManager.class);

            bindComponent(MavenSessionCleaner.class);
            bindComponent(ExtensionRegistrar.class);
            bindComponent(com.torronix.maven.extension.ExtensionInitializer.class);
            bindComponent(MavenListenerLoader.class);
            bindComponent(ExtensionContextKey.class, DefaultExtensionContextKey.class);
        }

        /**
         * Builds the API object from the build scan API, the build cache API and the
         * configuration; the provider below takes it as input.
         */
        @Provides
        @MavenExtensionComponent
        public static com.torronix.develocity.agent.maven.impl.DefaultDevelocityApi provideDevelocityApi(
            DefaultBuildScanApi develocityBuildScanApi,
            DefaultBuildCacheApi develocityBuildCacheApi,
            MavenConfiguration configuration
        ) {
            return new com.torronix.develocity.agent.maven.impl.DefaultDevelocityApi(develocityBuildScanApi, develocityBuildCacheApi, configuration);
        }

        /**
         * Combines the newer API with the older scan and cache APIs and passes it the shared
         * DeprecationHandler bound in configure.
         */
        @Provides
        @MavenExtensionComponent
        public static com.torronix.maven.internal.DefaultGradleEnterpriseApi provideGradleEnterpriseApi(
            com.torronix.develocity.agent.maven.impl.DefaultDevelocityApi develocityApi,
            com.torronix.maven.scan.extension.internal.api.DefaultBuildScanApi geBuildScanApi,
            BuildCacheAdapter geBuildCacheApi,
            DeprecationHandler deprecationCollector
        ) {
            return new com.torronix.maven.internal.DefaultGradleEnterpriseApi(develocityApi, geBuildScanApi, geBuildCacheApi, deprecationCollector);
        }

        /**
         * Returns GradleEnterpriseListener implementations as an unmodifiable list. When the
         * container allows realm switching, realms that also provide a DevelocityListener are
         * skipped.
         */
        @Provides
        @MavenExtensionComponent
        public static List<GradleEnterpriseListener> provideListeners(PlexusContainer container) throws ComponentLookupException {
            List<GradleEnterpriseListener> listeners = new ArrayList<>();
            // Falls back to one container-wide lookup when no DevelocityListener exists or the
            // container is not a DefaultPlexusContainer. In the second case, listeners from realms
            // that do have a DevelocityListener are included too.
            if (!container.hasComponent(DevelocityListener.class) || !(container instanceof DefaultPlexusContainer)) {
                // No Develocity listeners, or the container cannot switch realms: load all GradleEnterpriseListener listeners
                LOGGER.debug("Collecting Develocity listeners from all realms");
                listeners = container.lookupList(GradleEnterpriseListener.class);
            } else if (container instanceof DefaultPlexusContainer) {
                LOGGER.debug("Collecting Develocity listeners from realms not containing Develocity listeners");
                // Only collect GradleEnterpriseListener listeners from realms without Develocity listeners
                DefaultPlexusContainer dpc = (DefaultPlexusContainer) container;
                // The lookup realm is container state that the loop changes, so it is saved here
                // and restored in finally even if a lookup throws.
                ClassRealm originalRealm = dpc.getLookupRealm();
                try {
                    // getRealms returns a raw collection, hence the double cast.
                    for (ClassRealm realm : (Collection<ClassRealm>) (Collection) dpc.getClassWorld().getRealms()) {
                        dpc.setLookupRealm(realm);
                        // For example, realm A holding only a GradleEnterpriseListener and realm B
                        // holding both kinds yield only A's listeners.
                        if (!dpc.hasComponent(DevelocityListener.class)) {
                            List<GradleEnterpriseListener> l = dpc.lookupList(GradleEnterpriseListener.class);
                            LOGGER.debug("Collected {} Develocity listeners in realm {}", l.size(), realm.getId());
                            listeners.addAll(l);
                        } else {
                            LOGGER.debug("Ignoring Develocity listeners in realm {} as it has Develocity listeners", realm.getId());
                        }
                    }
                } finally {
                    dpc.setLookupRealm(originalRealm);
                }
            }
            return Collections.unmodifiableList(listeners);
        }

        /**
         * Unlike provideListeners, this looks up DevelocityListener across the whole container
         * without realm filtering.
         */
        @Provides
        @MavenExtensionComponent
        public static List<DevelocityListener> provideDevelocityListeners(PlexusContainer container) throws ComponentLookupException {
            return Collections.unmodifiableList(container.lookupList(DevelocityListener.class));
        }

        @Provides
        @MavenExtensionComponent
        public static PomLocator provideModelProcessor(BuildAgentToolVersion buildAgentToolVersion, ModelProcessor modelProcessor) {
            // A BuildAgentToolVersion that satisfies MODEL_PROCESSOR_THRESHOLD gets
            // ExistingPomLocator and any other gets ModelPomLocator; both wrap the injected
            // ModelProcessor.
            return buildAgentToolVersion.satisfies(LegacyBuildAgentVersions.MODEL_PROCESSOR_THRESHOLD) ? new ExistingPomLocator(modelProcessor) : new ModelPomLocator(modelProcessor);
        }

    }

}
