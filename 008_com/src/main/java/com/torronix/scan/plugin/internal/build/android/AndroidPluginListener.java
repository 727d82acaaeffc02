/*
 * Watches plugin applications. When the applied class is the Android application or library
 * plugin, it reports an event with the target path, the plugin version and the plugin type. The
 * version is read by reflection from a version class loaded through the plugin's own class loader,
 * so it matches the plugin that was actually applied. If no version is found or reading it throws,
 * a warning is logged and no event is sent for that application.
 */
package com.torronix.scan.plugin.internal.build.android;

import com.torronix.scan.eventmodel.gradle.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.gradle.android.AndroidPluginType_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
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
     * Tried in this order; the first class that loads supplies the version.
     */
    private static final String[] VERSION_CLASS_NAMES = new String[]{"com.android.builder.model.Version",
                                                                     "com.android.builder.Version"};
    static final String VERSION_FIELD = "ANDROID_GRADLE_PLUGIN_VERSION";
    private static final String APP_PLUGIN_CLASS = "com.android.build.gradle.AppPlugin";
    private static final String LIBRARY_PLUGIN_CLASS = "com.android.build.gradle.LibraryPlugin";
    /**
     * Keyed by fully qualified plugin class name; any other plugin class maps to null and is
     * ignored.
     */
    private static final Map<String, AndroidPluginType_1> PLUGIN_TYPES;

    static {
        Map<String, AndroidPluginType_1> pluginTypes = new HashMap<>(2);
        pluginTypes.put(APP_PLUGIN_CLASS, AndroidPluginType_1.APPLICATION);
        pluginTypes.put(LIBRARY_PLUGIN_CLASS, AndroidPluginType_1.LIBRARY);
        PLUGIN_TYPES = Collections.unmodifiableMap(pluginTypes);
    }

    static void register(EventSink eventSink, ListenerFactory operations) {
        operations.createListenerFor(ApplyPluginBuildOperationType.class)
            .onStart((ctx, details) -> {
                AndroidPluginType_1 pluginType = PLUGIN_TYPES.get(details.getPluginClass().getName());
                if (pluginType != null) {
                    String version;
                    try {
                        version = findAndroidPluginVersion(details.getPluginClass().getClassLoader());
                        if (version == null) {
                            LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan.");
                            return;
                        }
                    } catch (Exception e) {
                        // With info logging on, the warning carries the full stack trace;
                        // otherwise only the exception's string form is appended to the message.
                        if (LOGGER.isInfoEnabled()) {
                            LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan.", e);
                        } else {
                            LOGGER.warn("Unable to determine the version of the Android plugin to include in the build scan, due to " + e);
                        }
                        return;
                    }

                    eventSink.send(ctx.getDetails(), new AndroidPluginApplied_1_0(
                        details.getTargetPath(),
                        version,
                        pluginType
                    ));
                }
            });
    }

    /**
     * Returns the static field value from the first candidate class that loads, or null when
     * neither loads. Once a class is found the second one is not tried. Any exception from the
     * field read reaches the caller, which turns it into a warning.
     */
    static String findAndroidPluginVersion(ClassLoader classLoader) {
        for (String versionClassName : VERSION_CLASS_NAMES) {
            Class<?> versionClass = ReflectionUtils.loadClassOrNull(versionClassName, classLoader);
            if (versionClass != null) {
                return ReflectionUtils.fieldAccessor(versionClass, VERSION_FIELD, String.class).read();
            }
        }
        return null;
    }

    private AndroidPluginListener() {
    }
}
