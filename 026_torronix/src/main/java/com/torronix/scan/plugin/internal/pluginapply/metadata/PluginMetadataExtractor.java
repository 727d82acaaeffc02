/*
 * Builds a PluginDescriptor for a plugin class by classifying its code source, then resolving its
 * version and id from that source, and caches the result per class. The cache is static, so a
 * descriptor computed by one extractor instance is returned by every instance for the same class.
 * Its weak keys let entries go once a class is otherwise unreachable.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class PluginMetadataExtractor {

    private final CodeSourceClassifier codeSourceDetector;
    private final PluginVersionResolver versionDetector;
    private final PluginIdResolver idDetector;

    private static final Map<Class<?>, CachedDescriptor> descriptorCache = Collections.synchronizedMap(new WeakHashMap<Class<?>, CachedDescriptor>());

    private PluginMetadataExtractor(CodeSourceClassifier codeSourceDetector, PluginVersionResolver versionDetector, PluginIdResolver idDetector) {
        this.codeSourceDetector = codeSourceDetector;
        this.versionDetector = versionDetector;
        this.idDetector = idDetector;
    }

    public static PluginMetadataExtractor create(BuildToolVersion gradleVersion, @Nullable File gradleHomeDir, File gradleUserHomeDir) {
        return new PluginMetadataExtractor(
            new CodeSourceClassifier(gradleVersion, gradleHomeDir, gradleUserHomeDir),
            new PluginVersionResolver(gradleVersion),
            new PluginIdResolver()
        );
    }

    public PluginDescriptor extract(Class<?> pluginClass) {
        CachedDescriptor cachedDescriptor = descriptorCache.get(pluginClass);
        // put always installs a fresh holder. When a previous holder existed, that one is locked
        // and filled instead, and the check under its lock computes only when it still has no
        // descriptor.
        if (cachedDescriptor == null || cachedDescriptor.descriptor == null) {
            CachedDescriptor newDescriptor = new CachedDescriptor();
            CachedDescriptor existingDescriptor = descriptorCache.put(pluginClass, newDescriptor);
            cachedDescriptor = existingDescriptor == null ? newDescriptor : existingDescriptor;

            synchronized (cachedDescriptor) {
                if (cachedDescriptor.descriptor == null) {
                    // Order matters: the version and the id both read the PluginClassSource
                    // produced first.
                    PluginClassSource codeSource = codeSourceDetector.resolveCodeSource(pluginClass);
                    String pluginVersion = versionDetector.resolveVersion(codeSource);
                    String pluginId = idDetector.findPluginId(codeSource);
                    cachedDescriptor.descriptor = new PluginDescriptor(pluginId, pluginVersion, codeSource);
                }
            }
        }

        return cachedDescriptor.descriptor;
    }

    private static final class CachedDescriptor {
        @Nullable
        private PluginDescriptor descriptor;
    }
}
