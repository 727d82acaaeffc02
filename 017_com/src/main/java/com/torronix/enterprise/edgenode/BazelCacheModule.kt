/*
 * Wires the Bazel remote cache into a Guice injector. It installs the shared edge-node modules,
 * binds the Bazel configuration and sets defaults for optional collaborators. It also adds gRPC
 * interceptors and services to multibound sets. Each Bazel service is provided as an Optional that
 * is filled only when BazelCacheFeature is enabled, so a disabled feature adds empty entries
 * instead of service instances. The file store is wrapped in up to two layers: a metered store
 * when metrics configuration exists, and a DelegatingRequestHandler on top.
 */
package com.torronix.enterprise.edgenode

import com.google.inject.Injector
import com.google.inject.Provides
import com.google.inject.Singleton
import com.google.inject.multibindings.OptionalBinder
import com.google.inject.multibindings.ProvidesIntoSet
import com.torronix.buildcache.bazel.BazelCacheConfig
import com.torronix.buildcache.bazel.BazelCacheFeature
import com.torronix.buildcache.bazel.UpdateLinkedObjectsTask
import com.torronix.enterprise.buildcachenode.ConfigBinder
import io.grpc.BindableService
import io.grpc.ServerInterceptor
import java.util.Optional

class BazelCacheModule : BaseModule() {
    override fun configure() {
        install(CoreModule())

        install(ConfigModule())

        install(FeatureModule())

        install(BuildCacheModule())

        install(EdgeNodeModule())
        install(ServiceModule())
        install(EdgeNodeSupportModule())
        install(SessionListenerModule())

        ConfigBinder.bindConfig(binder(), BazelCacheConfig::class.java)

        // No default is set, so Optional<MetricsConfig> is empty unless another module supplies a
        // binding. provideBazelContext depends on that presence.
        OptionalBinder.newOptionalBinder(binder(), MetricsConfig::class.java)

        // Injector creation fails unless some installed module binds BazelCompatibility.
        requireBinding(BazelCompatibility::class.java)
        // These defaults apply only when no other module sets the optional binding.
        OptionalBinder.newOptionalBinder(binder(), Availability::class.java).setDefault().toInstance(Availability.NeverAvailable)
        OptionalBinder.newOptionalBinder(binder(), ParentDataSource::class.java).setDefault().toInstance(ParentDataSource.EmptyParentDataSource)

        bind(UpdateLinkedObjectsTask::class.java)

        bind(PermissionSource::class.java).toInstance(PermissionProvider())

        Feature2.of(BazelCacheFeature::class.java, binder()) { builder -> builder.optional() }

        bind(BlobStore::class.java).to(ChunkedUploadService::class.java)
    }

    class PermissionProvider: PermissionSource {
        /**
         * Always grants the same permission, whoever asks.
         */
        override val source: Permission get() = Permission.READ_AND_WRITE_BUILD_CACHE_DATA
    }

    @ProvidesIntoSet
    @Singleton
    fun provideBazelCallInterceptor(interceptor: BazelCallInterceptor): ServerInterceptor = interceptor as ServerInterceptor

    @ProvidesIntoSet
    @Singleton
    fun provideRequestMetadataInterceptor(interceptor: RequestMetadataInterceptor): ServerInterceptor = interceptor as ServerInterceptor

    @ProvidesIntoSet
    @Singleton
    fun optionalActionCacheService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> =
        optionalService(feature, injector, ActionCacheService::class.java)

    @ProvidesIntoSet
    @Singleton
    fun optionalByteStreamService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> =
        optionalService(feature, injector, BuildCacheByteStreamService::class.java)

    @ProvidesIntoSet
    @Singleton
    fun optionalCapabilitiesService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> =
        optionalService(feature, injector, CapabilitiesService::class.java)

    @ProvidesIntoSet
    @Singleton
    fun optionalContentService(feature: BazelCacheFeature, injector: Injector): Optional<BindableService> =
        optionalService(feature, injector, ContentService::class.java)
    
    /**
     * Looks up the service only when the feature is enabled, so a disabled feature never
     * constructs the service or its dependencies.
     */
    private fun optionalService(feature: BazelCacheFeature, injector: Injector, serviceClass: Class<out BindableService>): Optional<BindableService> =
        if (feature.isEnabled()) Optional.of(injector.getInstance(serviceClass)) else Optional.empty()

    @Provides
    @Singleton
    fun provideBazelContext(config: Optional<MetricsConfig>): Optional<BazelContext> =
        config.map { Optional.of(BazelContext(it)) }
            .orElse(Optional.empty());

    @Provides
    @DecoratedCache
    @Singleton
    fun decorateCache(@ProvidedFileStore cache: EntryStore,
                      context: Optional<BazelContext>,
                      lookup: EmptyObjectLookup): EntryStore {
        // With a context, the store records meters under the "bazel" cache name. Without one, the
        // provided file store is used directly. Either way the result is wrapped with the
        // empty-object lookup.
        val store = context.map<EntryStore> { StoreMeteredFileStore(cache, it.cacheName, it.meterRegistry) }
            .orElse(cache)
        return DelegatingRequestHandler(store, lookup)
    }
}
