/*
 * Watches plugin applications and sends one event when an Android application or library plugin is
 * applied, carrying the target path, plugin kind and plugin version. The version is read
 * reflectively from a version class found through the plugin's own class loader. If that class
 * can't be found or read, a warning is logged and no event is sent.
 */
package com.torronix.scan.plugin.internal.publishing.android;

import com.torronix.scan.eventmodel.gradle.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.reflection.ReflectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;

final class AndroidPluginTracker {

    private static final Logger logger = Logging.getLogger(AndroidPluginTracker.class);

    /**
     * Tried in this order; the first class that loads decides the version.
     */
    private static final String[] versionClassNames = {
        "com.android.builder.model.Version",
        "com.android.builder.Version"
    };

    /**
     * Keys are fully qualified plugin class names; any plugin class not listed here is ignored.
     */
    private static final Map<String, AndroidPluginType_1> pluginTypes;

    private AndroidPluginTracker() {
    }

    static {
        Map<String, AndroidPluginType_1> map = new HashMap<String, AndroidPluginType_1>(2);
        map.put("com.android.build.gradle.AppPlugin", AndroidPluginType_1.APPLICATION);
        map.put("com.android.build.gradle.LibraryPlugin", AndroidPluginType_1.LIBRARY);
        pluginTypes = Collections.unmodifiableMap(map);
    }

    static void register(EventSink eventSink, ListenerFactory operationRegistry) {
        operationRegistry.createListenerFor(ApplyPluginBuildOperationType.class).handle((context, details) -> {
            // Lookup is by exact class name, so a subclass of a listed plugin gets null and
            // produces no event.
            AndroidPluginType_1 pluginType = pluginTypes.get(details.getPluginClass().getName());
            if (pluginType != null) {
                String pluginVersion;
                try {
                    pluginVersion = readPluginVersion(details.getPluginClass().getClassLoader());
                    // A null version means neither version class was found in the plugin's class
                    // loader.
                    if (pluginVersion == null) {
                        logger.warn("Unable to determine the version of the Android plugin to include in the build scan.");
                        return;
                    }
                } catch (Exception e) {
                    // The stack trace is only logged when info logging is enabled
                    if (logger.isInfoEnabled()) {
                        logger.warn("Unable to determine the version of the Android plugin to include in the build scan.", e);
                    } else {
                        logger.warn("Unable to determine the version of the Android plugin to include in the build scan, due to " + e);
                    }
                    return;
                }
                eventSink.send(
                    context.timestamp(),
                    new AndroidPluginApplied_1_0(
                        details.getTargetPath(),
                        pluginVersion,
                        pluginType
                    )
                );
            }
        });
    }

    /**
     * Returns the ANDROID_GRADLE_PLUGIN_VERSION static field of the first version class found, or
     * null when none is found; exceptions from the reflection calls reach the caller, which logs
     * them.
     */
    static String readPluginVersion(ClassLoader classLoader) {
        for (String versionClassName : versionClassNames) {
            Class<?> versionClass = ReflectionUtils.findClass(versionClassName, classLoader);
            if (versionClass != null) {
                return ReflectionUtils.staticField(versionClass, "ANDROID_GRADLE_PLUGIN_VERSION", String.class).get();
            }
        }
        return null;
    }
    
}
