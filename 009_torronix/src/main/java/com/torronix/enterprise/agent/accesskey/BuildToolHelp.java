/*
 * Maps each build tool type to its authentication help link in an EnumMap that is filled at class
 * load.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.scan.common.buildtool.BuildToolType;

import java.util.EnumMap;
import java.util.Map;

public class BuildToolHelp {
    private static final Map<BuildToolType, String> HELP_URLS =
        new EnumMap<BuildToolType, String>(BuildToolType.class) {{
            put(BuildToolType.GRADLE, "https://vendor.example/help/build-plugin-auth");
            put(BuildToolType.MAVEN, "https://vendor.example/help/maven-extension-auth");
        }};

    public static String helpUrlFor(final BuildToolType buildToolType) {
        // computeIfAbsent serves as a strict lookup: a type with no link throws
        // IllegalStateException carrying the type's display name, and the map is not changed.
        return HELP_URLS.computeIfAbsent(buildToolType, k -> {
            throw new IllegalStateException(k.getDisplayName());
        });
    }
}
