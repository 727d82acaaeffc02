/*
 * Decides where a plugin class was loaded from by comparing its code source file path against
 * prefixes derived from the Gradle home and the user home. Paths are normalized once in the
 * constructor so they can be compared by plain string prefix against the path of a file URL.
 * resolveCodeSource produces the PluginClassSource that the version and id resolvers later read.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.plugin.PluginCodeSourceType_1;
import com.torronix.scan.plugin.internal.CollectionUtils;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Objects;

final class CodeSourceClassifier {

    /**
     * Fixed when the class loads; selects which form normalizePath produces.
     */
    private static final boolean usesUnixSeparator = File.separator.equals("/");

    @Nullable
    private final String gradleHomePath;
    private final String moduleCachePath;
    private final String scriptsCachePath;
    private final String remappedScriptsCachePath;
    private final String jarCachePath;

    CodeSourceClassifier(BuildToolVersion gradleVersion, @Nullable File gradleHomeDir, File gradleUserHomeDir) {
        this(normalizePath(gradleHomeDir), Objects.requireNonNull(normalizePath(gradleUserHomeDir)), gradleVersion);
    }

    CodeSourceClassifier(@Nullable String gradleHomePath, String gradleUserHomePath, BuildToolVersion gradleVersion) {
        this.gradleHomePath = gradleHomePath;
        // Each cache prefix is built from the user home and a relative path. Two of them include
        // the Gradle version string, so only script caches under the running version's directory
        // match.
        this.moduleCachePath = Objects.requireNonNull(normalizePath(CollectionUtils.fileFromParentPath(gradleUserHomePath, "caches/modules")));
        this.scriptsCachePath = Objects.requireNonNull(normalizePath(CollectionUtils.fileFromParentPath(gradleUserHomePath, "caches/" + gradleVersion.asString() + "/scripts")));
        this.remappedScriptsCachePath = Objects.requireNonNull(normalizePath(CollectionUtils.fileFromParentPath(gradleUserHomePath, "caches/" + gradleVersion.asString() + "/scripts-remapped")));
        this.jarCachePath = Objects.requireNonNull(normalizePath(CollectionUtils.fileFromParentPath(gradleUserHomePath, "caches/jars")));
    }

    @Nullable
    private static String normalizePath(@Nullable File file) {
        if (file == null) {
            return null;
        }

        // With a slash separator the absolute path already has the form of a file URL's path.
        // Otherwise the URI path is used, which has forward slashes and a leading slash, so it
        // lines up with URL.getPath of code source locations.
        if (usesUnixSeparator) {
            return file.getAbsolutePath();
        } else {
            return file.getAbsoluteFile().toURI().getPath();
        }
    }

    PluginClassSource resolveCodeSource(Class<?> pluginClass) {
        ProtectionDomain protectionDomain = pluginClass.getProtectionDomain();
        CodeSource codeSource = protectionDomain.getCodeSource();
        // Classes without a code source, and any non-file location, become UNKNOWN with a null
        // path, which makes the version and id resolvers return null.
        if (codeSource == null) {
            return new PluginClassSource(pluginClass, PluginCodeSourceType_1.UNKNOWN, null);
        }

        URL location = codeSource.getLocation();
        String protocol = location.getProtocol();
        if (protocol != null && protocol.equals("file")) {
            String path = location.getPath();
            return createCodeSource(pluginClass, path);
        }

        return new PluginClassSource(pluginClass, PluginCodeSourceType_1.UNKNOWN, null);
    }

    private PluginClassSource createCodeSource(Class<?> pluginClass, String codeSourceLocationPath) {
        PluginCodeSourceType_1 pluginCodeSourceType = classifyCodeSource(codeSourceLocationPath);
        return new PluginClassSource(pluginClass, pluginCodeSourceType, codeSourceLocationPath);
    }

    /**
     * The checks run in a fixed order and the first match wins, so a jar under the Gradle home is
     * reported as distribution even if it would also fit a later rule.
     */
    PluginCodeSourceType_1 classifyCodeSource(String codeSourceLocationPath) {
        if (isGradleDistributionPath(codeSourceLocationPath)) {
            return PluginCodeSourceType_1.GRADLE_DISTRIBUTION;
        }
        if (isDependencyCachePath(codeSourceLocationPath)) {
            return PluginCodeSourceType_1.DEPENDENCY_CACHE;
        }
        if (isBuildSrcPath(codeSourceLocationPath)) {
            return PluginCodeSourceType_1.BUILD_SRC;
        }
        if (isBuildScriptPath(codeSourceLocationPath)) {
            return PluginCodeSourceType_1.BUILD_SCRIPT;
        }
        return PluginCodeSourceType_1.UNKNOWN;
    }

    private boolean isBuildScriptPath(String codeSourceLocationPath) {
        return
            codeSourceLocationPath.startsWith(scriptsCachePath) ||
                codeSourceLocationPath.startsWith(remappedScriptsCachePath);
    }

    private boolean isBuildSrcPath(String codeSourceLocationPath) {
        // Both conditions are needed: the jar cache holds other jars too, and only one whose path
        // ends in buildSrc.jar counts.
        return
            codeSourceLocationPath.startsWith(jarCachePath) &&
                codeSourceLocationPath.endsWith("buildSrc.jar");
    }

    private boolean isDependencyCachePath(String codeSourceLocationPath) {
        // This is a string prefix test, so the modules prefix also covers sibling names that
        // extend it, such as a caches/modules-2 directory.
        return
            // This is inside the Gradle user home's `caches/modules` directory.
            codeSourceLocationPath.startsWith(moduleCachePath);
    }

    private boolean isGradleDistributionPath(String codeSourceLocationPath) {
        return
            gradleHomePath != null &&
                codeSourceLocationPath.startsWith(gradleHomePath);
    }
}
