/*
 * Answers a remote-cache capabilities query by launching a coroutine that builds one
 * ServerCapabilities reply. The reply advertises API version 2 as both low and high bound, SHA256
 * as the sole digest function, and the configured maximum batch size. Whether action cache updates
 * are allowed is decided per call. The observer gets exactly one onNext followed by onCompleted.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
import build.bazel.remote.execution.v2.CacheCapabilities
import build.bazel.remote.execution.v2.CapabilitiesGrpc
import build.bazel.remote.execution.v2.DigestFunction
import build.bazel.remote.execution.v2.GetCapabilitiesRequest
import build.bazel.remote.execution.v2.ServerCapabilities
import build.bazel.semver.SemVer

import com.google.inject.Inject
import com.torronix.enterprise.buildcachenode.RatpackCoroutineScope
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer
import com.torronix.enterprise.buildcachenode.awaitPromise
import com.torronix.enterprise.buildcachenode.launchCoroutine

import io.grpc.stub.StreamObserver

class CapabilitiesService @Inject constructor(
    private val config: BazelCacheConfig,
    private val accessChecker: Availability,
    private val cacheRouter: Source,
    private val resourceAuthorizer: ResourceAuthorizer,
) : CapabilitiesGrpc.CapabilitiesImplBase() {
    override fun getCapabilities(
        request: GetCapabilitiesRequest,
        observer: StreamObserver<ServerCapabilities>
    ) = RatpackCoroutineScope.launchCoroutine {

        // Reused as both low and high bound, so the range collapses to the single major version 2.
        val version = SemVer.newBuilder()
            .setMajor(2)
            .build()

        val writeCapabilities = ActionCacheUpdateCapabilities.newBuilder().let { builder ->
            if (accessChecker.isEnabled) {
                builder.updateEnabled = false
            } else {
                // Suspends until the permission promise resolves for the routed source and the
                // request's instance name.
                builder.updateEnabled = resourceAuthorizer.checkPermission(
                    cacheRouter.provideSource(),
                    request.instanceName
                ).awaitPromise()
            }
            builder
        }

        observer.onNext(
            ServerCapabilities.newBuilder()
                .setLowApiVersion(version)
                .setHighApiVersion(version)
                .setCacheCapabilities(
                    CacheCapabilities.newBuilder()
                        .addDigestFunction(DigestFunction.Value.SHA256)
                        .setActionCacheUpdateCapabilities(writeCapabilities)
                        .setMaxBatchTotalSizeBytes(config.maxBatchBlobSize.getBytes())
                )
                .build()
        )
        // Ends the unary call right after its single response.
        observer.onCompleted()
    }
}
