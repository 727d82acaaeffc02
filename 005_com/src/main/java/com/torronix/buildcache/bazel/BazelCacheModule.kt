/*
 * Wires the Bazel cache node into Guice: it installs the shared node modules, binds config and
 * overridable defaults, and adds gRPC interceptors and services to set multibindings. Each gRPC
 * service is wrapped in an Optional that is filled only if BazelCacheFeature is enabled when its
 * singleton is first provided. Metrics are optional from end to end. A bound MetricsConfig yields
 * a BazelMetricsContext that meters the file store and a BazelCacheMetrics with prefix bcn.
 * Without it both come out empty and the store runs unmetered. The @BazelCacheStore file store
 * wraps the provided store so that reads go through readWith.
 */
package com.torronix.buildcache.bazel

import com.codahale.metrics.MetricRegistry
import com.google.inject.Injector
import com.google.inject.Provides
import com.google.inject.Singleton
import com.google.inject.multibindings.OptionalBinder
import com.google.inject.multibindings.ProvidesIntoSet
import com.torronix.app.grpc.server.GrpcServerModule
import com.torronix.enterprise.buildcachenode.BaseModule
import com.torronix.enterprise.buildcachenode.BazelCompatibilityGate
import com.torronix.enterprise.buildcachenode.CacheEntryListenerModule
import com.torronix.enterprise.buildcachenode.CommonNodeModule
import com.torronix.enterprise.buildcachenode.ConfigBinder
import com.torronix.enterprise.buildcachenode.CoroutineScopeModule
import com.torronix.enterprise.buildcachenode.CryptoModule
import com.torronix.enterprise.buildcachenode.FileStoreModule
import com.torronix.enterprise.buildcachenode.MetricsConfig
import com.torronix.enterprise.buildcachenode.Permission2
import com.torronix.enterprise.buildcachenode.ServerInterceptorModule
import com.torronix.enterprise.buildcachenode.StoreMeteredFileStore
import com.torronix.enterprise.edgenode.RequestMetadataInterceptor
import com.torronix.enterprise.buildcachenode.DelegatingFileStore
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore
import com.torronix.enterprise.ratpack.filestore.api.EntryReader
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.core.guice.ProvidedFileStore
import com.torronix.enterprise.edgenode.Feature2 as ConfigurableFeature
import com.torronix.enterprise.edgenode.FeatureControlBuilder as ConfigurableFeatureSpec
import com.torronix.enterprise.edgenode.FeatureModule
import io.grpc.BindableService
import io.grpc.ServerInterceptor
import java.util.Optional
import java.util.function.Consumer
import ratpack.exec.Promise

class BazelCacheModule : BaseModule() {

    override fun configure() {
        install(CryptoModule())
        install(CommonNodeModule())
        install(FeatureModule())
        install(GrpcServerModule())
        install(ServerInterceptorModule())
        install(CoroutineScopeModule())
        install(FileStoreModule())
        install(CacheEntryListenerModule())
        ConfigBinder.bind(binder(), BazelCacheConfig::class.java)
        // Declares MetricsConfig as optional, so the module works without it; if no other module
        // supplies it, the providers below receive Optional.empty.
        OptionalBinder.newOptionalBinder(binder(), MetricsConfig::class.java)
        // Creating the injector fails unless some other module binds BazelCompatibilityGate.
        requireBinding(BazelCompatibilityGate::class.java)

        // These defaults can be replaced by another module through OptionalBinder.setBinding
        // without causing a duplicate-binding error.
        OptionalBinder.newOptionalBinder(binder(), Availability::class.java).setDefault().toInstance(Availability.DEFAULT)
        OptionalBinder.newOptionalBinder(binder(), BazelServiceOptions::class.java).setDefault().toInstance(BazelServiceOptions.DEFAULT)
        bind(UpdateLinkedObjectsTask::class.java)
        bind(Source::class.java).toInstance(WriteCacheModeProvider())
        // Registers BazelCacheFeature with a configurer that calls optional() on its spec.
        ConfigurableFeature.of(BazelCacheFeature::class.java, binder(), OptionalFeatureConfigurer)
        bind(SuspendingStore::class.java).to(BazelFileStore::class.java)
    }

    /**
     * Supplies the Source binding and always reports WRITE_CACHE.
     */
    class WriteCacheModeProvider : Source {
        override fun provideSource(): Permission2 = Permission2.WRITE_CACHE
    }

    /**
     * Adds this interceptor to the Set<ServerInterceptor> multibinding.
     */
    @ProvidesIntoSet
    @Singleton
    fun provideRequestInterceptor(interceptor: RequestMetadataInterceptor): ServerInterceptor {
        return interceptor as ServerInterceptor
    }

    @ProvidesIntoSet
    @Singleton
    fun provideCallInterceptor(interceptor: BazelCallInterceptor): ServerInterceptor {
        return interceptor as ServerInterceptor
    }

    /**
     * Each of these four providers adds one Optional to the Set<Optional<BindableService>>.
     * Because they are singletons, the enabled check runs once, at first provision, and a later
     * change to the feature does not alter the set.
     */
    @ProvidesIntoSet
    @Singleton
    fun provideFirstBindableService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> {
        return createOptionalService(feature, injector, RemoteActionCacheService::class.java)
    }

    @ProvidesIntoSet
    @Singleton
    fun provideByteStreamService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> {
        return createOptionalService(feature, injector, ByteStreamService::class.java)
    }

    @ProvidesIntoSet
    @Singleton
    fun provideLookupService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> {
        return createOptionalService(feature, injector, Lookup::class.java)
    }

    @ProvidesIntoSet
    @Singleton
    fun provideGrpcService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> {
        return createOptionalService(feature, injector, CapabilitiesService::class.java)
    }

    /**
     * map wraps the result in a second Optional, and orElse flattens it. A bound config gives
     * Optional.of(Optional.of(ctx)), and orElse returns the inner Optional.of(ctx); no config
     * gives Optional.empty.
     */
    @Provides
    @Singleton
    fun provideMetricsContext(optional: Optional<MetricsConfig>): Optional<BazelMetricsContext> =
        optional.map(::createMetricsContext).orElse(Optional.empty())

    /**
     * Uses the same flattening as the metrics context, so without MetricsConfig no
     * BazelCacheMetrics is created.
     */
    @Provides
    @Singleton
    fun provideBazelCacheMetrics(optional: Optional<MetricsConfig>, registry: MetricRegistry): Optional<BazelCacheMetrics> =
        optional.map { createBazelCacheMetrics(registry, it) }.orElse(Optional.empty())

    /**
     * Gets the service from the injector only when the feature is enabled, so a disabled feature
     * never constructs the service class or its dependencies.
     */
    private fun createOptionalService(feature: BazelCacheFeature,
                                      injector: Injector,
                                      serviceClass: Class<out BindableService>): Optional<BindableService> {
        return if (feature.isEnabled) Optional.of(injector.getInstance(serviceClass)) else Optional.empty()
    }

    @Provides
    @Singleton
    @BazelCacheStore
    fun provideFileStore(@ProvidedFileStore fileStore: FileStore,
                         metricsContext: Optional<BazelMetricsContext>,
                         emptyFileStore: EmptyFileStore): FileStore {
        // With a metrics context the provided store is wrapped in StoreMeteredFileStore; otherwise
        // it is used as it is.
        val store = metricsContext
                .map<FileStore> { createFileStoreDecorator(fileStore, it) }
                .orElse(fileStore)
        // Only read is overridden here; it passes the key, the reader and the injected
        // EmptyFileStore to readWith.
        return object : DelegatingFileStore(store) {
            override fun <T> read(key: StoreKey, reader: EntryReader<T>): Promise<T> = readWith(key, reader, emptyFileStore)
        }
    }

    private fun createMetricsContext(metricsConfig: MetricsConfig): Optional<BazelMetricsContext> = Optional.of(BazelMetricsContext(metricsConfig))

    /**
     * Metric names always start with bcn, for example bcn.bazel.cas.readRequestedBlobSize.
     */
    private fun createBazelCacheMetrics(registry: MetricRegistry, metricsConfig: MetricsConfig): Optional<BazelCacheMetrics> = Optional.of(BazelCacheMetrics("bcn", registry))

    /**
     * Meters the store under the context's prefix, bazel, on its Micrometer registry.
     */
    private fun createFileStoreDecorator(fileStore: FileStore, metricsContext: BazelMetricsContext): StoreMeteredFileStore = StoreMeteredFileStore(fileStore, metricsContext.prefix, metricsContext.meterRegistry)

    private object OptionalFeatureConfigurer : Consumer<ConfigurableFeatureSpec<BazelCacheConfig>> {
        override fun accept(spec: ConfigurableFeatureSpec<BazelCacheConfig>) {
            spec.optional()
        }
    }
}
