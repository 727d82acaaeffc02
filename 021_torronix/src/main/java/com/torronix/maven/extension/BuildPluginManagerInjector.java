/*
 * Swaps Maven's plugin managers for caching and scanning ones by adding a Guice module to the
 * Plexus container when the context is decorated. MavenPluginManager is bound to a caching manager
 * that is built lazily on first request. BuildPluginManager is bound to a ScanBuildPluginManager
 * wrapping whatever MavenPluginManager the injector supplies. Both bindings are singletons, so all
 * lookups share one instance of each. The agent and tool version picks which caching manager
 * variant is built.
 */
package com.torronix.maven.extension;

import com.google.inject.Inject;
import com.google.inject.Module;
import com.google.inject.Singleton;
import com.torronix.enterprise.version.supported.BuildAgentVersions;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.maven.cache.extension.execution.CachingMojoExecutor;
import com.torronix.maven.cache.extension.plugin.CachingPluginManager;
import com.torronix.maven.cache.extension.plugin.NewerCachingPluginManager;
import com.torronix.maven.cache.extension.plugin.OlderCachingPluginManager;
import com.torronix.maven.common.component.MavenComponent;
import com.torronix.maven.common.configuration.Enablement;
import com.torronix.maven.scan.extension.internal.plugin.ScanBuildPluginManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MojoExecutionListener;
import org.apache.maven.execution.scope.internal.MojoExecutionScope;
import org.apache.maven.plugin.LegacySupport;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.plugin.internal.DefaultMavenPluginManager;
import org.codehaus.plexus.DefaultPlexusContainer;

@Singleton
public class BuildPluginManagerInjector implements MavenComponent {
    private final DefaultPlexusContainer container;
    /**
     * Held as a provider so Maven's default manager is fetched only when the caching manager is
     * first built, and is then passed to that manager's constructor.
     */
    private final Provider<DefaultMavenPluginManager> pluginManagerProvider;
    private final Provider<CachingMojoExecutor> cachingExecutorProvider;
    private final Enablement enablement;
    private final LegacySupport legacySupport;
    private final MojoExecutionScope mojoExecutionScope;
    private final List<MojoExecutionListener> mojoExecutionListeners;
    private final BuildAgentToolVersion buildAgentToolVersion;

    @Inject
    public BuildPluginManagerInjector(DefaultPlexusContainer container,
                                      Provider<DefaultMavenPluginManager> defaultMavenPluginManager,
                                      Provider<CachingMojoExecutor> cachingMojoExecutor,
                                      Enablement enablement,
                                      LegacySupport legacySupport,
                                      MojoExecutionScope mojoExecutionScope,
                                      List<MojoExecutionListener> mojoExecutionListeners,
                                      BuildAgentToolVersion buildAgentToolVersion) {
        this.container = container;
        this.pluginManagerProvider = defaultMavenPluginManager;
        this.cachingExecutorProvider = cachingMojoExecutor;
        this.enablement = enablement;
        this.legacySupport = legacySupport;
        this.mojoExecutionScope = mojoExecutionScope;
        this.mojoExecutionListeners = mojoExecutionListeners;
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    @Override
    public void decorateContext(EventSpy.Context context) {
        Module module = new com.torronix.maven.common.inject.ExtensionModule() {
            @Override
            protected void configure() {
                // Provider.get cannot throw checked exceptions, so a failure while building the
                // manager is rethrown unchecked.
                Provider<MavenPluginManager> mavenPlexusStsPluginManagerProvider = () -> {
                    try {
                        return createBuildCacheManager();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                };

                // Singleton scope runs this provider at most once, so a single caching manager
                // serves every MavenPluginManager lookup.
                bind(MavenPluginManager.class).toProvider(mavenPlexusStsPluginManagerProvider).in(Singleton.class);
                // Using the bound provider, instead of calling createBuildCacheManager again,
                // makes the build plugin manager share that singleton caching manager.
                com.google.inject.Provider<MavenPluginManager> boundPluginManager = getProvider(MavenPluginManager.class);
                bind(org.apache.maven.plugin.BuildPluginManager.class)
                    .toProvider((com.google.inject.Provider<ScanBuildPluginManager>) () -> {
                        // Resolved lazily, only when BuildPluginManager itself is first requested.
                        MavenPluginManager pluginManager = boundPluginManager.get();
                        return new ScanBuildPluginManager(pluginManager, legacySupport, mojoExecutionScope, mojoExecutionListeners);
                    })
                    .in(Singleton.class);
            }

            private CachingPluginManager createBuildCacheManager() throws Exception {
                // At or above BuildAgentVersions.PLUGIN_MANAGER_VERSION the newer variant is
                // built, otherwise the older one. Both variants get the same three arguments.
                if (buildAgentToolVersion.isAtLeast(BuildAgentVersions.PLUGIN_MANAGER_VERSION)) {
                    return new NewerCachingPluginManager(cachingExecutorProvider, enablement, pluginManagerProvider.get());
                } else {
                    return new OlderCachingPluginManager(cachingExecutorProvider, enablement, pluginManagerProvider.get());
                }
            }
        };

        // No Plexus bean modules are passed; only the Guice module's bindings are added to the
        // container.
        container.addPlexusInjector(Collections.emptyList(), module);
    }
}
