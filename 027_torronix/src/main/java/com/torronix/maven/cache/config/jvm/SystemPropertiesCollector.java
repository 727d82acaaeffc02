/*
 * Sorts the system properties gathered from -D arguments into cache inputs. The endorsed-dirs,
 * library-path and ext-dirs properties are split into path lists recorded with IGNORED_PATH
 * normalization, and java.io.tmpdir is dropped. All remaining properties are recorded together as
 * one command line under "otherProperties". collect reads the map from the context it is given and
 * writes to that context's builder.
 */
package com.torronix.maven.cache.config.jvm;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SystemPropertiesCollector {

    private static final Set<String> IGNORED_PROPERTIES = ImmutableSet.of(
        "java.io.tmpdir"
    );

    public void collect(MojoContext<Map<String, String>> context) {
        // Null means the property was absent, so no input is recorded for it; a present property
        // always creates a list.
        List<String> endorsedDirs = null;
        List<String> libraryPath = null;
        List<String> extDirs = null;
        Map<String, String> otherProperties = new LinkedHashMap<>();

        // Iterates in the map's own order, which for the map built by SystemPropertyHandler is
        // argument order.
        for (Map.Entry<String, String> entry : context.getMojo().entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            switch (name) {
                case "java.endorsed.dirs":
                    if (endorsedDirs == null) {
                        endorsedDirs = new ArrayList<>();
                    }
                    // On Unix "/a:/b" becomes ["/a", "/b"]; a property given without a value,
                    // stored as null, makes requireNonNull throw.
                    endorsedDirs.addAll(Arrays.asList(Objects.requireNonNull(StringUtils.split(value, File.pathSeparator))));
                    break;
                case "java.library.path":
                    if (libraryPath == null) {
                        libraryPath = new ArrayList<>();
                    }
                    libraryPath.addAll(Arrays.asList(Objects.requireNonNull(StringUtils.split(value, File.pathSeparator))));
                    break;
                case "java.ext.dirs":
                    if (extDirs == null) {
                        extDirs = new ArrayList<>();
                    }
                    extDirs.addAll(Arrays.asList(Objects.requireNonNull(StringUtils.split(value, File.pathSeparator))));
                    break;
                default:
                    if (!IGNORED_PROPERTIES.contains(name)) {
                        // Values here may be null for "-Dname" arguments given without "=".
                        otherProperties.put(name, value);
                    }
                    break;
            }
        }

        MojoContext.ConfigBuilder inputs = context.builder();
        if (endorsedDirs != null) {
            inputs.includesValue("java.endorsed.dirs", endorsedDirs).normalizeWith(PredefinedNormalization.IGNORED_PATH);
        }
        if (libraryPath != null) {
            inputs.includesValue("java.library.path", libraryPath).normalizeWith(PredefinedNormalization.IGNORED_PATH);
        }
        if (extDirs != null) {
            inputs.includesValue("java.ext.dirs", extDirs).normalizeWith(PredefinedNormalization.IGNORED_PATH);
        }
        if (!otherProperties.isEmpty()) {
            // Recorded only when some property remains after filtering; the CommandLine is built
            // from the whole map in order.
            inputs.propertyValue("otherProperties", CommandLine.of(otherProperties));
        }
    }
}
