/*
 * Watches plugin-application build operations and reacts when the applied class is one of the two
 * Android plugin classes in PLUGIN_TYPES. In that case it emits an AndroidPluginApplied event with
 * the target path, the plugin version and whether it is an application or a library plugin. The
 * version is read by reflection through the plugin's own class loader. If no version is found, or
 * reading it throws, a warning is logged and no event is sent.
 */
package com.torronix.scan.plugin.internal.capture.android;

import com.torronix.scan.eventmodel.gradle.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;

final class AndroidPluginListener {
    private static final Logger LOGGER = Logging.getLogger(AndroidPluginListener.class);

    /**
     * Candidate classes that might have the {@code Version.ANDROID_GRADLE_PLUGIN_VERSION} field.
     */
    private static final String[] VERSION_CLASS_NAMES = {
        "com.android.builder.model.Version",
        "com.android.builder.Version",
    };

    private static final Map<String, AndroidPluginType_1> PLUGIN_TYPES;

    static {
        Map<String, AndroidPluginType_1> pluginTypes = new HashMap<String, AndroidPluginType_1>(2);
        pluginTypes.put("com.android.build.gradle.AppPlugin", AndroidPluginType_1.APPLICATION);
        pluginTypes.put("com.android.build.gradle.LibraryPlugin", AndroidPluginType_1.LIBRARY);
        PLUGIN_TYPES = Collections.unmodifiableMap(pluginTypes);
    }

    static void register(EventSink eventSink, BuildOperationRegistry operationRegistry) {
        operationRegistry.register(ApplyPluginBuildOperationType.class).onStart((ctx, detail) -> {
            // The lookup uses the exact class name, so subclasses and any other plugin give null
            // and are skipped without logging.
            AndroidPluginType_1 type = PLUGIN_TYPES.get(detail.getPluginClass().getName());
            if (type != null) {
                String version;
                try {
                    version = findVersion(detail.getPluginClass().getClassLoader());
                    if (version == null) {
                        LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan.");
                        return;
                    }
                } catch (Exception ex) {
                    // At info level the full stack trace is logged; otherwise only the exception's
                    // toString is appended to the message.
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan.", ex);
                    } else {
                        LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan, due to " + ex);
                    }
                    return;
                }
                eventSink.send(ctx.startTime(), new AndroidPluginApplied_1_0(detail.getTargetPath(), version, type));
            }
        });
    }

    /**
     * Tries the candidate names in array order and returns the field of the first class that
     * loads, without trying later names. Returns null only when no candidate class is found. For
     * example, if only com.android.builder.Version exists, the first lookup gives null and the
     * second supplies the version.
     */
    static String findVersion(ClassLoader classLoader) {
        for (String versionClassName : VERSION_CLASS_NAMES) {
            Class<?> versionClass = ReflectionUtils.findClass(versionClassName, classLoader);
            if (versionClass != null) {
                return (String) ReflectionUtils.field(versionClass, "ANDROID_GRADLE_PLUGIN_VERSION", String.class).get();
            }
        }
        return null;
    }

    private AndroidPluginListener() {
    }
}
