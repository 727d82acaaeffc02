/*
 * Public entry point for build cache capture. register passes its event sink, operation registry
 * and both cache feature trackers unchanged to BuildCacheConfigurationCapturer, which attaches the
 * actual listener.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.capture.usage.LocalBuildCacheFeature;
import com.torronix.scan.plugin.internal.capture.usage.RemoteBuildCacheFeature;

public final class BuildCacheCapturer {
    public static void register(EventSink eventSink, BuildOperationRegistry operations, LocalBuildCacheFeature localBuildCacheProductCapturer, RemoteBuildCacheFeature remoteBuildCacheProductCapturer) {
        BuildCacheConfigurationCapturer.register(eventSink, operations, localBuildCacheProductCapturer, remoteBuildCacheProductCapturer);
    }
}
