/*
 * Sets up MiniProfiler with profiles kept in CachingProfilerStorage. Both the blocking Storage
 * binding and the AsyncStorage binding point to it. A singleton NodeProfilerProvider writes
 * through that storage and shows the UI on the left.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.util.Modules;

import com.torronix.ratpack.retry.RetryModule;

import io.jdev.miniprofiler.ProfilerProvider;
import io.jdev.miniprofiler.ProfilerUiConfig;
import io.jdev.miniprofiler.ratpack.AsyncStorage;
import io.jdev.miniprofiler.ratpack.MiniProfilerModule;
import io.jdev.miniprofiler.sql.NullFormatter;
import io.jdev.miniprofiler.sql.SqlFormatterFactory;
import io.jdev.miniprofiler.storage.Storage;

public final class ProfilerStorageModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());
        install(new CryptoModule());
        install(new RetryModule());
        // Turning off the default provider binding leaves the @Provides method below as the only
        // ProfilerProvider. The override replaces the module's Config binding with a provider that
        // builds a fresh default Config on each injection.
        install(Modules.override(new MiniProfilerModule() {
            // do NOT register profilerProvider as singleton. we'll provide our own.
            @Override
            protected boolean bindDefaultProvider() {
                return false;
            }
        }).with((com.google.inject.Module) binder -> binder.bind(MiniProfilerModule.Config.class).toProvider((Provider<MiniProfilerModule.Config>) MiniProfilerModule.Config::new)));
        // This sets a static formatter, so it applies to every profiler in the process, not only
        // those from this injector.
        SqlFormatterFactory.setFormatter(new NullFormatter());
        bind(Storage.class).to(CachingProfilerStorage.class);
        bind(AsyncStorage.class).to(CachingProfilerStorage.class);
    }

    @Provides
    @Singleton
    static ProfilerProvider provideProfilerProvider(Storage storage) {
        NodeProfilerProvider provider = new NodeProfilerProvider();
        provider.setStorage(storage);
        ProfilerUiConfig uiConfig = ProfilerUiConfig.defaults();
        uiConfig.setPosition(ProfilerUiConfig.Position.Left);
        provider.setUiConfig(uiConfig);
        return provider;
    }
}
