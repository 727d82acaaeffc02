/*
 * Cache configuration type that also holds the settings the factory resolves once.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;
import com.torronix.nullability.Nullable;

public class RemoteBuildCache extends GradleEnterpriseBuildCache {
    @Nullable
    BuildCacheConfig settings;
}
