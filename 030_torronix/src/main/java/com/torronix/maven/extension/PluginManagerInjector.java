/*
 * At session start, adds a Guice module to the Plexus container that replaces Maven's plugin
 * managers. MavenPluginManager is bound to a caching plugin manager that wraps Maven's default
 * one, and BuildPluginManager is bound to ScanPluginManager, both as singletons. The caching
 * manager's variant depends on whether Maven is at least MODERN_MAVEN. The constructor only stores
 * its dependencies; the providers are resolved when the caching manager is first requested, not
 * when this component is built.
 */
package com.torronix.maven.extension;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.agent.maven.lifecycle.session.SessionSettingsListener;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.constants.MavenVersionConstants;
import com.torronix.maven.cache.extension.mojo.CachingMojoExecutor;
import com.torronix.maven.cache.extension.plugin.CachingPluginManager;
import com.torronix.maven.cache.extension.plugin.LegacyCachingPluginManager;
import com.torronix.maven.cache.extension.plugin.ModernCachingPluginManager;
import com.torronix.maven.cache.extension.plugin.MojoConfigurationTransformer;
import com.torronix.maven.common.configuration.BuildEnablement;
import com.torronix.maven.common.inject.AbstractDevelocityModule;
import com.torronix.maven.common.inject.Component;
import com.torronix.maven.scan.extension.internal.plugin.ScanPluginManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.scope.internal.MojoExecutionScope;
import org.apache.maven.plugin.BuildPluginManager;
import org.apache.maven.plugin.LegacySupport;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.plugin.internal.DefaultMavenPluginManager;
import org.codehaus.plexus.DefaultPlexusContainer;

@Component
public class PluginManagerInjector implements SessionSettingsListener {

    private final DefaultPlexusContainer container;
    /**
     * A provider, so Maven's default plugin manager is fetched only when the caching manager is
     * created.
     */
    private final Provider<DefaultMavenPluginManager> pluginManagerProvider;
    /**
     * Passed on still as a provider, so the caching manager decides when the mojo executor is
     * resolved.
     */
    private final Provider<CachingMojoExecutor> mojoExecutorProvider;
    private final BuildEnablement enablement;
    private final LegacySupport legacySupport;
    private final MojoExecutionScope mojoExecutionScope;
    private final List<MojoExecutionListener> mojoExecutionListeners;
    private final BuildAgentToolVersion toolVersion;
    /**
     * Passed on still as a provider, so the transformer list is resolved later by the caching
     * manager rather than here.
     */
    private final Provider<List<MojoConfigurationTransformer>> configurationTransformers;

    @Inject
    public PluginManagerInjector(
            DefaultPlexusContainer container,
            Provider<DefaultMavenPluginManager> defaultMavenPluginManager,
            Provider<CachingMojoExecutor> cachingMojoExecutor,
            BuildEnablement enablement,
            LegacySupport legacySupport,
            MojoExecutionScope scope,
            List<MojoExecutionListener> mojoExecutionListeners,
            BuildAgentToolVersion buildAgentToolVersion,
            Provider<List<MojoConfigurationTransformer>> mojoConfigurationTransformers) {
        this.container = container;
        this.pluginManagerProvider = defaultMavenPluginManager;
        this.mojoExecutorProvider = cachingMojoExecutor;
        this.enablement = enablement;
        this.legacySupport = legacySupport;
        this.mojoExecutionScope = scope;
        this.mojoExecutionListeners = mojoExecutionListeners;
        this.toolVersion = buildAgentToolVersion;
        this.configurationTransformers = mojoConfigurationTransformers;
    }

    @Override
    public void onSessionStart(EventSpy.Context context) {
        // The anonymous module captures this instance's fields, so its bindings reuse the
        // dependencies injected into the constructor.
        AbstractDevelocityModule module = new AbstractDevelocityModule() {
            @Override
            protected void configure() {
                // createPluginManager declares checked exceptions, which a Provider cannot throw,
                // so any such failure is rethrown wrapped in a RuntimeException.
                Provider<CachingPluginManager> pluginManager = () -> {
                    try {
                        return createPluginManager();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };
                // Singleton scope means the caching manager is built once, on first request, and
                // shared after that.
                bind(MavenPluginManager.class).toProvider(pluginManager).in(Singleton.class);
                bind(BuildPluginManager.class).to(ScanPluginManager.class).in(Singleton.class);
            }

            private CachingPluginManager createPluginManager() throws Exception {
                // Both variants take the same four arguments, and only the class depends on the
                // Maven version. The default plugin manager is resolved here, at the moment of
                // creation.
                return toolVersion.isAtLeast(MavenVersionConstants.MODERN_MAVEN) ?
                        new ModernCachingPluginManager(mojoExecutorProvider,
                                enablement,
                                pluginManagerProvider.get(),
                                configurationTransformers
                        ) :
                        new LegacyCachingPluginManager(mojoExecutorProvider,
                                enablement,
                                pluginManagerProvider.get(),
                                configurationTransformers
                        );
            }
        };
        // No Plexus bean modules are passed, only the Guice module. Each call to onSessionStart
        // adds another injector carrying these bindings.
        this.container.addPlexusInjector(
                Collections.emptyList(),
                module
        );
    }
}
