/*
 * Guice module for the build cache. It binds file hashing, snapshot caching and cache entry
 * reading and writing as singletons. It shares one string interner and gives the caching mojo
 * executor session scope. It also installs the config, goals, scan, plugins and files modules. Its
 * provider method creates the build cache API and also registers that instance with the Plexus
 * container.
 */
package com.torronix.maven.cache.inject;

import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.torronix.maven.cache.core.api.DefaultBuildCacheApi;
import com.torronix.maven.cache.core.config.ConfigModule;
import com.torronix.maven.cache.core.execution.CachingMojoExecutor;
import com.torronix.maven.cache.core.files.FilesModule;
import com.torronix.maven.cache.core.goals.GoalsModule;
import com.torronix.maven.cache.core.plugins.PluginsModule;
import com.torronix.maven.cache.core.scan.ScanModule;
import com.torronix.maven.common.inject.BaseModule;
import com.torronix.maven.common.inject.SessionScoped;
import com.torronix.maven.extension.api.cache.BuildCacheApi;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interners;

import javax.inject.Singleton;

import org.codehaus.plexus.PlexusContainer;
import org.shaded.build.cache.entry.io.EntryReader;
import org.shaded.build.cache.entry.io.EntryWriter;
import org.shaded.core.hash.DefaultFileHasher;
import org.shaded.core.hash.FileHasher;
import org.shaded.core.vfs.impl.cache.SnapshotCache;

public class CacheModule extends BaseModule {

    @Override
    protected void configure() {
        bind(SnapshotCache.class).in(Scopes.SINGLETON);

        bind(FileHasher.class).to(DefaultFileHasher.class).in(Scopes.SINGLETON);
        bind(EntryWriter.class).to(DefaultEntryWriter.class).in(Scopes.SINGLETON);
        bind(EntryReader.class).to(DefaultEntryReader.class).in(Scopes.SINGLETON);

        // Every injection point receives this one interner instance; Guava's weak interner lets an
        // interned string be collected once nothing else refers to it.
        bind(new TypeLiteral<Interner<String>>() {}).toInstance(Interners.newWeakInterner());

        // Session scope yields one executor per Maven session instead of one per injector.
        bind(CachingMojoExecutor.class).in(SessionScoped.class);

        install(new ConfigModule());
        install(new GoalsModule());
        install(new ScanModule());

        install(new PluginsModule());
        install(new FilesModule());
    }

    @Provides
    @Singleton
    DefaultBuildCacheApi provideBuildCacheApi(PlexusContainer plexusContainer) {
        DefaultBuildCacheApi buildCacheApi = new DefaultBuildCacheApi();
        // Registering the same object under BuildCacheApi, with a null role hint, lets Plexus
        // lookups see the instance Guice hands out; @Singleton makes this run only once.
        plexusContainer.addComponent(buildCacheApi, BuildCacheApi.class, null);
        return buildCacheApi;
    }
}
