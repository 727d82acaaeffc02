/*
 * Derives a plugin version from its code source. Distribution classes get the running Gradle
 * version, dependency cache jars get a path segment, and all others get a version parsed from the
 * file name. Results are cached per class identity.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PluginVersionResolver {

    private final Map<Class<?>, String> versionCache = new IdentityHashMap<Class<?>, String>();
    private final BuildToolVersion gradleVersion;

    PluginVersionResolver(BuildToolVersion gradleVersion) {
        this.gradleVersion = gradleVersion;
    }

    @Nullable
    String resolveVersion(PluginClassSource codeSource) {
        if (codeSource.codeSourcePath == null) {
            return null;
        }

        synchronized (versionCache) {
            // containsKey is used rather than a null check, so a null result is cached too and the
            // lookup is not repeated.
            if (!versionCache.containsKey(codeSource.pluginClass)) {
                versionCache.put(codeSource.pluginClass, resolveVersionForType(codeSource.codeSourceType, codeSource.codeSourcePath));
            }
            return versionCache.get(codeSource.pluginClass);
        }
    }

    @Nullable
    private String resolveVersionForType(PluginCodeSourceType_1 type, String path) {
        switch (type) {
            case GRADLE_DISTRIBUTION: {
                return gradleVersion.asString();
            }
            case DEPENDENCY_CACHE: {
                String[] pathSegments = path.split("/");
                if (pathSegments.length < 3) {
                    return null;
                }

                // The version is the third segment from the end; for a path ending in
                // /1.2.3/abc/foo-1.2.3.jar that is 1.2.3.
                int pluginVersionIndex = pathSegments.length - 3;
                return pathSegments[pluginVersionIndex];
            }
            default:
                return versionFromPath(path);
        }
    }

    @Nullable
    private static String versionFromPath(String path) {
        String[] segs = path.split("/");
        String lastSeg = segs[segs.length - 1];
        return versionFromFileName(lastSeg);
    }

    /**
     * A lazy prefix is followed by a dash, digits, a dot and a digit. For foo-bar-2.5.1.jar the
     * group is 2.5.1, while plugin.jar has no match and gives null.
     */
    private static final Pattern JAR_VERSION_PATTERN = Pattern.compile(".+?-(\\d+\\.\\d.*).jar");

    @Nullable
    static String versionFromFileName(String fileName) {
        Matcher m = JAR_VERSION_PATTERN.matcher(fileName);
        if (m.matches()) {
            return m.group(1);
        } else {
            return null;
        }
    }

}
