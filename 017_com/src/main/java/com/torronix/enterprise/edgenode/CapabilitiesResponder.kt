/*
 * Answers remote-execution capability queries in a coroutine launched on RatpackScope, advertising
 * SHA-256 as the only digest function and the configured batch size limit. Whether action-cache
 * updates are advertised comes from the availability flag and a permission check awaited against
 * the resolved source and the request's instance name. The reply is one message followed by
 * completion.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
import build.bazel.remote.execution.v2.CacheCapabilities
import build.bazel.remote.execution.v2.CapabilitiesGrpc
import build.bazel.remote.execution.v2.DigestFunction
import build.bazel.remote.execution.v2.GetCapabilitiesRequest
import build.bazel.remote.execution.v2.ServerCapabilities
import build.bazel.semver.SemVer
import com.google.inject.Inject
import com.torronix.buildcache.bazel.BazelCacheConfig
import io.grpc.stub.StreamObserver

/**
 * Only config feeds the batch limit, while the other three injected collaborators only decide the
 * update flag.
 */
class CapabilitiesResponder @Inject constructor(
    internal val config: BazelCacheConfig,
    internal val accessControl: Availability,
    internal val tenantResolver: PermissionSource,
    internal val authorizer: PermissionChecker
) : CapabilitiesGrpc.CapabilitiesImplBase() {

    override fun getCapabilities(request: GetCapabilitiesRequest, observer: StreamObserver<ServerCapabilities>) {
        RatpackScope.launch {
            // Minor and patch are left at the protobuf default of zero, so both bounds are 2.0.0
            // and the advertised range is one version.
            val version = SemVer.newBuilder().setMajor(2).build()
            // The authorizer is only consulted when the availability check does not already rule out updates
            val updateEnabled = !accessControl.isAvailable && awaitPromise(authorizer.isAuthorized(
                tenantResolver.source, request.instanceName
            ))
            val capabilities = ServerCapabilities.newBuilder()
                .setLowApiVersion(version)
                .setHighApiVersion(version)
                .setCacheCapabilities(
                    CacheCapabilities.newBuilder()
                        .addDigestFunction(DigestFunction.Value.SHA256)
                        .setActionCacheUpdateCapabilities(
                            ActionCacheUpdateCapabilities.newBuilder()
                                .setUpdateEnabled(updateEnabled)
                        )
                        .setMaxBatchTotalSizeBytes(config.maxBatchBlobSize.bytes)
                ).build()
            // gRPC unary calls need exactly one onNext before onCompleted, and messages sent after
            // completion are not allowed.
            observer.onNext(capabilities)
            observer.onCompleted()
        }
    }
}

/**
 * The name the edge's Bazel module registers this service under.
 */
typealias CapabilitiesService = CapabilitiesResponder
