/*
 * Declares the dependency-injection wiring for the build-cache extension: it binds the Gradle
 * caching interfaces to the local implementations in this package, sets their scopes, registers a
 * project listener and installs the feature modules. Two provider methods create the shared
 * build-cache API, which is also published to the Plexus container, and derive a per-build
 * ProjectBuildCacheConfiguration from it.
 */
package com.torronix.maven.cache.extension.inject;

import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.torronix.maven.cache.extension.api.DefaultBuildCacheApi;
import com.torronix.maven.cache.extension.bootstrap.BootstrapModule;
import com.torronix.maven.cache.extension.config.ConfigurationValidatingProjectListener;
import com.torronix.maven.cache.extension.execution.CachingMojoExecutor;
import com.torronix.maven.cache.extension.fingerprint.FingerprintModule;
import com.torronix.maven.cache.extension.output.OutputModule;
import com.torronix.maven.cache.extension.projectconfig.ProjectBuildCacheConfigurations;
import com.torronix.maven.cache.extension.projectconfig.ProjectConfigModule;
import com.torronix.maven.cache.extension.storage.StorageModule;
import com.torronix.maven.common.configuration.ExtensionConfiguration;
import com.torronix.maven.common.configuration.ProjectBuildCacheConfiguration;
import com.torronix.maven.common.inject.BaseModule;
import com.torronix.maven.common.inject.BuildScope;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interners;

import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.execution.ProjectExecutionListener;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.PlexusContainer;
import org.gradle.caching.internal.packaging.impl.FilePermissionAccess;
import org.gradle.caching.internal.packaging.impl.TarPackerFileSystemSupport;
import org.gradle.internal.hash.DefaultStreamHasher;
import org.gradle.internal.hash.StreamHasher;
import org.gradle.internal.remote.internal.inet.InetAddressFactory;

public class GuiceBindingModule extends BaseModule {

    @Override
    protected void configure() {

        bind(InetAddressFactory.class).in(Scopes.SINGLETON);
        bind(StreamHasher.class).to(DefaultStreamHasher.class).in(Scopes.SINGLETON);
        // Tar packing uses TarPackerFileSystem to prepare directories and UnixFilePermissionAccess
        // to read and restore permission modes.
        bind(TarPackerFileSystemSupport.class).to(TarPackerFileSystem.class).in(Scopes.SINGLETON);
        bind(FilePermissionAccess.class).to(UnixFilePermissionAccess.class).in(Scopes.SINGLETON);

        // The anonymous TypeLiteral subclass keeps the generic type, so every injection point
        // asking for Interner<String> shares one weak interner, whose strings can be collected
        // once nothing else holds them.
        bind(new TypeLiteral<Interner<String>>() {
        }).toInstance(Interners.newWeakInterner());

        // Build scope gives one executor per build; the plugin manager fetches it through a
        // Provider so that it is resolved inside that scope.
        bind(CachingMojoExecutor.class).in(BuildScope.class);

        addBinding(ProjectExecutionListener.class, ConfigurationValidatingProjectListener.class);

        install(new BootstrapModule());
        install(new FingerprintModule());
        install(new StorageModule());
        install(new OutputModule());
        install(new ProjectConfigModule());
    }

    @Provides
    @Singleton
    static DefaultBuildCacheApi createBuildCacheApi(PlexusContainer container, ExtensionConfiguration config) {
        DefaultBuildCacheApi result = new DefaultBuildCacheApi(config.getBuildCache());
        container.addComponent(result, BuildCacheApi.class, null);
        return result;
    }

    @Provides
    @BuildScope
    static ProjectBuildCacheConfiguration createBuildCacheSession(DefaultBuildCacheApi api, MavenProject project, MavenSession mavenSession) {
        return ProjectBuildCacheConfigurations.create(api, project, mavenSession);
    }

}
