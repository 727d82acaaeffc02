/*
 * Guice module that wires the caching extension. It binds hashing and file-system services as
 * singletons, one weak String interner and the goal runner in extension scope, then installs the
 * core, snapshot, fingerprint and support modules and the per-plugin hook modules.
 * provideBuildCache creates the build cache and also registers it with the Plexus container.
 */
package com.torronix.maven.cache.module;

import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.torronix.maven.cache.internal.core.CoreModule;
import com.torronix.maven.goal.execution.GoalExecutionRunner;
import com.torronix.maven.cache.internal.fingerprint.FingerprintModule;
import com.torronix.maven.cache.impl.BuildCacheImpl;
import com.torronix.maven.cache.logging.CacheModule;
import com.torronix.maven.snapshot.SnapshotModule;
import com.torronix.maven.test.hooks.TestHooksModule;
import com.torronix.maven.compiler.CompilerHooksModule;
import com.torronix.maven.checkstyle.CheckstyleHooksModule;
import com.torronix.maven.javadoc.JavadocHooksModule;
import com.torronix.maven.jaxb.JaxbHooksModule;
import com.torronix.maven.reporting.config.ReportingHooksModule;
import com.torronix.maven.cache.internal.support.SupportModule;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.inject.ExtensionScoped;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interners;

import javax.inject.Singleton;

import org.a.c.c.StreamHasher;
import org.codehaus.plexus.PlexusContainer;

public class CacheConfigModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(org.a.c.f.a.a.a.class).in(Scopes.SINGLETON);
        // StreamHasher and the two file-system interfaces each resolve to one shared
        // implementation; the file-system ones map to DirectoryPreparer and FileModeAccessor in
        // this package.
        bind(StreamHasher.class).to(org.a.c.c.DefaultStreamHasher.class).in(Scopes.SINGLETON);
        bind(org.a.b.b.e.a.PackerFileSystemSupport.class).to(DirectoryPreparer.class).in(Scopes.SINGLETON);
        bind(org.a.b.b.e.a.FilePermissionAccess.class).to(FileModeAccessor.class).in(Scopes.SINGLETON);

        // One weak interner instance serves every injection point, so equal strings share one
        // canonical object while unreferenced ones stay collectable.
        bind(new TypeLiteral<Interner<String>>() {}).toInstance(Interners.newWeakInterner());

        // Scoped with ExtensionScoped rather than as a singleton; CachingMavenPluginManager
        // reaches it through a Provider.
        bind(GoalExecutionRunner.class).in(ExtensionScoped.class);

        install(new CoreModule());
        install(new SnapshotModule());
        install(new FingerprintModule());
        install(new CacheModule());
        install(new SupportModule());
        install(new TestHooksModule());
        install(new CompilerHooksModule());
        install(new JavadocHooksModule());
        install(new JaxbHooksModule());
        install(new CheckstyleHooksModule());
        install(new ReportingHooksModule());
    }

    @Provides
    @Singleton
    BuildCacheImpl provideBuildCache(PlexusContainer container) {
        BuildCacheImpl defaultBuildCacheApi = new BuildCacheImpl();
        container.addComponent(defaultBuildCacheApi, BuildCacheApi.class, null);
        return defaultBuildCacheApi;
    }

}
